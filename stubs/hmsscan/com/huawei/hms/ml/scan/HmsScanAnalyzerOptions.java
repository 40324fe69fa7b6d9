// Stand-in for Huawei Scan Kit (com.huawei.hms), not the library itself. No scanner here: the scan
// screen reports the camera failure (CAMERA_INIT_ERROR), which is the kit's own failure result.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    /** 0 means every barcode format. */
    public final int mode;

    private HmsScanAnalyzerOptions(int mode) {
        this.mode = mode;
    }

    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(0);
        }
    }
}
