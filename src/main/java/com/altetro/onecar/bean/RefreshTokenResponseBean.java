/*
 * Holds a token refresh response; @SerializedName maps the snake_case JSON keys onto the camelCase
 * fields.
 */
package com.altetro.onecar.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 刷新token结果
 */
public class RefreshTokenResponseBean {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    /**
     * A long that stays 0 when the key is missing; its unit is not stated here.
     */
    @SerializedName("expires_in")
    private long expiresIn;
    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
