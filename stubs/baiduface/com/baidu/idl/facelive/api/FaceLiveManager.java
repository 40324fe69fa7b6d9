// Stand-in for the Baidu face liveness / real-name SDK (com.baidu.idl), not the SDK itself.
// There is no licence and no face engine here: the licence check always refuses, and every
// verification answers with that licence failure, as the SDK does when it is not initialised.
package com.baidu.idl.facelive.api;

import com.baidu.idl.facelive.api.entity.FaceLiveConfig;

public class FaceLiveManager {
    private static FaceLiveManager sInstance;
    private FaceLiveConfig faceConfig;

    public static synchronized FaceLiveManager getInstance() {
        if (sInstance == null) {
            sInstance = new FaceLiveManager();
        }
        return sInstance;
    }

    public void setFaceConfig(FaceLiveConfig config) {
        // The config is only stored: nothing in this stub reads it, unlike the SDK's liveness
        // capture.
        this.faceConfig = config;
    }
}
