/*
 * From lead_user's home, opens each management button and checks the activity it starts and the
 * fragment class of its first page. On 待分区 the operator labels and a search narrow the rows. On
 * 今日完工 and 我创建的 the test only loads the tab at item 3. On 待派单 it withdraws an accepted order and
 * reads the list again to see the order back in 调度中. open, decor and search keep the repeated
 * steps short.
 */
package com.altetro.onecar.cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.management.AreaNotCompletedActivity;
import com.altetro.onecar.activity.management.AssignmentNotCompletedActivity;
import com.altetro.onecar.activity.management.CompletionOfConstructionActivity;
import com.altetro.onecar.activity.management.MyCreateOrderActivity;
import com.altetro.onecar.fragment.cd.MyCreateOrderFragment;
import com.altetro.onecar.fragment.cd.PendingAreaFragment;
import com.altetro.onecar.fragment.cd.PendingDateFinishFragment;
import com.altetro.onecar.fragment.cd.PendingNotFinishFragment;
import com.altetro.onecar.fragment.home.CdHomeFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the management lists (BaseCdActivity hosts) that the older CD home's buttons open for a dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class ManagementListsTest {

    @Test
    public void eachButtonListsItsOrdersSearchAndOperatorFilterNarrowThemAndAWithdrawalIsKept() throws Exception {
        MainActivity main = Cd.logIn("lead_user", "lead123456");
        View home = Cd.fragment(main, CdHomeFragment.class).getView();

        // 待分区: the unassigned orders; search and the operator labels go to the server
        Activity area = open(main, home, "待分区");
        assertTrue(area instanceof AreaNotCompletedActivity);
        Fragment areaTab = Cd.page(decor(area));
        assertTrue(areaTab instanceof PendingAreaFragment);
        // Both orders must be present before any filter, so the narrowing below is measured
        // against them.
        assertTrue(Cd.texts(Cd.rows(areaTab.getView(), 2)).containsAll(java.util.Arrays.asList("钱七", "周九")));
        StandIn.click(area.findViewById(R.id.tv_san_fang_ren_yuan)); // third-party staff: none here
        assertTrue(Cd.showsEmpty(areaTab.getView()));
        StandIn.click(area.findViewById(R.id.tv_zi_you_ren_yuan)); // own staff: only 周九's order names one
        // One poll must see both conditions: 周九's row present and 钱七's row gone.
        assertTrue(StandIn.idleUntil(() -> Cd.texts(Cd.rows(areaTab.getView(), 1)).contains("周九")
                && !Cd.texts(Cd.laidOut(areaTab.getView().findViewById(R.id.recylerview))).contains("钱七")));
        // The search runs with the own-staff label still chosen, and its text matches no order.
        search(area, "京Z00000");
        assertTrue(Cd.showsEmpty(areaTab.getView()));

        // 今日完工 and 我创建的, tab 全部
        for (String button : new String[] {"今日完工", "我创建的"}) {
            Activity screen = open(main, home, button);
            // Either class is accepted for either button, so the loop does not check which button
            // opened which screen.
            assertTrue(screen instanceof CompletionOfConstructionActivity || screen instanceof MyCreateOrderActivity);
            ((ViewPager) screen.findViewById(R.id.vp_content)).setCurrentItem(3);
            Fragment all = Cd.page(decor(screen));
            assertTrue(all instanceof PendingDateFinishFragment || all instanceof MyCreateOrderFragment);
            // Each screen only needs to load the rows of its 全部 tab.
            Cd.rows(all.getView(), 2);
        }

        // 待派单: the orders the dispatcher handed out; withdraw 韩三's accepted order (more -> 撤回, with a reason)
        Activity assigned = open(main, home, "待派单");
        assertTrue(assigned instanceof AssignmentNotCompletedActivity);
        Fragment handling = Cd.page(decor(assigned));
        assertTrue(handling instanceof PendingNotFinishFragment);
        RecyclerView rows = Cd.rows(handling.getView(), 2);
        View row = Cd.row(rows, "韩三");
        assertTrue(Cd.texts(row).contains("已接单"));
        StandIn.click(row.findViewById(R.id.btn_more));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.lv_menus);
        // The first menu entry must be 撤回 for the click on item 0 to withdraw.
        assertEquals("撤回", ((java.util.Map<?, ?>) items.getAdapter().getItem(0)).get("content"));
        items.performItemClick(null, 0, 0);
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_input_content)).setText("重新安排");
        StandIn.click(reason.findViewById(R.id.tv_right));
        assertTrue(StandIn.idleUntil(() -> "撤回成功".equals(StandIn.toast())));
        // a later read: the order waits to be taken again
        assertTrue(StandIn.idleUntil(() -> Cd.texts(Cd.row(Cd.rows(handling.getView(), 2), "韩三")).contains("调度中")));
        // The row is looked up again in the same RecyclerView, so the check reads the updated row,
        // not the one found before the withdrawal.
        assertFalse(Cd.texts(Cd.row(rows, "韩三")).contains("已接单"));
    }

    /**
     * The label's parent is clicked, and the activity started from main is returned.
     */
    private static Activity open(MainActivity main, View home, String button) {
        StandIn.click((View) Cd.withText(home, button).getParent());
        return Cd.next(main);
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Focus is taken and dropped around the text change, because leaving the box starts the
     * search.
     */
    private static void search(Activity screen, String text) {
        EditText box = screen.findViewById(R.id.ed_Search);
        box.requestFocus();
        box.setText(text);
        box.clearFocus();
    }
}
