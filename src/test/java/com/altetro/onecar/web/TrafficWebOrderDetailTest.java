/*
 * Opens the batch page from its home tile and checks its URL and title, then drives the refresh
 * and close bridges. showRefresh with 1 puts a right-hand action in the title bar, and clicking it
 * runs getCustomerChargeList on the page; with 2 the action's text is cleared. closeAllWebPage
 * finishes the page with RESULT_OK.
 */
package com.altetro.onecar.web;

import static com.altetro.onecar.web.Bridges.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vehicle-affairs page (TrafficWebOrderDetailActivity), opened from the batch tile of the home workbench. */
@RunWith(RobolectricTestRunner.class)
public class TrafficWebOrderDetailTest {

    @Test
    public void batchReturnTileOpensTheBatchPageWhoseRefreshAndCloseBridgesAct() throws Exception {
        MainActivity main = Session.login("cw_user", "cw123456");
        Session.tap(main, "批量回寄");
        TrafficWebOrderDetailActivity page = (TrafficWebOrderDetailActivity) Session.open(main);
        View web = page.findViewById(R.id.xWebViews);
        assertEquals("http://webapp.example/#/vehicleBusiness/batchReturn", Session.shadowWeb(web).getLastLoadedUrl());
        // The title the page shows differs from the tile label that was tapped.
        assertEquals("批量归还", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());

        Object refresh = Session.bridge(web, "NativeInterfaceShowRefresh");
        call(refresh, "showRefresh", 1);
        TextView right = page.findViewById(R.id.tv_right);
        assertEquals("刷新", right.getText().toString());
        // The click evaluates the JavaScript synchronously, so it is read without an idle wait.
        StandIn.click(right);
        assertEquals("javascript:getCustomerChargeList()", Session.js(web));
        call(refresh, "showRefresh", 2);
        assertEquals("", right.getText().toString());

        call(Session.bridge(web, "NativeInterfaceBack"), "closeAllWebPage");
        assertTrue(page.isFinishing());
        // The result is already set when closeAllWebPage returns, so the opener will see
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
