/*
 * Shared helpers for the web page tests. login (or newProcess) prepares mounted external storage
 * and gets the app to a signed-in or restarted state, tap finds and clicks a visible label, and
 * open builds whatever activity was started last. The bridge, js and web helpers reach into a
 * page's WebView through its Robolectric shadow, unwrapping an X5 WebView first. serve and
 * uploaded talk HTTP to the storage host: serve puts a file there, and uploaded reads an uploaded
 * file back by the address the page was given. Everything is static and the constructor is
 * private.
 */
package com.altetro.onecar.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.start.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** Test glue for the web pages: log in as a seeded user, open what an opener asked for, reach a page's WebView. */
final class Session {
    private Session() {
    }

    /** Logs in through LoginActivity (StandIn.logIn) on a phone with external storage. */
    static MainActivity login(String user, String password) throws Exception {
        // Storage is prepared before logging in, so anything the login touches already sees
        // mounted external storage.
        storage();
        return StandIn.logIn(user, password);
    }

    /** A new start of the app (StandIn.await) on a phone with external storage. */
    static void newProcess() {
        StandIn.await();
        storage();
    }

    private static void storage() {
        // Environment.isExternalStorageManager() (the all-files access XXPermissions reads) looks the app up by its uid
        // and the first external storage directory
        java.io.File sdcard = org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** Puts a file on the stand-in at this address, as a server would hold it. */
    static void serve(String url, byte[] bytes) throws Exception {
        // A null media type sends the raw bytes with no Content-Type; any non-2xx answer fails the
        // test with the URL and status code.
        okhttp3.Request put = new okhttp3.Request.Builder().url(url).put(okhttp3.RequestBody.create(null, bytes)).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(put).execute()) {
            assertTrue(url + " " + r.code(), r.isSuccessful());
        }
    }

    /** The bytes an upload put in the bucket, read by the address the app hands the page (its CDN name). */
    static byte[] uploaded(String url) throws Exception {
        String stored = url.replace("https://vpshz.example/", "https://vpshz.oss-accelerate.aliyuncs.com/");
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(stored).build()).execute()) {
            assertTrue(stored + " " + r.code(), r.isSuccessful());
            // The body is read inside try-with-resources, before the response is closed.
            return r.body().bytes();
        }
    }

    /** Builds and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static Activity open(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be opened once; null means nothing was started since the queue was last read.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, next != null);
        // The class is loaded by the component's name, and the activity is built with the very
        // intent that started it, extras included.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Grants what the bridges check before they act: camera, files (all-files access), microphone, phone, location. */
    static void grant() {
        // The grant is made on the application's shadow, so it holds for every activity in the
        // test from this call on; tests that check the refused case call it later.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Waits for a view showing the text, then clicks it or the nearest parent that takes clicks. */
    static void tap(Activity activity, String label) {
        tap(activity, label, false);
    }

    /** As tap, for the first view whose text holds the label. */
    static void tapContaining(Activity activity, String label) {
        tap(activity, label, true);
    }

    /**
     * part chooses substring matching over exact matching of the label.
     */
    private static void tap(Activity activity, String label, boolean part) {
        View root = activity.getWindow().getDecorView();
        // The label may appear only after asynchronous loading, so it is polled; on failure the
        // error lists every visible text, in the form [text], to show what was on screen.
        if (!com.altetro.onecar.start.StandIn.idleUntil(() -> text(root, label, part) != null)) {
            StringBuilder shown = new StringBuilder();
            texts(root, shown);
            throw new AssertionError("no \"" + label + "\" on " + activity.getClass().getSimpleName() + ":" + shown);
        }
        View view = text(root, label, part);
        // Walks up from the matching text to the first ancestor with a click listener; if none has
        // one, the topmost View reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        com.altetro.onecar.start.StandIn.click(view);
    }

    /** The JavaScript the page was last asked to run. */
    static String js(View x5) {
        return shadowWeb(x5).getLastEvaluatedJavascript();
    }

    /** The platform WebView inside an X5 (TBS) WebView, or the view itself. */
    static android.webkit.WebView web(View x5) {
        // A platform WebView is returned as is; any other view is cast to the X5 WebView, so
        // passing an unrelated view throws ClassCastException.
        if (x5 instanceof android.webkit.WebView) {
            return (android.webkit.WebView) x5;
        }
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5).getView();
    }

    static ShadowWebView shadowWeb(View x5) {
        return shadowOf(web(x5));
    }

    /** A bridge object the page registered under a name. */
    static Object bridge(View x5, String name) {
        return shadowWeb(x5).getJavascriptInterface(name);
    }

    private static void texts(View root, StringBuilder out) {
        // Only shown TextViews are appended, depth first in child order.
        if (root instanceof TextView && root.isShown()) {
            out.append(" [").append(((TextView) root).getText()).append(']');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /** The first view under root showing exactly this text. */
    static View text(View root, String text, boolean part) {
        // With part true a substring match counts; the search is depth first, hidden views are
        // skipped, and the first match in child order wins.
        if (root instanceof TextView && root.isShown() && (part ? ((TextView) root).getText().toString().contains(text)
                : text.contentEquals(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = text(group.getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
