package com.altetro.onecar.jr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.dynamic.JrNewCommonActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.fragment.dynamic.JrCommonListFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import razerdp.basepopup.BasePopupWindow;

/**
 * The todo list's row actions that the server checks first (CheckCanAccept, then the workflow's permission): accept,
 * appointment and result open the order's page for their step; the unchecked ones hand on the row's data; a second
 * visit the area asked for is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
// a tall screen: all ten rows of the todo list laid out at once
@Config(qualifiers = "w411dp-h16000dp")
public class JrRowActionsTest {

    @Test
    public void checkedRowActionsOpenTheirStepAndASecondVisitIsConfirmed() throws Exception {
        MainActivity main = Jr.login();
        Jr.tap(main, "待办工单");
        Activity list = Jr.next(main);
        JrCommonListFragment tab = Jr.fragment((JrNewCommonActivity) list, JrCommonListFragment.class);
        Jr.rows(tab.getView(), R.id.recylerview, 3);
        // the screen starts recorded so far (the list itself) are not the rows' doing
        while (shadowOf(list).getNextStartedActivityForResult() != null) {
            continue;
        }

        Jr.tapIn(list, "WO100220261215001", "接单");
        // Each tap is checked before the next one, since step takes the next recorded start and a
        // later tap would queue another behind it.
        step(list, "acceptOrder", "o-1002-01");
        // a before-loan order: its appointment, and its result on the before-loan page
        Jr.tapIn(list, "WO100220261215015", "预约");
        step(list, "appointment", "o-1002-15");
        Jr.tapIn(list, "WO100220261215015", "提交结果");
        step(list, "beforeSubmit", "o-1002-15");
        // an open interview's repayment report: its page opens once the server says repayments are open
        Jr.tapIn(list, "WO100220261215010", "回款提交");
        Intent payment = step(list, "receivableSubmission", "o-1002-10");

        // steps without a check hand on the row's own data: a row its arrival sign time, 跟进 the phone talk's follow
        // frequency (high, as its tag says), 更新上门时间 the visit's door day
        Jr.tap(list, "WO100220261215013");
        // The seeded times are relative to the run day, so the expected sign time is built from
        // today's date plus a fixed 09:30:00.
        assertEquals(java.time.LocalDate.now() + " 09:30:00", step(list, "orderDetail", "o-1002-13").getStringExtra("arrivalSignTime"));
        Jr.text(list, "高频跟进-访后");
        Jr.tapIn(list, "WO100220261215002", "跟进");
        assertEquals("1", step(list, "orderFrequency", "o-1002-02").getStringExtra("followFrequency"));
        Jr.tapIn(list, "WO100220261215011", "更新上门时间");
        // Eight days ahead in LocalDate's ISO form, matching the seeded visit day.
        assertEquals(java.time.LocalDate.now().plusDays(8).toString(), step(list, "updateVisitTime", "o-1002-11").getStringExtra("appointTime"));
        // signed in on arrival yesterday: the finished visit's result can still be corrected
        assertTrue(Jr.shows(list, "WO100220261215014", "录错修改"));

        // the finished visit whose second visit was asked: the reason shown, the confirmation kept (the order is open again)
        Jr.tapIn(list, "WO100220261215014", "二访确认");
        // The popup is read from the fragment's field by name, so renaming that field breaks this
        // test.
        BasePopupWindow confirm = (BasePopupWindow) Jr.field(tab, "secondConfirmPopWindow");
        assertTrue(StandIn.idleUntil(confirm::isShowing));
        assertEquals("客户资料需补充,请二次家访", ((TextView) confirm.findViewById(R.id.tv_second_reason)).getText().toString());
        StandIn.click(confirm.findViewById(R.id.btn_confirm));
        assertTrue(StandIn.idleUntil(() -> "二访确认成功".equals(StandIn.toast())));
        assertTrue(StandIn.idleUntil(() -> Jr.shows(list, "WO100220261215014", "出发")));

        // the repayment page carries the visitor (jr_user 金访) and the case's days (seed: 11 days ago to 79 days on)
        Activity page = Robolectric.buildActivity(FinancialWebOrderDetailActivity.class, payment).setup().get();
        String url = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.xWebViews)).getView()).getLastLoadedUrl();
        // Each value is bounded by "&" so a longer value sharing its prefix cannot pass; caseTime
        // is today minus 11 days and retreatTime today plus 79.
        assertTrue(url, url.contains("&visitorName=金访&visitorCode=jr_user&") && url.contains("&caseTime="
                + java.time.LocalDate.now().minusDays(11) + "&retreatTime=" + java.time.LocalDate.now().plusDays(79) + "&"));
    }

    /** The order's page the row opened, for this step. */
    private static Intent step(Activity list, String tag, String orderId) {
        // The looper runs until the list has a pending start, letting the server check before each
        // step finish; the tag doubles as the failure message.
        assertTrue(tag, StandIn.idleUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null));
        // Unlike the peek above, this removes the start from the queue.
        Intent page = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(FinancialWebOrderDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(tag, page.getStringExtra("tag"));
        assertEquals(orderId, page.getStringExtra("orderId"));
        return page;
    }
}
