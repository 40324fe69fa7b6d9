package com.altetro.onecar.files;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.start.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Test glue for the file, media, device and module jobs: a fresh start of the app on a phone, login, openers. */
public final class Phone {
    private Phone() {
    }

    /**
     * A new start of the app on a phone that is online with shared storage: the static singletons that keep the
     * first Context or state they were given are dropped as a new process would drop them.
     */
    public static void newProcess() {
        StandIn.await();
        for (String name : new String[] {"com.altetro.onecar.utils.loginUtil.LoginInfoUtil#instance",
                "com.altetro.onecar.utils.networkutil.NetworkTimeoutUtils#instance",
                "com.altetro.onecar.utils.AutoLocationUtil#instance",
                "com.altetro.onecar.base.BaseActivity#toast", "com.altetro.onecar.utils.ToastUtils#toast"}) {
            try {
                java.lang.reflect.Field f = Class.forName(name.split("#")[0]).getDeclaredField(name.split("#")[1]);
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Android's default HTTPS host-name verifier checks the certificate's names; the JVM's refuses every name (the
        // OSS SDK delegates to the platform default)
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
        com.altetro.onecar.base.NetWorkChangeReceiver.isUploading = false;
        com.altetro.onecar.utils.networkutil.NetworkLogUtils.isUploading = false;
        // ButterKnife's click guard turns itself on again through a post to the main thread, which a test that ends
        // right after a click never runs: a new process starts with it on
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        android.net.ConnectivityManager manager = RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        java.io.File sdcard = org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** Logs in through LoginActivity as StartTest does and opens the MainActivity it starts. */
    public static MainActivity login(String user, String password) throws Exception {
        newProcess();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_Loginname)).setText(user);
        ImageView captcha = login.findViewById(R.id.iv_code);
        Object shown = captcha.getDrawable();
        StandIn.click(captcha);
        assertTrue("captcha: " + StandIn.toast() + " running " + calls(),
                StandIn.idleUntil(() -> captcha.getDrawable() != shown));
        ((EditText) login.findViewById(R.id.ed_Loginpwd)).setText(password);
        ((EditText) login.findViewById(R.id.ed_code)).setText(StandIn.captcha(user));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        StandIn.click(login.findViewById(R.id.btn_LoginCommit));
        assertTrue("login as " + user + ": " + StandIn.toast(), StandIn.idleUntil(login::isFinishing));
        return (MainActivity) open(login);
    }

    private static String calls() {
        okhttp3.Dispatcher d = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        StringBuilder s = new StringBuilder();
        for (okhttp3.Call c : d.runningCalls()) {
            s.append(c.request().url()).append(' ');
        }
        return s + " queued " + d.queuedCallsCount();
    }

    /** Grants camera, files (with all-files access), microphone, phone and location. */
    public static void grant() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CALL_PHONE);
    }

    /** The phone loses (or regains) its connection: requests through the proxy fail (or go through again). */
    public static void network(boolean up) {
        String http = System.getProperty("j9.http", System.getProperty("http.proxyPort"));
        String https = System.getProperty("j9.https", System.getProperty("https.proxyPort"));
        System.setProperty("j9.http", http);
        System.setProperty("j9.https", https);
        System.setProperty("http.proxyPort", up ? http : "1");
        System.setProperty("https.proxyPort", up ? https : "1");
        com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    /** Builds and shows the activity that the given one started last (waiting for it). */
    @SuppressWarnings("unchecked")
    public static Activity open(Activity from) throws Exception {
        assertTrue("nothing started from " + from,
                StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A bridge object a page registered on its WebView (X5 or platform). */
    public static Object bridge(View x5, String name) {
        android.webkit.WebView web = x5 instanceof android.webkit.WebView ? (android.webkit.WebView) x5
                : (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5).getView();
        return shadowOf(web).getJavascriptInterface(name);
    }

    /** The JavaScript the page was last asked to run. */
    public static String js(View x5) {
        android.webkit.WebView web = x5 instanceof android.webkit.WebView ? (android.webkit.WebView) x5
                : (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5).getView();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** Calls a page's bridge the way its script does: the @JavascriptInterface method by name and argument count. */
    public static Object call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                try {
                    return m.invoke(bridge, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name + "/" + args.length);
    }

    /** Puts a file into the stand-in's object storage (as an upload would), so a later GET serves it. */
    public static void serve(String url, byte[] bytes, String type) throws Exception {
        OkHttpClient client = new OkHttpClient();
        Request put = new Request.Builder().url(url).put(RequestBody.create(MediaType.parse(type), bytes)).build();
        try (Response r = client.newCall(put).execute()) {
            assertTrue(url + " " + r.code(), r.isSuccessful());
        }
    }

    /** Waits for a shown view with this text (or holding it), then clicks it or its nearest clickable parent. */
    public static void tap(Activity activity, String label) {
        tap(activity.getWindow().getDecorView(), label);
    }

    /** As tap, in a dialog. */
    public static void tap(android.app.Dialog dialog, String label) {
        tap(dialog.getWindow().getDecorView(), label);
    }

    private static void tap(View root, String label) {
        assertTrue("no \"" + label + "\" shown",
                StandIn.idleUntil(() -> text(root, label) != null));
        View view = text(root, label);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        StandIn.click(view);
    }

    static View text(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
