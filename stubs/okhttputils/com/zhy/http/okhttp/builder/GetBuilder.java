// Stand-in for the okhttputils library (com.zhy:okhttputils), not the library itself.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        String fullUrl = url;
        if (!params.isEmpty()) {
            HttpUrl parsed = HttpUrl.parse(url);
            // A url that HttpUrl cannot parse loses the params here, while the library appends
            // them through Android's Uri.
            if (parsed != null) {
                HttpUrl.Builder b = parsed.newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    b.addQueryParameter(e.getKey(), e.getValue());
                }
                fullUrl = b.build().toString();
            }
        }
        Request.Builder rb = new Request.Builder().get();
        return new RequestCall(rb, fullUrl, headers, id);
    }
}
