/*
 * Opens an order page, calls the page's JavaScript bridge method getVirtualNumber directly, and
 * drives the popup that appears. popup() records the latest popup window before the call and waits
 * for a different object, so a popup from an earlier call in the same test isn't mistaken for the
 * new one. The first test checks that confirming a valid phone leads to a dial intent with a
 * number of the expected shape. The second checks the popup's validation messages, and that an
 * insurer without the service leaves no started activity.
 */
package com.altetro.onecar.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Virtual-number calls: the page asks for a call, the popup takes the caller's phone, the stand-in gives a number, it is dialled. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /** The insurer whose orders are called through a PingAn virtual number (VirtualCallUtil, production ids). */
    private static final String PING_AN = "CR0000000575";

    /** The popup the page's getVirtualNumber shows (the content of the latest window shown). */
    private static android.widget.PopupWindow popup(WebOrderDetailActivity page, String insurer) throws Exception {
        View web = page.findViewById(R.id.xWebViews);
        // Kept for an identity comparison: the wait below is for a new PopupWindow object, not for
        // a change in visibility.
        android.widget.PopupWindow before = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Phone.call(Phone.bridge(web, "NativeInterface"), "getVirtualNumber", "o-1001-03", insurer);
        assertTrue(StandIn.idleUntil(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before));
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The phone field identifies this as the number-request popup rather than some other
        // window.
        assertTrue(pop.getContentView().findViewById(R.id.ed_phone) != null);
        return pop;
    }

    private static View in(android.widget.PopupWindow pop, int id) {
        return pop.getContentView().findViewById(id);
    }

    @Test
    public void theVirtualNumberFromTheStandInIsDialled() throws Exception {
        WebOrderDetailActivity page = DocumentTest.orderPage();
        android.widget.PopupWindow pop = popup(page, PING_AN);
        ((EditText) in(pop, R.id.ed_phone)).setText("13800001001");
        StandIn.click(in(pop, R.id.tv_confirm));
        // peek doesn't remove the intent, so getNextStartedActivity below returns the same DIAL
        // intent.
        assertTrue(StandIn.idleUntil(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && Intent.ACTION_DIAL.equals(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity().getAction())));
        Intent dial = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Expects "tel:" followed by 170 and eight more digits, eleven digits in all, e.g.
        // tel:17012345678.
        assertTrue(dial.getDataString(), dial.getDataString().matches("tel:170\\d{8}"));
    }

    @Test
    public void thePopupRefusesABadPhoneAndAnOtherInsurerAsksNoNumber() throws Exception {
        WebOrderDetailActivity page = DocumentTest.orderPage();
        android.widget.PopupWindow pop = popup(page, PING_AN);
        // Confirming with the field still empty checks the empty-input message first.
        StandIn.click(in(pop, R.id.tv_confirm));
        assertEquals("请输入手机号", StandIn.toast());
        ((EditText) in(pop, R.id.ed_phone)).setText("+8613800001001");
        // A number with a leading "+" and country code is rejected, so only the bare eleven-digit
        // form passes.
        StandIn.click(in(pop, R.id.tv_confirm));
        assertEquals("请输入正确的手机号", StandIn.toast());
        // Validation failures leave the popup open for another try.
        assertTrue(pop.isShowing());

        // an insurer with no virtual-number service: the request has no address and nothing is dialled
        android.widget.PopupWindow other = popup(page, "CR0000000001");
        ((EditText) in(other, R.id.ed_phone)).setText("13800001001");
        StandIn.click(in(other, R.id.tv_confirm));
        // The always-true condition is used only to let pending work run before the check.
        StandIn.idleUntil(() -> true);
        // Null means no activity of any kind was started.
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
