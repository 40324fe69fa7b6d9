/*
 * Static helpers the file tests use to drive the app under Robolectric. login() resets static app
 * state and shared storage before handing over to StandIn.logIn. open(), bridge(), js() and call()
 * let a test follow started intents and talk to a page's JavaScript bridges the way its script
 * does. tap() and text() find visible text and click it. network() switches the proxy ports the
 * app's requests use, while kept() and serve() reach the server with their own OkHttpClient.
 */
package com.altetro.onecar.files;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.onecar.R;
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
     * Logs in through LoginActivity (StandIn.logIn) on a phone with shared storage, where the location track and
     * the upload flags, static in the app, start anew as in a new process; the MainActivity it opens.
     */
    public static MainActivity login(String user, String password) throws Exception {
        // Clears AutoLocationUtil's private static instance by reflection, so no instance from an
        // earlier test survives into this login; a missing field surfaces as an
        // IllegalStateException at setup.
        try {
            java.lang.reflect.Field f = com.altetro.onecar.utils.AutoLocationUtil.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // These flags are static and would otherwise keep whatever value an earlier test left in
        // them.
        com.altetro.onecar.base.NetWorkChangeReceiver.isUploading = false;
        com.altetro.onecar.utils.networkutil.NetworkLogUtils.isUploading = false;
        // Adds a folder named sdcard, makes it the external storage directory and marks it
        // mounted, so code writing under Environment.getExternalStorageDirectory() gets a real
        // folder; RecordTest puts its clips there.
        java.io.File sdcard = org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        return StandIn.logIn(user, password);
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
        // On the first call the real ports are copied into the standin.* properties, and every
        // later call reads them back from there. Calling network(false) twice therefore keeps
        // them: with http.proxyPort 8080, down sets it to 1 while standin.httpPort keeps 8080, and
        // up restores 8080. If neither property is set, setProperty receives null and throws
        // NullPointerException.
        String http = System.getProperty("standin.httpPort", System.getProperty("http.proxyPort"));
        String https = System.getProperty("standin.httpsPort", System.getProperty("https.proxyPort"));
        System.setProperty("standin.httpPort", http);
        System.setProperty("standin.httpsPort", https);
        System.setProperty("http.proxyPort", up ? http : "1");
        System.setProperty("https.proxyPort", up ? https : "1");
        // a call still in flight would hand its connection back to the pool after the eviction, for the next to reuse
        StandIn.answered();
        // Pooled connections still point at the old port, so evicting them makes the next request
        // connect anew through the port just set.
        com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    /** What the stand-in keeps of a user's posts (its test-only read route stand-in/<what>). */
    public static com.google.gson.JsonArray kept(String what, String user) throws Exception {
        // The user name is appended to the query unencoded, and a body that is not a JSON array
        // makes getAsJsonArray throw; the response is closed by try-with-resources.
        Request get = new Request.Builder()
                .url("https://serviceorder-api.corp.example/api/stand-in/" + what + "?userName=" + user).build();
        try (Response r = new OkHttpClient().newCall(get).execute()) {
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonArray();
        }
    }

    /** Builds and shows the activity that the given one started last (waiting for it). */
    @SuppressWarnings("unchecked")
    public static Activity open(Activity from) throws Exception {
        // peek leaves the intent queued while waiting; get then consumes it, so the next open()
        // sees the following intent.
        assertTrue("nothing started from " + from,
                StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's explicit component; setup() takes the new activity
        // through create, start and resume to a visible state.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A bridge object a page registered on its WebView (X5 or platform). */
    public static Object bridge(View x5, String name) {
        // An X5 view is unwrapped through getView() and cast to the platform WebView, whose shadow
        // records the registered interfaces; any other view type fails with a ClassCastException.
        android.webkit.WebView web = x5 instanceof android.webkit.WebView ? (android.webkit.WebView) x5
                : (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5).getView();
        return shadowOf(web).getJavascriptInterface(name);
    }

    /** The JavaScript the page was last asked to run. */
    public static String js(View x5) {
        android.webkit.WebView web = x5 instanceof android.webkit.WebView ? (android.webkit.WebView) x5
                : (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5).getView();
        // Null until the page has evaluated any script, which is why RecordTest checks for null
        // before calling startsWith.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** Calls a page's bridge the way its script does: the @JavascriptInterface method by name and argument count. */
    public static Object call(Object bridge, String name, Object... args) throws Exception {
        // Takes the first public method, inherited ones included, that matches the name, the
        // argument count and the annotation; argument types are not compared, so a wrong type
        // fails in invoke.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                try {
                    return m.invoke(bridge, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    // Unwraps the reflection wrapper so that the test sees the page's own
                    // exception.
                    throw (Exception) e.getCause();
                }
            }
        }
        // For example, "playRecord/3" when the bridge has only the one- or two-argument form.
        throw new NoSuchMethodException(name + "/" + args.length);
    }

    /** Puts a file into the stand-in's object storage (as an upload would), so a later GET serves it. */
    public static void serve(String url, byte[] bytes, String type) throws Exception {
        OkHttpClient client = new OkHttpClient();
        // The bytes are sent with the given content type, and any non-2xx answer fails with the
        // URL and status code.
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
        // The view found inside the wait is not kept, so it is looked up again once it is shown.
        assertTrue("no \"" + label + "\" shown",
                StandIn.idleUntil(() -> text(root, label) != null));
        View view = text(root, label);
        // Climbs from the text to the nearest ancestor with a click listener; if none has one, it
        // stops at the topmost View and clicks that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        StandIn.click(view);
    }

    static View text(View root, String text) {
        // Matches a shown TextView (buttons included) whose text contains the label, so a short
        // label can match longer text; children are searched in order and the first match in the
        // tree wins.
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
