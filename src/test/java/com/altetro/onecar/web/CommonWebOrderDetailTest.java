/*
 * Follows a message from the main screen's message tab to the generic order-detail page, then
 * plays the page script's side of its NativePopInterface bridge. The order of calls matters: the
 * page reports pageLoaded, the native side answers with the delivery data, and closePop(true) then
 * finishes the page with RESULT_OK and a toast.
 */
package com.altetro.onecar.web;

import static com.altetro.onecar.web.Bridges.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The generic providers' page (CommonWebOrderDetailActivity and its NativePopInterface), opened from a message. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebOrderDetailTest {

    @Test
    public void messageOpensTheOrderDetailWhichIsAnsweredOnceLoadedAndClosesOnThePopsAnswer() throws Exception {
        MainActivity main = Session.login("ty_user", "ty123456");
        StandIn.click(main.findViewById(R.id.rl_tab_message));
        Session.tapContaining(main, "WO100520261215003");
        // The cast fails unless tapping the message started this activity.
        CommonWebOrderDetailActivity page = (CommonWebOrderDetailActivity) Session.open(main);
        View web = page.findViewById(R.id.xWebViews);
        assertEquals("http://orders.example/#/vehicleAdministration/detailOrder/o-1005-03", Session.shadowWeb(web).getLastLoadedUrl());

        Object pop = Session.bridge(web, "NativePopInterface");
        // pageLoaded is what prompts the native reply; Session.js(web) is read afterwards as the
        // last script sent to the page.
        call(pop, "pageLoaded");
        // a page opened from a message has no list row to hand over
        assertEquals("javascript:getNativeDeliveryData(null)", Session.js(web));
        call(pop, "closePop", true);
        // The looper is idled until the page is finishing, so the toast and result code checked
        // next are already set.
        StandIn.idleUntil(page::isFinishing);
        assertEquals("操作成功", StandIn.toast());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
