// Stand-in for NetworkDetection (com.heiko.network.detection), not the library itself.
package com.heiko.network.detection.task;

public interface TaskCallBack {
    /** One step's output, as it happens. */
    void onUpdated(String content);

    /** The whole report. */
    void onFinish(String result);

    void onFailed(Exception e);
}
