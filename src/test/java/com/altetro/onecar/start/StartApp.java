/*
 * Walks the app from its launcher activity through at most five screens, printing each screen's
 * class and texts. Each step waits until the current screen shows a dialog or starts another
 * activity, then taps agree on a showing AgreementPolicyDialog. It logs in only on LoginActivity
 * and only when start.user is set. The intent the screen started is then built into the next
 * activity; a screen that starts nothing ends the walk.
 */
package com.altetro.onecar.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.SplashActivity;
import com.altetro.onecar.view.AgreementPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): Android's start through the manifest's AppContext and launcher SplashActivity, against
 * the stand-in backend. It accepts the privacy dialog, logs in as -Dstart.user / -Dstart.password when given, follows
 * each screen the app opens and prints what it shows, until no new screen opens.
 *   mvn -B -ntp test -Dtest=StartApp [-Dstart.user=cd_user -Dstart.password=cd123456]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Runs before the first activity is built, as in the @Before of the other start tests.
        StandIn.await();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The bound of five steps ends the walk even if screens keep opening one another; screen
        // turns null once a screen starts nothing.
        for (int step = 0; screen != null && step < 5; step++) {
            // An effectively final copy, because the lambdas below capture it while screen is
            // reassigned.
            Activity current = screen;
            // The result is not checked, so the step goes on and prints whatever is on screen even
            // if neither a dialog nor a started activity appears.
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null || shadowOf(current).peekNextStartedActivity() != null);
            print(current);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog still returns a dialog from an earlier step, so the isShowing check
            // keeps an already answered dialog from being clicked again.
            if (dialog instanceof AgreementPolicyDialog && dialog.isShowing()) {
                System.out.println("  [dialog] " + texts(dialog.getWindow().getDecorView()));
                dialog.findViewById(R.id.tvAgree).performClick();
            }
            String user = System.getProperty("start.user");
            // Without start.user the walk leaves LoginActivity untouched; it starts nothing, so
            // the walk ends there.
            if (current instanceof LoginActivity && user != null) {
                ((EditText) current.findViewById(R.id.ed_Loginname)).setText(user);
                android.widget.ImageView captcha = current.findViewById(R.id.iv_code);
                StandIn.click(captcha);
                // The captcha is read only after a drawable is set, so StandIn.captcha(user)
                // answers for the image just fetched.
                StandIn.idleUntil(() -> captcha.getDrawable() != null);
                ((EditText) current.findViewById(R.id.ed_Loginpwd)).setText(System.getProperty("start.password", ""));
                ((EditText) current.findViewById(R.id.ed_code)).setText(StandIn.captcha(user));
                ((android.widget.CheckBox) current.findViewById(R.id.cb_agree)).setChecked(true);
                StandIn.click(current.findViewById(R.id.btn_LoginCommit));
                // A finishing LoginActivity means the login went through; a toast means it was
                // refused.
                StandIn.idleUntil(() -> current.isFinishing() || StandIn.toast() != null);
                if (StandIn.toast() != null) {
                    System.out.println("  [toast] " + StandIn.toast());
                }
            }
            // A second wait, because after a login the next activity is started only once the
            // answer arrives; if none is started, next is null and the loop ends.
            StandIn.idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(current).getNextStartedActivity();
            // The intent is passed to the built activity so its extras reach it; asSubclass throws
            // if the named class is not an Activity.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("settled");
    }

    /**
     * Prints the activity's simple class name, then the texts of its whole decor view on one
     * indented line.
     */
    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println("  " + texts(activity.getWindow().getDecorView()));
    }

    /** The texts on screen, in layout order. */
    static List<String> texts(View root) {
        return StandIn.texts(root);
    }

}
