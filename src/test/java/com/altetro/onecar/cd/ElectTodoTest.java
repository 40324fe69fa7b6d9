/*
 * Three tests reach ElectTodoActivity through 已接单 on lead_user's home. The first searches the
 * accepted tab, reads the tabs' red dots and cancels an acceptance. It then finds that order again
 * in the waiting tab. The second sees the cancel refused for an order signed on site, and the
 * order still shown as accepted in the tab at item 3. The third drives the start-sign popup, first
 * without a location fix and then with one. Cancels follow one path: the row's more button, item 0
 * of the popup menu, a reason dialog, tv_right, then a poll on the toast text.
 */
package com.altetro.onecar.cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.home.ElectTodoActivity;
import com.altetro.onecar.fragment.home.CdHomeFragment;
import com.altetro.onecar.fragment.home.PendingTodoFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import razerdp.basepopup.BasePopupWindow;

/** Job 2: the older CD to-do (ElectTodoActivity + PendingTodoFragment) of a user whose home still opens it. */
@RunWith(RobolectricTestRunner.class)
public class ElectTodoTest {

    @Test
    public void acceptedTabSearchesAndCancellingAnAcceptanceIsKeptByTheServer() throws Exception {
        MainActivity main = Cd.logIn("lead_user", "lead123456");
        View home = Cd.fragment(main, CdHomeFragment.class).getView();
        StandIn.click(Cd.row(home.findViewById(R.id.rv_title), "已接单"));
        ElectTodoActivity todo = (ElectTodoActivity) Cd.next(main);
        View screen = todo.getWindow().getDecorView();
        // On opening, the current page is the accepted tab.
        Fragment accepted = Cd.page(screen);
        assertTrue(accepted instanceof PendingTodoFragment);
        RecyclerView rows = Cd.rows(accepted.getView(), 2);
        assertTrue(Cd.texts(rows).contains("郑一"));
        // a tap on the row's address offers the navigation (the phone has no map app: the offer to install one)
        assertEquals("目前手机上没有安装地图，暂时不能导航，是否去安装？", StandIn.navigationOffer(Cd.row(rows, "郑一").findViewById(R.id.ll_didian)));
        // red dots from the server: lead_user has accepted and waiting orders, none rejected
        com.altetro.onecar.adapter.HomeFragmentsAdapter tabs = todo.getAdapter();
        // (each dot starts hidden: the answer has landed when the accepted and waiting tabs' dots show)
        assertTrue(StandIn.idleUntil(() -> tabs.getTabView(0).findViewById(R.id.view_red_icon).getVisibility() == View.VISIBLE
                && tabs.getTabView(1).findViewById(R.id.view_red_icon).getVisibility() == View.VISIBLE));
        // Tab 2's dot is read once, after the other two show, so it must already be GONE after the
        // same answer.
        assertEquals(View.GONE, tabs.getTabView(2).findViewById(R.id.view_red_icon).getVisibility());

        // a plate nobody has: the empty view, and the hint to look in 全部
        search(todo, "京Z00000");
        assertTrue(Cd.showsEmpty(accepted.getView()));
        // The hint is read from the texts of the whole fragment view, next to the empty view.
        assertTrue(Cd.texts(accepted.getView()).toString().contains("请切换至“全部”中查询"));
        search(todo, "");
        Cd.rows(accepted.getView(), 2);

        // more -> 取消接单 with a reason: lock check, permission, audit (declined)
        StandIn.click(Cd.row(rows, "郑一").findViewById(R.id.btn_more));
        // The more button opens a platform PopupWindow, read back as the latest one the
        // application showed.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.lv_menus);
        // Each menu item is a Map whose "content" key holds the label. Item 0 must be 取消接单 for the
        // click below to cancel.
        assertEquals("取消接单", ((java.util.Map<?, ?>) items.getAdapter().getItem(0)).get("content"));
        // A null view and an id of 0 are enough to run the list's item-click listener for position
        // 0.
        items.performItemClick(null, 0, 0);
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_input_content)).setText("客户改期");
        StandIn.click(reason.findViewById(R.id.tv_right));
        // The toast is polled first, then the row's removal from the accepted list, which is laid
        // out again on each poll.
        assertTrue(StandIn.idleUntil(() -> "取消接单成功".equals(StandIn.toast())));
        assertTrue(StandIn.idleUntil(() -> !Cd.texts(Cd.laidOut(rows)).contains("郑一")));

        // a later read: the order waits again in 待接单
        ((ViewPager) screen.findViewById(R.id.vp_content)).setCurrentItem(1);
        Fragment waiting = Cd.page(screen);
        // The rows are read inside the poll, so the waiting tab is read again until the cancelled
        // order shows up.
        assertTrue(StandIn.idleUntil(() -> Cd.texts(Cd.rows(waiting.getView(), 1)).contains("郑一")));
    }

    @Test
    public void anAcceptanceWhoseOrderWasSignedOnSiteCannotBeCancelled() throws Exception {
        MainActivity main = Cd.logIn("lead_user", "lead123456");
        View home = Cd.fragment(main, CdHomeFragment.class).getView();
        StandIn.click(Cd.row(home.findViewById(R.id.rv_title), "已接单"));
        ElectTodoActivity todo = (ElectTodoActivity) Cd.next(main);
        Fragment accepted = Cd.page(todo.getWindow().getDecorView());
        RecyclerView rows = Cd.rows(accepted.getView(), 2);
        // 卫四's order was signed on site: its data is synced, the lock check refuses
        StandIn.click(Cd.row(rows, "卫四").findViewById(R.id.btn_more));
        // Item 0 is clicked without checking its label here; the first test checks that it is
        // 取消接单.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menus);
        items.performItemClick(null, 0, 0);
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_input_content)).setText("客户改期");
        StandIn.click(reason.findViewById(R.id.tv_right));
        assertTrue(StandIn.idleUntil(() -> "该工单已经同步过数据 不允许取消接单".equals(StandIn.toast())));
        // and the server still has it accepted
        ((ViewPager) todo.findViewById(R.id.vp_content)).setCurrentItem(3);
        Fragment all = Cd.page(todo.getWindow().getDecorView());
        assertTrue(Cd.texts(Cd.row(Cd.rows(all.getView(), 2), "卫四")).contains("已接单"));
    }

    @Test
    public void startSignNeedsAPlaceAndIsKeptByTheServer() throws Exception {
        MainActivity main = Cd.logIn("lead_user", "lead123456");
        View home = Cd.fragment(main, CdHomeFragment.class).getView();
        StandIn.click(Cd.row(home.findViewById(R.id.rv_title), "已接单"));
        ElectTodoActivity todo = (ElectTodoActivity) Cd.next(main);
        StandIn.click(todo.findViewById(R.id.btn_sign_start));
        // The sign popup is read from the activity's cdSignPop field.
        BasePopupWindow sign = (BasePopupWindow) Cd.field(todo, "cdSignPop");
        assertTrue(StandIn.idleUntil(sign::isShowing));
        // the phone has no fix yet: the popup refuses to post
        StandIn.click(sign.findViewById(R.id.btn_confirm));
        assertTrue(StandIn.idleUntil(() -> "出发位置为空,请刷新地址后重试".equals(StandIn.toast())));
        // with a fix, refresh shows the place and the sign goes to the server, which keeps it
        StandIn.at(39.9087, 116.3975, "北京市东城区东长安街1号", "北京市");
        StandIn.click(sign.findViewById(R.id.btn_refresh));
        TextView place = sign.findViewById(R.id.tv_start_address);
        assertTrue(StandIn.idleUntil(() -> "北京市东城区东长安街1号".contentEquals(place.getText())));
        StandIn.click(sign.findViewById(R.id.btn_confirm));
        assertTrue(StandIn.idleUntil(() -> "出发签到成功".equals(StandIn.toast())));
        // The saved sign is matched on its address, its longitude as the string "116.3975" and
        // signType "0". The latitude is not compared.
        assertTrue(Cd.signs("lead_user").stream().anyMatch(s -> "北京市东城区东长安街1号".equals(Cd.str(s, "signAddr"))
                && "116.3975".equals(Cd.str(s, "signLng")) && "0".equals(Cd.str(s, "signType"))));
    }

    /** Types into the search box and leaves it, which is what starts a search. */
    static void search(android.app.Activity screen, String text) {
        // This screen's box is ed_Search, with a capital S, unlike the ed_search of
        // CdCommonActivity. That is why each test class keeps its own helper.
        EditText box = screen.findViewById(R.id.ed_Search);
        box.requestFocus();
        box.setText(text);
        box.clearFocus();
    }
}
