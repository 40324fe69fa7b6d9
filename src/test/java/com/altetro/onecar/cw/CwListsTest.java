/*
 * Drives cw_user's vehicle-affairs home and the CwCommonActivity lists it opens: the due-day
 * counters and visible tiles, the to-do tabs with search and type filter, the area and handled
 * lists, a row's status label, cancelling with a reason, the step offered for a completed order,
 * and the tabs' red dots. Each test logs in through Session, takes the CwHomeFragment, taps into a
 * list screen and picks a tab fragment by its value. Several checks read the fragment's datas or
 * menuPopWindow fields directly. Asynchronous answers are awaited with StandIn.idleUntil before
 * asserting.
 */
package com.altetro.onecar.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.dynamic.CwCommonActivity;
import com.altetro.onecar.fragment.dynamic.CwAreaListFragment;
import com.altetro.onecar.fragment.dynamic.CwFinishListFragment;
import com.altetro.onecar.fragment.dynamic.CwTodoListFragment;
import com.altetro.onecar.fragment.home.CwHomeFragment;
import com.altetro.onecar.start.StandIn;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Vehicle affairs (1003) home and its dynamic lists, as cw_user reaches them from the start. */
@RunWith(RobolectricTestRunner.class)
public class CwListsTest {

    @Test
    public void homeCountsTheOpenOrdersByDueDayAndShowsTheMenuTiles() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        View v = home.getView();
        TextView overdue = v.findViewById(R.id.tv_timeout_numb);
        // Only the overdue counter is awaited; the today and tomorrow counters are read right
        // after with no wait, so they must be filled by then.
        assertTrue(StandIn.idleUntil(() -> "2".equals(overdue.getText().toString())));
        // seed: cw_user's open 1003 orders are due 2 days ago and yesterday (o-1003-01, -02) and tomorrow (o-1003-04)
        assertEquals("0", ((TextView) v.findViewById(R.id.tv_today_numb)).getText().toString());
        assertEquals("1", ((TextView) v.findViewById(R.id.tv_tomorrow_numb)).getText().toString());
        // Each of these five tiles must be visible, while the common area tile checked after them
        // must be gone.
        for (int id : new int[] {R.id.rl_btn_my_area_new, R.id.rl_btn_my_finish_new, R.id.rl_btn_my_area, R.id.rl_btn_my_finish, R.id.rl_yy_refuse}) {
            assertEquals(View.VISIBLE, v.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, v.findViewById(R.id.rl_btn_my_area_common).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void todoListShowsTheUsersWaitingOrdersAndASearchMatchingNoneShowsTheEmptyView() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        View check = home.getView().findViewById(R.id.tv_check);
        // The w360dp-h640dp screen is small enough that 查看更多 has to be scrolled in first; the
        // message names this step if it fails.
        assertTrue("查看更多 scrolls into the page", StandIn.scrolledIn(check));
        CwCommonActivity todo = Session.tap(check, home.requireActivity(), CwCommonActivity.class);
        // Selecting tab 1 and asking Session.tab for value 1 both point at the waiting tab.
        todo.getTlTabs().getTabAt(1).select();
        CwTodoListFragment waiting = Session.tab(todo, CwTodoListFragment.class, 1);
        // The check is at least two, not exactly two, so more waiting orders do not break it.
        assertTrue(Session.rows(waiting, 2) >= 2);
        Session.search(todo, "沪A");
        // The result of this wait is ignored; the assertEquals after it reports the count with a
        // message naming the search.
        StandIn.idleUntil(() -> Session.rows(waiting, 0) == 1);
        assertEquals("rows for 沪A", 1, Session.rows(waiting, 0));
        // seed: of the waiting orders, o-1003-02 is the one of type ETC安装
        Session.search(todo, "");
        Session.type(todo, R.id.tv_type, R.id.tv_type_etc);
        assertTrue(StandIn.idleUntil(() -> Session.rows(waiting, 0) == 1));
        // A plate that no order has, added on top of the type filter, must leave the empty view.
        Session.search(todo, "无此车牌");
        assertTrue(Session.empty(waiting));
    }

    @Test
    public void areaAndHandledListsShowTheirOrders() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        CwCommonActivity area = Session.tap(home.getView().findViewById(R.id.rl_btn_my_area_new), home.requireActivity(), CwCommonActivity.class);
        // The last tab is picked from the tab count rather than a fixed index, so it stays the
        // last one if tabs are added.
        area.getTlTabs().getTabAt(area.getTlTabs().getTabCount() - 1).select();
        CwAreaListFragment areaAll = Session.tab(area, CwAreaListFragment.class, 3);
        assertTrue(Session.rows(areaAll, 2) >= 2);
        CwCommonActivity done = Session.tap(home.getView().findViewById(R.id.rl_btn_my_finish_new), home.requireActivity(), CwCommonActivity.class);
        done.getTlTabs().getTabAt(done.getTlTabs().getTabCount() - 1).select();
        CwFinishListFragment doneAll = Session.tab(done, CwFinishListFragment.class, 2);
        assertTrue(Session.rows(doneAll, 2) >= 2);
        // 已归还: the orders returned in the last 30 days (seed: o-1003-17; o-1003-18 before, -06 and -07 not returned)
        done.getTlTabs().getTabAt(1).select();
        CwFinishListFragment returned = Session.tab(done, CwFinishListFragment.class, 1);
        assertTrue(StandIn.idleUntil(() -> Session.rows(returned, 1) == 1));
        // The id is read from the fragment's datas list, whose first item backs the only row
        // shown.
        assertEquals("o-1003-17", ((com.altetro.onecar.bean.CommonDataRegroupBean) ((java.util.List<?>) Session.field(returned, "datas")).get(0)).getId());
    }

    @Test
    public void aHandledOrderBackInDispatchShowsItsAppointStatusLabel() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        CwCommonActivity done = Session.tap(home.getView().findViewById(R.id.rl_btn_my_finish_new), home.requireActivity(), CwCommonActivity.class);
        done.getTlTabs().getTabAt(1).select();
        CwFinishListFragment returned = Session.tab(done, CwFinishListFragment.class, 1);
        assertTrue(StandIn.idleUntil(() -> Session.rows(returned, 1) == 1));
        // Pending answers are let in and the looper is drained, so a late reload cannot replace
        // the list after the bean below is changed.
        StandIn.answered();
        StandIn.idleUntil(() -> true);
        // the row as the server sends an order back in dispatch (调度中) whose appointment waits for notice (等通知), with no appraisal
        com.altetro.onecar.bean.CommonDataRegroupBean order = (com.altetro.onecar.bean.CommonDataRegroupBean) ((java.util.List<?>) Session.field(returned, "datas")).get(0);
        // The bean is changed in place and then only item 0 is notified, so that row is rebound
        // from the new workstatus and appointstatus values.
        order.setWorkstatus(3);
        order.setAppointstatus(2);
        RecyclerView rv = returned.getView().findViewById(R.id.recylerview);
        rv.getAdapter().notifyItemChanged(0);
        TextView label = Session.row(rv, 0).findViewById(R.id.tv_closeStatusName);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("等通知", label.getText().toString());
    }

    @Test
    public void cancellingAnAcceptedOrderWithAReasonSendsItBackToTheWaitingTab() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        CwCommonActivity todo = Session.tap(home.getView().findViewById(R.id.tv_check), home.requireActivity(), CwCommonActivity.class);
        CwTodoListFragment accepted = Session.tab(todo, CwTodoListFragment.class, 0);
        // The count before the cancel is kept so the list can be compared with it afterwards.
        int before = Session.rows(accepted, 1);
        assertTrue(before >= 1);
        RecyclerView rv = accepted.getView().findViewById(R.id.recylerview);
        StandIn.click(Session.row(rv, 0).findViewById(R.id.iv_menu));
        PopupWindow menu = (PopupWindow) Session.field(accepted, "menuPopWindow");
        ListView items = menu.getContentView().findViewById(R.id.lv_menus);
        // Every entry is scanned and the last index whose content is 取消接单 is kept; cancel stays -1
        // if no entry matches.
        int cancel = -1;
        for (int i = 0; i < items.getCount(); i++) {
            cancel = "取消接单".equals(((java.util.Map<?, ?>) items.getItemAtPosition(i)).get("content")) ? i : cancel;
        }
        StandIn.click(items);
        items.performItemClick(null, cancel, cancel);
        Dialog reason = ShadowDialog.getLatestDialog();
        // Confirming with no reason typed must be refused with the toast checked next, before the
        // reason is entered.
        StandIn.click(reason.findViewById(R.id.tv_right));
        assertEquals("请输入取消接单原因", StandIn.toast());
        ((EditText) reason.findViewById(R.id.et_input_content)).setText("客户改期");
        com.altetro.onecar.start.StandIn.click(reason.findViewById(R.id.tv_right));
        assertTrue(StandIn.idleUntil(() -> "取消接单成功".equals(StandIn.toast())));
        // When the cancelled order was the only row, the tab may show its empty view instead, so
        // either outcome passes.
        assertTrue(StandIn.idleUntil(() -> Session.rows(accepted, 0) == before - 1 || (before == 1 && Session.empty(accepted))));
        // a later read: the waiting tab now holds the order
        todo.getTlTabs().getTabAt(1).select();
        CwTodoListFragment waiting = Session.tab(todo, CwTodoListFragment.class, 1);
        // Searching the waiting tab for the plate 浙D45678 reads that tab anew, so finding one row
        // there confirms where the order went.
        Session.search(todo, "浙D45678");
        assertTrue(StandIn.idleUntil(() -> Session.rows(waiting, 1) == 1));
    }

    @Test
    public void anAcceptedOrderSignedReceivedAndPaidOffersItsResult() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        CwCommonActivity todo = Session.tap(home.getView().findViewById(R.id.tv_check), home.requireActivity(), CwCommonActivity.class);
        CwTodoListFragment accepted = Session.tab(todo, CwTodoListFragment.class, 0);
        // seed: o-1003-04 (due first) is only accepted; o-1003-16 is also signed, its papers received and its customer paid
        assertEquals(2, Session.rows(accepted, 2));
        View ready = Session.row(accepted.getView().findViewById(R.id.recylerview), 1);
        // With the customer already paid, the gathering button is gone and the main button is the
        // step that is offered.
        assertEquals(View.GONE, ready.findViewById(R.id.tv_gathering_button).getVisibility());
        StandIn.click(ready.findViewById(R.id.tv_main_button));
        // peekNextStartedActivity leaves the intent queued, so the wait can poll it;
        // getNextStartedActivity then takes it off the queue to read the tag.
        assertTrue(StandIn.idleUntil(() -> org.robolectric.Shadows.shadowOf(todo).peekNextStartedActivity() != null));
        assertEquals("cw_submit", org.robolectric.Shadows.shadowOf(todo).getNextStartedActivity().getStringExtra("tag"));
    }

    @Test
    public void todoTabRedDotsMarkTheTabsThatHoldOrders() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        CwCommonActivity todo = Session.tap(home.getView().findViewById(R.id.tv_check), home.requireActivity(), CwCommonActivity.class);
        // values pairs each tab index with the value Session.tab is given; here each pair is
        // equal, running from 0 to 2.
        int[] values = {0, 1, 2};
        for (int i = 0; i < values.length; i++) {
            todo.getTlTabs().getTabAt(i).select();
            // The row count is fixed before the dot is read, so the dot is compared with that
            // count.
            int rows = Session.rows(Session.tab(todo, CwTodoListFragment.class, values[i]), 1);
            // the tabs get their dot views with the server's red-dot answer (NewRedPointUtil)
            TabLayout.Tab shown = todo.getTlTabs().getTabAt(i);
            // The wait for the custom view comes first, because findViewById on a null custom view
            // would throw.
            assertTrue(StandIn.idleUntil(() -> shown.getCustomView() != null));
            View dot = todo.getTlTabs().getTabAt(i).getCustomView().findViewById(R.id.view_red_icon);
            String tab = todo.getTlTabs().getTabAt(i).getText() + "";
            // the dot a tab shows follows what the store holds for it (GetTodoFlagVhs against the tab's list)
            assertTrue(tab + " rows " + rows, StandIn.idleUntil(() -> (dot.getVisibility() == View.VISIBLE) == (rows > 0)));
        }
    }
}
