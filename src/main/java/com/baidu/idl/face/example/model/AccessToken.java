/*
 * Holds the access token read from the OAuth answer; parse returns null rather than an empty
 * token, and APIService turns that null into a TOKEN_MISSING error.
 */
package com.baidu.idl.face.example.model;

import org.json.JSONObject;

/**
 * Answer of the OAuth token request (access_token).
 */
public class AccessToken {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Reads access_token; returns null when the answer carries no token.
     */
    public static AccessToken parse(JSONObject json) {
        String token = json.optString("access_token", null);
        // An empty string counts as missing too.
        if (token == null || token.isEmpty()) {
            return null;
        }
        AccessToken accessToken = new AccessToken();
        accessToken.accessToken = token;
        return accessToken;
    }
}
