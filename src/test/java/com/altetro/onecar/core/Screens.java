/*
 * Drives Robolectric screen tests through the app as a user would: login hands back the main
 * screen, grant fakes the runtime permissions and all-files access, next waits for the screen an
 * opener started and builds it from that intent, and tap finds a visible text and clicks its row
 * or tile. Text lookups walk the window's view tree first, then the views of each fragment and its
 * child fragments. Every root is laid out at a fixed 1080 by 1920 pixels first, so lists and
 * pagers have made their rows. texts and tree also feed the failure message when a text is
 * missing.
 */
package com.altetro.onecar.core;

import static org.junit.Assert.assertNotNull;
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

/** Test glue for the screen tests: a login through LoginActivity, and the screen an opener started. */
public final class Screens {
    private Screens() {
    }

    /** Logs in through LoginActivity (captcha, agreement, login button) and opens the MainActivity it starts. */
    public static MainActivity login(String user, String password) throws Exception {
        return StandIn.logIn(user, password);
    }

    /** The user granted these runtime permissions and turned on all-files access in the settings. */
    public static void grant(String... permissions) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        // Ties the process uid to the app's package, so the uid and package name handed to the
        // app-op below belong together.
        shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
        // the shared storage volume that all-files access is granted on
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated/0");
        // All-files access is the MANAGE_EXTERNAL_STORAGE app-op, set here to allowed for this uid
        // and package.
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);
    }

    /** Waits for the screen the opener starts, checks its class and builds it from that very intent. */
    public static Activity next(Activity opener, Class<? extends Activity> expected) {
        // Peeking leaves the start queued, and the get below consumes it, so a later call sees
        // only later starts.
        assertTrue("nothing started by " + opener.getClass().getSimpleName(),
                StandIn.idleUntil(() -> shadowOf(opener).peekNextStartedActivity() != null));
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the very intent, so its extras reach the screen; setup runs it through
        // create, start and resume.
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        StandIn.idleUntil(() -> true);
        return screen;
    }

    /** The texts a screen shows, in layout order. */
    public static String texts(Activity screen) {
        StringBuilder out = new StringBuilder();
        collect(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Walks depth-first, parent before children: every visible TextView with text adds '|' and its
     * text, so views showing A then B give "|A|B". A view that is INVISIBLE or GONE is skipped
     * with all its children, and empty texts add nothing.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('|').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the row or tile that holds the text (its nearest clickable ancestor), in the window or a fragment's view. */
    public static void tap(Activity screen, String text) {
        // Waits for the text to appear; the result is ignored, because the assertion below reports
        // a miss with the screen's texts and fragment tree.
        StandIn.idleUntil(() -> find(screen, text) != null);
        // the app's double-tap guard wants a second since the last tap; a list laid out again keeps its rows' positions
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View found = find(screen, text);
        assertNotNull("no \"" + text + "\" on " + screen.getClass().getSimpleName() + ": " + texts(screen)
                + (screen instanceof androidx.fragment.app.FragmentActivity ? tree(((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager()) : ""), found);
        // the nearest clickable view, or the list row holding the text (an adapter listens on its rows)
        View target = found;
        // Climbs until a view is clickable, until its parent is a RecyclerView (the row itself is
        // tapped), or until its parent is no View (the window root). Example: a plain TextView in
        // a row layout that sits directly in the list stops at the row layout.
        while (!target.isClickable() && !(target.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        StandIn.click(target);
    }

    private static View find(Activity screen, String text) {
        // The window is searched first; fragments are searched only when it holds no match.
        View hit = find(laidOut(screen.getWindow().getDecorView()), text);
        if (hit == null && screen instanceof androidx.fragment.app.FragmentActivity) {
            hit = find(((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager(), text);
        }
        return hit;
    }

    private static String tree(androidx.fragment.app.FragmentManager manager) {
        StringBuilder out = new StringBuilder();
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            // Builds a bracketed outline such as " [ListFragment hidden [Child]]"; only added
            // fragments are descended into.
            out.append(" [").append(f.getClass().getSimpleName()).append(f.isHidden() ? " hidden" : "")
                    .append(f.getView() == null ? " noview" : "");
            if (f.isAdded()) {
                out.append(tree(f.getChildFragmentManager()));
            }
            out.append(']');
        }
        return out.toString();
    }

    private static View find(androidx.fragment.app.FragmentManager manager, String text) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            // A hidden or viewless fragment's own view is skipped, but its child fragments are
            // still searched while it is added; the first hit in manager order wins.
            View hit = f.getView() == null || f.isHidden() ? null : find(laidOut(f.getView()), text);
            if (hit == null && f.isAdded()) {
                hit = find(f.getChildFragmentManager(), text);
            }
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Lays the window out as a frame would (pagers and lists make their pages and rows on layout). */
    private static View laidOut(View root) {
        // Exact specs and a layout at the origin: RecyclerViews and pagers create their rows and
        // pages during layout, so without this a text in a row not yet made is not found. Each
        // call lays the live window out again.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Whole-text match through contentEquals, so "ab" does not match a view showing "abc"; the
        // first match depth-first wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
