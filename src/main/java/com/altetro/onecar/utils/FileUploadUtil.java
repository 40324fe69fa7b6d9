package com.altetro.onecar.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.altetro.onecar.bean.FileBean;
import com.altetro.onecar.bean.OfflineDetailBean;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.interfaces.OnUploadFinishListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 上传文件Util
 */
public enum FileUploadUtil {
    INSTANCE;
    private Context context;
    private OfflineDetailBean detailBean;//解析后的工单详情
    private OfflineJrBean offlineJrBean;//需要操作的数据
    private ThreadPoolExecutor threadPoolExecutor;//线程池
    private OfflineJrBeanDao dao;
    private OnUploadFinishListener listener;//回调接口
    private MyHandler myHandler;//handler对象
    private String orderNumber;//离线订单号

    /**
     * 上传文件
     *
     * @param context     context
     * @param orderNumber 系统工单号
     * @param listener    回调接口
     */
    public void uploadFile(Context context, String orderNumber, OnUploadFinishListener listener) {
        this.context = context;
        this.listener = listener;
        this.orderNumber = orderNumber;
        if (threadPoolExecutor == null) {
            // Created once and reused: nine fixed threads with an unbounded queue, so extra
            // uploads wait instead of being rejected.
            threadPoolExecutor = new ThreadPoolExecutor(9, 9,
                    1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
        dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();
        // unique returns the single record for this order number, or null when there is none,
        // which is reported as a failure.
        offlineJrBean = dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(orderNumber)).unique();
        if (offlineJrBean == null) {
            listenerBack(false, null, "更新失败", "");
        } else {
            String s = offlineJrBean.getDecryptDetailInfo();//解密后的明文
            if (!TextUtils.isEmpty(s)) {
                detailBean = JsonUtils.json2Class(s, OfflineDetailBean.class);
                List<OfflineDetailBean.ResourceModuleBean> allFileList = detailBean.getResourceModule();//所有资源文件
                if (allFileList != null && !allFileList.isEmpty()) {
                    // This field holds a JSON list of earlier uploads, each pairing a local path
                    // with its remote URL; it is empty before the first upload.
                    String str = offlineJrBean.getDownloadFile();//已下载的资源文件
                    List<FileBean> list = new ArrayList<>();
                    if (TextUtils.isEmpty(str)) {
                        for (int i = 0; i < allFileList.size(); i++) {
                            OfflineDetailBean.ResourceModuleBean moduleBean = allFileList.get(i);
                            // Only local resources are uploaded; remote URLs are left as they are.
                            if (moduleBean.getUrl().startsWith("file:///")) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPatch(moduleBean.getUrl());
                                fileBean.setFileName(moduleBean.getFileName());
                                list.add(fileBean);
                            }
                        }
                        // With nothing local, the decoded text is returned unchanged as a success.
                        if (list.isEmpty()) {
                            listenerBack(true, null, "无离线附件需要上送", s);
                        } else {
                            uploadAll(list);
                        }
                    } else {
                        List<FileBean> fileList = JsonUtils.json2list(str, FileBean.class);
                        for (int i = 0; i < allFileList.size(); i++) {
                            OfflineDetailBean.ResourceModuleBean moduleBean = allFileList.get(i);
                            if (moduleBean.getUrl().startsWith("file:///")) {
                                boolean isExist = false;
                                for (FileBean fileBean : fileList) {
                                    if (TextUtils.equals(fileBean.getPatch(), moduleBean.getUrl())) {
                                        // An earlier upload of this local path is reused by
                                        // writing its remote URL into the detail, so the file is
                                        // not sent again.
                                        moduleBean.setUrl(fileBean.getUrl());
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist) {
                                    FileBean fileBean = new FileBean();
                                    fileBean.setPatch(moduleBean.getUrl());
                                    fileBean.setFileName(moduleBean.getFileName());
                                    list.add(fileBean);
                                }
                            }
                        }
                        if (list.isEmpty()) {
                            // The detail is serialized again because the loop above may have
                            // replaced local URLs.
                            listenerBack(true, null, "无离线附件需要上送", JsonUtils.class2Json(detailBean));
                        } else {
                            uploadAll(list);
                        }
                    }
                } else {
                    listenerBack(true, null, "无离线附件需要上送", s);
                }
            } else {
                listenerBack(false, null, "更新失败", "");
            }
        }
    }

    /**
     * @param list 所有需要上传的文件
     */
    private void uploadAll(List<FileBean> list) {
        // One handler per batch, sized to the list so it knows when the last result has arrived.
        // It binds to the calling thread's Looper, so uploadFile must run on a thread that has
        // one.
        myHandler = new MyHandler(this, list.size());
        for (FileBean fileBean : list) {
            Runnable runnable = () -> uploadImage(fileBean, list);
            threadPoolExecutor.execute(runnable);
        }
    }

    /**
     * 上传图片
     *
     * @param fileBean 待上传的文件
     * @param list     本次需要上传的文件列表
     */
    private void uploadImage(FileBean fileBean, List<FileBean> list) {
        String patch = fileBean.getPatch();
        String realPatch;
        if (!TextUtils.isEmpty(patch) && patch.startsWith("file://")) {
            realPatch = patch.substring(7);
        } else {
            realPatch = patch;
        }
        String objectKey = fileBean.getFileName();
        if (TextUtils.isEmpty(objectKey) && !TextUtils.isEmpty(realPatch)) {
            // Without a file name, the object key falls back to the last path segment, e.g.
            // /sdcard/a.jpg gives a.jpg. The key is then put under the serviceplatform/ prefix.
            objectKey = realPatch.substring(realPatch.lastIndexOf("/") + 1);
        }
        objectKey = "serviceplatform/" + objectKey;
        OSSUtils.getInstance().upImage(context, new OSSUtils.OssUpdateCallback() {
            @Override
            public void successImg(String name, String result) {
                Message msg = new Message();
                FileBean bean = new FileBean();
                for (FileBean fileBean1 : list) {
                    // Matches the returned name to the batch entry whose local path contains it;
                    // if none matches, the result is recorded on an empty FileBean.
                    if (fileBean1.getPatch().contains(name)) {
                        bean = fileBean1;
                        break;
                    }
                }
                // Failure is signalled by this fixed result text rather than by a separate
                // callback; any other result is taken as the remote URL.
                if (TextUtils.equals(result, "上传失败")) {
                    msg.what = -1;

                } else {
                    msg.what = 1;
                    bean.setUrl(result);

                }
                msg.obj = bean;
                // Called directly on the upload callback's thread rather than posted, so the
                // counting happens there.
                myHandler.handleMessage(msg);
            }

            @Override
            public void failureImg(String s) {
            }

            @Override
            public void successVideo(String s) {
            }

            @Override
            public void inProgress(long currentSize, long totalSize) {
            }
        }, objectKey, realPatch, orderNumber);
    }

    /**
     * 返回数据
     *
     * @param b          是否成功
     * @param fileBeans  失败文件列表
     * @param resultDesc 结果描述
     * @param str        解密后的明文
     */
    private void listenerBack(boolean b, List<FileBean> fileBeans, String resultDesc, String str) {
        if (listener != null) {
            listener.onFinish(b, fileBeans, resultDesc, str);
        }
    }

    static class MyHandler extends Handler {
        private WeakReference<FileUploadUtil> reference;
        private List<FileBean> succeedList = new ArrayList<>();
        private List<FileBean> errorList = new ArrayList<>();
        private int length;

        public MyHandler(FileUploadUtil fileUploadUtil, int size) {
            reference = new WeakReference<>(fileUploadUtil);
            length = size;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FileBean fileBean = (FileBean) msg.obj;
            if (msg.what == 1) {
                succeedList.add(fileBean);
            } else {
                errorList.add(fileBean);
            }
            // The work below runs once, when the number of results equals the batch size.
            if (succeedList.size() + errorList.size() == length) {
                List<FileBean> list;
                String str = reference.get().offlineJrBean.getDownloadFile();//已下载的文件
                if (TextUtils.isEmpty(str)) {
                    list = new ArrayList<>();
                } else {
                    // Starts from the earlier upload list, so new successes are added to it rather
                    // than replacing it.
                    list = JsonUtils.json2list(str, FileBean.class);
                }
                //上传成功的
                if (!succeedList.isEmpty()) {
                    for (int i = 0; i < succeedList.size(); i++) {
                        String url = succeedList.get(i).getUrl();
                        String patch = succeedList.get(i).getPatch();
                        for (int j = 0; j < reference.get().detailBean.getResourceModule().size(); j++) {
                            OfflineDetailBean.ResourceModuleBean bean = reference.get().detailBean.getResourceModule().get(j);
                            // Replaces the first resource still pointing at this local path with
                            // the remote URL.
                            if (TextUtils.equals(patch, bean.getUrl())) {
                                bean.setUrl(url);
                                break;
                            }
                        }
                        list.add(succeedList.get(i));
                    }
                }
                //上传失败的
                if (!errorList.isEmpty()) {
                    List<OfflineDetailBean.ResourceModuleBean> list1 = new ArrayList<>();
                    for (int i = 0; i < reference.get().detailBean.getResourceModule().size(); i++) {
                        OfflineDetailBean.ResourceModuleBean bean = reference.get().detailBean.getResourceModule().get(i);
                        // When any upload failed, every resource whose URL is still a local path
                        // is removed from the detail, so the returned JSON refers only to remote
                        // files.
                        if (bean.getUrl().startsWith("file:///")) {
                            list1.add(bean);
                        }
                    }
                    if (!list1.isEmpty()) {
                        for (int i = 0; i < list1.size(); i++) {
                            reference.get().detailBean.getResourceModule().remove(list1.get(i));
                        }
                    }
                }
                // The merged list is saved on the record, so the next uploadFile call skips these
                // files.
                reference.get().offlineJrBean.setDownloadFile(JsonUtils.class2Json(list));
                reference.get().dao.update(reference.get().offlineJrBean);
                // Success means no file failed; the failed beans and the updated detail JSON are
                // passed to the listener.
                reference.get().listenerBack(errorList.isEmpty(), errorList, "文件上传结果", JsonUtils.class2Json(reference.get().detailBean));
            }
        }
    }

}
