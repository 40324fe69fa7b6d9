// Stand-in for the Baidu face liveness / real-name SDK (com.baidu.idl), not the SDK itself.
// There is no licence and no face engine here: the licence check always refuses, and every
// verification answers with that licence failure, as the SDK does when it is not initialised.
package com.baidu.idl.face.api.manager;

public interface FaceInitCallback {
    void onCallback(int resultCode, String resultMsg);
}
