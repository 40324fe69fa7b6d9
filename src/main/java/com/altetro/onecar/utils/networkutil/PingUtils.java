package com.altetro.onecar.utils.networkutil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingUtils {
    /**
     * Shared by all callers: at most four pings run at once on it and the rest queue. shutdown()
     * swaps in a fresh pool, so a later ping is not rejected.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(4); // Create a thread pool with 4 threads

    public interface PingCallback {
        void onSuccess(String result);
        void onFailure(String error);
    }

    /**
     * The callback runs on a pool thread, not the main thread.
     */
    public static void pingHost(String host, int packetSize, PingCallback callback) {
        executorService.execute(() -> {
            String result = performPing(host, packetSize);
            // This relies on the marker text appended by performPing. Any output containing
            // "Error: " also counts as a failure.
            if (result.contains("Host is not reachable") || result.contains("Error: ")) {
                callback.onFailure(result);
            } else {
                callback.onSuccess(result);
            }
        });
    }

    private static String performPing(String url, int packetSize) {
        StringBuilder pingResult = new StringBuilder();
        try {
            // 执行ping命令，指定包大小，增加ping包数量
            Process process = Runtime.getRuntime().exec("/system/bin/ping -c 4 -s " + packetSize + " " + url);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            boolean pingReceived = false;

            // 用来匹配延迟时间的正则表达式
            Pattern pattern = Pattern.compile("rtt min/avg/max/mdev = ([\\d.]+)/([\\d.]+)/([\\d.]+)/([\\d.]+) ms");

            while ((line = reader.readLine()) != null) {
                pingResult.append(line).append("\n");

                // 检查是否有ping回复
                if (line.contains("icmp_seq")) {
                    pingReceived = true;
                }

                // 检查延迟信息
                Matcher matcher = pattern.matcher(line);
                if (matcher.find()) {
                    pingResult.append("RTT (min/avg/max/mdev): ")
                            .append(matcher.group(1)).append("/")
                            .append(matcher.group(2)).append("/")
                            .append(matcher.group(3)).append("/")
                            .append(matcher.group(4)).append(" ms\n");
                }
            }
            reader.close();

            // This is also reached when the command printed nothing.
            if (!pingReceived) {
                pingResult.append("Host is not reachable\n");
            }
        } catch (Exception e) {
            // The "Error: " prefix is what pingHost treats as a failure.
            pingResult.append("Error: ").append(e.getMessage());
        }
        return pingResult.toString();
    }

    // Call this method to shutdown the executor service
    public static void shutdown() {
        // The pings already queued still finish; the pool's threads end after them.
        executorService.shutdown();
        executorService = Executors.newFixedThreadPool(4);
    }
}
