// Stand-in for the okhttputils library (com.zhy:okhttputils), not the library itself.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request.Builder builder;
    private final String url;
    private final Map<String, String> headers;
    private final int id;

    public RequestCall(Request.Builder builder, String url, Map<String, String> headers, int id) {
        this.builder = builder;
        this.url = url;
        this.headers = headers;
        this.id = id;
    }

    public <T> void execute(final Callback<T> callback) {
        final Callback<T> cb = callback == null ? Callback.CALLBACK_DEFAULT : callback;
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Request request;
        try {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.addHeader(e.getKey(), e.getValue());
                }
            }
            // When the url is null or malformed, the library throws out of execute; this stub
            // catches that and reports it to onError.
            request = builder.url(url).build();
        } catch (RuntimeException e) {
            // A bad url or header fails like a network error, on the main thread.
            utils.runOnMain(() -> {
                cb.onError(null, e, id);
                cb.onAfter(id);
            });
            return;
        }
        final Request req = request;
        // The library calls onBefore directly, before execute returns; here it is posted, so it
        // runs on a later main-thread turn, possibly after the request has started.
        utils.runOnMain(() -> cb.onBefore(req, id));
        utils.getOkHttpClient().newCall(req).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendFail(utils, c, e, cb);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        sendFail(utils, c, new IOException("Canceled!"), cb);
                        return;
                    }
                    if (!cb.validateReponse(response, id)) {
                        sendFail(utils, c, new IOException("request failed , reponse's code is : " + response.code()), cb);
                        return;
                    }
                    final T o = cb.parseNetworkResponse(response, id);
                    utils.runOnMain(() -> {
                        cb.onResponse(o, id);
                        cb.onAfter(id);
                    });
                } catch (Exception e) {
                    sendFail(utils, c, e, cb);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFail(OkHttpUtils utils, final Call c, final Exception e, final Callback<?> cb) {
        utils.runOnMain(() -> {
            cb.onError(c, e, id);
            cb.onAfter(id);
        });
    }
}
