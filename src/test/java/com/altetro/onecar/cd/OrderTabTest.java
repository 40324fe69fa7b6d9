/*
 * Walks the CD user's order tab: after granting location and logging in, it selects the parent
 * fragment's second tab and checks that its page is the CD to-do list with both customers' rows.
 * It taps 接单 on an order lacking a store and settlement unit, which gives only a toast, and on one
 * that has both, which opens the accept page. It then probes the address and phone actions and
 * runs a search that matches nothing. Finally it signs departure from a set location and checks
 * that the server recorded the sign. Each step relies on the rows and fragment state the earlier
 * steps leave behind.
 */
package com.altetro.onecar.cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.fragment.home.OrderTodoHomeFragment;
import com.altetro.onecar.fragment.home.order.CdOrderTodoFragment;
import com.altetro.onecar.fragment.home.order.OrderTodoParentFragment;
import com.altetro.onecar.start.StandIn;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import razerdp.basepopup.BasePopupWindow;

/** Job 3: the CD order tab (OrderTodoHomeFragment -> OrderTodoParentFragment -> CdOrderTodoFragment). */
@RunWith(RobolectricTestRunner.class)
public class OrderTabTest {

    @Test
    public void waitingTabListsSearchesTakesAnOrderWithAStoreAndRefusesOneWithout() throws Exception {
        // Fine and background location are granted up front so the later 出发签到 step can read the
        // set position without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MainActivity main = Cd.logIn("cd_user", "cd123456");
        View tab = main.findViewById(R.id.rl_tab_order);
        assertEquals(View.VISIBLE, tab.getVisibility());
        StandIn.click(tab);
        OrderTodoParentFragment parent = Cd.fragment(main, OrderTodoParentFragment.class);
        View screen = parent.getView();
        TabLayout tabs = screen.findViewById(R.id.tl_tabs);
        // The title of tab 1 is checked before selecting it, so the test cannot silently land on
        // another list.
        assertEquals("待接单", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        Fragment waiting = Cd.page(screen);
        assertTrue(waiting instanceof CdOrderTodoFragment);
        // Cd.rows waits for the list to hold two rows before returning it.
        RecyclerView rows = Cd.rows(waiting.getView(), 2);
        assertTrue(Cd.texts(rows).containsAll(java.util.Arrays.asList("张三", "李四")));

        // 接单 needs the order's store and settlement unit: 李四's order has none
        Cd.tap(Cd.withText(Cd.row(rows, "李四"), "接单"));
        // The refusal shows only as a toast, polled because it may appear after the tap returns.
        assertTrue(StandIn.idleUntil(() -> "门店/结算单位为空，请联系运营人员补充完整".equals(StandIn.toast())));

        // No screen may start from the refused tap; this also makes sure the next started activity
        // read below belongs to the allowed order.
        assertNull(shadowOf(main).getNextStartedActivity());
        // 张三's has both: the server allows him, and the accept page opens
        Cd.tap(Cd.withText(Cd.row(rows, "张三"), "接单"));
        Intent accept = Cd.started(main);
        Cd.assertScreen(WebOrderDetailActivity.class, accept);
        // The tag extra opens the shared WebOrderDetailActivity in accept mode.
        assertEquals("acceptOrder", accept.getStringExtra("tag"));
        assertEquals("o-1001-01", accept.getStringExtra("orderId"));

        // a tap on the row's address offers the navigation (the phone has no map app: the offer to install one),
        // a tap on the contact's phone the call dialog with his number
        assertEquals("目前手机上没有安装地图，暂时不能导航，是否去安装？", StandIn.navigationOffer(Cd.row(rows, "张三").findViewById(R.id.sl_address_info)));
        StandIn.click(Cd.row(rows, "张三").findViewById(R.id.sl_linkman_phone));
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        assertEquals("13900000001", ((TextView) call.findViewById(R.id.text_tel_phone)).getText().toString());
        // The dialog is dismissed so it cannot cover the search box and focus steps that follow.
        call.dismiss();

        // a search nothing matches (搜索, shown while the box has focus, runs it) shows the empty view
        EditText box = screen.findViewById(R.id.ed_Search);
        // The 搜索 button stays hidden until the box has focus, so it is checked before
        // requestFocus.
        assertFalse(screen.findViewById(R.id.sl_edit_search).isShown());
        box.requestFocus();
        box.setText("京Z00000");
        StandIn.click(screen.findViewById(R.id.sl_edit_search));
        // Running the search clears focus from the box, which hides the button again.
        assertFalse(box.hasFocus());
        assertTrue(Cd.showsEmpty(waiting.getView()));

        // 出发签到 from where the phone is: the popup shows the place, and the server keeps the sign
        StandIn.at(31.2304, 121.4737, "上海市黄浦区人民大道200号", "上海市");
        View startOff = Cd.fragment(main, OrderTodoHomeFragment.class).getView().findViewById(R.id.sl_start_off);
        StandIn.click(startOff);
        // The sign popup is held in the parent fragment's cdSignPop field and is read by
        // reflection, because it is not part of any view tree the test can search.
        BasePopupWindow sign = (BasePopupWindow) Cd.field(parent, "cdSignPop");
        assertTrue(StandIn.idleUntil(sign::isShowing));
        TextView place = sign.findViewById(R.id.tv_start_address);
        // The address fills in only after the location lookup finishes, so the text is polled.
        assertTrue(StandIn.idleUntil(() -> "上海市黄浦区人民大道200号".contentEquals(place.getText())));
        StandIn.click(sign.findViewById(R.id.btn_confirm));
        assertTrue(StandIn.idleUntil(() -> "出发签到成功".equals(StandIn.toast())));
        // Cd.signs reads the sign records the test backend kept for the user; this sign must carry
        // the set address and latitude with signType 0.
        assertTrue(Cd.signs("cd_user").stream().anyMatch(s -> "上海市黄浦区人民大道200号".equals(Cd.str(s, "signAddr"))
                && "31.2304".equals(Cd.str(s, "signLat")) && "0".equals(Cd.str(s, "signType"))));
    }
}
