/*
 * Static helpers shared by the financial tests: logging in, bringing a user to the working state
 * with a kept location, and finding views by exact visible text, list rows, recycler views,
 * fragments and private fields, then tapping them through StandIn.click. Most finders run their
 * search inside StandIn.idleUntil, so the main looper runs until the server's answer has been
 * drawn. They then assert, so a missing view fails with a message. Text searches walk the visible
 * view tree depth first and keep the first match, so layout order decides which of two equal texts
 * is used.
 */
package com.altetro.onecar.jr;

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
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.start.StandIn;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test glue of the financial (1002) jobs: the start through LoginActivity, and finding and tapping what a screen shows. */
final class Jr {
    /**
     * No instances; the class only holds static helpers.
     */
    private Jr() {
    }

    /** Logs jr_user in through LoginActivity (StandIn.logIn) and opens the MainActivity it starts. */
    static MainActivity login() throws Exception {
        // a device has its shared storage volume (the app checks the storage permission against it)
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        return StandIn.logIn("jr_user", "jr123456");
    }

    /**
     * The user at work where StandIn.at put the phone: the work-state service MainActivity started (Android runs it)
     * reads "working" from the server when the home tab shows again, and the location track's next fix, five minutes on, is kept as the phone's position.
     */
    static void working(MainActivity main) {
        // The service is built from the intent MainActivity started, then created and given one
        // start command. Robolectric records a started service but never runs it by itself.
        org.robolectric.android.controller.ServiceController<com.altetro.onecar.service.WorkStateControllerService> service =
                Robolectric.buildService(com.altetro.onecar.service.WorkStateControllerService.class,
                        shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        // back on the home tab, the home asks the service for the server's work state
        StandIn.click(main.findViewById(com.altetro.onecar.R.id.rl_tab_my));
        StandIn.click(main.findViewById(com.altetro.onecar.R.id.rl_tab_home));
        // The wait ends on the isWorkingTag preference, not on the taps, because the flag only
        // turns true once the work state has been read.
        assertTrue(StandIn.idleUntil(() -> com.altetro.onecar.utils.SharePreferenceUtils.getBoolean(main, "isWorkingTag", false)));
        service.destroy();
        // After the service is destroyed, the main looper's clock moves five minutes on, so the
        // location track's timed fix falls due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        // The wait ends once the stored lat has any text, which shows a fix was kept.
        assertTrue(StandIn.idleUntil(() -> com.altetro.onecar.utils.SharePreferenceUtils.getString(main, "lat").length() > 0));
    }

    /** The list row of the order with this number, waiting for it. */
    static View row(Activity activity, String orderNo) {
        // Starts from the view showing the order number and climbs parents until the parent is the
        // recylerview list. The view reached is the whole row.
        View row = text(activity, orderNo);
        while (!(row.getParent() instanceof RecyclerView && ((View) row.getParent()).getId() == com.altetro.onecar.R.id.recylerview)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the button with this text in the row of the order with this number, waiting for it. */
    static void tapIn(Activity activity, String orderNo, String button) {
        // found is cleared on every poll, so matches from an earlier, stale view tree are not
        // kept.
        List<TextView> found = new ArrayList<>();
        StandIn.idleUntil(() -> {
            found.clear();
            collect(row(activity, orderNo), button, found);
            return !found.isEmpty();
        });
        // idleUntil's result is not checked, so this assert names the order and the missing button
        // on failure.
        assertTrue(orderNo + " offers no " + button, !found.isEmpty());
        View v = found.get(0);
        // The matched text view is often not clickable itself, so the click goes to its nearest
        // clickable ancestor.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        StandIn.click(v);
    }

    /** Whether the order's row shows this text. */
    static boolean shows(Activity activity, String orderNo, String text) {
        List<TextView> found = new ArrayList<>();
        // Unlike tapIn, this does not wait and reads the row as drawn now. Callers poll it through
        // idleUntil.
        collect(row(activity, orderNo), text, found);
        return !found.isEmpty();
    }

    /** The gallery or camera the app opened for a result gives back this photo (a small JPEG). */
    static java.io.File pick(Activity from) throws Exception {
        // Takes the latest activity started for result. receiveResult needs that same intent so
        // the opener can match the result to its request.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no picker opened", picker);
        java.io.File photo = java.io.File.createTempFile("visit", ".jpg");
        // A small 48 by 32 filled bitmap keeps the JPEG file tiny.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(48, 32, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF2288AA);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setFileName(photo.getName());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(media);
        // PictureSelector.putIntentResult packs the list into a result intent, so the opener's
        // result handler reads it as an ordinary pick.
        shadowOf(from).receiveResult(picker.intent, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(picked));
        return photo;
    }

    /** A field of an object (a screen's popup), read as the user sees it. */
    static Object field(Object target, String name) {
        // Walks up from the runtime class, since a popup field may be declared in a superclass.
        // The first class declaring the name wins, so a subclass field hides one of the same name
        // above it.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no class up to Object declares the name.
        throw new IllegalStateException("no field " + name);
    }

    /** How many visible views show exactly this text. */
    static int all(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        // Counts over the whole decor view without waiting. A text drawn in two visible views
        // counts 2.
        collect(activity.getWindow().getDecorView(), text, found);
        return found.size();
    }

    /** Clears a static singleton field (each test is a new process start for the app). */
    static void forget(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            // The null target means only a static field can be cleared this way.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen an activity started last, with the intent it built. */
    static Activity next(Activity from) {
        // peekNextStartedActivity leaves the intent queued during the wait. getNextStartedActivity
        // then removes it, so each started screen is opened once.
        assertTrue("no screen opened from " + from, StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class comes from the intent's component name, so the screen is built with
            // exactly the intent the app made, extras included.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first visible view showing exactly this text, waiting for it. */
    static TextView text(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        StandIn.idleUntil(() -> {
            found.clear();
            collect(activity.getWindow().getDecorView(), text, found);
            return !found.isEmpty();
        });
        // On failure the message lists every visible text of the activity, to show what the screen
        // held instead.
        assertTrue("no text '" + text + "' on " + activity.getClass().getSimpleName() + ": " + texts(activity), !found.isEmpty());
        return found.get(0);
    }

    /** Taps the nearest clickable view holding this text. */
    static void tap(Activity activity, String text) {
        View v = text(activity, text);
        // Climbs to the nearest clickable ancestor. If none is clickable, it stops at the topmost
        // View and taps that.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        StandIn.click(v);
    }

    /**
     * Lists the non-empty texts of all visible views in depth-first order. It feeds failure
     * messages and searches by pattern.
     */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        all(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void all(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void collect(View view, String text, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // contentEquals compares the whole text, so a prefix or part of a longer label does not
        // match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    /** Waits until a recycler view with this id under the root shows at least n order rows; returns it. */
    static RecyclerView rows(View root, int id, int n) {
        // The one-element array lets the lambda hand the found list out of the wait.
        RecyclerView[] list = new RecyclerView[1];
        StandIn.idleUntil(() -> {
            list[0] = fullest(root, id);
            return list[0] != null && count(list[0]) >= n;
        });
        assertNotNull("no list", list[0]);
        // If the wait timed out, the message reports the row count that was reached.
        assertTrue("rows " + count(list[0]), count(list[0]) >= n);
        return list[0];
    }

    /** Of the recycler views with this id (one per tab page), the one showing most rows. */
    private static RecyclerView fullest(View view, int id) {
        // The view itself counts when its id and type both match. A matching descendant with more
        // rows replaces it, and on a tie the earlier one stays.
        RecyclerView best = view.getId() == id && view instanceof RecyclerView ? (RecyclerView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = fullest(((ViewGroup) view).getChildAt(i), id);
                if (r != null && (best == null || count(r) > count(best))) {
                    best = r;
                }
            }
        }
        return best;
    }

    /** The order rows a list shows (its adapter's items less the footer). */
    static int count(RecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        if (a == null) {
            return 0;
        }
        // Only BaseRecyclerViewAdapter has footers. For example, two orders plus one footer give
        // getItemCount 3 and a count of 2.
        int footers = a instanceof com.altetro.onecar.adapter.BaseRecyclerViewAdapter ? ((com.altetro.onecar.adapter.BaseRecyclerViewAdapter<?>) a).getFootersCount() : 0;
        return a.getItemCount() - footers;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        Object[] hit = new Object[1];
        // The assignment inside the condition keeps the latest search result in hit[0] after the
        // wait ends.
        StandIn.idleUntil(() -> (hit[0] = find(activity.getSupportFragmentManager().getFragments(), type)) != null);
        assertNotNull(type.getSimpleName(), hit[0]);
        return (T) hit[0];
    }

    private static Object find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            // A fragment counts only when added, not hidden and with its view made, so a tab page
            // kept in memory but not shown is passed over.
            if (type.isInstance(f) && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f;
            }
            // Child fragment managers are searched only for added fragments, depth first, so a
            // nested tab fragment is found inside its parent page.
            Object inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

}
