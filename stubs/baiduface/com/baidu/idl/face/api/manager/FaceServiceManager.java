// Stand-in for the Baidu face liveness / real-name SDK (com.baidu.idl), not the SDK itself.
// There is no licence and no face engine here: the licence check always refuses, and every
// verification answers with that licence failure, as the SDK does when it is not initialised.
package com.baidu.idl.face.api.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FaceServiceManager {
    /** Result code of a refused licence. */
    public static final int LICENSE_ERROR = -1;
    static final String LICENSE_MESSAGE = "license check failed";

    private static FaceServiceManager sInstance;

    public static synchronized FaceServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new FaceServiceManager();
        }
        return sInstance;
    }

    /** Checks the licence; it is always refused here (no licence file or key). */
    public void init(Context context, String licenseId, String licenseFileName, String keyName, FaceInitCallback callback) {
        if (callback != null) {
            callback.onCallback(LICENSE_ERROR, LICENSE_MESSAGE);
        }
    }

    /** Without a valid licence the verification ends at once with the licence failure. */
    public void startFaceVerify(Context context, Map<String, Object> params, FaceServiceCallbck callback) {
        if (callback == null) {
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("resultMsg", LICENSE_MESSAGE);
        callback.onCallback(LICENSE_ERROR, result);
    }

    public static synchronized void release() {
        sInstance = null;
    }
}
