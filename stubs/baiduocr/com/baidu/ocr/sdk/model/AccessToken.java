// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), not the SDK itself. Its native library and
// licence are not here, so initialisation fails with the SDK's JNI-load error.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
