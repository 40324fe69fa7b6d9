// Stand-in for NetworkDetection (com.heiko.network.detection), not the library itself.
// Runs a diagnosis of one host on a worker thread: app and network info, DNS lookup, TCP connect
// times on port 80 (through the JVM's HTTP proxy for a host only the proxy knows), and ping when
// asked for (or when connecting failed). Updates and the final
// report are delivered on the main thread.
package com.heiko.network.detection.task;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TraceTask {
    private static final int PORT = 80;
    private static final int CONNECT_TIMES = 3;
    private static final int TIMEOUT_MS = 6000;

    private final Application application;
    private final String host;
    private final TaskCallBack callBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StringBuilder report = new StringBuilder();
    private String appName;
    private String appCode;
    private String appVersion;
    private boolean alwaysPing;

    public TraceTask(Application application, String host, TaskCallBack callBack) {
        this.application = application;
        this.host = host;
        this.callBack = callBack;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /** Ping even when the TCP connect succeeded. */
    public void setAlwaysPing(boolean alwaysPing) {
        this.alwaysPing = alwaysPing;
    }

    public void doTask() {
        new Thread(this::run, "TraceTask").start();
    }

    private void run() {
        try {
            line("诊断域名 " + host + "...");
            line("应用名称: " + appName);
            line("应用版本: " + appVersion + " (" + appCode + ")");
            line("机器类型: " + Build.MANUFACTURER + ":" + Build.BRAND + ":" + Build.MODEL);
            line("系统版本: " + Build.VERSION.RELEASE);
            line("当前联网类型: " + networkType());
            InetAddress[] addresses;
            long t0 = System.currentTimeMillis();
            try {
                addresses = InetAddress.getAllByName(host);
            } catch (Exception e) {
                line("DNS解析结果: 解析失败 " + e.getMessage() + " (" + (System.currentTimeMillis() - t0) + "ms)");
                addresses = new InetAddress[0];
            }
            StringBuilder ips = new StringBuilder();
            for (InetAddress a : addresses) {
                ips.append(ips.length() > 0 ? "," : "").append(a.getHostAddress());
            }
            if (addresses.length > 0) {
                line("DNS解析结果: " + ips + " (" + (System.currentTimeMillis() - t0) + "ms)");
            }
            boolean connected = false;
            if (addresses.length > 0) {
                line("开始TCP连接测试...");
                InetAddress target = addresses[0];
                for (int i = 0; i < CONNECT_TIMES; i++) {
                    long start = System.currentTimeMillis();
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(target, PORT), TIMEOUT_MS);
                        line("connect to " + target.getHostAddress() + ":" + PORT + " " + (System.currentTimeMillis() - start) + "ms");
                        connected = true;
                    } catch (Exception e) {
                        line("connect to " + target.getHostAddress() + ":" + PORT + " failed: " + e.getMessage());
                    }
                }
            }
            if (addresses.length == 0 && System.getProperty("http.proxyHost") != null) {
                // a host this machine reaches only through the JVM's proxy (no DNS of its own)
                connected = connectViaProxy(System.getProperty("http.proxyHost"),
                        Integer.parseInt(System.getProperty("http.proxyPort", "80")));
            }
            if (alwaysPing || !connected) {
                line("开始ping...");
                ping();
            }
            line("网络诊断结束");
            final String result = report.toString();
            main.post(() -> callBack.onFinish(result));
        } catch (Exception e) {
            main.post(() -> callBack.onFailed(e));
        }
    }

    /** The TCP connect test through an HTTP proxy: a request for the host's root, timed to its status line. */
    private boolean connectViaProxy(String proxyHost, int proxyPort) {
        line("开始TCP连接测试(代理 " + proxyHost + ":" + proxyPort + ")...");
        boolean ok = false;
        for (int i = 0; i < CONNECT_TIMES; i++) {
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(proxyHost, proxyPort), TIMEOUT_MS);
                socket.setSoTimeout(TIMEOUT_MS);
                java.io.OutputStream out = socket.getOutputStream();
                out.write(("GET http://" + host + "/ HTTP/1.1\r\nHost: " + host + "\r\nConnection: close\r\n\r\n")
                        .getBytes(java.nio.charset.StandardCharsets.US_ASCII));
                out.flush();
                String status = new BufferedReader(new InputStreamReader(socket.getInputStream(),
                        java.nio.charset.StandardCharsets.US_ASCII)).readLine();
                line("connect to " + host + ":" + PORT + " " + (System.currentTimeMillis() - start) + "ms " + status);
                ok |= status != null && status.contains(" 200");
            } catch (Exception e) {
                line("connect to " + host + ":" + PORT + " failed: " + e.getMessage());
            }
        }
        return ok;
    }

    private void ping() {
        try {
            Process p = new ProcessBuilder("ping", "-c", "4", host).redirectErrorStream(true).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String s;
                while ((s = r.readLine()) != null) {
                    line(s);
                }
            }
            p.waitFor();
        } catch (Exception e) {
            line("ping failed: " + e.getMessage());
        }
    }

    private String networkType() {
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "未联网";
        }
        return info.getTypeName();
    }

    private void line(String s) {
        final String text = s + "\n";
        report.append(text);
        main.post(() -> callBack.onUpdated(text));
    }
}
