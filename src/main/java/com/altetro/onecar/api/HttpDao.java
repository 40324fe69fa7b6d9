/*
 * Builds and sends the app's HTTP calls. The public get and post entry points pick a base url,
 * resolve turns the path into a full url, and headers assembles the shared header set. doGet and
 * doPost record the last url and body, attach the headers and execute through OkHttpUtils with the
 * request code as id. Each request gets a fresh DaoCallBack, stored in callBack, which forwards
 * the id with the body or the cleaned error text to the host's NetCallBack. Headers set through
 * the fluent setters stay on the dao until changed.
 */
package com.altetro.onecar.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The app's HTTP layer. Requests go through the OkHttpUtils client that AppContext builds, carry
 * the login headers, and answer on the main thread through the host's NetCallBack:
 * onSuccess(body, requestCode) for a 2xx answer, onErr(message, requestCode) otherwise.
 * A relative url is resolved on Interface.BASE_URL; a url that starts with http is used as is.
 * After an error getCallBack().getErrCode() holds the HTTP status (401 login expired, 444 logged in
 * elsewhere, ...) or 0 when no answer came; getReqUrl()/getReqParams() describe the last request.
 */
public class HttpDao {

    /**
     * 数据中心 (notices / articles), paths like "api/v1/articles/VPS/paging"
     */
    private static final String DATA_CENTER_URL = "https://datacenter-api.corp.example/";
    /**
     * 富文本内容 (help texts), paths like "GetVpsContent"
     */
    private static final String RICH_INFO_URL = "https://vps-content-api.corp.example/api/";
    /**
     * VMS (车险) client api, paths like "membership/login"
     */
    private static final String VMS_URL = "https://wms-api.corp.example/api/";
    /**
     * 请求头 appKey 的值
     */
    private static final String APP_KEY = "YOUR_APP_KEY";

    private static final String HEAD_SERVICE_PROVIDER_CODE = "ServiceProviderCode";
    private static final String HEAD_HISTORY = "IsHistory";
    private static final String HEAD_APP_ID = "AppId";
    /**
     * Content type of every POST body: JSON in UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final NetCallBack netCallBack;
    private final Context context;
    /**
     * Both optional headers are read at each request, so setting one affects only requests sent
     * afterwards.
     */
    private String serviceProviderCode;
    private String historyHead;
    private String reqUrl = "";
    private String reqParams = "";
    /**
     * Replaced on each request; with two calls in flight, getCallBack reflects only the later one.
     */
    private MyStringCallback callBack;

    public HttpDao(NetCallBack netCallBack) {
        this(netCallBack, null);
    }

    public HttpDao(NetCallBack netCallBack, Context context) {
        this.netCallBack = netCallBack;
        this.context = context;
        // Set here so getCallBack is never null, even before the first request.
        this.callBack = new DaoCallBack();
    }

    /**
     * The callback of the latest request.
     */
    public MyStringCallback getCallBack() {
        return callBack;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public String getReqParams() {
        return reqParams;
    }

    public String getAppKey() {
        return APP_KEY;
    }

    /**
     * Sent as the ServiceProviderCode header on every later request of this dao.
     */
    public HttpDao setServiceProviderCode(String serviceProviderCode) {
        this.serviceProviderCode = serviceProviderCode;
        return this;
    }

    /**
     * 标记查询的历史数据: sent on every later request until removeHistoryHead().
     */
    public HttpDao addHistoryHead(String value) {
        this.historyHead = value;
        return this;
    }

    public HttpDao removeHistoryHead() {
        this.historyHead = null;
        return this;
    }

    /**
     * GET with the params as query string.
     */
    public void get(String url, Map<String, ?> params, int requestCode) {
        doGet(resolve(Interface.BASE_URL, url), params, requestCode);
    }

    /**
     * POST with params (a bean or a map) as a JSON body.
     */
    public void post(String url, Object params, int requestCode) {
        doPost(resolve(Interface.BASE_URL, url), params, requestCode);
    }

    /**
     * POST to the user center: the given user-center token replaces the login token, and appId
     * names the calling app.
     */
    public void post(String url, String token, String appId, Object params, int requestCode) {
        Map<String, String> headers = headers();
        // put on the same key replaces any login token from headers(); a null token is sent as an
        // empty value rather than left out.
        headers.put("Authorization", token == null ? "" : token);
        headers.put(HEAD_APP_ID, appId == null ? "" : appId);
        doPost(resolve(Interface.BASE_URL, url), params, requestCode, headers);
    }

    public void getFromDataCenter(String url, Map<String, ?> params, int requestCode) {
        doGet(resolve(DATA_CENTER_URL, url), params, requestCode);
    }

    public void getRichInfo(String url, Map<String, ?> params, int requestCode) {
        doGet(resolve(RICH_INFO_URL, url), params, requestCode);
    }

    public void postVMS(String url, Object params, int requestCode) {
        doPost(resolve(VMS_URL, url), params, requestCode);
    }

    private void doGet(String url, Map<String, ?> params, int requestCode) {
        reqUrl = url;
        // Recorded before sending, for the host to report along with an error; a null map is
        // recorded as an empty string.
        reqParams = params == null ? "" : new Gson().toJson(params);
        GetBuilder builder = OkHttpUtils.get().url(url);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // A null value is sent as an empty parameter: {page=1, key=null} gives
                // page=1&key=.
                builder.addParams(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        addHeaders(builder);
        // A fresh callback per request, so a response is never handled with an older request's
        // callback state.
        callBack = new DaoCallBack();
        builder.id(requestCode).build().execute(callBack);
    }

    private void doPost(String url, Object params, int requestCode) {
        doPost(url, params, requestCode, headers());
    }

    private void doPost(String url, Object params, int requestCode, Map<String, String> headers) {
        reqUrl = url;
        String content;
        if (params == null) {
            // A null body is sent as an empty JSON object; a String is taken as ready-made JSON
            // and sent verbatim.
            content = "{}";
        } else if (params instanceof String) {
            content = (String) params;
        } else {
            content = new Gson().toJson(params);
        }
        reqParams = content;
        PostStringBuilder builder = OkHttpUtils.postString().url(url).mediaType(JSON).content(content);
        for (Map.Entry<String, String> head : headers.entrySet()) {
            builder.addHeader(head.getKey(), head.getValue());
        }
        callBack = new DaoCallBack();
        builder.id(requestCode).build().execute(callBack);
    }

    private void addHeaders(GetBuilder builder) {
        for (Map.Entry<String, String> head : headers().entrySet()) {
            builder.addHeader(head.getKey(), head.getValue());
        }
    }

    private Map<String, String> headers() {
        // Falls back to the application context when the dao was built without one, so the token
        // can be read from preferences either way.
        Context ctx = context != null ? context : AppContext.getInstance();
        // LinkedHashMap keeps the headers in the order they are added.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("appKey", APP_KEY);
        String token = SharePreferenceUtils.getString(ctx, "Authorization");
        // An absent or empty login token leaves the Authorization header out entirely.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", token);
        }
        headers.put("EHCFOriginTag", "3");
        headers.put("AppOpenId", CommonUtil.getDeviceId());
        if (!TextUtils.isEmpty(serviceProviderCode)) {
            headers.put(HEAD_SERVICE_PROVIDER_CODE, serviceProviderCode);
        }
        if (!TextUtils.isEmpty(historyHead)) {
            headers.put(HEAD_HISTORY, historyHead);
        }
        return headers;
    }

    private static String resolve(String base, String url) {
        if (url == null) {
            return base;
        }
        // Absolute urls pass through untouched, whichever base the caller chose.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // The base is expected to end in a slash, and a leading slash on the path is dropped so it
        // is not doubled: "/users" and "users" both give base + "users".
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * Hands the answer to the host. An error without an answer passes the exception text (so
     * hosts can spot java.net.SocketTimeoutException / UnknownHostException); an error answer
     * passes the server's message without its ["..."] wrapper.
     */
    private class DaoCallBack extends MyStringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            if (netCallBack == null) {
                return;
            }
            String msg;
            // An errCode of 0 means no answer arrived, so the exception's toString keeps its class
            // name, as in "java.net.SocketTimeoutException: timeout".
            if (getErrCode() == 0 || e == null) {
                msg = e == null ? "" : e.toString();
            } else {
                // A message such as ["Order not found"] reaches the host as Order not found.
                msg = e.getMessage() == null ? "" : e.getMessage().replace("[\"", "").replace("\"]", "");
            }
            netCallBack.onErr(msg, id);
        }

        @Override
        public void onResponse(String response, int id) {
            // The body is passed on unparsed; with a null netCallBack, both success and error
            // results are dropped.
            if (netCallBack != null) {
                netCallBack.onSuccess(response, id);
            }
        }
    }
}
