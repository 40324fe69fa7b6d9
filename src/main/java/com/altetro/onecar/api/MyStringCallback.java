/*
 * Reads each OkHttp answer into a String and records its status. validateReponse passes every
 * status through, so parseNetworkResponse also gets the bodies of error answers. That method
 * stores the code, reads the whole body, and then either returns it or throws it.
 */
package com.altetro.onecar.api;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * A String callback that keeps the HTTP status of the last answer.
 * Every answer is read: a 2xx body goes to onResponse; any other status goes to onError with a
 * java.lang.Exception whose message is the server's body (e.g. ["msg"]), so callers can show the
 * server text. getErrCode() is the status, or 0 when no answer came (timeout, no network, unknown
 * host).
 */
public abstract class MyStringCallback extends Callback<String> {

    /**
     * Set on the worker thread when the answer arrives; one callback serves one request.
     */
    private volatile int errCode = 0;

    public int getErrCode() {
        return errCode;
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        // the status is judged in parseNetworkResponse, so the body of an error is kept
        return true;
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // The status is stored before the body is read, so getErrCode still shows the code when
        // reading the body throws. body().string() uses up the body, so the body can be read only
        // once in this step.
        errCode = response.code();
        String body = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful()) {
            throw new Exception(body);
        }
        return body;
    }
}
