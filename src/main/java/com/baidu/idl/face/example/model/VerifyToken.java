/*
 * Holds the verify_token from the generate answer; parse always returns an object, whose token is
 * null when result or its verify_token is missing.
 */
package com.baidu.idl.face.example.model;

import org.json.JSONObject;

/**
 * The verify_token of one authentication flow, as returned by verifyToken/generate.
 */
public class VerifyToken {

    private String verifyToken;

    public String getVerifyToken() {
        return verifyToken;
    }

    /**
     * Reads result.verify_token from the answer body.
     */
    public static VerifyToken parse(JSONObject json) {
        VerifyToken token = new VerifyToken();
        JSONObject result = json.optJSONObject("result");
        if (result != null) {
            token.verifyToken = result.optString("verify_token", null);
        }
        return token;
    }
}
