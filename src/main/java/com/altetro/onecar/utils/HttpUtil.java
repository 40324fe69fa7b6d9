/*
 * Wraps Volley string requests for GET and POST and sends each one through the shared queue that
 * VolleyUtils binds to the application context. Every method builds a StringRequest that reports
 * success and failure to the same ResponseUtils object, sets a retry policy, calls onStart, then
 * enqueues the request. Headers and form parameters come from anonymous subclasses that override
 * getHeaders and getParams.
 */
package com.altetro.onecar.utils;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.application.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Http请求封装
 * 
 * 
 */
public class HttpUtil {

	/**
	 * String 请求
	 * 
	 * @param url
	 */
	public static void get(String url, ResponseUtils response) {
		// The same ResponseUtils object is passed as both listener and error listener, so it must
		// implement both Volley callback interfaces and receives either the body string or the
		// error.
		StringRequest request = new StringRequest(Request.Method.GET, url, response, response);
		// The timeout is 600000 ms, which is ten minutes, with zero retries and a backoff
		// multiplier of 1.0, so the request is attempted only once.
		request.setRetryPolicy(new DefaultRetryPolicy(600000, 0, 1.0f));
		// onStart runs on the caller's thread before the request is queued, so it fires even when
		// the request later fails.
		response.onStart();
		VolleyUtils.getVolleyUtils(AppContext.getInstance()).addToRequestQueue(request);
	}

	/**
	 * 添加请求头 String 请求
	 * 
	 * @param url
	 */
	public static void getHeader(String url, final String token, ResponseUtils response) {
		StringRequest request = new StringRequest(Request.Method.GET, url, response, response) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// A fresh map is built on every getHeaders call, and the token goes out as
				// Authorization exactly as passed, with no prefix added here.
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("appKey", new HttpDao(null).getAppKey());// 密钥
				headers.put("Authorization", token);
				headers.put("EHCFOriginTag", "3");// 来源端
				headers.put("AppOpenId", CommonUtil.getDeviceId());// 设备ID
				return headers;
			}
		};
		// A fifty-second timeout with no retries, the policy every method here uses except the
		// plain get.
		request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
		response.onStart();
		VolleyUtils.getVolleyUtils(AppContext.getInstance()).addToRequestQueue(request);
	}

	/**
	 * Turns paramsMap into a query string through paramsCastUrl and sends the caller's header map
	 * unchanged, so the caller must supply every header, including any key or token.
	 */
	public static void getHeader(String url, final Map<String, String> paramsMap, final Map<String, String> HeadersMap,
			ResponseUtils response) {
		String castUrl =  paramsCastUrl(url, paramsMap);
		StringRequest request = new StringRequest(Request.Method.GET, castUrl, response, response) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return HeadersMap;
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
		response.onStart();
		VolleyUtils.getVolleyUtils(AppContext.getInstance()).addToRequestQueue(request);
	}

	/**
	 * 传递键值对
	 * 
	 * @param url
	 * @param paramsMap
	 * @param response
	 */
	public static void post(String url, final Map<String, String> paramsMap, ResponseUtils response) {

		StringRequest request = new StringRequest(Request.Method.POST, url, response, response) {
			/**
			 * 传递键值对
			 */
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley form-encodes the map returned by getParams into the POST body; this
				// variant adds no custom headers.
				return paramsMap;
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
		response.onStart();
		VolleyUtils.getVolleyUtils(AppContext.getInstance()).addToRequestQueue(request);

	}

	public static void postHeader(String url, final Map<String, String> paramsMap, final Map<String, String> HeadersMap,
			ResponseUtils response) {

		// Sends paramsMap as the form body and HeadersMap as the headers, both returned exactly as
		// the caller passed them.
		StringRequest request = new StringRequest(Request.Method.POST, url, response, response) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return paramsMap;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return HeadersMap;
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
		response.onStart();
		VolleyUtils.getVolleyUtils(AppContext.getInstance()).addToRequestQueue(request);

	}

	/**
	 * Appends the map as a query string, with keys as given, values URL-encoded, and in the map's iteration
	 * order. For example, {a=1, b=2} turns "host/x" into "host/x?a=1&b=2". A null map returns the
	 * URL unchanged.
	 */
	public static String paramsCastUrl(String url,  Map<String, String> paramsMap){
		if(null != paramsMap){
			String s = "?";
			for (Map.Entry<String, String> e : paramsMap.entrySet()) {
				// Only the value is escaped, so {q="a b"} adds "q=a%20b&".
				s += e.getKey() + "=" + Uri.encode(e.getValue()) + "&";
			}
			// Drops the trailing '&', so "?a=1&" becomes "?a=1". For an empty map it drops the
			// lone '?', and the URL comes back unchanged.
			s = s.substring(0, s.length() - 1);
			url += s;
		}
	    return url;
	}
}
