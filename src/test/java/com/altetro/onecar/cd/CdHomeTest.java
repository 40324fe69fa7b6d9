/*
 * Logs in as cd_user and walks the home fragment: the three day counters, the to-do titles, the
 * management buttons, the workbench tiles and the today counter. Each step clicks one entry and
 * then reads the intent that MainActivity started. The checks therefore run in order on one home
 * view. Each read is meant to see the launch made by the click just before it.
 */
package com.altetro.onecar.cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.SearchListActivity;
import com.altetro.onecar.activity.dynamic.CdCommonActivity;
import com.altetro.onecar.activity.management.AreaNotCompletedActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.fragment.home.CdHomeFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the CD home of a 1001 user, its numbers, menus and tiles from the server. */
@RunWith(RobolectricTestRunner.class)
public class CdHomeTest {

    @Test
    public void homeShowsTheServersCountsAndMenusAndEachEntryOpensItsScreen() throws Exception {
        MainActivity main = Cd.logIn("cd_user", "cd123456");
        CdHomeFragment home = Cd.fragment(main, CdHomeFragment.class);
        View root = home.getView();
        // finished yesterday, finished today, due tomorrow: one each among cd_user's seeded orders
        TextView today = root.findViewById(R.id.tv_today_finish_numb);
        // The counters fill in only after the server answers, so the test polls until the first
        // one reads "1". The other two are then read once, straight after that.
        assertTrue(StandIn.idleUntil(() -> "1".contentEquals(today.getText())));
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_yesterday_finish_numb)).getText().toString());
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_tomorrow_numb)).getText().toString());

        // to-do titles (new generation, ngUrl >= 10): a title opens that tab of CdCommonActivity
        RecyclerView titles = Cd.laidOut(root.findViewById(R.id.rv_title));
        // Exactly three titles are expected, so a change in how many to-do titles the menu yields
        // fails here, before any click.
        assertEquals(3, titles.getAdapter().getItemCount());
        StandIn.click(Cd.row(titles, "待接单"));
        Intent todo = Cd.started(main);
        Cd.assertScreen(CdCommonActivity.class, todo);
        assertEquals("todo", todo.getStringExtra("pageType"));
        // The default of -1 means a missing page extra fails the check instead of reading as 0;
        // 待接单 must open page 1.
        assertEquals(1, todo.getIntExtra("page", -1));

        // management buttons named by the server's menu
        String[][] buttons = {{"今日完工", "transact"}, {"待派单", "dispatch"}, {"待分区", "area"}, {"我创建的", "myCreate"}};
        // Each pair holds the label shown on the home and the pageType the opened screen must
        // carry.
        for (String[] b : buttons) {
            // The click goes to the label's parent view; the text lookup only locates the button.
            StandIn.click((View) Cd.withText(root, b[0]).getParent());
            Intent opened = Cd.started(main);
            Cd.assertScreen(CdCommonActivity.class, opened);
            assertEquals(b[1], opened.getStringExtra("pageType"));
            // The label must come back unchanged as the title extra, so the opened screen is
            // titled by the menu's own wording.
            assertEquals(b[0], opened.getStringExtra("title"));
        }

        // workbench tiles
        RecyclerView bench = Cd.laidOut(root.findViewById(R.id.rv_workbench));
        StandIn.click(Cd.row(bench, "全国查询"));
        Cd.assertScreen(SearchListActivity.class, Cd.started(main));
        StandIn.click(Cd.row(bench, "新建工单"));
        Intent create = Cd.started(main);
        // For 新建工单 only the screen class is checked, not its extras.
        Cd.assertScreen(WebOrderDetailActivity.class, create);

        // a counter asks the server where it leads: cd_user dispatches, so his area list of that day
        StandIn.click(root.findViewById(R.id.ll_today_numb));
        Intent area = Cd.started(main);
        Cd.assertScreen(AreaNotCompletedActivity.class, area);
        // The -1 default makes a missing dateTypes extra fail; the today counter must send 1.
        assertEquals(1, area.getIntExtra("dateTypes", -1));
    }
}
