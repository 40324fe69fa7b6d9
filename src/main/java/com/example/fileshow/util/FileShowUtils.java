/*
 * Opens a file given by URL or path with a viewer chosen from its extension. showFile normalises
 * the path and cuts its suffix at the last dot. It maps that suffix to an IS_* code through
 * FileSelectorFileUtils.getFileType and dispatches on it. Images, PDF, Excel, Word and TXT/CSV go
 * to in-app activities through explicit intents carrying "fileUrl" and "fileName" extras, audio
 * plays in a bottom popup that is reused across calls, and video and all other types go to an
 * external app through ACTION_VIEW. Empty paths and a missing handler app are reported as short
 * toasts.
 */
package com.example.fileshow.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.example.fileshow.activity.ShowExcelActivity;
import com.example.fileshow.activity.ShowImageActivity;
import com.example.fileshow.activity.ShowPdfActivity;
import com.example.fileshow.activity.ShowSpecialFileActivity;
import com.example.fileshow.activity.ShowWordActivity;
import com.example.fileshow.view.MyLibPlayerPopupWindow;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static com.example.fileshow.util.FileSelectorFileUtils.*;

public class FileShowUtils {

    public FileShowUtils getInstance() {
        return instance;
    }

    public FileShowUtils instance;
    public MyLibPlayerPopupWindow playerPopupWindow;
    /**
     * Keyed by IS_* category code; filled once in the constructor with MIME type strings for the
     * TXT and CSV codes.
     */
    Map<Integer,String> fileJumpMap;
    private Context mContext;
    /**
     * The Context is kept for the object's lifetime and used both to start activities and to show
     * toasts; the map is built here so it exists before any other call.
     */
    public FileShowUtils(Context context) {
        mContext = context;
        initMapData();
    }

    private void initMapData() {
        // Double-brace initialisation: an anonymous HashMap subclass whose instance initialiser
        // runs the puts, so the map is already filled when it is assigned.
        fileJumpMap = new HashMap<Integer,String>(){
            {
                put(IS_TXT,"application/vnd.ms-word");
                put(IS_CSV,"application/vnd.ms-excel");
            }
        };
    }

    /**
     * 查看文件
     * @param path
     */
    public void showFile(String path){
        if (!tryHasPermission()){
            return;
        }
        // TextUtils.isEmpty rejects both null and empty paths before any string work, so the later
        // steps can dereference path.
        if (TextUtils.isEmpty(path)){
            toastInfo("文件链接有误,请稍后再试");
            return;
        }else {
            //添加http头
            if (!path.startsWith("http")){
                path = "http:"+path;
            }
        }
        String filePath = path;
        String fileType = getFileType(filePath);
        int type = FileSelectorFileUtils.getFileType(fileType);
        // The PPT, office, ZIP, RAR and unknown codes have no case of their own and go to
        // showOtherFile.
        switch (type){
            case IS_VIDEO:
                showVideo(filePath);
                break;
            case IS_AUDIO:
                showAudio(filePath);
                break;
            case IS_IMAGE:
                showImage(filePath);
                break;
            case IS_PDF:
                showPdf(filePath);
                break;
            case IS_XLS:
                showExcel(filePath);
                break;
            case IS_DOC:
                showDoc(filePath);
                break;
            case IS_CSV:
            case IS_TXT:
                showSpecialFile(filePath);
                break;
            default:
                showOtherFile(filePath);
                break;
        }
    }

    /**
     * 查看文件
     * @param file
     */
    private void showFile(File file){
        if (!tryHasPermission()){
            return;
        }
        if (!file.exists()){
            toastInfo("文件不存在,请稍后再试");
            return;
        }
    }

    private boolean tryHasPermission() {
        return true;
    }

    private void toastInfo(String content){
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Implicit intent: the system looks for an app that handles video MIME types, and if none is
     * installed the ActivityNotFoundException is caught and a toast is shown.
     */
    private void showVideo(String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(filePath);
        intent.setDataAndType(uri, "video/*");
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            toastInfo("没有可以打开此文件的应用");
        }
    }

    private void showAudio(String filePath){
        // The popup is created on the first audio request and kept in the field, so later calls
        // replace its track info instead of building a new window.
        if (playerPopupWindow==null){
            playerPopupWindow = new MyLibPlayerPopupWindow(mContext);
        }
        playerPopupWindow.setAudioInfo(filePath,getFileName(filePath));
        playerPopupWindow.setPopupGravity(Gravity.BOTTOM);
        playerPopupWindow.showPopupWindow();
    }

    private void showImage(String filePath){
        // Explicit intent naming an in-app viewer. Unlike the implicit intents there is no
        // ActivityNotFoundException handling here. The PDF, Excel, Word and TXT/CSV viewers below
        // receive the same two extras.
        Intent intent = new Intent(mContext, ShowImageActivity.class);
        intent.putExtra("fileUrl",filePath);
        intent.putExtra("fileName",getFileName(filePath));
        mContext.startActivity(intent);
    }

    private void showPdf(String filePath){
        Intent pdfIntent = new Intent(mContext, ShowPdfActivity.class);
        pdfIntent.putExtra("fileUrl", filePath);
        pdfIntent.putExtra("fileName",getFileName(filePath));
        mContext.startActivity(pdfIntent);
    }

    private void showExcel(String filePath){
        Intent xlsIntent = new Intent(mContext, ShowExcelActivity.class);
        xlsIntent.putExtra("fileUrl", filePath);
        xlsIntent.putExtra("fileName",getFileName(filePath));
        mContext.startActivity(xlsIntent);
    }

    private void showDoc(String filePath){
        Intent docIntent = new Intent(mContext, ShowWordActivity.class);
        docIntent.putExtra("fileUrl", filePath);
        docIntent.putExtra("fileName",getFileName(filePath));
        mContext.startActivity(docIntent);
    }

    private void showOtherFile(String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(filePath);
        intent.setDataAndType(uri, "*/*");
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            toastInfo("没有可以打开此文件的应用");
        }
    }

    private void showSpecialFile(String filePath) {
        // TXT and CSV share this viewer, which receives the same extras as the other in-app
        // viewers.
        Intent intent = new Intent(mContext,ShowSpecialFileActivity.class);
        intent.putExtra("fileUrl", filePath);
        intent.putExtra("fileName",getFileName(filePath));
        mContext.startActivity(intent);
    }

    /**
     * 根据文件路径获取文件后缀 .xxx,路径中没有"."时返回路径本身
     * @param filePath
     * @return
     */
    private String getFileType(String filePath) {
        String fileType="";
        if (null!=filePath){
            // With no dot the whole path is returned; it matches no extension constant and so
            // classifies as IS_OTHER_FILE. A null path yields the empty string.
            if (!filePath.contains(".")){
                return filePath;
            }
            fileType = filePath.substring(filePath.lastIndexOf("."));
        }
        return fileType;
    }
    /*根据文件路径获取文件名称*/
    private String getFileName(String fileUrl) {
        return fileUrl.substring(fileUrl.lastIndexOf("/")+1);
    }
}
