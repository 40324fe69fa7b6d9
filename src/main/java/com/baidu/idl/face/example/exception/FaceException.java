/*
 * Checked exception that keeps the code and the message in fields. The local codes are negative,
 * so they can be told apart from codes the server returns.
 */
package com.baidu.idl.face.example.exception;

/**
 * Error of a face service request: the error_code / error_msg returned by the server, or a local
 * code when the request could not be made or its answer could not be read.
 */
public class FaceException extends Exception {

    /**
     * 网络请求失败（无响应）
     */
    public static final int NETWORK_ERROR = -1;
    /**
     * 返回内容无法解析
     */
    public static final int JSON_PARSE_ERROR = -2;
    /**
     * 缺少AccessToken或VerifyToken
     */
    public static final int TOKEN_MISSING = -3;

    private final int errorCode;
    private final String errorMessage;

    public FaceException(int errorCode, String errorMessage) {
        // The message is formatted as code:message, so code -1 with message "timeout" reads
        // "-1:timeout".
        super(errorCode + ":" + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
