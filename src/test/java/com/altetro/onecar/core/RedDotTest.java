/*
 * Logs in as the lead user, waits for a title on the CD home to show its red point and checks the
 * drawable's fill color. It then switches the provider tabs to 车务, waits for the CW home's titles
 * to load and checks that the refusal red point is still gone. shown finds the first visible title
 * dot.
 */
package com.altetro.onecar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.cw.Session;
import com.altetro.onecar.fragment.home.CdHomeFragment;
import com.altetro.onecar.fragment.home.CwHomeFragment;
import com.altetro.onecar.start.StandIn;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Red dots: one the server's to-do flags turn on draws a red dot; the 运营拒绝 dot, which those flags never set, stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class RedDotTest {

    @Test
    public void aTitleDotTheFlagsTurnOnIsRedAndTheRefusedDotStaysHidden() throws Exception {
        MainActivity main = StandIn.logIn("lead_user", "lead123456");
        ViewGroup titles = Session.home(main, CdHomeFragment.class).getView().findViewById(R.id.rv_title);
        // A one-slot array lets the lambda keep the dot it found for the color check after the
        // wait.
        ImageView[] dot = new ImageView[1];
        assertTrue(StandIn.idleUntil(() -> (dot[0] = shown(titles)) != null));
        // The dot is a GradientDrawable filled with opaque red, and getDefaultColor reads its fill
        // color.
        assertEquals(0xFFF5222D, ((GradientDrawable) dot[0].getDrawable()).getColor().getDefaultColor());

        TabLayout providers = main.findViewById(R.id.tl_tabs);
        // Tabs are chosen by their custom view's title rather than by a fixed index.
        for (int i = 0; i < providers.getTabCount(); i++) {
            if ("车务".equals(((TextView) providers.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString())) {
                providers.getTabAt(i).select();
            }
        }
        CwHomeFragment cw = Session.home(main, CwHomeFragment.class);
        // Waits for the test backend to answer and the titles to fill, so the hidden dot is
        // checked after the flags arrive, not before.
        assertTrue(StandIn.answered() && StandIn.idleUntil(() -> cw.getTitles() != null && !cw.getTitles().isEmpty()));
        assertEquals(View.GONE, cw.getView().findViewById(R.id.iv_refuse_red_point).getVisibility());
    }

    /**
     * Returns the first title row whose iv_red_point is visible, or null; every row must contain
     * that view, otherwise findViewById returns null and the visibility call throws.
     */
    private static ImageView shown(ViewGroup titles) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            ImageView dot = titles.getChildAt(i).findViewById(R.id.iv_red_point);
            if (dot.getVisibility() == View.VISIBLE) {
                return dot;
            }
        }
        return null;
    }
}
