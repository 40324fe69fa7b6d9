/*
 * Exercises jr_user's financial home on a very tall screen (h8000dp), so every row of a list fits
 * on screen and is bound. The first test checks the home's tabs and opens the to-do list from its
 * tile. It gives the first order a colour through the list fragment's popup and confirms that a
 * freshly opened list shows that colour again. The second test opens the off-work sign popup,
 * checks the address and time it fills in, and confirms that after sending the home shows the
 * signed state.
 */
package com.altetro.onecar.jr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.dynamic.JrNewCommonActivity;
import com.altetro.onecar.fragment.dynamic.JrCommonListFragment;
import com.altetro.onecar.fragment.home.JrNewHomeFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The financial home (JrNewHomeFragment) of jr_user: its tabs, the order lists they open, the off-work sign. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h8000dp")
public class JrHomeTest {

    @Test
    public void homeShowsTheMenuTabsAndTheTodoTileOpensTheOrderList() throws Exception {
        MainActivity main = Jr.login();
        JrNewHomeFragment home = Jr.fragment(main, JrNewHomeFragment.class);
        // the bundled rules, the area tab kept by the 1002 menu's showType 2 / ngUrl 13 entry
        assertEquals(4, home.getHomeTabList().size());
        Jr.text(main, "我区域内的工单");
        Jr.tap(main, "待办工单");
        Activity list = Jr.next(main);
        assertTrue(list instanceof JrNewCommonActivity);
        JrCommonListFragment tab = Jr.fragment((JrNewCommonActivity) list, JrCommonListFragment.class);
        // Waits for at least two order rows in the tab's own list before working in it.
        Jr.rows(tab.getView(), R.id.recylerview, 2);
        // colour mark of the first row: kept by the server, shown again after the list reloads
        Jr.tap(list, "未标色");
        // The popup is a private field of the list fragment, so it is read by reflection after the
        // tap.
        razerdp.basepopup.BasePopupWindow colours = (razerdp.basepopup.BasePopupWindow) Jr.field(tab, "colorSelectPop");
        assertTrue(com.altetro.onecar.start.StandIn.idleUntil(colours::isShowing));
        // The choices are the first RecyclerView under the popup's content. Its rows only appear
        // after a layout pass, hence the wait that follows.
        androidx.recyclerview.widget.RecyclerView choices = find(colours.getContentView());
        com.altetro.onecar.start.StandIn.idleUntil(() -> choices.getChildCount() > 0);
        // the first colour's name shows on its frame, painted with that colour (jr_order_color_list.json: #D9A400,
        // white text)
        android.view.View yellow = choices.getChildAt(0).findViewById(R.id.ll_parent);
        TextView label = yellow.findViewById(R.id.tv_label_name);
        assertNotNull("tv_label_name inside ll_parent", label);
        assertEquals("黄色(欺诈、死亡、涉案)", label.getText().toString());
        // The cast needs the frame's background to be a ColorDrawable. The expected colour
        // includes full alpha (0xFF) ahead of D9A400.
        assertEquals(0xFFD9A400, ((android.graphics.drawable.ColorDrawable) yellow.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, label.getCurrentTextColor());
        com.altetro.onecar.start.StandIn.click(yellow);
        Jr.text(list, "黄色(欺诈、死亡、涉案)");
        assertTrue(com.altetro.onecar.start.StandIn.answered());
        // The list is finished and a new one opened from the tile, so the rows load again and the
        // colour shown cannot come from the old adapter.
        list.finish();
        Jr.tap(main, "待办工单");
        Activity again = Jr.next(main);
        Jr.rows(again.getWindow().getDecorView(), R.id.recylerview, 2);
        // Exactly one view of the reloaded list shows the colour name, so only the coloured order
        // carries it.
        assertEquals(1, Jr.all(again, "黄色(欺诈、死亡、涉案)"));
    }

    @Test
    public void offWorkSignShowsTheTimeAndThePhonesAddressAndIsKept() throws Exception {
        MainActivity main = Jr.login();
        // The location is set before the popup opens, so its address field is filled from this
        // fix.
        StandIn.at(31.2304, 121.4737, "上海市黄浦区人民大道200号", "上海市");
        JrNewHomeFragment home = Jr.fragment(main, JrNewHomeFragment.class);
        Jr.tap(main, "未打卡");
        razerdp.basepopup.BasePopupWindow off = (razerdp.basepopup.BasePopupWindow) Jr.field(home, "offWorkPopWindow");
        assertTrue(StandIn.idleUntil(off::isShowing));
        TextView address = off.findViewById(R.id.tv_sign_address_info);
        assertTrue(StandIn.idleUntil(() -> "上海市黄浦区人民大道200号".equals(address.getText().toString())));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        // Only the date prefix is compared, so any time of day after it passes.
        assertTrue(((TextView) off.findViewById(R.id.tv_sign_time_info)).getText().toString().startsWith(today));
        StandIn.click(off.findViewById(R.id.tv_confirm));
        // kept: the home reads the day's sign back from the server
        assertTrue(StandIn.idleUntil(() -> !off.isShowing() && Jr.all(main, "已打卡") == 1));
        // After the sign is kept, the same popup carries a different title text.
        assertEquals("您已完成打卡,请确认要更新信息?", ((TextView) off.findViewById(R.id.tv_off_title)).getText().toString());
    }

    /**
     * Depth-first search that returns the first RecyclerView at or under v, or null.
     */
    private static androidx.recyclerview.widget.RecyclerView find(android.view.View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
