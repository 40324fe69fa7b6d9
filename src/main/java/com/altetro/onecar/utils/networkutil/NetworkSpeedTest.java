/*
 * Measures download speed by streaming a fixed video file on a background thread and appending
 * progress lines to a TextView through a main-looper Handler. startSpeedTest resets the counters,
 * arms a one-minute timeout on that Handler, then starts the worker, which posts a live MB/s line
 * about once a second and, when the stream ends, an average in Mbps. The isTesting flag and
 * urlConnection are shared by the worker and the timeout. Whichever of the two ends first calls
 * stopSpeedTest, and only the one that sees isTesting still true reports a result to the callback.
 */
package com.altetro.onecar.utils.networkutil;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.altetro.onecar.utils.DataUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkSpeedTest {
    private long startTime;
    /**
     * Read by both the worker and calculateSpeed; reset to 0 at each start.
     */
    private long totalBytesDownloaded = 0;
    private long lastUpdateTime;
    private HttpURLConnection urlConnection;
    private TextView speedTextView;
    /**
     * Bound to the main looper, so both the timeout and every text update run on the UI thread.
     */
    private Handler handler;
    /**
     * Cleared by stopSpeedTest; the worker and the timeout check it so only the first to finish
     * reports.
     */
    private boolean isTesting = false;
    private SpeedTestCallBack callBack;

    public NetworkSpeedTest(TextView textView, SpeedTestCallBack callBack) {
        speedTextView = textView;
        handler = new Handler(Looper.getMainLooper());
        this.callBack = callBack;
    }

    public void startSpeedTest() {
        updateTextView("开始测速");
        totalBytesDownloaded = 0;
        startTime = System.currentTimeMillis();
        lastUpdateTime = startTime;
        isTesting = true;

        // 设置1分钟定时器
        handler.removeCallbacksAndMessages(this);
        // The token this lets the removeCallbacksAndMessages call above cancel a pending timeout
        // from an earlier start, so a restart is not cut short by a stale timer.
        handler.postAtTime(() -> {
            if (isTesting) {
                // Disconnecting makes the worker's blocked read throw; because isTesting is
                // already false, the catch block then reports nothing and the timeout message
                // below is the only result.
                stopSpeedTest();
                if (callBack != null) {
                    updateTextView("测速超时,超过1 分钟限制");
                    callBack.onSpeedTestComplete("测速超时,超过1 分钟限制");
                }
            }
        }, this, SystemClock.uptimeMillis() + 60 * 1000); // 1分钟

        new Thread(()->{
            try {
                URL url = new URL("https://vpshz.oss-cn-hangzhou.aliyuncs.com/serviceplatform/EHCF-APP/sample_3840x2160.mp4");
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = urlConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int bytesRead;
                long downloadStartTime = System.currentTimeMillis();

                // Reads up to 1024 bytes per pass until the server closes the stream (-1).
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    totalBytesDownloaded += bytesRead;
                    long currentTime = System.currentTimeMillis();

                    // 每一秒更新一次
                    if (currentTime - lastUpdateTime >= 1000) {
                        // 计算并更新TextView
                        calculateSpeed(totalBytesDownloaded, currentTime - downloadStartTime);
                        // Moved even when calculateSpeed printed nothing, so the next line is due
                        // a full second later.
                        lastUpdateTime = currentTime;
                    }
                }

                long elapsedTime = System.currentTimeMillis() - downloadStartTime;
                if (isTesting) {
                    double sizeMB = totalBytesDownloaded / (1024.0 * 1024.0);
                    // Converts MB/s to megabits per second by multiplying by 8, e.g. 100 MB in 20
                    // s gives 5 MB/s, shown as 40.00 Mbps.
                    double speedSecond = sizeMB / (elapsedTime / 1000.0) * 8;
                    if (callBack != null){
                        String result = String.format("测速完成 .\n总耗时 : %.2f s \n总下载量: %d Mb \n平均网速: %.2f Mbps\n",
                                elapsedTime / 1000.0,
                                totalBytesDownloaded / 1024 / 1024,
                                speedSecond
                        );
                        updateTextView(result);
                        callBack.onSpeedTestComplete(result);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null && isTesting) {
                    String error = "测速出错: " + e.getMessage();
                    updateTextView(error);
                    callBack.onSpeedTestComplete(error);
                }
            } finally {
                // Runs on every exit path; if the timeout already stopped the test this is a
                // no-op.
                stopSpeedTest();
            }
        }).start();
    }

    /**
     * Guarded by isTesting so the connection is disconnected at most once per run.
     */
    private void stopSpeedTest() {
        if (isTesting) {
            isTesting = false;
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    private void calculateSpeed(long totalBytesDownloaded, long elapsedTime) {
        long elapsedTimeInSec = elapsedTime / 1000;
        // Elapsed time is cut to whole seconds, so under 1000 ms no line is shown; 2500 ms counts
        // as 2 s, making 5 MB read 2.50 MB/s.
        if (elapsedTimeInSec > 0) {
            double sizeMB = totalBytesDownloaded / (1024.0 * 1024.0);
            double speedMBps = sizeMB / elapsedTimeInSec;
            updateTextView(
                    String.format("实时下载网速 : %.2f MB/s", speedMBps)+"  "+DataUtils.getNowTimeForMMSS()
            );
        }
    }

    private void updateTextView(String text) {
        // Posted to the main thread because the worker thread may not touch views; text is
        // appended after a newline and never cleared, so runs pile up.
        handler.post(() -> {
            String currentText = speedTextView.getText()+"";
            String newText = currentText + "\n" + text;
            speedTextView.setText(newText);
        });
    }

    public interface SpeedTestCallBack {
        void onSpeedTestComplete(String detailString);
    }
}
