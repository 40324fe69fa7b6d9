/*
 * Shared steps for the job tests: logging in, locating fragments once their views exist, tapping a
 * view and building the activity its intent names, driving search boxes and popups, and counting
 * and tapping list rows. It also reads private fields. Most helpers poll with StandIn.idleUntil
 * until the app's asynchronous work settles, and those returning a found object assert that the
 * wait succeeded before using it. Robolectric itself never starts an activity here: helpers take
 * the intent from the host's shadow and build the target, parcelling intents where extras must
 * arrive as copies.
 */
package com.altetro.onecar.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.fragment.home.NewHomeFragment;
import com.altetro.onecar.start.StandIn;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test glue of the job tests: a seeded user's way in (LoginActivity to MainActivity's home tab) and the screens it opens. */
public final class Session {
    private Session() {
    }

    /** Logs in through LoginActivity as the seeded user and opens the MainActivity it starts (StandIn.logIn). */
    public static MainActivity login(String user, String password) throws Exception {
        return StandIn.logIn(user, password);
    }

    /** The home tab's page of the (first) provider, once MainActivity's pager has made it. */
    public static <T extends Fragment> T home(MainActivity main, Class<T> type) {
        // The condition runs on every poll, so found is cleared each time; otherwise matches from
        // earlier passes would pile up.
        List<T> found = new ArrayList<>();
        assertTrue(StandIn.idleUntil(() -> {
            found.clear();
            // The page is looked for only once a NewHomeFragment exists, both among its children
            // and among the activity's own fragments. Only fragments with a created view count, so
            // callers can use findViewById at once.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof NewHomeFragment) {
                    for (Fragment c : f.getChildFragmentManager().getFragments()) {
                        if (type.isInstance(c) && c.getView() != null) {
                            found.add(type.cast(c));
                        }
                    }
                    for (Fragment c : main.getSupportFragmentManager().getFragments()) {
                        if (type.isInstance(c) && c.getView() != null) {
                            found.add(type.cast(c));
                        }
                    }
                }
            }
            return !found.isEmpty();
        }));
        return found.get(0);
    }

    /** The screen the activity started last, built from the intent the app made (asserting its class). */
    public static <A extends Activity> A open(Activity from, Class<A> type) {
        // getNextStartedActivity consumes the recorded intent, so a second open on the same host
        // sees the next intent or fails the not-null assertion.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Clicks the view and opens the screen it starts. */
    public static <A extends Activity> A tap(View view, Activity host, Class<A> type) {
        StandIn.click(view);
        // peekNextStartedActivity waits for the intent without consuming it, which leaves it for
        // open to take and check.
        assertTrue(StandIn.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        return open(host, type);
    }

    /** The list fragment of the given type the activity holds whose argument "value" (its tab) is value. */
    public static <F extends Fragment> F tab(FragmentActivity host, Class<F> type, int value) {
        return tab(host, type, "value", value);
    }

    /** The list fragment of the given type whose int argument key (its tab: "value", "applyStatus") is value. */
    public static <F extends Fragment> F tab(FragmentActivity host, Class<F> type, String key, int value) {
        List<F> found = new ArrayList<>();
        assertTrue(StandIn.idleUntil(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                // getInt returns -1 when the key is absent, so a fragment without the argument
                // never matches a tab value of zero or above. The first match is stored and ends
                // the poll.
                if (type.isInstance(f) && f.getView() != null && f.getArguments() != null && f.getArguments().getInt(key, -1) == value) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        }));
        return found.get(0);
    }

    /** The rows the fragment's list shows once it has loaded at least min of them (its count, for the assertion). */
    public static int rows(Fragment f, int min) {
        RecyclerView rv = f.getView().findViewById(R.id.recylerview);
        // The wait's result is ignored. If fewer than min rows arrive, the current count is
        // returned and the caller's equality fails with the real number; with min 2 and two rows
        // loaded, 2 comes back at once.
        StandIn.idleUntil(() -> count(rv) >= min);
        return count(rv);
    }

    /** Order rows of a list (the app's adapters count their "no more" footer too). */
    public static int count(RecyclerView rv) {
        RecyclerView.Adapter<?> a = rv.getAdapter();
        if (a == null) {
            return 0;
        }
        // Footers are subtracted only for BaseRecyclerViewAdapter. Two orders plus a no-more
        // footer give an item count of 3 and a result of 2, while other adapters report their item
        // count unchanged.
        int feet = a instanceof com.altetro.onecar.adapter.BaseRecyclerViewAdapter ? ((com.altetro.onecar.adapter.BaseRecyclerViewAdapter<?>) a).getFootersCount() : 0;
        return a.getItemCount() - feet;
    }

    /** Waits until the fragment's list is empty and shows its empty view (layout_no_data). */
    public static boolean empty(Fragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.recylerview);
        View none = f.getView().findViewById(R.id.layout_no_data);
        // an empty first page hides the list and shows the empty view (the rows shown before stay in the adapter)
        return StandIn.idleUntil(() -> (count(rv) == 0 || rv.getVisibility() == View.GONE) && none.getVisibility() == View.VISIBLE);
    }

    /** Types into a search box and leaves it as the user does (the lists search when the box loses focus). */
    public static void search(Activity host, String text) {
        search(host, R.id.ed_search, R.id.tv_search, text);
    }

    /** The same with the screen's own ids of the box and its search button. */
    public static void search(Activity host, int boxId, int buttonId, String text) {
        // the loads in flight answer first: one landing after the search's answer would show its rows instead
        StandIn.answered();
        // The always-true condition just gives StandIn one idle pass, so queued work runs before
        // the box is touched.
        StandIn.idleUntil(() -> true);
        EditText box = host.findViewById(boxId);
        // The focus result is kept rather than asserted, because the text and the click must come
        // first. Only after them is a focus loss meaningful to the list.
        boolean focused = box.requestFocus();
        box.setText(text);
        // The button is tapped after the text is set, so both the button path and the focus-loss
        // path read the new text.
        StandIn.click(host.findViewById(buttonId));
        if (!focused) {
            // no window focus under Robolectric: the box never had focus to lose, so it is told as Android would
            box.getOnFocusChangeListener().onFocusChange(box, false);
        }
    }

    /** Opens the list's type popup (ServiceSelectTypeWorkPow) from its button, ticks one type and confirms. */
    public static void type(Activity host, int buttonId, int typeId) throws ReflectiveOperationException {
        // Pending replies land and the queue idles first, as in search, so the popup filters the
        // list the test expects.
        StandIn.answered();
        StandIn.idleUntil(() -> true);
        StandIn.click(host.findViewById(buttonId));
        // The popup is read from the activity's field pow once the click has run. Its ids are
        // looked up in the popup's content view, where the type options and the confirm button
        // live.
        View pop = ((razerdp.basepopup.BasePopupWindow) field(host, "pow")).getContentView();
        StandIn.click(pop.findViewById(typeId));
        StandIn.click(pop.findViewById(R.id.tv_sure));
    }

    /** The (first) fragment of the given type the activity holds, once its view is made. */
    public static <F extends Fragment> F first(FragmentActivity host, Class<F> type) {
        List<F> found = new ArrayList<>();
        assertTrue(StandIn.idleUntil(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        }));
        return found.get(0);
    }

    /** The laid-out view of row i of a list. */
    public static View row(RecyclerView rv, int i) {
        assertTrue(StandIn.idleUntil(() -> {
            // A fixed 1080 by 1920 pixel measure and layout makes the RecyclerView bind the
            // children it can show. findViewHolderForAdapterPosition returns null for positions
            // without a laid-out holder, so a row beyond that area keeps the wait failing.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(i) != null;
        }));
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A field of an object (a screen's popup the test must tap into), read as the app keeps it. */
    public static Object field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only the class's own fields, private ones included, so the loop
        // climbs the superclasses until one declares the name. NoSuchFieldException is thrown only
        // once the chain runs past Object.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Taps row i of a list (its item view, as the user does) and returns the intent of the screen it starts. */
    public static Intent tapRow(RecyclerView rv, int i, Activity host) {
        // Same fixed-size layout as row, so a holder exists at position i to be clicked like a
        // user's tap.
        StandIn.idleUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(i) != null;
        });
        StandIn.click(rv.findViewHolderForAdapterPosition(i).itemView);
        assertTrue(StandIn.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        // The intent is consumed here and returned unbuilt, which leaves the caller to check its
        // class and extras or to build the activity.
        return shadowOf(host).getNextStartedActivity();
    }

    /** The intent as another activity receives it: Android parcels extras between activities (Robolectric hands the same objects over). */
    public static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            // Writing and reading back through one Parcel copies every extra, so Parcelable values
            // arrive as new instances. setDataPosition(0) rewinds before reading, and recycle in
            // finally returns the parcel even if reading throws.
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
