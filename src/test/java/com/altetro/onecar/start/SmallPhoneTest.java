/*
 * One end-to-end walk by touch on a 360 by 740 dp screen with native graphics, so views get real
 * layout sizes. It goes from the splash agreement dialog through login, an optional notice dialog
 * and every bottom tab, to an order row's address dialog and its detail page. Every step goes
 * through touch(), which sends real MotionEvents to the window at the control's middle. touch()
 * then follows ViewGroup's touch targets to check which view took the press, and reads the window
 * manager's list of windows to check that nothing covers the control. Screens.next takes the flow
 * from one activity to the next.
 */
package com.altetro.onecar.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.SplashActivity;
import com.altetro.onecar.core.Screens;
import com.altetro.onecar.view.AgreementPolicyDialog;
import com.altetro.onecar.view.NoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in by touch on a phone of 360 by 740 dp: the privacy dialog, login, the home's tabs, an order row and the
 * dialog its address opens. Each tap is a finger's at the control's middle: it fails on a control that is 0 px, off
 * its window, or under a view that takes the touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmallPhoneTest {

    @Test
    public void theWayInFromTheStartWorksByTouch() throws Exception {
        // Called directly, as no @Before does it in this class.
        StandIn.await();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash shows the agreement dialog before anything else; the login screen opens only
        // after it is agreed to.
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AgreementPolicyDialog));
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree));

        Activity login = Screens.next(splash, LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_Loginname)).setText("cd_user");
        ImageView captcha = login.findViewById(R.id.iv_code);
        touch(captcha);
        // A null check is enough here, because this login screen is new and has fetched no captcha
        // before.
        assertTrue(StandIn.idleUntil(() -> captcha.getDrawable() != null));
        ((EditText) login.findViewById(R.id.ed_Loginpwd)).setText("cd123456");
        ((EditText) login.findViewById(R.id.ed_code)).setText(StandIn.captcha("cd_user"));
        touch(login.findViewById(R.id.cb_agree));
        touch(login.findViewById(R.id.btn_LoginCommit));

        Activity main = Screens.next(login, MainActivity.class);
        // The notice dialog is optional: if none appears within 20 s the walk goes on, at the cost
        // of that wait.
        if (StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog)) {
            touch(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        }
        // The order tab comes last, so its list is the one firstRow finds below.
        for (int tab : new int[] {R.id.rl_tab_home, R.id.rl_tab_message, R.id.rl_tab_warehouse, R.id.rl_tab_my, R.id.rl_tab_order}) {
            touch(main.findViewById(tab));
        }
        assertTrue(StandIn.idleUntil(() -> firstRow(main.getWindow().getDecorView()) != null));
        // The list's requests finish before a row is taken, so a late answer does not rebuild the
        // list under it.
        StandIn.answered();
        View row = firstRow(main.getWindow().getDecorView());
        // Cleared so the dialog awaited below is the one this tap opens.
        ShadowDialog.reset();
        touch(row.findViewById(R.id.sl_address_info));
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.btn_customDialog_negative));
        // The negative button closes the dialog; the row under it is tapped next.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        touch(row.findViewById(R.id.tv_orderTypeName));
        Screens.next(main, com.altetro.onecar.activity.web.WebOrderDetailActivity.class);
    }

    /** The first row of the order list shown. */
    private static View firstRow(View view) {
        // Depth first, the first shown view with the list's id gives its first child. An empty
        // list gives null from getChildAt, and the search goes on to the remaining views.
        if (view.getId() == R.id.recylerview && view.isShown()) {
            return ((ViewGroup) view).getChildAt(0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = firstRow(((ViewGroup) view).getChildAt(i));
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * A finger's tap: the control scrolled into its window, then a press and release at its middle, which must reach
     * the control itself, a view inside it or, on a text, the row or button that holds it, and no view over it.
     */
    private static void touch(View control) throws ReflectiveOperationException {
        // Resets the app's double-click guard, as StandIn.click does, so a tap soon after the
        // previous one is not dropped.
        java.lang.reflect.Field last = com.altetro.onecar.utils.CommonUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // Moves the main looper's clock on by a second, so time-based guards see a gap and pending
        // posts run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " is " + control.getWidth() + "x" + control.getHeight(),
                control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        // The scroll is done at once, and the idle that follows lays the view out in its new place
        // before it is measured.
        control.requestRectangleOnScreen(new android.graphics.Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View window = control.getRootView();
        // a window opened later over the whole screen (a dialog, a popup) takes every touch
        java.lang.reflect.Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<?> windows = (java.util.List<?>) views.get(android.view.WindowManagerGlobal.getInstance());
        for (Object over : windows.subList(windows.indexOf(window) + 1, windows.size())) {
            // A window above passes only when it is not shown or lets touches outside it through
            // (FLAG_NOT_TOUCH_MODAL).
            int flags = ((android.view.WindowManager.LayoutParams) ((View) over).getLayoutParams()).flags;
            assertTrue(name + " is under " + over, !((View) over).isShown()
                    || (flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0);
        }
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // The middle in window coordinates: a control at 40,600 sized 100x48 is touched at 90,624.
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        assertTrue(name + " at " + x + "," + y + " is off its window of " + window.getWidth() + "x" + window.getHeight(),
                x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        // Press and release share the same down time, as one gesture of a finger.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        View reached = window;
        java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        // Each ViewGroup that passed the press on keeps the child in mFirstTouchTarget; following
        // that chain from the window ends at the deepest view that took it.
        while (reached instanceof ViewGroup && first.get(reached) != null) {
            Object target = first.get(reached);
            java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            reached = (View) child.get(target);
        }
        // The release comes 50 ms later at the same point, which completes a click.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View owner = control;
        // The owner is the control itself or its nearest clickable ancestor, so a text inside a
        // row counts as the row.
        while (!owner.isClickable() && owner.getParent() instanceof View) {
            owner = (View) owner.getParent();
        }
        View inside = reached;
        // Climbs from the reached view towards the root; the check passes only when the owner lies
        // on that path.
        while (inside != owner && inside.getParent() instanceof View) {
            inside = (View) inside.getParent();
        }
        assertTrue("a finger on " + name + " reaches " + reached, inside == owner);
    }
}
