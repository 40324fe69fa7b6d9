/*
 * Lets Robolectric tests move through the app's screens as a user does: log in, follow started
 * activities, find fragments, lists, rows and texts, and tap views. Each lookup first waits
 * through StandIn.idleUntil for its condition, then asserts, and a failure message names what was
 * on screen (fragment tree, toast or texts). List helpers call landAnswers before reading so
 * pending answers are applied. laidOut measures lists at 1080 px wide so their rows exist as child
 * views. signs reads the user's sign records over HTTP, so tests can check what the screens did.
 */
package com.altetro.onecar.cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.start.StandIn;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test glue of the CD jobs: the login the user goes through, and finding what a screen shows. */
final class Cd {
    private Cd() {
    }

    /** Logs in through LoginActivity as the user does (StandIn.logIn) and returns the MainActivity it starts. */
    static MainActivity logIn(String user, String password) throws Exception {
        return StandIn.logIn(user, password);
    }

    /** Builds the screen the activity started last (as Android would), or fails when it started none. */
    static Activity next(Activity from) {
        // Waits until a start is recorded; getNextStartedActivity consumes it, so each start can
        // be followed only once.
        StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
        try {
            // The class comes from the intent's component, and setup runs it through create, start
            // and resume with that intent.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class is rethrown unchecked, so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /** The intent the activity started last, without opening it. */
    static Intent started(Activity from) {
        StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The first added fragment of the type, searched through the activity's fragments and theirs. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        StandIn.idleUntil(() -> find(activity.getSupportFragmentManager(), type) != null);
        T found = find(activity.getSupportFragmentManager(), type);
        // On failure the message lists the fragment tree and the last toast.
        assertNotNull("no " + type.getSimpleName() + " in " + tree(activity.getSupportFragmentManager()) + "; toast " + StandIn.toast(), found);
        return found;
    }

    /**
     * Lists the fragments in brackets, marks hidden ones, and nests each added fragment's child
     * fragments in their own brackets.
     */
    private static String tree(FragmentManager manager) {
        StringBuilder b = new StringBuilder("[");
        for (Fragment f : manager.getFragments()) {
            b.append(f.getClass().getSimpleName()).append(f.isVisible() ? "" : "(hidden)")
                    .append(f.isAdded() ? tree(f.getChildFragmentManager()) : "").append(' ');
        }
        return b.append(']').toString();
    }

    /**
     * Searches depth first. Only a visible fragment that has a view matches, but the children of
     * any added fragment, hidden or not, are still searched.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.isVisible()) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The fragment shown by a screen's tab pager (R.id.vp_content) once its view is made. */
    static Fragment page(View screen) {
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.vp_content);
        androidx.fragment.app.FragmentPagerAdapter adapter = (androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter();
        assertNotNull("no tabs", adapter);
        // Waits until the current tab's fragment has its view.
        StandIn.idleUntil(() -> adapter.getItem(pager.getCurrentItem()).getView() != null);
        Fragment f = adapter.getItem(pager.getCurrentItem());
        assertNotNull(f.getView());
        return f;
    }

    /** The fragment's order list (R.id.recylerview) once it shows rows, or fails after the wait. */
    static RecyclerView rows(View root, int atLeast) {
        RecyclerView list = root.findViewById(R.id.recylerview);
        assertNotNull(list);
        // Waits until the adapter is set, at least atLeast order rows exist and the list is
        // visible.
        StandIn.idleUntil(() -> list.getAdapter() != null && items(list) >= atLeast && list.getVisibility() == View.VISIBLE);
        landAnswers();
        assertTrue("rows: " + (list.getAdapter() == null ? -1 : items(list)), items(list) >= atLeast);
        // The list is laid out so its rows exist as child views that withText and row can find.
        return laidOut(list);
    }

    /** Lets the answers in flight land: a list that reloads (a tab's page does when shown) rebinds its rows. */
    static void landAnswers() {
        // StandIn.answered runs first, then one idle pass.
        StandIn.answered();
        StandIn.idleUntil(() -> true);
    }

    /** Lays out a list that the window has not laid out since its rows came (as a frame would). */
    static <T extends View> T laidOut(T view) {
        // The width is exactly 1080 px and the height at most 100000, so all rows are laid out,
        // not only those that fit one screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    /** Order rows (footer views left out). */
    static int items(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows with a negative view type, such as footers, are not counted.
            if (list.getAdapter().getItemViewType(i) >= 0) {
                n++;
            }
        }
        return n;
    }

    /** Waits until the fragment's empty view (layout_no_data) shows. */
    static boolean showsEmpty(View root) {
        View empty = root.findViewById(R.id.layout_no_data);
        // Returns idleUntil's result, so the caller asserts on it.
        return StandIn.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    /** The texts shown under the view, in layout order. */
    static List<String> texts(View root) {
        return StandIn.texts(root);
    }

    /** The visible view under root whose text is the given one. */
    static View withText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text + " in " + texts(root), v);
        return v;
    }

    private static View findText(View view, String text) {
        // Views that are not visible are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so styled text matches a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = findText(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The row (direct child) of a list that shows the text. */
    static View row(RecyclerView list, String text) {
        landAnswers();
        View v = withText(laidOut(list), text);
        // withText searched inside the list, so climbing parents ends at the row that is the
        // list's direct child.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view, or the nearest enclosing view that listens for taps (a button row's item). */
    static void tap(View view) {
        View v = view;
        // Climbs to the first view with a click listener; if none has one, the climb stops at the
        // top of the view tree and that view is tapped.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        StandIn.click(v);
    }

    /** The signs (Order/VeSignIn) the stand-in backend keeps for the user, read through its test-only route. */
    static List<com.google.gson.JsonObject> signs(String user) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("https://serviceorder-api.corp.example/api/stand-in/vesigns?userName=" + user).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            List<com.google.gson.JsonObject> out = new ArrayList<>();
            // The body must be a JSON array of objects; each object becomes one entry.
            com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonArray().forEach(e -> out.add(e.getAsJsonObject()));
            return out;
        }
    }

    /** A field the screen keeps to itself (the popup it shows). */
    static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on the object's own runtime class, not
        // inherited ones.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static String str(com.google.gson.JsonObject o, String key) {
        // A missing key or a JSON null gives null; any other value is read as a string.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static void assertScreen(Class<?> expected, Intent intent) {
        assertNotNull(intent);
        // Compares the started intent's target class name with the expected screen.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }
}
