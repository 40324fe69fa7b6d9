/*
 * Sits in an OkHttp chain. The request is logged before proceed, the round trip is measured around
 * proceed, and the answer is logged and reported after it. An exception from proceed passes
 * through, and nothing is logged after the request line.
 */
package com.altetro.onecar.dao;

import android.util.Log;

import com.altetro.onecar.utils.networkutil.NetworkLogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp interceptor that logs each request (method, url) and its answer (status and,
 * for text bodies, the body) under the given tag, and hands the round-trip time to
 * NetworkLogUtils, which reports calls slower than 5 s. The answer is passed on unchanged.
 */
public class LoggerInterceptor implements Interceptor {

    /**
     * At most 64 KiB (65536 bytes) of a text body is copied into the log.
     */
    private static final long MAX_LOGGED_BODY = 64 * 1024L;

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, request.method() + " " + request.url());
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long roundTripTime = System.currentTimeMillis() - start;
        // Stays empty for non-text or bodiless answers, so the log line then ends after the
        // timing.
        String text = "";
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            // peekBody copies at most MAX_LOGGED_BODY bytes and leaves the body readable
            text = response.peekBody(MAX_LOGGED_BODY).string();
        }
        Log.d(tag, response.code() + " " + request.url() + " (" + roundTripTime + " ms)\n" + text);
        NetworkLogUtils.tryToUploadNetLog(roundTripTime, response, request);
        return response;
    }

    private static boolean isText(MediaType type) {
        // A missing Content-Type gives a null type, which is treated as binary and is not logged.
        if (type == null) {
            return false;
        }
        String subtype = type.subtype();
        // For example, application/json and text/plain count as text, while image/png does not.
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
