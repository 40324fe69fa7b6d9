/*
 * Wraps the solution's HTTP endpoints behind one shared instance that holds the access token and
 * the verify token of the current flow. Calls must follow the order the tokens impose:
 * initAccessTokenWithAkSk first, then initVerifyToken, then the submit and match-picture calls.
 * Those calls carry the access token in the query and the verify token in their params, while OCR
 * needs only the access token. Every request goes through execute, which enqueues it on OkHttp
 * worker threads, parses the body as JSON with a per-call Parser, and posts either the result or a
 * FaceException to the main thread. init clears both tokens to start a new flow.
 */
package com.baidu.idl.face.example.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.idl.face.example.OnResultListener;
import com.baidu.idl.face.example.exception.FaceException;
import com.baidu.idl.face.example.model.AccessToken;
import com.baidu.idl.face.example.model.VerifyToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls of the Baidu face real-name solution (aip.baidubce.com): OAuth access token, verify
 * token, ID information submit, match picture upload, and ID card OCR. The access token and the
 * verify token of the running flow are kept here. Every listener is called on the main thread.
 */
public class APIService {

    private static final String TAG = "APIService";
    private static final String BASE_URL = "https://aip.baidubce.com";
    private static final String TOKEN_URL = BASE_URL + "/oauth/2.0/token";
    private static final String VERIFY_TOKEN_URL = BASE_URL + "/rpc/2.0/brain/solution/faceprint/verifyToken/generate";
    private static final String ID_SUBMIT_URL = BASE_URL + "/rpc/2.0/brain/solution/faceprint/idcard/submit";
    private static final String MATCH_IMAGE_URL = BASE_URL + "/rpc/2.0/brain/solution/faceprint/uploadMatchImage";
    private static final String ID_CARD_OCR_URL = BASE_URL + "/rest/2.0/ocr/v1/idcard";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile APIService instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Moves every listener call from OkHttp threads onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by parsers on OkHttp worker threads and read from other threads, hence volatile.
     */
    private volatile String accessToken;
    private volatile String verifyToken;

    private APIService() {
    }

    public static APIService getInstance() {
        if (instance == null) {
            synchronized (APIService.class) {
                if (instance == null) {
                    instance = new APIService();
                }
            }
        }
        return instance;
    }

    /**
     * 重置AccessToken及VerifyToken
     */
    public void init() {
        // After this, every call that needs the access token fails with TOKEN_MISSING until a new
        // token is obtained.
        accessToken = null;
        verifyToken = null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    /**
     * AK/SK鉴权：获取AccessToken，成功后保存在本类中
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        HttpUrl url = HttpUrl.parse(TOKEN_URL).newBuilder()
                .addQueryParameter("grant_type", "client_credentials")
                .addQueryParameter("client_id", ak)
                .addQueryParameter("client_secret", sk)
                .build();
        // The credentials travel as query parameters, so the POST body is empty.
        Request request = new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build();
        execute(request, listener, new Parser<AccessToken>() {
            @Override
            public AccessToken parse(JSONObject json) throws FaceException {
                AccessToken token = AccessToken.parse(json);
                if (token == null) {
                    throw new FaceException(FaceException.TOKEN_MISSING,
                            json.optString("error_description", json.optString("error", "获取AccessToken失败")));
                }
                // Stored before the result is posted, so the listener and any call it starts
                // already see the new token.
                accessToken = token.getAccessToken();
                return token;
            }
        });
    }

    /**
     * 获取本次认证流程的verify_token（方案id取自控制台配置），成功后保存在本类中
     *
     * @param matchSource 0为人脸采集 1为比对 2活体检测; the token request is the same for all of
     *                    them, the flows differ only in the later calls
     */
    public void initVerifyToken(Context context, final OnResultListener<VerifyToken> listener, String matchSource) {
        // Fails early without a network call, yet the error still reaches the listener on the main
        // thread.
        if (TextUtils.isEmpty(accessToken)) {
            deliverError(listener, new FaceException(FaceException.TOKEN_MISSING, "AccessToken不能为空"));
            return;
        }
        Log.d(TAG, "initVerifyToken match_source=" + matchSource);
        JSONObject body = new JSONObject();
        try {
            // The plan id comes from the console export and is empty when no export was loaded.
            body.put("plan_id", ConsoleConfigManager.getInstance(context).getConfig().getPlanId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        execute(jsonRequest(VERIFY_TOKEN_URL, body), listener, new Parser<VerifyToken>() {
            @Override
            public VerifyToken parse(JSONObject json) throws FaceException {
                // An error answer stops here and verifyToken keeps its old value; a success
                // without result.verify_token stores null.
                checkError(json);
                VerifyToken token = VerifyToken.parse(json);
                verifyToken = token.getVerifyToken();
                return token;
            }
        });
    }

    /**
     * 上报用户身份信息（verify_token, id_name, id_no, certificate_type）；返回原始应答
     */
    public void recognizeSubmit(Map<String, Object> params, final OnResultListener<String> listener) {
        postRaw(ID_SUBMIT_URL, params, listener);
    }

    /**
     * 上传比对底图（verify_token, image为base64）；返回原始应答
     */
    public void imageMatch(Map<String, Object> params, final OnResultListener<String> listener) {
        postRaw(MATCH_IMAGE_URL, params, listener);
    }

    /**
     * 身份证人像面识别；返回原始应答（words_result）
     *
     * @param imageBase64 JPEG base64, without line breaks
     */
    public void idCardFrontOcr(String imageBase64, final OnResultListener<String> listener) {
        if (TextUtils.isEmpty(accessToken)) {
            deliverError(listener, new FaceException(FaceException.TOKEN_MISSING, "AccessToken不能为空"));
            return;
        }
        // The OCR service takes a form-encoded body, unlike the JSON bodies of the solution calls.
        HttpUrl url = HttpUrl.parse(ID_CARD_OCR_URL).newBuilder()
                .addQueryParameter("access_token", accessToken).build();
        FormBody body = new FormBody.Builder()
                .add("id_card_side", "front")
                .add("image", imageBase64)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        execute(request, listener, new Parser<String>() {
            @Override
            public String parse(JSONObject json) throws FaceException {
                checkError(json);
                // Returns the whole answer as text; callers read words_result themselves.
                return json.toString();
            }
        });
    }

    private void postRaw(String baseUrl, Map<String, Object> params, final OnResultListener<String> listener) {
        if (TextUtils.isEmpty(accessToken)) {
            deliverError(listener, new FaceException(FaceException.TOKEN_MISSING, "AccessToken不能为空"));
            return;
        }
        // The map becomes the JSON body as given, so the verify token must be in it; only the
        // access token is added here.
        execute(jsonRequest(baseUrl, new JSONObject(params)), listener, new Parser<String>() {
            @Override
            public String parse(JSONObject json) throws FaceException {
                checkError(json);
                return json.toString();
            }
        });
    }

    private Request jsonRequest(String baseUrl, JSONObject body) {
        // Reads accessToken when the request is built, so a later init does not change requests
        // that were already built.
        HttpUrl url = HttpUrl.parse(baseUrl).newBuilder()
                .addQueryParameter("access_token", accessToken).build();
        return new Request.Builder().url(url)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
    }

    /**
     * An answer with a non-zero error_code becomes a FaceException with that code and error_msg.
     */
    private static void checkError(JSONObject json) throws FaceException {
        // A missing error_code counts as 0, so success answers pass; for example, error_code 6
        // with error_msg "bad" becomes FaceException(6, "bad").
        int errorCode = json.optInt("error_code", 0);
        if (errorCode != 0) {
            throw new FaceException(errorCode, json.optString("error_msg"));
        }
    }

    private <T> void execute(Request request, final OnResultListener<T> listener, final Parser<T> parser) {
        // enqueue returns at once, and exactly one of the two callbacks runs later on an OkHttp
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new FaceException(FaceException.NETWORK_ERROR, "网络请求失败:" + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The HTTP status is not checked. An error page with a JSON body is judged by
                    // its error_code, and only a body that is not JSON is reported with the status
                    // code.
                    String body = response.body() != null ? response.body().string() : "";
                    // Parsing, and any token update inside the parser, runs on the worker thread
                    // before the post.
                    final T result = parser.parse(new JSONObject(body));
                    mainHandler.post(() -> {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    });
                } catch (FaceException e) {
                    // Errors the parser raises, including error_code answers and a missing token,
                    // keep their own code.
                    deliverError(listener, e);
                } catch (JSONException | IOException e) {
                    // An empty or non-JSON body, or a failed body read, becomes JSON_PARSE_ERROR
                    // carrying the status, e.g. "HTTP 502 应答无法解析".
                    deliverError(listener, new FaceException(FaceException.JSON_PARSE_ERROR,
                            "HTTP " + response.code() + " 应答无法解析"));
                } finally {
                    // Closing in finally releases the response on every path.
                    response.close();
                }
            }
        });
    }

    private void deliverError(final OnResultListener<?> listener, final FaceException error) {
        // Logs on the calling thread, which may be a worker thread or the caller's own thread.
        Log.e(TAG, "request failed: " + error.getMessage());
        mainHandler.post(() -> {
            // A null listener is allowed; the result or error is then dropped.
            if (listener != null) {
                listener.onError(error);
            }
        });
    }

    /**
     * Turns the answer JSON into the listener's type; a thrown FaceException goes to onError
     * unchanged.
     */
    private interface Parser<T> {
        T parse(JSONObject json) throws FaceException;
    }
}
