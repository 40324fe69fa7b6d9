/*
 * Exercises, under Robolectric, the configurable CD list screens that cd_user reaches from the CD
 * home: the to-do tab with its search and its link to an order's detail, the created list whose
 * delete goes through a reason dialog, the dispatched list, and cancelling an accepted order from
 * a row's menu. Each test logs in afresh, taps a home entry, takes the CdCommonActivity that tap
 * started, and reads the list fragment shown in its window. The delete is checked a second time on
 * a screen opened anew, so the result does not rest on the open adapter alone. The helpers search
 * and reopen hold the two gestures that the tests repeat.
 */
package com.altetro.onecar.cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.dynamic.CdCommonActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.fragment.dynamic.CdCreateListFragment;
import com.altetro.onecar.fragment.dynamic.CdTodoListFragment;
import com.altetro.onecar.fragment.home.CdHomeFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: the configurable CD lists (CdCommonActivity) a 1001 user opens from the home. */
@RunWith(RobolectricTestRunner.class)
public class CdListsTest {

    @Test
    public void todoListSearchesAndOpensTheDetailAndACreatedOrderIsDeletedOnTheServer() throws Exception {
        MainActivity main = Cd.logIn("cd_user", "cd123456");
        View home = Cd.fragment(main, CdHomeFragment.class).getView();

        // to-do title 待接单 -> CdCommonActivity, tab 待接单: cd_user's waiting orders
        StandIn.click(Cd.row(home.findViewById(R.id.rv_title), "待接单"));
        // The cast holds only if the 待接单 title row opens a CdCommonActivity; any other screen
        // fails here with a ClassCastException before an assert runs.
        CdCommonActivity todo = (CdCommonActivity) Cd.next(main);
        Fragment tab = Cd.page(todo.getWindow().getDecorView());
        assertTrue(tab instanceof CdTodoListFragment);
        RecyclerView rows = Cd.rows(tab.getView(), 2);
        // Only membership is checked, not a row count, so further waiting orders for cd_user leave
        // the test passing.
        assertTrue(Cd.texts(rows).contains("WO100120261215001"));

        // a row opens the order's detail page
        StandIn.click(rows.getChildAt(0));
        Intent detail = Cd.started(todo);
        Cd.assertScreen(WebOrderDetailActivity.class, detail);
        // The detail page is told what to show by its tag extra; the order id is not checked, so
        // any row laid out first will do.
        assertEquals("orderDetail", detail.getStringExtra("tag"));

        // a search the server matches to nothing shows the empty view; clearing it brings the rows back
        search(todo, "京Z00000");
        assertTrue(Cd.showsEmpty(tab.getView()));
        // An empty search restores the unfiltered list; the call after it is kept for its check on
        // the restored rows, and its result is dropped.
        search(todo, "");
        Cd.rows(tab.getView(), 2);

        // 我创建的: delete an order that nobody started, with a reason; a later read no longer has it
        StandIn.click((View) Cd.withText(home, "我创建的").getParent());
        CdCommonActivity created = (CdCommonActivity) Cd.next(main);
        Fragment list = Cd.page(created.getWindow().getDecorView());
        assertTrue(list instanceof CdCreateListFragment);
        RecyclerView mine = Cd.rows(list.getView(), 2);
        View row = Cd.row(mine, "WO100120261215012");
        StandIn.click(row.findViewById(R.id.tv_submain_button));
        // getLatestDialog returns the dialog shown last, here the reason prompt that the row's
        // button opened.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_input_content)).setText("重复创建");
        StandIn.click(reason.findViewById(R.id.tv_right));
        // The removal is awaited, not asserted at once, since the delete is answered
        // asynchronously.
        assertTrue(StandIn.idleUntil(() -> !Cd.texts(Cd.laidOut(mine)).contains("WO100120261215012")));

        // A screen opened again reads the list anew, so the absence below shows the server kept
        // the delete and did not just drop the row locally.
        CdCommonActivity again = (CdCommonActivity) reopen(main, home, "我创建的");
        RecyclerView reread = Cd.rows(Cd.page(again.getWindow().getDecorView()).getView(), 2);
        assertFalse(Cd.texts(reread).contains("WO100120261215012"));
    }

    @Test
    public void dispatchedListShowsTheOpenOrdersHandedOutNotOnlyTheUsersOwn() throws Exception {
        MainActivity main = Cd.logIn("cd_user", "cd123456");
        // 待派单 -> 我分派的工单 (myAssignedOrder_1001): lead_user's accepted order is among them
        StandIn.click((View) Cd.withText(Cd.fragment(main, CdHomeFragment.class).getView(), "待派单").getParent());
        Fragment tab = Cd.page(Cd.next(main).getWindow().getDecorView());
        // WO100120261215010 is lead_user's order, so finding it shows that the list is not limited
        // to cd_user's own orders.
        assertTrue(Cd.texts(Cd.rows(tab.getView(), 5)).contains("WO100120261215010"));
    }

    @Test
    public void cancellingAnAcceptedOrderWithAReasonPassesTheLockCheckAndIsKeptByTheServer() throws Exception {
        MainActivity main = Cd.logIn("cd_user", "cd123456");
        View home = Cd.fragment(main, CdHomeFragment.class).getView();
        StandIn.click(Cd.row(home.findViewById(R.id.rv_title), "已接单"));
        CdCommonActivity todo = (CdCommonActivity) Cd.next(main);
        Fragment tab = Cd.page(todo.getWindow().getDecorView());
        assertTrue(tab instanceof CdTodoListFragment);
        RecyclerView rows = Cd.rows(tab.getView(), 1);
        // seed: o-1001-04 is cd_user's accepted order, not signed on site, so the lock check lets the cancel go on
        StandIn.click(Cd.row(rows, "WO100120261215004").findViewById(R.id.iv_menu));
        // The menu is reached through the fragment's menuPopWindow field, because a popup is not
        // part of the activity's view tree.
        ListView items = ((PopupWindow) Cd.field(tab, "menuPopWindow")).getContentView().findViewById(R.id.lv_menus);
        // The first entry must be 取消接单, since the click below goes to position 0.
        assertEquals("取消接单", ((java.util.Map<?, ?>) items.getAdapter().getItem(0)).get("content"));
        // performItemClick with a null view goes straight to the list's item click listener, as a
        // tap on that entry would.
        items.performItemClick(null, 0, 0);
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_input_content)).setText("客户改期");
        StandIn.click(reason.findViewById(R.id.tv_right));
        assertTrue(StandIn.idleUntil(() -> "取消接单成功".equals(StandIn.toast())));
        assertTrue(StandIn.idleUntil(() -> !Cd.texts(Cd.laidOut(rows)).contains("WO100120261215004")));
    }

    /** Types into the search box and leaves it, which is what starts a search. */
    static void search(Activity screen, String text) {
        EditText box = screen.findViewById(R.id.ed_search);
        // Focus comes first so that clearFocus afterwards counts as leaving the box; setText alone
        // starts no search.
        box.requestFocus();
        box.setText(text);
        box.clearFocus();
    }

    private static Activity reopen(MainActivity main, View home, String button) {
        StandIn.click((View) Cd.withText(home, button).getParent());
        return Cd.next(main);
    }
}
