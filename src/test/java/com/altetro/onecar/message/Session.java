/*
 * Shared helpers for the message tests: logging in, setting the shadowed network state, clearing
 * static singletons, and following or inspecting the screens an activity starts. The waiting
 * helpers poll through StandIn.idleUntil, so callers see the results of asynchronous work without
 * sleeping. next and started both consume the next started intent from the activity's shadow
 * queue, so calling one after the other reads two different intents.
 */
package com.altetro.onecar.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.start.StandIn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Test glue for the message and My jobs: a login through LoginActivity and the screens the app starts next. */
public final class Session {
    /**
     * Only static helpers; no instances.
     */
    private Session() {
    }

    /** Logs in through LoginActivity as a seeded user and starts the MainActivity it asks for. */
    public static MainActivity login(String user, String password) throws Exception {
        return StandIn.logIn(user, password);
    }

    /**
     * The device's network: Robolectric's default network has no capabilities, which the app (NetUtil) reads as
     * offline; a phone on Wi-Fi has the internet capability.
     */
    public static void online(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fresh shadow instance has no capabilities; with on false it is registered unchanged.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        // Attaching the capabilities to the active network is what makes the app's lookup of the
        // current network see them.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * Drops an app singleton made in an earlier test: it holds that test's Application (a device has one per process),
     * so what it writes would not reach this test's.
     */
    public static void forget(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            // set(null, null) clears a static field; a non-static field makes set throw
            // IllegalArgumentException, which this catch does not handle.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Reflective failures, such as a misspelt field name, become unchecked so tests need
            // no extra throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity the given one asked for (waiting for the request), checking its class. */
    public static Activity next(Activity from, Class<? extends Activity> expected) {
        // Peeks first so the wait does not consume the intent; the following get takes it off the
        // queue.
        assertTrue("no screen started by " + from.getClass().getSimpleName(),
                StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Builds and sets up the expected class with the captured intent, so the new screen sees
        // the caller's extras.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The intent of the next screen the given one asked for, if any. */
    public static Intent started(Activity from) {
        // The wait's result is not asserted, so the returned intent is null when nothing was
        // started.
        StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lays out a list until it shows the wanted number of rows; its row at a position. */
    public static android.view.View row(RecyclerView list, int position) {
        StandIn.idleUntil(() -> {
            // Robolectric does not lay out views on its own here, so each poll measures at exactly
            // 1080 by 4000 pixels and lays out again; without this the RecyclerView creates no
            // view holders to find.
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            // Rows beyond the 4000-pixel height get no holder, so such a position keeps the wait
            // going and then fails the assertion below.
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }
}
