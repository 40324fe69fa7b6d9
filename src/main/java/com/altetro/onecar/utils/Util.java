/*
 * Static helpers that hash text to lowercase MD5 hex, hide the soft keyboard, check whether a
 * package is installed, and encode bitmaps to bytes. One encoder writes the full bitmap as PNG;
 * the other writes a square crop as JPEG.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is the main utility class
 */
public class Util {

    /**
     * 生成 MD5
     *
     * @param text
     * @return
     */
    public static String getMD5Text(String text) {

        // Empty or null input returns null instead of a hash.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(text.getBytes("UTF-8"));

        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = md5.digest();

        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            // Bytes below 0x10 give a single hex digit, so a leading zero keeps every byte at two
            // characters; 0x0A becomes "0a", and the result is always 32 characters long.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString().toLowerCase();
    }



    /**
     * 收起输入法
     *
     * @param mContext
     * @param view
     */
    public static void hideKeyBoard(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager//获取所有已安装程序的包信息
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 requests basic package info only; the loop collects package names for an exact,
        // case-sensitive match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName); // 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }




    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        // Recycling happens after compress, so the pixels have already been written; the caller
        // must not use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //处理图片长宽过大问题
    public static byte[] newBmpToByteArray(final Bitmap bit, final boolean needRecycle) {
        byte[] result;
        int w;
        int h;
        // The side length is the shorter dimension; a 300×500 bitmap gives a 300×300 square.
        if (bit.getHeight() > bit.getWidth()) {//h大于w的情况
            w = bit.getWidth();
            h = bit.getWidth();
        } else {
            w = bit.getHeight();
            h = bit.getHeight();
        }
        //创建一个w,h的临时宽高背景图片
        Bitmap bg = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        //以bg为背景创建一个Canvas画布,准备作画
        Canvas canvas = new Canvas(bg);
        //裁剪后图像的显示范围
        while (true) {


            // The source and destination rectangles are the same, so the top-left square is copied
            // without scaling; the RGB_565 target has no alpha channel.
            canvas.drawBitmap(bit, new Rect(0, 0, w, h),
                    new Rect(0, 0, w, h), null);

            if (needRecycle) {
                bit.recycle();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Encodes the square as JPEG at quality 100, and bg is recycled right after because
            // only the bytes are returned.
            bg.compress(Bitmap.CompressFormat.JPEG, 100, output);
            bg.recycle();
            result = output.toByteArray();
            try {
                output.close();
                return result;
            } catch (Exception e) {
                w = bit.getHeight();
                h = bit.getHeight();
            }
        }
    }

}
