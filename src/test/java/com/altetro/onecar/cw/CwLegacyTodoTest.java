/*
 * Robolectric tests of the older to-do for cwo_user; each starts with open(), which logs in and
 * taps the CW home's check link. They check the tab titles and red dots, the server's refusals and
 * the pages started by a row's buttons, the change-address popup's starting codes and saved
 * result, and the advanced screen's filters and type popup. Rows are found by order id through the
 * list fragment's datas field. button waits for the loads in flight before taking a row's button.
 * advanced plays the advanced screen's result back into the to-do, so filters reach the lists
 * through the activity-result path.
 */
package com.altetro.onecar.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ServiceAdvancedScreenActivity;
import com.altetro.onecar.activity.home.ServiceTodoActivity;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.bean.CwTodoListBean;
import com.altetro.onecar.fragment.home.CwHomeFragment;
import com.altetro.onecar.fragment.home.ServiceTodoListFragment;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.view.CwChangeAddressPopupWindow;
import com.altetro.onecar.view.ServiceSelectTypeWorkPow;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The older vehicle-affairs to-do (ServiceTodoActivity) of cwo_user, whose provider menu has to-do codes below 10: the
 * home's 查看 opens it, its tabs come from the provider's menu codes, and its row buttons go through the server's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class CwLegacyTodoTest {

    @Test
    public void tabsFollowTheProvidersMenuCodesAndTheirRedDotsTheUsersOpenOrders() throws Exception {
        ServiceTodoActivity todo = open();
        List<String> tabs = new ArrayList<>();
        // Reads every tab's title in tab order.
        for (int i = 0; i < todo.getTlTabs().getTabCount(); i++) {
            tabs.add(String.valueOf(todo.getTlTabs().getTabAt(i).getText()));
        }
        // the provider menu's codes 0, 1, 2, 3 (cwConfig), in the order of CwTabTypeEnum
        assertEquals(Arrays.asList("已接单", "待接单", "被驳回", "全部"), tabs);
        // seed: cwo_user has accepted and waiting orders, none rejected (HomeRedPointUtil, GetUserHasTodoOrder)
        boolean[] dots = {true, true, false};
        for (int i = 0; i < dots.length; i++) {
            View tab = todo.getAdapter().getTabView(i);
            View dot = tab.findViewById(R.id.view_red_icon);
            TextView title = tab.findViewById(R.id.tv_title);
            boolean shown = dots[i];
            // Polls until the dot's visibility matches the flag: a dot that should stay hidden
            // passes at once, while one that should show must appear within the wait.
            assertTrue(tabs.get(i), StandIn.idleUntil(() -> (dot.getVisibility() == View.VISIBLE) == shown));
            // laid out, a shown dot sits beside the title, inside the tab, and the title stays on one line
            assertTrue(tabs.get(i), !shown || StandIn.idleUntil(() -> dot.getWidth() > 0 && dot.getLeft() >= title.getRight()
                    && dot.getRight() <= tab.getWidth() && dot.getBottom() <= tab.getHeight() && title.getLineCount() == 1));
        }
    }

    @Test
    public void takingAnOrderPassesThePermissionCheckAndACommercialVehicleAlsoTheServersVehicleCheck() throws Exception {
        ServiceTodoActivity todo = open();
        // The waiting tab is selected before its applyStatus 1 fragment is asked for.
        todo.getTlTabs().getTabAt(1).select();
        ServiceTodoListFragment waiting = Session.tab(todo, ServiceTodoListFragment.class, "applyStatus", 1);
        // seed: cwo_user's waiting orders o-1003-11 (a commercial vehicle tied to no ETC order) and o-1003-12
        assertTrue(Session.rows(waiting, 2) >= 2);
        // Toasts are reset so an earlier toast cannot satisfy the wait below.
        ShadowToast.reset();
        StandIn.click(button(waiting, "o-1003-11", R.id.tv_main_button));
        assertTrue(StandIn.idleUntil(() -> "商用车需先关联ETC工单".equals(StandIn.toast())));
        // The refusal starts nothing; peek leaves the queue as it is.
        assertNull(shadowOf(todo).peekNextStartedActivity());
        StandIn.click(button(waiting, "o-1003-12", R.id.tv_main_button));
        // started consumes this start, so later checks see only newer ones.
        Intent page = started(todo);
        assertEquals(TrafficWebOrderDetailActivity.class.getName(), page.getComponent().getClassName());
        // The started page is the order-detail web screen, told by its tag to take the order, for
        // the very order tapped.
        assertEquals("cw_take_order", page.getStringExtra("tag"));
        assertEquals("o-1003-12", page.getStringExtra("orderId"));
    }

    @Test
    public void anOrderTiedToAnEtcOrderLooksThatOrderUpAndIsSubmittedOnlyOnceTheEtcRecordIsAudited() throws Exception {
        ServiceTodoActivity todo = open();
        ServiceTodoListFragment accepted = Session.tab(todo, ServiceTodoListFragment.class, "applyStatus", 0);
        // seed: o-1003-14 accepted, signed, received and paid, tied to ETC order o-1003-15 whose record is not audited
        assertTrue(Session.rows(accepted, 2) >= 2);
        // The ETC button opens the tied ETC order, not the tapped one, as the orderId below shows.
        StandIn.click(button(accepted, "o-1003-14", R.id.tv_submit_etc));
        Intent etc = started(todo);
        assertEquals("etc-submit", etc.getStringExtra("tag"));
        assertEquals("o-1003-15", etc.getStringExtra("orderId"));
        // Reset before the main button, so only this tap's refusal toast can pass the wait.
        ShadowToast.reset();
        StandIn.click(button(accepted, "o-1003-14", R.id.tv_main_button));
        assertTrue(StandIn.idleUntil(() -> "ETC工单尚未登记审核,请先提交ETC".equals(StandIn.toast())));
        // The ETC page above was already consumed by started, so this null check concerns only the
        // main button's tap.
        assertNull(shadowOf(todo).peekNextStartedActivity());
        // 已接: of the accepted orders only o-1003-14's papers are received
        advanced(todo, "", R.id.tv_is_have);
        assertTrue(StandIn.idleUntil(() -> Session.rows(accepted, 0) == 1 && row(accepted, "o-1003-14") != null));
    }

    @Test
    public void changingAWaitingOrdersAddressIsKeptAndShowsInTheNextRead() throws Exception {
        ServiceTodoActivity todo = open();
        todo.getTlTabs().getTabAt(1).select();
        ServiceTodoListFragment waiting = Session.tab(todo, ServiceTodoListFragment.class, "applyStatus", 1);
        Session.rows(waiting, 2);
        // the row shows the order's appointed time (seed: three days from today, 10:00)
        View shown = Session.row(waiting.getView().findViewById(R.id.recylerview), ((List<?>) Session.field(waiting, "datas")).indexOf(row(waiting, "o-1003-12")));
        assertEquals(java.time.LocalDate.now().plusDays(3) + " 10:00", ((TextView) shown.findViewById(R.id.tv_item_peding_installTime)).getText().toString());
        // its address frame holds the address and starts the navigation
        CwLegacyListsTest.navigates(waiting.getView().findViewById(R.id.recylerview),
                ((List<?>) Session.field(waiting, "datas")).indexOf(row(waiting, "o-1003-12")), "上海市上海市浦东新区张江路112号");
        StandIn.click(button(waiting, "o-1003-12", R.id.tv_change_address_button));
        CwChangeAddressPopupWindow pop = (CwChangeAddressPopupWindow) Session.field(waiting, "pop");
        // it starts from the order's place and codes, which a commit sends back unless another place is picked
        assertEquals("310000 310100 310115", Session.field(pop, "provinceCode") + " " + Session.field(pop, "cityCode") + " " + Session.field(pop, "areaCode"));
        StandIn.click(pop.getContentView().findViewById(R.id.rl_change_address_btn));
        OptionsPickerView<?> picker = (OptionsPickerView<?>) Session.field(pop, "pvAddr");
        assertTrue(StandIn.idleUntil(picker::isShowing));
        // 上海市 / 上海市 / 徐汇区 (each lower level starts with 全部), confirmed
        picker.setSelectOptions(0, 1, 2);
        picker.returnData();
        picker.dismiss();
        // Reset so a toast from before the commit cannot pass the wait.
        ShadowToast.reset();
        StandIn.click(pop.getContentView().findViewById(R.id.btn_commit));
        assertTrue(StandIn.idleUntil(() -> "地点改派成功".equals(StandIn.toast())));
        // the list reads the orders again: the order now lies in 徐汇区
        assertTrue(StandIn.idleUntil(() -> "徐汇区".equals(row(waiting, "o-1003-12").getAreaName())));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theAdvancedScreensFiltersNarrowTheListAndOnesMatchingNoneShowTheEmptyView() throws Exception {
        ServiceTodoActivity todo = open();
        todo.getTlTabs().getTabAt(1).select();
        ServiceTodoListFragment waiting = Session.tab(todo, ServiceTodoListFragment.class, "applyStatus", 1);
        // At least two rows, since the filters below need both waiting orders present.
        assertTrue(Session.rows(waiting, 2) >= 2);
        advanced(todo, "韩二");
        // Filtering on one customer name leaves only o-1003-11.
        assertTrue(StandIn.idleUntil(() -> Session.rows(waiting, 0) == 1 && row(waiting, "o-1003-11") != null));
        // A customer matching none leaves the empty view.
        advanced(todo, "无此客户");
        assertTrue(Session.empty(waiting));
        // 约期降序: the later appointment (o-1003-12, the 18th) before o-1003-11 (the 17th)
        advanced(todo, "", R.id.tv_yq_reverse);
        // datas is read once here and polled through this same reference.
        List<?> shown = (List<?>) Session.field(waiting, "datas");
        // Two rows with o-1003-12 first show the descending appointment order; with an empty
        // customer both orders are back.
        assertTrue(StandIn.idleUntil(() -> Session.rows(waiting, 0) == 2 && shown.indexOf(row(waiting, "o-1003-12")) == 0));
        // on a phone the type popup shows ETC安装 once its list is scrolled to it, and 确定 below the list, each whole
        StandIn.click(todo.findViewById(R.id.tvType));
        View pop = ((ServiceSelectTypeWorkPow) Session.field(todo, "pow")).getContentView();
        View etc = pop.findViewById(R.id.tv_type_etc);
        // Waits for the popup to be laid out; the result is not asserted, because the loop below
        // reports.
        StandIn.idleUntil(() -> pop.getHeight() > 0);
        for (View v : new View[] {etc, pop.findViewById(R.id.tv_sure)}) {
            // Each view must end up wholly inside the window once scrolled to, not cut off by the
            // phone's height.
            assertTrue(((TextView) v).getText() + " whole in the window", StandIn.idleUntil(() -> StandIn.scrolledIn(v)));
        }
        // neither waiting order (both 本地过户) is of type ETC安装 (the open popup's type ticked and confirmed)
        Session.type(todo, R.id.tvType, R.id.tv_type_etc);
        // Neither waiting order is of that type, so the list ends on its empty view.
        assertTrue(Session.empty(waiting));
    }

    /** Opens the advanced screen from the list's filter icon, types a customer, confirms and hands the result back as Android does. */
    private static void advanced(ServiceTodoActivity todo, String customer, int... taps) {
        // the loads in flight answer first: one landing after the filter's answer would show its rows instead
        StandIn.answered();
        StandIn.idleUntil(() -> true);
        StandIn.click(todo.findViewById(R.id.image_search));
        // Consumes the started-for-result intent; the test builds the screen from it, since
        // Robolectric starts no activity itself.
        Intent open = shadowOf(todo).getNextStartedActivityForResult().intent;
        ServiceAdvancedScreenActivity screen = Robolectric.buildActivity(ServiceAdvancedScreenActivity.class, Session.parcelled(open)).setup().get();
        ((EditText) screen.findViewById(R.id.et_customer)).setText(customer);
        // Extra taps are made in the order given, such as a sort or the received-papers filter.
        for (int tap : taps) {
            StandIn.click(screen.findViewById(tap));
        }
        // tv_sure sets the screen's result, which is read back below.
        StandIn.click(screen.findViewById(R.id.tv_sure));
        ShadowActivity done = shadowOf(screen);
        // receiveResult delivers the result code and the parcelled result intent to the to-do as
        // the answer to the very request it started.
        shadowOf(todo).receiveResult(open, done.getResultCode(), Session.parcelled(done.getResultIntent()));
    }

    /** Logs cwo_user in and opens the older to-do from the CW home's 查看 (its to-do menu codes are below 10). */
    private static ServiceTodoActivity open() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cwo_user", "cwo123456"), CwHomeFragment.class);
        return Session.tap(home.getView().findViewById(R.id.tv_check), home.requireActivity(), ServiceTodoActivity.class);
    }

    /** The order the list shows under that id (null while it shows none). */
    private static CwTodoListBean.DataBean row(ServiceTodoListFragment list, String id) {
        try {
            // Linear scan of the fragment's current datas; the first match by id wins, and
            // reflective failures are rethrown unchecked so lambdas can call this.
            for (Object o : (List<?>) Session.field(list, "datas")) {
                if (id.equals(((CwTodoListBean.DataBean) o).getId())) {
                    return (CwTodoListBean.DataBean) o;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A button of the row that shows the order. */
    private static View button(ServiceTodoListFragment list, String id, int buttonId) throws Exception {
        // Fails with the id in the message if the order never shows up.
        assertTrue(id + " listed", StandIn.idleUntil(() -> row(list, id) != null));
        // the loads in flight answer first: one landing after would bind the list again and take the row (and button) away
        StandIn.answered();
        StandIn.idleUntil(() -> true);
        // datas is read after the loads settle, so the index matches the rows the adapter now
        // shows.
        List<?> datas = (List<?>) Session.field(list, "datas");
        RecyclerView rv = list.getView().findViewById(R.id.recylerview);
        // the row's buttons are its CwMenuBtnView's (the item's own tv_main_button stays hidden)
        View button = Session.row(rv, datas.indexOf(row(list, id))).findViewById(R.id.view_menu).findViewById(buttonId);
        // Only a visible button is handed back for the caller to tap.
        assertEquals(View.VISIBLE, button.getVisibility());
        return button;
    }

    /** The screen the list started (for a result) after a row's button. */
    private static Intent started(ServiceTodoActivity host) {
        // Waits with peek, then consumes with get, so two calls see two different starts.
        assertTrue(StandIn.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        return shadowOf(host).getNextStartedActivity();
    }
}
