/*
 * Compresses image files of at least 1 MB to JPEG at quality 80 on a fixed thread pool and hands
 * the results back on the main thread. Each async call submits one Callable per image, and a
 * separate waiting thread then collects the futures in submission order and posts the list to the
 * listener through a main-looper Handler. The File variant returns new files, while the bean
 * variant rewrites each bean's path in place. The pool and the context are shared by all calls on
 * one instance, and after shutdown the executor rejects further submissions.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.example.fileselector.bean.UploadFileInfoBean;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 图片压缩工具类（多线程优化）
 * 支持批量压缩与异步压缩
 */
public class ImageCompressUtils {

    /**
     * Sized to the core count at construction and reused by every call until shutdown; a fixed
     * pool keeps its threads alive between calls.
     */
    private final ExecutorService executorService;
    private static final int IMAGE_COMPRESS_SIZE = 1; //压缩图片的阈值，单位为M
    private static final int IMAGE_QUALITY = 80; //压缩质量，范围0-100

    /**
     * Handed to every task, where the Compressor builder needs it, and on Android 10 and later it
     * also supplies the app-specific Pictures directory.
     */
    private Context mContext;
    /**
     * 构造函数，初始化线程池
     */
    public ImageCompressUtils(Context context) {
        // 获取可用的处理器核心数
        int coreCount = Runtime.getRuntime().availableProcessors();
        // 初始化线程池，核心线程数为处理器核心数
        executorService = Executors.newFixedThreadPool(coreCount);
        mContext=context;
    }

    /**
     * 异步压缩图片列表
     * @param images 待压缩的图片列表
     * @param listener 压缩完成回调
     */
    public void compressImageAsync(List<File> images, OnCompressCompleteListener listener) {
        // 提交所有图片压缩任务到线程池
        List<Future<File>> futures = new ArrayList<>();
        for (File image : images) {
            // Tasks start at once on the pool, and this loop does not wait for them to finish.
            Future<File> future = executorService.submit(new ImageCompressTask(image,mContext));
            futures.add(future);
        }

        // 等待所有任务完成并收集结果
        new Thread(() -> {
            final List<File> results = new ArrayList<>();
            for (Future<File> future : futures) {
                try {
                    // get() blocks until that image is done. Results keep input order, but an
                    // image whose task threw is left out, so the list can be shorter than the
                    // input and positions may not match.
                    results.add(future.get());
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // 在主线程中回调
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onComplete(results);
                }
            });
        }).start();
    }

    /**
     * 异步压缩图片列表
     * @param images 待压缩的图片列表
     * @param listener 压缩完成回调
     */
    public void compressImageAsyncForBean(List<UploadFileInfoBean> images, OnCompressCompleteForBeanListener listener) {
        // 提交所有图片压缩任务到线程池
        List<Future<UploadFileInfoBean>> futures = new ArrayList<>();
        for (UploadFileInfoBean image : images) {
            // Same flow as compressImageAsync, except each task returns the bean it was given,
            // with its path replaced when the image was compressed.
            Future<UploadFileInfoBean> future = executorService.submit(new ImageCompressForBeanTask(image,mContext));
            futures.add(future);
        }

        // 等待所有任务完成并收集结果
        new Thread(() -> {
            final List<UploadFileInfoBean> results = new ArrayList<>();
            for (Future<UploadFileInfoBean> future : futures) {
                try {
                    results.add(future.get());
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // 在主线程中回调
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onComplete(results);
                }
            });
        }).start();
    }

    /**
     * 关闭线程池
     */
    public void shutdown() {
        // Tasks already submitted still run, but a later compress call makes submit throw
        // RejectedExecutionException.
        executorService.shutdown();
    }

    /**
     * 图片压缩任务
     */
    private static class ImageCompressTask implements Callable<File> {
        private final File imageFile;
        private final Context mContext;
        public ImageCompressTask(File imageFile,Context context) {
            this.imageFile = imageFile;
            this.mContext=context;
        }

        @Override
        public File call() throws Exception {
            return compressImage(imageFile,mContext);
        }

        private File compressImage(File imageFile, Context mContext) {
            // 原图大小小于1M时，不压缩
            long length = imageFile.length();
            // The threshold is 1 * 1024 * 1024 = 1048576 bytes, so a 900000-byte file comes back
            // as the same File object. A missing file reports length 0 and is also returned
            // unchanged.
            if (length < IMAGE_COMPRESS_SIZE * 1024 * 1024) {
                return imageFile;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is decoded, which fills outWidth and outHeight without allocating
            // the pixel buffer.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            // The maximum size equals the image's own dimensions, so resolution is kept and the
            // size drops through JPEG encoding at quality 80 rather than downscaling.
            Compressor compressor = new Compressor.Builder(mContext)
                    .setQuality(IMAGE_QUALITY)// 设置压缩质量
                    .setMaxHeight(imageHeight) //设置压缩高度
                    .setMaxWidth(imageWidth) //设置压缩宽度
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)// 设置压缩格式
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .build();
            // Output goes to the public Pictures directory on every Android version, unlike the
            // bean task.
            return compressor.compressToFile(imageFile);
        }
    }

    /**
     * 图片压缩任务
     */
    private static class ImageCompressForBeanTask implements Callable<UploadFileInfoBean> {
        private final UploadFileInfoBean uploadFileInfoBean;
        private final Context mContext;

        public ImageCompressForBeanTask(UploadFileInfoBean uploadFileInfoBean, Context context) {
            this.uploadFileInfoBean = uploadFileInfoBean;
            this.mContext = context;
        }
        @Override
        public UploadFileInfoBean call() throws Exception {
            return compressImage(uploadFileInfoBean,mContext);
        }
        private UploadFileInfoBean compressImage(UploadFileInfoBean uploadFileInfoBean, Context mContext) {
            // 原图大小小于1M时，不压缩
            File file = new File(uploadFileInfoBean.getFilePath());
            long length = file.length();
            // Uses the same 1048576-byte threshold as the File task, so smaller images return the
            // bean untouched.
            if (length < IMAGE_COMPRESS_SIZE * 1024 * 1024) {
                return uploadFileInfoBean;
            }
            LogUtil.i("原图大小: "+length);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            String destDirectoryPath = null;
            //兼容安卓10以上
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            // Before Android 10 output goes to the public Pictures directory; from Android 10 on
            // it goes to the app's own external Pictures directory.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                destDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            } else {
                destDirectoryPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            }
            Compressor compressor = new Compressor.Builder(mContext)
                    .setQuality(IMAGE_QUALITY)// 设置压缩质量
                    .setMaxHeight(imageHeight) //设置压缩高度
                    .setMaxWidth(imageWidth) //设置压缩宽度
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)// 设置压缩格式
                    .setDestinationDirectoryPath(destDirectoryPath)
                    .build();
            File compressToFile = compressor.compressToFile(file);
            // The bean itself is changed, so the caller's object holds the compressed path as well
            // as the returned one.
            uploadFileInfoBean.setFilePath(compressToFile.getAbsolutePath());
            LogUtil.i("压缩后大小: "+compressToFile.length());
            return uploadFileInfoBean;
        }
    }

    /**
     * 压缩完成回调接口
     */
    public interface OnCompressCompleteListener {
        /**
         * Receives the compressed or unchanged files in input order, minus any whose task failed.
         */
        void onComplete(List<File> compressedImages);
    }

    /**
     * 压缩完成回调接口
     */
    public interface OnCompressCompleteForBeanListener {
        /**
         * Receives the beans in input order, minus any whose task failed; compressed beans carry
         * their new path.
         */
        void onComplete(List<UploadFileInfoBean> compressedImages);
    }

}
