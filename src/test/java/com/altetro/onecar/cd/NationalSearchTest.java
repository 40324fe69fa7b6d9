/*
 * Drives the national order search end to end: it logs in as the CD user, opens the search from
 * the home workbench tile and checks the prompt shown before any query. It then searches by the
 * default owner field and opens an order from a result card. Next it switches the field through
 * the chooser popup to the VIN suffix and searches again. Last, it searches a plate with no
 * orders. Every query goes through find, so each search reuses the same input box and button.
 */
package com.altetro.onecar.cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.SearchListActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.fragment.home.CdHomeFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the national order search (SearchListActivity), opened from the CD home's workbench tile. */
@RunWith(RobolectricTestRunner.class)
public class NationalSearchTest {

    @Test
    public void searchesByTheChosenFieldAndAResultOpensTheOrder() throws Exception {
        MainActivity main = Cd.logIn("cd_user", "cd123456");
        View home = Cd.fragment(main, CdHomeFragment.class).getView();
        StandIn.click(Cd.row(home.findViewById(R.id.rv_workbench), "全国查询"));
        // Cd.next returns the activity the workbench tap started; the cast fails if the tile opens
        // some other screen.
        SearchListActivity search = (SearchListActivity) Cd.next(main);
        TextView empty = search.findViewById(R.id.tv_empty_msg);
        assertEquals("抱歉，您未查询任何内容～", empty.getText().toString());

        // by car owner (the default field): both of 张三's orders
        RecyclerView list = search.findViewById(R.id.rl_list);
        find(search, "张三");
        // Results load asynchronously, so the row count is polled until at least two rows are
        // bound rather than read once.
        assertTrue(StandIn.idleUntil(() -> Cd.items(list) >= 2));
        assertTrue(Cd.texts(Cd.laidOut(list)).contains("申请编号：WO100120261215007"));
        // the card shows the order's state, who holds it and its provider
        assertTrue(Cd.texts(Cd.row(list, "申请编号：WO100120261215007")).containsAll(java.util.Arrays.asList("已完成", "陈电", "车电")));
        StandIn.click(Cd.row(list, "申请编号：WO100120261215007"));
        // Cd.started returns the intent the search screen launched for the tapped card; its
        // orderId extra must be the order's id, not the application number shown on the card.
        Intent detail = Cd.started(search);
        Cd.assertScreen(WebOrderDetailActivity.class, detail);
        assertEquals("o-1001-07", detail.getStringExtra("orderId"));

        // another field: 车架号后六位/后四位 finds the one order whose VIN ends so
        StandIn.click(search.findViewById(R.id.tvName));
        // The field chooser is a PopupWindow, so it is reached through the application shadow's
        // latest popup rather than through the activity's views.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        StandIn.click(popup.findViewById(R.id.rl_car_frame));
        assertEquals("车架号后六位/后四位", ((TextView) search.findViewById(R.id.tvName)).getText().toString());
        find(search, "000007");
        // Exactly one row is expected, so the new search must replace the earlier results rather
        // than add to them.
        assertTrue(StandIn.idleUntil(() -> Cd.items(list) == 1));

        // a plate nobody has: the empty view
        find(search, "京Z00000");
        // An empty result shows layout_no_data, and the same tv_empty_msg now holds the no-results
        // text instead of the not-yet-searched prompt.
        assertTrue(StandIn.idleUntil(() -> search.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE));
        assertEquals("抱歉，暂无查询结果哦～", empty.getText().toString());
    }

    /**
     * Types the query and presses search; the field searched is whichever one tvName currently
     * shows.
     */
    private static void find(SearchListActivity search, String text) {
        ((EditText) search.findViewById(R.id.edSearch)).setText(text);
        StandIn.click(search.findViewById(R.id.btn_search));
    }
}
