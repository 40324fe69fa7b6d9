/*
 * Compresses a batch of image files in parallel and reports the resulting file paths on the main
 * thread. compressImageAsync submits one ImageCompressTask per path to a fixed pool. A separate
 * background thread then waits on the futures in submission order and posts the collected paths to
 * the main looper. Each task returns the original file when it is under the size threshold, and
 * otherwise re-encodes it as JPEG into a pictures directory. The pool lives as long as the
 * instance, and submitting after shutdown is rejected by the executor, so shutdown belongs after
 * the last compressImageAsync call.
 */
package com.example.fileselector.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ImageCompressUtils {
    private final ExecutorService executorService;
    private static final int IMAGE_QUALITY = 80; // Image quality for compression
    private static final int IMAGE_COMPRESS_SIZE = 1; // Image compression size threshold in MB
    private Context mContext;

    public ImageCompressUtils(Context context) {
        int numProcessors = Runtime.getRuntime().availableProcessors();
        // One worker per available processor; tasks beyond that count wait in the pool's queue.
        this.executorService = Executors.newFixedThreadPool(numProcessors);
        mContext = context;
    }

    public void compressImageAsync(List<String> imagePaths, OnCompressCompleteListener listener) {
        List<Future<File>> futures = new ArrayList<>();
        for (String imagePath : imagePaths) {
            Future<File> future = executorService.submit(new ImageCompressTask(new File(imagePath), mContext));
            futures.add(future);
        }

        // Wait for all compression tasks to complete without blocking the main thread
        new Thread(() -> {
            List<String> compressedImagePaths = new ArrayList<>();
            // future.get blocks this helper thread rather than the caller, and results are read in
            // input order.
            for (Future<File> future : futures) {
                try {
                    File compressedFile = future.get();
                    compressedImagePaths.add(compressedFile.getAbsolutePath());
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Invoke the callback listener on the main thread
            new Handler(Looper.getMainLooper()).post(() -> {
                // The null check runs on the main thread after all work is done, so a null
                // listener still lets the compression run.
                if (listener != null) {
                    listener.onComplete(compressedImagePaths);
                }
            });
        }).start();
    }

    /**
     * Stops accepting new tasks, while already submitted compressions still run to completion.
     */
    public void shutdown() {
        executorService.shutdown();
    }

    public interface OnCompressCompleteListener {
        void onComplete(List<String> compressedImagePaths);
    }

    private static class ImageCompressTask implements Callable<File> {
        private final File imageFile;
        private final Context mContext;

        public ImageCompressTask(File imageFile, Context context) {
            this.imageFile = imageFile;
            this.mContext = context;
        }

        @Override
        public File call() throws Exception {
            return compressImage(imageFile, mContext);
        }

        private File compressImage(File imageFile, Context context) {
            // Files under 1 MB (1,048,576 bytes) are returned untouched, so the callback may mix
            // original paths with newly written ones.
            if (imageFile.length() < IMAGE_COMPRESS_SIZE * 1024 * 1024) {
                return imageFile;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
            // allocating pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

            int originalWidth = options.outWidth;
            int originalHeight = options.outHeight;
            String dstDirPath;
            // Before Android 10 the output goes to the shared public Pictures directory; from
            // Android 10 on it goes to the app-specific external Pictures directory.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                dstDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            else
                dstDirPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            // Max width and height equal the source dimensions, so the image keeps its size and is
            // only re-encoded as JPEG at quality 80.
            return new Compressor.Builder(context)
                    .setQuality(IMAGE_QUALITY)
                    .setMaxHeight(originalHeight)
                    .setMaxWidth(originalWidth)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(dstDirPath)
                    .build()
                    .compressToFile(imageFile);
        }
    }
}
