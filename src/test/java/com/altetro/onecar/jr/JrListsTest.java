package com.altetro.onecar.jr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.dynamic.JrCommonActivity;
import com.altetro.onecar.activity.financial.FinancialHistoryOrderActivity;
import com.altetro.onecar.fragment.dynamic.JrAreaListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older list screen (JrCommonActivity) and the history query, opened from the financial home's tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h8000dp")
public class JrListsTest {

    @Test
    public void areaTileOpensTheOlderAreaListWithTheAreaOrders() throws Exception {
        MainActivity main = Jr.login();
        Jr.tap(main, "处理中");
        Activity list = Jr.next(main);
        assertTrue(list instanceof JrCommonActivity);
        assertEquals("area", list.getIntent().getStringExtra("pageType"));
        JrAreaListFragment tab = Jr.fragment((JrCommonActivity) list, JrAreaListFragment.class);
        androidx.recyclerview.widget.RecyclerView rows = Jr.rows(tab.getView(), R.id.recylerview, 2);
        System.out.println("AREA " + Jr.texts(list));
        // each row's order number: the contract number's last six digits
        Jr.text(list, "215008");
        // a search narrows the rows; 取消 empties it and they all come back
        android.widget.EditText search = list.findViewById(R.id.ed_search);
        search.requestFocus();
        search.setText("钱七");
        com.altetro.onecar.start.StandIn.click(list.findViewById(R.id.tv_search));
        assertTrue(com.altetro.onecar.start.StandIn.idleUntil(() -> Jr.count(rows) == 1));
        search.requestFocus();
        com.altetro.onecar.start.StandIn.click(list.findViewById(R.id.tv_cancel));
        assertTrue(com.altetro.onecar.start.StandIn.idleUntil(() -> Jr.count(rows) == 2));
    }

    @Test
    public void areaManagerAsksASecondVisitOfAFinishedInterviewAndItIsKept() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        JrCommonActivity list = areaManagersDoneTab();
        Jr.tapIn(list, "WO100220261215016", "发起二访");
        razerdp.basepopup.BasePopupWindow ask = null;
        for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            razerdp.basepopup.BasePopupWindow p = f instanceof JrAreaListFragment ? (razerdp.basepopup.BasePopupWindow) Jr.field(f, "secondVisitPopWindow") : null;
            ask = p != null && p.isShowing() ? p : ask;
        }
        assertTrue("no second-visit popup", ask != null);
        // no reason: the popup's own message, nothing sent
        org.robolectric.shadows.ShadowToast.reset();
        com.altetro.onecar.start.StandIn.click(ask.findViewById(R.id.btn_confirm));
        assertEquals("请填写该单需要再次访问的原因", com.altetro.onecar.start.StandIn.toast());
        ((android.widget.EditText) ask.findViewById(R.id.ed_reason)).setText("面谈记录缺失,请再访");
        com.altetro.onecar.start.StandIn.click(ask.findViewById(R.id.btn_confirm));
        assertTrue(com.altetro.onecar.start.StandIn.idleUntil(() -> "发起二访成功".equals(com.altetro.onecar.start.StandIn.toast())));
        // kept: the reloaded row carries the server's open second visit
        assertTrue(com.altetro.onecar.start.StandIn.idleUntil(() -> Jr.shows(list, "WO100220261215016", "二访")));
    }

    @Test
    public void areaListOffersEvaluateByTheAreaTwoMenusOwnRight() throws Exception {
        // the 1002 menu grants 评价 on 按区域2.0 (ngUrl 13) and withholds it on the older 按区域 (ngUrl 6), listed after it
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        JrCommonActivity list = areaManagersDoneTab();
        Jr.text(list, "WO100220261215016");
        assertTrue("WO100220261215016 offers no 评价", Jr.shows(list, "WO100220261215016", "评价"));
    }

    @Test
    public void repaymentRowOfAnInterviewOrderOpensItsRepaymentDetail() throws Exception {
        MainActivity main = Jr.login();
        Jr.tap(main, "待办工单");
        Activity list = Jr.next(main);
        // the latest repayment and the total entered, shown under the order; a tap opens all its repayments
        Jr.text(list, "累计入账:3000.00");
        // its state as its repayment detail names it; the rows' tags: 3000 of 10000 returned, the phone talk's 2000 in full
        Jr.text(list, "待审核");
        Jr.text(list, "部分回款");
        Jr.text(list, "全额回款");
        Jr.tap(list, "本次入账:1000.00");
        Activity detail = Jr.next(list);
        assertTrue(detail instanceof com.altetro.onecar.activity.financial.FinancialReciveDetailActivity);
        assertEquals("o-1002-10", detail.getIntent().getStringExtra("workOrderId"));
        Jr.rows(detail.getWindow().getDecorView(), R.id.rv_content, 2);
        System.out.println("RECEIVE " + Jr.texts(detail));
        // the repayment still to submit opens its report page with the visitor (jr_user 金访) and the case's days
        Jr.tap(detail, "提交");
        android.content.Intent page = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("receivableSubmission", page.getStringExtra("tag"));
        assertEquals("金访 jr_user " + java.time.LocalDate.now().minusDays(11) + " " + java.time.LocalDate.now().plusDays(79),
                page.getStringExtra("visitorName") + " " + page.getStringExtra("visitorCode") + " " + page.getStringExtra("caseTime")
                        + " " + page.getStringExtra("retreatTime"));
    }

    @Test
    public void historyTileListsTheUsersFinishedOrders() throws Exception {
        MainActivity main = Jr.login();
        Jr.tap(main, "历史工单记录查询");
        Activity history = Jr.next(main);
        assertTrue(history instanceof FinancialHistoryOrderActivity);
        // a search commits when the customer field loses focus (its 搜索 button)
        android.widget.EditText customer = history.findViewById(R.id.ed_custom_search);
        customer.requestFocus();
        com.altetro.onecar.start.StandIn.click(history.findViewById(R.id.tv_custom_search));
        Jr.rows(history.getWindow().getDecorView(), R.id.rv_content, 2);
        Jr.text(history, "孙八");
        // with the case's retreat day (o-1002-06: 80 days on)
        Jr.text(history, java.time.LocalDate.now().plusDays(80).toString());
        // by customer: only that customer's finished order
        customer.requestFocus();
        customer.setText("张三");
        com.altetro.onecar.start.StandIn.click(history.findViewById(R.id.tv_custom_search));
        androidx.recyclerview.widget.RecyclerView rows = history.findViewById(R.id.rv_content);
        assertTrue(com.altetro.onecar.start.StandIn.idleUntil(() -> Jr.count(rows) == 1));
        System.out.println("HISTORY " + Jr.texts(history));
    }

    /** jra_user's 处理中 list on its 已完成 tab, once its count has come. */
    private static JrCommonActivity areaManagersDoneTab() throws Exception {
        MainActivity main = com.altetro.onecar.start.StandIn.logIn("jra_user", "jra123456");
        Jr.tap(main, "处理中");
        JrCommonActivity list = (JrCommonActivity) Jr.next(main);
        String[] done = new String[1];
        com.altetro.onecar.start.StandIn.idleUntil(() -> (done[0] = Jr.texts(list).stream().filter(t -> t.matches("已完成 [1-9]\\d*")).findFirst().orElse(null)) != null);
        Jr.tap(list, String.valueOf(done[0]));
        return list;
    }
}
