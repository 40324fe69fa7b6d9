package com.altetro.onecar.web;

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
import org.robolectric.shadows.ShadowWebView;

/** Test glue for the web pages: log in as a seeded user, open what an opener asked for, reach a page's WebView. */
final class Session {
    private Session() {
    }

    /** Logs in through LoginActivity as StartTest does and opens the MainActivity it asks for. */
    static MainActivity login(String user, String password) throws Exception {
        newProcess();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_Loginname)).setText(user);
        ImageView captcha = login.findViewById(R.id.iv_code);
        Object shown = captcha.getDrawable();
        StandIn.click(captcha);
        assertTrue(StandIn.idleUntil(() -> captcha.getDrawable() != shown));
        ((EditText) login.findViewById(R.id.ed_Loginpwd)).setText(password);
        ((EditText) login.findViewById(R.id.ed_code)).setText(StandIn.captcha(user));
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        StandIn.click(login.findViewById(R.id.btn_LoginCommit));
        assertTrue(StandIn.idleUntil(login::isFinishing));
        return (MainActivity) open(login);
    }

    /**
     * A new start of the app on a phone that is online: the singletons that keep the first Context they were given
     * are dropped as a new process would drop them, and the network has the internet capability (Robolectric's
     * default network has none, which NetUtil reads as offline).
     */
    static void newProcess() {
        StandIn.await();
        for (String name : new String[] {"com.altetro.onecar.utils.loginUtil.LoginInfoUtil",
                "com.altetro.onecar.utils.networkutil.NetworkTimeoutUtils"}) {
            try {
                java.lang.reflect.Field f = Class.forName(name).getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        // Environment.isExternalStorageManager() (the all-files access XXPermissions reads) looks the app up by its uid
        // and the first external storage directory
        java.io.File sdcard = org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** Builds and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static Activity open(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, next != null);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Grants what the bridges check before they act: camera, files (all-files access), microphone, phone, location. */
    static void grant() {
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

    private static void tap(Activity activity, String label, boolean part) {
        View root = activity.getWindow().getDecorView();
        if (!com.altetro.onecar.start.StandIn.idleUntil(() -> text(root, label, part) != null)) {
            StringBuilder shown = new StringBuilder();
            texts(root, shown);
            throw new AssertionError("no \"" + label + "\" on " + activity.getClass().getSimpleName() + ":" + shown);
        }
        View view = text(root, label, part);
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
