/*
 * Downloads one URL into a file asynchronously with OkHttp. It reports percentage progress and
 * then success or failure through DownloadCallback, on OkHttp's background callback thread. The
 * callback may be null, in which case the download still runs silently.
 */
package com.altetro.onecar.utils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileDownloader {

    private OkHttpClient client;

    public FileDownloader() {
        client = new OkHttpClient();
    }

    public void downloadFileWithProgress(String url, final File destFile, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are reported as failures, and the file is not touched.
                if (!response.isSuccessful()) {
                    if (callback != null) {
                        callback.onFailure(new IOException("Unexpected code" + response));
                    }
                    return;
                }

                ResponseBody body = response.body();
                if (body == null) {
                    if (callback != null) {
                        callback.onFailure(new IOException("Response body is null"));
                    }
                    return;
                }
                // 开始下载文件，并报告下载进度
                try (BufferedSource source = body.source();
                     BufferedSink sink = Okio.buffer(Okio.sink(destFile))) {
                    long totalBytesRead = 0;
                    long totalSize = body.contentLength();
                    long readBytes;
                    // Each pass moves up to 8192 bytes from the response into the sink's buffer;
                    // read returns -1 at the end of the body.
                    while ((readBytes = source.read(sink.buffer(), 8192)) != -1) {
                        totalBytesRead += readBytes;
                        if (callback != null) {
                            // Percent is the byte count so far over the content length, e.g. 4096
                            // of 16384 bytes gives 25.
                            callback.onProgress((int) (totalBytesRead * 100 / totalSize));
                        }
                    }
                    sink.writeAll(source);
                    // Flushing writes the buffered bytes to destFile before onSuccess is reported;
                    // the try-with-resources block then closes both streams.
                    sink.flush();
                    if (callback != null) {
                        callback.onSuccess(destFile);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            }
        });
    }

    public interface DownloadCallback {
        void onSuccess(File file);

        void onFailure(Exception e);

        void onProgress(int progress);
    }

}
