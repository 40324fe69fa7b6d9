package com.altetro.onecar.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Test glue: waits for the stand-in backend that Maven starts, and runs the main looper while answers arrive. */
public final class StandIn {
    /**
     * Only static helpers; never instantiated.
     */
    private StandIn() {
    }

    /**
     * Each test is a new start of the app, as a new process would be, against a new server: waits for the stand-in
     * backend, lets the previous test's traffic end and stops what it left running, drops the app's static singletons
     * that keep the previous test's Context (LoginInfoUtil would save the login into it, the shared toasts would show
     * there, AppManager would finish this test's screens), gives the phone an online network (Robolectric's has no
     * capabilities, which NetUtil reads as "no network"), and Android's default host name check; then the stand-in
     * reloads its seed.
     */
    public static void await() {
        // the previous test's requests still in flight answer on the main thread: they land (and their screens' errors
        // are dropped) before this start's singletons are made new; what those answers start lands too
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // One 20 s budget shared by all rounds below.
        long end = System.currentTimeMillis() + 20_000;
        // Repeats because running the main looper can start new calls or threads; it stops when
        // the dispatcher is empty and no app thread is left, or when time runs out.
        do {
            answered();
            while (appThreads() && System.currentTimeMillis() < end) {
                sleep(20);
            }
            idleMain();
        } while ((calls.runningCallsCount() + calls.queuedCallsCount() > 0 || appThreads()) && System.currentTimeMillis() < end);
        // what still goes on is cancelled, and the push socket's client (which reconnects every 5 s) is shut down
        calls.cancelAll();
        stopPushSocket();
        // Runs on the main thread what the cancellations posted.
        idleMain();
        try {
            // ButterKnife's click guard turns itself on again by a post to the main thread, which a test that ends
            // right after a click never runs
            java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            guard.setBoolean(null, true);
            // the app's and PictureSelector's guards against a second click keep the time of the last, while the clock
            // starts again with each test
            for (String name : new String[] {"com.luck.picture.lib.tools.DoubleUtils#lastClickTime",
                    "com.altetro.onecar.utils.CommonUtil#lastClickTime", "com.altetro.onecar.utils.CommonUtil#lastViewClickTime"}) {
                // Each entry reads "class#field"; the two halves are split on '#'.
                java.lang.reflect.Field last = Class.forName(name.split("#")[0]).getDeclaredField(name.split("#")[1]);
                last.setAccessible(true);
                last.setLong(null, 0L);
            }
            // and PictureSelector's callback of the last picker started (a picker's result goes to it, not back)
            com.luck.picture.lib.config.PictureSelectionConfig.destroy();
            // the Volley queue UpdateManager asks through (VolleyUtils, made on the first test's Context) ends
            java.lang.reflect.Field volley = com.altetro.onecar.utils.VolleyUtils.class.getDeclaredField("volleyUtils");
            volley.setAccessible(true);
            // Only when the queue was ever made; it is stopped and then nulled, so the next use
            // builds one on this test's Context.
            if (volley.get(null) != null) {
                java.lang.reflect.Field queue = com.altetro.onecar.utils.VolleyUtils.class.getDeclaredField("requestQueue");
                queue.setAccessible(true);
                ((com.android.volley.RequestQueue) queue.get(volley.get(null))).stop();
                volley.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Nulling each static makes the app build it anew on first use. A class or field not found
        // throws, so this list must match the app's fields.
        for (String name : new String[] {"com.altetro.onecar.utils.loginUtil.LoginInfoUtil#instance",
                "com.altetro.onecar.utils.networkutil.NetworkTimeoutUtils#instance", "com.baidu.location.LocationClient#geocoder",
                // an earlier test's services and trackers stay subscribed to the bus and ask the server as their user
                "org.greenrobot.eventbus.EventBus#defaultInstance", "com.altetro.onecar.service.WorkStateControllerService#instance",
                "com.altetro.onecar.utils.AutoLocationUtil#instance", "com.altetro.onecar.dao.GreenDaoManager#instance",
                "com.altetro.onecar.base.BaseActivity#toast", "com.altetro.onecar.utils.ToastUtils#toast",
                "com.altetro.onecar.application.AppManager#instance", "com.altetro.onecar.view.WorkStateHintPopWindow#instance",
                "com.altetro.onecar.utils.OSSUtils#oss", "com.altetro.onecar.utils.VmsOSSUtils#oss",
                // the face module keeps the Baidu tokens the last server issued
                "com.baidu.idl.face.example.manager.APIService#instance"}) {
            try {
                java.lang.reflect.Field f = Class.forName(name.split("#")[0]).getDeclaredField(name.split("#")[1]);
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // An online Wi-Fi network with internet capability, so the app's network check sees a
        // connection.
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        // Attached to the active network, which is the network the app asks about.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // the platform's default host name check, as Android's (the JVM's refuses every name it is asked about)
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
        // Must come before the first https request, since the JVM reads the trust store once.
        waitForTrustStore();
        // what the previous test's answers showed or started is not this start's
        org.robolectric.shadows.ShadowToast.reset();
        org.robolectric.shadows.ShadowDialog.reset();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearStartedServices();
        // a test starts against a new server; its later starts (a login) keep what it did there
        if (resetFor != org.robolectric.RuntimeEnvironment.getApplication()) {
            reset();
            // Recorded only after the reset succeeded, so a failed reset is tried again at the
            // next await.
            resetFor = org.robolectric.RuntimeEnvironment.getApplication();
        }
    }

    /** Waits (up to 20 s) until the calls of the app's HTTP client, if it has one yet, and its threads have ended. */
    static void previousTestEnds() {
        try {
            // Reads the field and does not call getInstance, so no client is made here when the
            // app has none yet.
            java.lang.reflect.Field made = com.zhy.http.okhttp.OkHttpUtils.class.getDeclaredField("mInstance");
            made.setAccessible(true);
            okhttp3.Dispatcher calls = made.get(null) == null ? null
                    : ((com.zhy.http.okhttp.OkHttpUtils) made.get(null)).getOkHttpClient().dispatcher();
            long end = System.currentTimeMillis() + 20_000;
            // && binds tighter than ||: the loop waits while the dispatcher, if there is one, has
            // calls, or while any app thread runs.
            while ((calls != null && calls.runningCallsCount() + calls.queuedCallsCount() > 0 || appThreads())
                    && System.currentTimeMillis() < end) {
                sleep(20);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Application (one per test) of the test the stand-in was last reset for. */
    private static android.app.Application resetFor;

    /** Runs what is queued on the main thread; a previous test's screen that fails there is dropped. */
    private static void idleMain() {
        // An exception from a dead screen's callback stops idle(); the next round runs the rest of
        // the queue. After 10 failed rounds it returns without running any more.
        for (int i = 0; i < 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                break;
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Whether another thread runs the app's own code (a download, a delayed post); one that only sleeps before its
     * post (NewHomeFragment's work-state ask a second on) is woken, which drops the post.
     */
    private static boolean appThreads() {
        boolean running = false;
        // Only other threads count, and a thread counts when any frame of its stack lies in the
        // app's own packages or in its bundled modules' packages.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = t.getValue();
            if (t.getKey() != Thread.currentThread() && java.util.Arrays.stream(stack)
                    .anyMatch(f -> f.getClassName().matches("com\\.(altetro|example|telnelix|baidu\\.idl)\\..*"))) {
                running = true;
                // A thread with an empty stack never matches, so stack[0] is read only when there
                // is a frame; a thread whose top frame is Thread.sleep is interrupted.
                if ("java.lang.Thread".equals(stack[0].getClassName()) && stack[0].getMethodName().startsWith("sleep")) {
                    t.getKey().interrupt();
                }
            }
        }
        return running;
    }

    /** The work-state push socket's client (NettyClient): its event loops end, and the next start makes a new one. */
    private static void stopPushSocket() {
        try {
            // The client lives in a static field; reflection reaches it without the app's own API.
            java.lang.reflect.Field client = com.altetro.onecar.utils.tcpUtils.NettyClient.class.getDeclaredField("nettyClient");
            client.setAccessible(true);
            Object netty = client.get(null);
            if (netty != null) {
                java.lang.reflect.Field bootstrap = netty.getClass().getDeclaredField("bootstrap");
                bootstrap.setAccessible(true);
                io.netty.bootstrap.Bootstrap b = (io.netty.bootstrap.Bootstrap) bootstrap.get(netty);
                // A client that never started has no event-loop group to shut down.
                if (b != null && b.config().group() != null) {
                    // No quiet period, at most 1 s to stop, and up to 5 s of waiting for the loops
                    // to end.
                    b.config().group().shutdownGracefully(0, 1, TimeUnit.SECONDS).awaitUninterruptibly(5, TimeUnit.SECONDS);
                }
                // Nulled so the next start makes a new client.
                client.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A test-only route of the stand-in: it loads its seed anew (store, captchas, uploads, tokens), a new server. */
    private static void reset() {
        // A separate client, not the app's, so this call never shows up in the dispatcher that
        // answered() and await() watch.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url("https://serviceorder-api.corp.example/api/stand-in/reset").build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("stand-in reset: " + response.code());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the app anew and logs in through LoginActivity as the user does (account, captcha, password, agreement,
     * login button); builds the MainActivity it starts from that very intent.
     */
    public static com.altetro.onecar.activity.MainActivity logIn(String user, String password) throws Exception {
        // logIn starts with await, so each login is a fresh start of the app; the backend is still
        // reset only once per test.
        await();
        com.altetro.onecar.activity.LoginActivity login =
                org.robolectric.Robolectric.buildActivity(com.altetro.onecar.activity.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(com.altetro.onecar.R.id.ed_Loginname)).setText(user);
        android.widget.ImageView code = login.findViewById(com.altetro.onecar.R.id.iv_code);
        // The image is requested first: only then does the backend hold a captcha to read back
        // through captcha(user).
        click(code);
        if (!idleUntil(() -> code.getDrawable() != null)) {
            throw new AssertionError("no captcha for " + user);
        }
        ((android.widget.EditText) login.findViewById(com.altetro.onecar.R.id.ed_Loginpwd)).setText(password);
        ((android.widget.EditText) login.findViewById(com.altetro.onecar.R.id.ed_code)).setText(captcha(user));
        ((android.widget.CheckBox) login.findViewById(com.altetro.onecar.R.id.cb_agree)).setChecked(true);
        click(login.findViewById(com.altetro.onecar.R.id.btn_LoginCommit));
        // peek keeps the intent for the build below; on refusal the app's toast gives the reason
        // in the error.
        if (!idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null)) {
            throw new AssertionError("login of " + user + " refused: " + toast());
        }
        // MainActivity is built from the login's own intent, extras included.
        return org.robolectric.Robolectric.buildActivity(com.altetro.onecar.activity.MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Puts the phone at a place: the platform's last GPS fix, and the address its Geocoder gives for it (which the
     * Baidu location stand-in reads).
     */
    public static void at(double lat, double lng, String address, String city) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Permissions are granted first, since the app's location requests depend on them.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped now, so the fix counts as recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        java.lang.reflect.Field field = com.baidu.location.LocationClient.class.getDeclaredField("geocoder");
        field.setAccessible(true);
        android.location.Geocoder geocoder = new android.location.Geocoder(app, java.util.Locale.getDefault());
        // Put into LocationClient's static field; await nulls it again at the next start.
        field.set(null, geocoder);
        android.location.Address place = new android.location.Address(java.util.Locale.getDefault());
        place.setAddressLine(0, address);
        place.setLocality(city);
        place.setLatitude(lat);
        place.setLongitude(lng);
        // Every reverse lookup of this geocoder gives this one address.
        shadowOf(geocoder).setFromLocation(java.util.Collections.singletonList(place));
    }

    /** The stand-in writes its trust store once it listens; the JVM reads it at the first https request. */
    private static void waitForTrustStore() {
        // With no trust store property the path is empty, is never a file, and this waits the full
        // 60 s before it throws.
        File trust = new File(System.getProperty("javax.net.ssl.trustStore", ""));
        long end = System.currentTimeMillis() + 60_000;
        while (!trust.isFile() && System.currentTimeMillis() < end) {
            sleep(100);
        }
        if (!trust.isFile()) {
            throw new IllegalStateException("stand-in backend not running: no " + trust);
        }
    }

    /** Waits until the app's HTTP client (OkHttpUtils, which HttpDao uses) has no call in flight or queued. */
    public static boolean answered() {
        // getInstance makes the app's client if it has none yet, which starts out with an empty
        // dispatcher.
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 20_000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            sleep(50);
        }
        // True only when nothing is left; false after 20 s with calls still pending.
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    /** Runs the main looper (and its frames: the clock moves on) until the condition holds or 20 s pass. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock on by 50 ms and runs the posts that are then due.
            // The real 50 ms sleep below lets background threads deliver, so a round takes about
            // 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(50);
        }
        return false;
    }

    /**
     * Clicks a view as a finger does, past the app's double-click guard (CommonUtil.isFastDoubleClick): its last click
     * time is static, so it outlives a test while the clock starts again with each test. A view that isn't shown, or is
     * 0 wide or high, fails: a finger can't touch it.
     */
    public static void click(android.view.View view) {
        try {
            java.lang.reflect.Field last = com.altetro.onecar.utils.CommonUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A second on the looper's clock runs pending posts before the view's state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            String name;
            try {
                // A view with no id throws NotFoundException here, and its toString names it
                // instead.
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                name = view.toString();
            }
            throw new AssertionError("a finger can't touch " + name + " (" + view.getWidth() + "x" + view.getHeight()
                    + (view.isShown() ? "" : ", not shown") + ")");
        }
        // performClick calls the listener directly with no touch dispatch; SmallPhoneTest's
        // touch() checks the path a touch takes.
        view.performClick();
    }

    /**
     * Taps a row's address frame as a finger does and gives the message of the dialog it opens, closed again: with no
     * map app on the phone, the navigation offers to install one.
     */
    public static String navigationOffer(android.view.View frame) {
        // Cleared so the latest dialog can only be the one this tap opens.
        org.robolectric.shadows.ShadowDialog.reset();
        click(frame);
        if (!idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing())) {
            throw new AssertionError("no dialog after the address was tapped");
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String message = ((android.widget.TextView) dialog.findViewById(com.altetro.onecar.R.id.tv_customDialog_message))
                .getText().toString();
        // Dismissed so the next tap on the row is not covered by it.
        dialog.dismiss();
        return message;
    }

    /** Scrolls the view into the window; true when all its height shows there, as a finger needs on a small phone. */
    public static boolean scrolledIn(android.view.View v) {
        // Scrolls at once, so the visible rect below already reflects the new position.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        android.graphics.Rect seen = new android.graphics.Rect();
        // A view of 0 height gives false; so does one that is cut off, for example 48 px high with
        // 30 px shown.
        return v.getHeight() > 0 && v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight();
    }

    /** The text of the app's latest toast (ToastUtils shows its own view holding tv_common_toast). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            // No toast since the last ShadowToast.reset gives null.
            return null;
        }
        android.widget.TextView text = toast.getView().findViewById(com.altetro.onecar.R.id.tv_common_toast);
        return text.getText().toString();
    }

    /** A test-only route of the stand-in: the captcha it drew for a login name (a test can't read the picture). */
    public static String captcha(String loginName) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder()
                .url("https://serviceorder-api.corp.example/api/stand-in/captcha?loginName=" + loginName).build();
        try (Response response = client.newCall(request).execute()) {
            // Strips the JSON string quotes, as smsCode does.
            return response.body().string().replace("\"", "").trim();
        }
    }


    /** The texts shown under a view, in layout order. */
    public static java.util.List<String> texts(android.view.View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(android.view.View view, java.util.List<String> out) {
        // INVISIBLE or GONE drops the whole subtree; a VISIBLE child of a visible parent is still
        // visited.
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the pre-order walk gives parents before children and children
        // in index order.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again, so a later sleep on the same thread returns at
            // once.
            Thread.currentThread().interrupt();
        }
    }
}
