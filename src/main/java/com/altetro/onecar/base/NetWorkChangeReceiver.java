/*
 * When a connectivity broadcast reports the network as connected, uploads every locally stored
 * offline AddressBean row in pages of 1000, then deletes the rows of the pages that went through.
 * Progress lives in static fields shared by all receiver instances. isUploading blocks a second
 * run, myCount holds the page total, mySize counts finished pages, and deleteList gathers the rows
 * to remove. Each page's callback calls tryUploadState, and the delete runs once the finished
 * count reaches the page total.
 */
package com.altetro.onecar.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.gson.Gson;
import com.altetro.onecar.bean.dao.AddressBean;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.PageUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 描述：网络广播监听类
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangedReceiver";
    /**
     * 每页的数量
     */
    private static final int PAGE_SIZE = 1000;
    //需要删除的列表
    private static List<AddressBean> deleteList = new ArrayList<>();
    public static int myCount;
    public static int mySize;
    public static boolean isUploading;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (NetworkUtils.isConnected(context)) {
                Log.i("TAG", "网络已连接");
                // A batch is already in flight, and starting another would reset the shared
                // counters underneath it.
                if (isUploading) {
                    return;
                }
                doUploadOfflineAddressData(context);
            }
        }
    }

    /**
     * 上传离线数据
     */
    public void doUploadOfflineAddressData(Context context) {
        try {
            List<AddressBean> list = GreenDaoManager.getInstance().getmDaoSession().getAddressBeanDao().loadAll();
            if (list != null && list.size() > 0) {
                isUploading = true;
                mySize = 0;
                // A fresh list for each run, so rows from an earlier batch are not deleted again.
                deleteList = new ArrayList<>();
                // Ceiling division: 2500 rows give 2 + 1 = 3 pages, while 2000 rows give exactly
                // 2.
                myCount = list.size() / PAGE_SIZE + (list.size() % PAGE_SIZE == 0 ? 0 : 1);
                for (int i = 1; i <= myCount; i++) {
                    uploadPageInfo(PageUtil.startPage(list, i, PAGE_SIZE), context);
                }
            } else {
                // Nothing is stored, so nothing is marked as uploading.
                isUploading = false;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 上传一页离线数据
     */
    private void uploadPageInfo(List<AddressBean> list, Context context) {
        // Every outcome of a page counts it as finished, whether an error, a response or an
        // exception while building the request, so the total can still be reached when some pages
        // fail.
        try {
            String addressJson = new Gson().toJson(list);
            Log.i("TAG", addressJson);
            OkHttpUtils
                    .postString()
                    .url("https://serviceorder-api.example/api/UserTrack/AddUserPosBag")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Authorization", SharePreferenceUtils.getString(context, "Authorization"))
                    .addHeader("EHCFOriginTag", "3")
                    .addHeader("AppOpenId", CommonUtil.getDeviceId())
                    .content(JsonUtils.class2Json(addressJson))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("TAG", "离线数据上传失败");
                            // The page is counted as finished but its rows are not queued, so they
                            // stay in the database for the next connection.
                            mySize++;
                            tryUploadState(null);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("TAG", "离线数据分部上传成功");
                            // Any response counts as success, and the page's rows are queued for
                            // deletion without the body being read.
                            mySize++;
                            tryUploadState(list);
                        }
                    });
        } catch (Exception e) {
            mySize++;
            tryUploadState(null);
        }
    }

    /**
     * 尝试更新离线数据本地数据库
     */
    public static void tryUploadState(List<AddressBean> list) {

        // Example: with 3 pages where two succeed and one fails, mySize climbs to 3 and matches
        // myCount, and only the rows of the two good pages are deleted.
        if (list != null) {
            deleteList.addAll(list);
        }
        // Once every page has reported, success or not, the rows of the successful pages are deleted.
        if (NetWorkChangeReceiver.mySize == NetWorkChangeReceiver.myCount) {
            //...全部执行
            try {
                //删除已上传的数据
                GreenDaoManager.getInstance().getmDaoSession().getAddressBeanDao().deleteInTx(deleteList);
            } catch (Exception e) {
                isUploading = false;
                Log.d("TAG", e.toString());
            }

            Log.d("TAG", "离线数据全部上传成功");
            // The flag is cleared whether or not the delete worked, so the next connection can
            // start a new run.
            isUploading = false;
        } else {
            //否则正在上传
            isUploading = true;
            Log.i("TAG", "正在上传中");
        }
    }

}
