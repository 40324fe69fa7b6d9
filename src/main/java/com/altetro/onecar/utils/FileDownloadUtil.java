/*
 * Downloads a list of files in parallel into one cache directory and reports once, when every file
 * has either succeeded or failed. download stores the list and listener on the enum singleton. It
 * starts one request per file, using the list index as the request id. Each outcome goes to a
 * fresh MyHandler, which maps the id back to the list and counts results. A name that would
 * resolve outside the directory is counted as failed and no request is made.
 */
package com.altetro.onecar.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.altetro.onecar.bean.FileBean;
import com.altetro.onecar.interfaces.OnDownLoadFinishListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public enum FileDownloadUtil {
    INSTANCE;

    private String filePath;//文件下载路径

    private OnDownLoadFinishListener listener;

    private MyHandler myHandler;
    private List<FileBean> fileList;

    /**
     * 获取文件下载路径
     *
     * @return 文件路径
     */
    public String getFilePath(Activity activity, String dirName) {
        // The path is computed once and cached, so later calls return the first directory even
        // when a different dirName is passed.
        if (TextUtils.isEmpty(filePath)) {
            filePath = activity.getExternalCacheDir().toString() + File.separator + dirName + File.separator;
        }
        return filePath;
    }

    /**
     * 下载文件接口
     *
     * @param list 需要下载的文件列表
     */
    public void download(Activity activity, List<FileBean> list, String dirName, OnDownLoadFinishListener listener) {
        if (list != null && !list.isEmpty()) {
            getFilePath(activity, dirName);
            fileList = list;
            this.listener = listener;
            if (myHandler != null) {
                myHandler = null;
            }
            // A new handler per call resets the success and error tallies for this batch.
            myHandler = new MyHandler(this);
            // Caps the shared OkHttp dispatcher at 10 concurrent requests; further requests wait
            // in its queue.
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().setMaxRequests(10);
            for (int i = 0; i < list.size(); i++) {
                FileBean fileBean = list.get(i);
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String fileName = fileBean.getFileName();
                if (TextUtils.isEmpty(fileName)) {
                    fileName = fileBean.getUrl().substring(fileBean.getUrl().lastIndexOf("/"));
                }
                if (!isInsideDir(filePath, fileName)) {
                    Message msg = new Message();
                    msg.what = i;
                    msg.arg1 = -1;
                    // handleMessage is called directly, so the failure is counted at once and the
                    // totals can still reach the list size.
                    myHandler.handleMessage(msg);
                    continue;
                }
                OkHttpUtils.get().url(fileBean.getUrl()).id(i).build().execute(new FileCallBack(filePath, fileName) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message msg = new Message();
                        msg.what = id;
                        msg.arg1 = -1;
                        myHandler.handleMessage(msg);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Message msg = new Message();
                        msg.what = id;
                        msg.arg1 = 1;
                        myHandler.handleMessage(msg);
                    }
                });
            }
        }
    }

    /**
     * Compares canonical paths, so a name such as ../x that leaves the directory once resolved is
     * rejected. The trailing separator stops a sibling such as cache/dl2 from matching cache/dl,
     * and any I/O error counts as outside.
     */
    private static boolean isInsideDir(String dirPath, String fileName) {
        try {
            String base = new File(dirPath).getCanonicalPath() + File.separator;
            String target = new File(dirPath, fileName).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    static class MyHandler extends Handler {
        private FileDownloadUtil fileDownloadUtil;
        private WeakReference<FileDownloadUtil> reference;
        private List<FileBean> succeedList = new ArrayList<>();
        private List<FileBean> errorList = new ArrayList<>();

        public MyHandler(FileDownloadUtil fileDownloadUtil) {
            reference = new WeakReference<>(fileDownloadUtil);
            this.fileDownloadUtil = reference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FileBean fileBean = fileDownloadUtil.fileList.get(msg.what);
            if (msg.arg1 == 1) {
                succeedList.add(fileBean);
            } else {
                errorList.add(fileBean);
            }

            // The listener fires once every entry is counted; success means no file failed.
            if ((succeedList.size() + errorList.size()) == fileDownloadUtil.fileList.size()) {
                if (fileDownloadUtil.listener != null) {
                    fileDownloadUtil.listener.onFinish(errorList.isEmpty(), succeedList, errorList);
                }
            }
        }
    }

}
