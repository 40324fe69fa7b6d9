package com.altetro.onecar.session;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.start.StandIn;

/** Test glue of the session tests (the login itself and the per-test reset are StandIn's). */
public final class Session {
    /**
     * Only static helpers; never instantiated.
     */
    private Session() {
    }

    /** Types the account, a fresh captcha and the password on the login screen and taps login. */
    public static void attempt(LoginActivity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.ed_Loginname)).setText(user);
        ImageView captcha = login.findViewById(R.id.iv_code);
        // The drawable is captured before the click, so the wait below passes only once the image
        // has been replaced, that is once a new captcha was fetched for this user; a null check
        // would also pass on an earlier picture.
        Object shown = captcha.getDrawable();
        StandIn.click(captcha);
        assertTrue(StandIn.idleUntil(() -> captcha.getDrawable() != shown));
        ((EditText) login.findViewById(R.id.ed_Loginpwd)).setText(password);
        ((EditText) login.findViewById(R.id.ed_code)).setText(StandIn.captcha(user));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // The captcha text and the agreement tick are set before this tap, as the login screen
        // needs all four inputs filled.
        StandIn.click(login.findViewById(R.id.btn_LoginCommit));
    }

    /** What the stand-in answers a GET of the service-order API with the given token (as the app's own request). */
    public static com.google.gson.JsonElement get(String path, String authorization) throws Exception {
        // The 10 s read timeout bounds how long a test blocks if the backend stalls; the call runs
        // synchronously on the test thread.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().readTimeout(10, java.util.concurrent.TimeUnit.SECONDS).build();
        okhttp3.Request request = new okhttp3.Request.Builder().url("https://serviceorder-api.example/api/" + path)
                .header("Authorization", authorization).build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            // The body is parsed whatever the status code; a body that is not JSON makes Gson
            // throw.
            return com.google.gson.JsonParser.parseString(response.body().string());
        }
    }

    /** Logs the user in through the login API from another device (AppOpenId), as the account's other phone would. */
    public static void loginElsewhere(String user, String password, String device) throws Exception {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().readTimeout(10, java.util.concurrent.TimeUnit.SECONDS).build();
        okhttp3.MediaType json = okhttp3.MediaType.parse("application/json; charset=utf-8");
        String base = "https://serviceorder-api.example/api/Membership/";
        // A captcha is asked for this login name first, and the answer is closed unread, so that
        // captcha(user) below has one to read back.
        client.newCall(new okhttp3.Request.Builder().url(base + "GetImageVerication")
                .post(okhttp3.RequestBody.create(json, "{\"loginName\":\"" + user + "\"}")).build()).execute().close();
        // The values go into the JSON as they are, so user and password must hold no quote or
        // backslash.
        String body = "{\"loginName\":\"" + user + "\",\"password\":\"" + password + "\",\"verifyCode\":\"" + StandIn.captcha(user) + "\"}";
        // AppOpenId names the other device; the app's own session is then the older one of the
        // account.
        try (okhttp3.Response r = client.newCall(new okhttp3.Request.Builder().url(base + "AppLogin").header("AppOpenId", device)
                .post(okhttp3.RequestBody.create(json, body)).build()).execute()) {
            // On refusal the message carries the status, for example "login elsewhere: 400".
            assertTrue("login elsewhere: " + r.code(), r.isSuccessful());
        }
    }

    /** The SMS code the stand-in sent to the phone last (a test reads no SMS). */
    public static String smsCode(String phone) throws Exception {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().readTimeout(10, java.util.concurrent.TimeUnit.SECONDS).build();
        try (okhttp3.Response r = client.newCall(new okhttp3.Request.Builder()
                .url("https://api.example/api/stand-in/sms?phone=" + phone).build()).execute()) {
            // Strips the JSON string quotes and whitespace: an answer of "\"123456\"" gives
            // 123456.
            return r.body().string().replace("\"", "").trim();
        }
    }

    /** Sets the password of the phone's account back through the forgot-password API (SMS code, new password). */
    public static void resetPassword(String phone, String password) throws Exception {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().readTimeout(10, java.util.concurrent.TimeUnit.SECONDS).build();
        okhttp3.MediaType json = okhttp3.MediaType.parse("application/json; charset=utf-8");
        // The code is requested first and its answer closed, so that smsCode below finds one for
        // the phone; the order of these two calls matters.
        client.newCall(new okhttp3.Request.Builder().url("https://api.example/api/WeChat/GetVerifyCodeByPhoneNumber?phoneNumber=" + phone)
                .build()).execute().close();
        // New and confirm password get the same value, so the two always match.
        String body = "{\"phoneNumber\":\"" + phone + "\",\"verificationCode\":\"" + smsCode(phone) + "\",\"newPassword\":\""
                + password + "\",\"confirmPassword\":\"" + password + "\"}";
        try (okhttp3.Response r = client.newCall(new okhttp3.Request.Builder().url("https://api.example/api/Membership/ModifyPassword")
                .post(okhttp3.RequestBody.create(json, body)).build()).execute()) {
            assertTrue("password reset: " + r.code(), r.isSuccessful());
        }
    }

    /** Runs the action with the network gone: no connection reaches the server (the proxy points at a closed port). */
    public static void withoutNetwork(Runnable action) throws Exception {
        // The current ports are kept for the finally block; the proxy host stays as it is
        // configured.
        String http = System.getProperty("http.proxyPort");
        String https = System.getProperty("https.proxyPort");
        int closed;
        // Port 0 makes the OS pick a free port. The socket is closed at once, so nothing listens
        // there and every connection through the proxy is refused.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        System.setProperty("https.proxyPort", String.valueOf(closed));
        // a call still in flight would hand its connection back to the pool after the eviction, for the next to reuse
        StandIn.answered();
        // Pooled keep-alive connections already lead to the server and would be reused without the
        // proxy; evicting them makes the next call open a new one through the closed port.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            action.run();
        } finally {
            // Restored even when the action's assertion fails; this needs both properties to be
            // set beforehand, as System.setProperty takes no null value.
            System.setProperty("http.proxyPort", http);
            System.setProperty("https.proxyPort", https);
        }
    }

    /** The texts of all toasts shown in this test, oldest first. */
    public static java.util.List<String> toasts() {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Robolectric's shown-toast list is ordered oldest first, so the result keeps that order.
        for (android.widget.Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The app's toasts carry their own view with tv_common_toast; a toast without such a
            // view adds the text of the latest toast instead.
            android.widget.TextView v = t.getView() == null ? null : t.getView().findViewById(R.id.tv_common_toast);
            out.add(v == null ? String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) : v.getText().toString());
        }
        return out;
    }

    /** The texts shown under a view, in layout order. */
    public static java.util.List<String> texts(android.view.View root) {
        // Same collection as StandIn.texts: visible TextViews with text, depth first.
        return StandIn.texts(root);
    }

    /** The bottom tab's fragment MainActivity shows now. */
    public static androidx.fragment.app.Fragment shownTab(MainActivity main) {
        // The tabs share fl_main_content and are switched by hiding, so the first fragment there
        // that is not hidden is taken; null when none is.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main_content && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
