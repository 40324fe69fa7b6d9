/*
 * Robolectric tests of the older vehicle-affairs lists as cw_user reaches them from the CW home.
 * Each test logs in, taps a home tile to open its screen, picks the list fragment for an
 * applyStatus and checks its rows against the seeded orders. The list tests check row counts,
 * appointed times, each row's address frame and navigation offer, the return button, and an empty
 * view after a search. The last two tests drive the advanced screen's address and DMV pickers and
 * the change-address popup, confirming wheel choices through the picker's own returnData.
 */
package com.altetro.onecar.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.NumberPicker;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ServiceAdvancedScreenActivity;
import com.altetro.onecar.activity.traffic.OperationRefuseActivity;
import com.altetro.onecar.activity.traffic.TrafficAreaActivity;
import com.altetro.onecar.activity.traffic.TrafficFinishActivity;
import com.altetro.onecar.activity.traffic.TrafficToBeRecordActivity;
import com.altetro.onecar.bean.CwTodoListBean;
import com.altetro.onecar.fragment.home.CwHomeFragment;
import com.altetro.onecar.fragment.home.ServiceTodoListFragment;
import com.altetro.onecar.fragment.traffic.AreaTodoListFragment;
import com.altetro.onecar.fragment.traffic.FinishTodoListFragment;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.view.CwChangeAddressPopupWindow;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Vehicle affairs (1003) screens of the first menus: to-be-recorded with its advanced screen, area, handled, operations-rejected. */
@RunWith(RobolectricTestRunner.class)
public class CwLegacyListsTest {

    @Test
    public void toBeRecordedTabsSplitTheOrdersByCardDueTimeAndASearchMatchingNoneShowsTheEmptyView() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        // Session.tap hands back the to-be-recorded screen started by the home tile.
        TrafficToBeRecordActivity record = Session.tap(home.getView().findViewById(R.id.rl_to_be_record), home.requireActivity(), TrafficToBeRecordActivity.class);
        // seed: cw_user's two orders waiting to be recorded, o-1003-09 past its card due time, o-1003-10 not
        ServiceTodoListFragment overdue = Session.tab(record, ServiceTodoListFragment.class, "applyStatus", 5);
        // One row, because only the order past its card due time lands in the applyStatus 5 list.
        assertEquals(1, Session.rows(overdue, 1));
        // The third tab must be selected before its fragment (applyStatus 7) is asked for; that
        // list holds both seeded orders.
        record.getTlTabs().getTabAt(2).select();
        ServiceTodoListFragment all = Session.tab(record, ServiceTodoListFragment.class, "applyStatus", 7);
        assertEquals(2, Session.rows(all, 2));
        // A plate matching no order, typed into ed_Search and sent with tvSearch, leaves the all
        // list on its empty view.
        Session.search(record, R.id.ed_Search, R.id.tvSearch, "无此车牌");
        assertTrue(Session.empty(all));
    }

    @Test
    public void areaHandledAndOperationsRefusedListsShowTheirOrders() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        TrafficAreaActivity area = Session.tap(home.getView().findViewById(R.id.rl_btn_my_area), home.requireActivity(), TrafficAreaActivity.class);
        // applyStatus 0 on the area screen lists both seeded area orders.
        AreaTodoListFragment areaList = Session.tab(area, AreaTodoListFragment.class, "applyStatus", 0);
        assertEquals(2, Session.rows(areaList, 2));
        // each row shows its order's appointed time (seed: o-1003-05 two days from today, o-1003-06 three, at 10:00)
        assertEquals(java.time.LocalDate.now().plusDays(2) + " 10:00", time(areaList));
        // Row 0 is o-1003-05, the earlier appointment, as the time above shows; its address frame
        // is checked and tapped.
        navigates(areaList.getView().findViewById(R.id.recylerview), 0, "上海市上海市浦东新区张江路104号");
        TrafficFinishActivity done = Session.tap(home.getView().findViewById(R.id.rl_btn_my_finish), home.requireActivity(), TrafficFinishActivity.class);
        FinishTodoListFragment notReturned = Session.tab(done, FinishTodoListFragment.class, "applyStatus", 0);
        assertEquals(2, Session.rows(notReturned, 2));
        // LocalDate prints as yyyy-MM-dd, so the expected text is the date three days on, a space
        // and 10:00, exactly as the row must format the appointed time.
        assertEquals(java.time.LocalDate.now().plusDays(3) + " 10:00", time(notReturned));
        navigates(notReturned.getView().findViewById(R.id.recylerview), 0, "上海市上海市浦东新区张江路105号");
        // neither finished order's papers are returned yet: each offers 归还
        android.view.View returning = Session.row(notReturned.getView().findViewById(R.id.recylerview), 0).findViewById(R.id.tv_main_button);
        // Both the visibility and the label are checked: a visible main button with another label
        // would not offer the return.
        assertTrue(returning.getVisibility() == android.view.View.VISIBLE && "归还".equals(((android.widget.TextView) returning).getText().toString()));
        OperationRefuseActivity refused = Session.tap(home.getView().findViewById(R.id.rl_yy_refuse), home.requireActivity(), OperationRefuseActivity.class);
        RecyclerView rv = refused.findViewById(R.id.rv_content);
        // Waits for at least two rows, then asserts exactly two, so any row beyond the two refused
        // orders fails.
        StandIn.idleUntil(() -> Session.count(rv) >= 2);
        // seed: o-1003-06 and o-1003-07 are the ones operations refused
        assertEquals(2, Session.count(rv));
        navigates(rv, 0, "上海市上海市浦东新区张江路105号");
    }

    /**
     * A list row's address frame (ll_didian) holds its address (and the location icon), and a tap on it starts the
     * navigation: with no map app on the phone, the dialog that offers to install one.
     */
    public static void navigates(RecyclerView rv, int position, String address) {
        // the loads in flight answer first: one landing later would bind the list again and take the row away
        StandIn.answered();
        StandIn.idleUntil(() -> true);
        // ll_didian is looked up inside the row at that adapter position, not anywhere in the
        // list.
        android.view.View frame = Session.row(rv, position).findViewById(R.id.ll_didian);
        // Exactly one text, the address; the location icon adds none.
        assertEquals(Arrays.asList(address), StandIn.texts(frame));
        // isShown holds only when the icon and all its ancestors are visible.
        assertTrue(frame.findViewById(R.id.image_location).isShown());
        assertEquals("目前手机上没有安装地图，暂时不能导航，是否去安装？", StandIn.navigationOffer(frame));
    }

    /** The appointed time the list's first row shows. */
    private static String time(androidx.fragment.app.Fragment list) {
        // Reads tv_item_peding_installTime of row 0 as the row shows it.
        return ((android.widget.TextView) Session.row(list.getView().findViewById(R.id.recylerview), 0)
                .findViewById(R.id.tv_item_peding_installTime)).getText().toString();
    }

    @Test
    public void advancedScreenLooksUpTheDmvOfficesOfTheChosenCity() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        TrafficToBeRecordActivity record = Session.tap(home.getView().findViewById(R.id.rl_to_be_record), home.requireActivity(), TrafficToBeRecordActivity.class);
        StandIn.click(record.findViewById(R.id.image_search));
        // The filter icon starts the advanced screen for a result; the test builds that screen
        // itself from the started intent.
        Intent open = shadowOf(record).getNextStartedActivityForResult().intent;
        ServiceAdvancedScreenActivity screen = Robolectric.buildActivity(ServiceAdvancedScreenActivity.class, Session.parcelled(open)).setup().get();
        StandIn.click(screen.findViewById(R.id.tv_choose_dmv));
        // Choosing an office before a service address is refused with this toast.
        assertEquals("请先选择服务地址", StandIn.toast());
        StandIn.click(screen.findViewById(R.id.tv_service_addr));
        // pvAddr is read reflectively from the screen; it shows only once the service address row
        // is tapped, so the wait below comes before turning its wheels.
        OptionsPickerView<?> address = (OptionsPickerView<?>) Session.field(screen, "pvAddr");
        assertTrue(StandIn.idleUntil(address::isShowing));
        // the user turns the wheels to 上海市 / 上海市 (each level starts with 全部) and confirms
        address.setSelectOptions(0, 1, 0);
        // returnData hands the current wheels to the screen as a confirm would; dismiss then
        // closes the picker, since no button on it is tapped.
        address.returnData();
        address.dismiss();
        StandIn.click(screen.findViewById(R.id.tv_choose_dmv));
        OptionsPickerView<?> dmv = (OptionsPickerView<?>) Session.field(screen, "pvDmv");
        assertTrue(StandIn.idleUntil(dmv::isShowing));
        // wheel1 is the DMV picker's first wheel, read reflectively; its displayed values are the
        // office names in seed order.
        NumberPicker offices = (NumberPicker) Session.field(dmv, "wheel1");
        // seed: the two offices of city 310100
        assertEquals(Arrays.asList("上海市公安局交通警察总队车辆管理所", "上海市浦东新区车管分所"), Arrays.asList(offices.getDisplayedValues()));
    }

    /** The text in a wheel's box (NumberPicker's EditText). */
    private static String box(NumberPicker wheel) {
        // Scans only the direct children, where NumberPicker keeps its input box; a wheel with no
        // box fails as an assertion.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof android.widget.EditText) {
                return ((android.widget.EditText) wheel.getChildAt(i)).getText().toString();
            }
        }
        throw new AssertionError("no box in the wheel");
    }

    @Test
    public void changingAnAreaOrdersAddressIsKeptAndShowsInTheNextRead() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        TrafficAreaActivity area = Session.tap(home.getView().findViewById(R.id.rl_btn_my_area), home.requireActivity(), TrafficAreaActivity.class);
        AreaTodoListFragment list = Session.tab(area, AreaTodoListFragment.class, "applyStatus", 0);
        Session.rows(list, 1);
        RecyclerView rv = list.getView().findViewById(R.id.recylerview);
        // Row 0's change-address button opens the popup kept in the fragment's pop field.
        StandIn.click(Session.row(rv, 0).findViewById(R.id.tv_change_address_button));
        CwChangeAddressPopupWindow pop = (CwChangeAddressPopupWindow) Session.field(list, "pop");
        android.view.View where = pop.getContentView().findViewById(R.id.rl_change_address_btn);
        StandIn.click(where);
        // The popup has its own pvAddr picker, separate from the advanced screen's.
        OptionsPickerView<?> picker = (OptionsPickerView<?>) Session.field(pop, "pvAddr");
        assertTrue(StandIn.idleUntil(picker::isShowing));
        // 上海市 / 上海市 / 黄浦区 (each lower level starts with 全部), then 浙江省 / 全部, confirmed
        picker.setSelectOptions(0, 1, 1);
        picker.returnData();
        // A second choice replaces the first before any commit: index 3 on the first wheel, with
        // 全部 on both lower wheels.
        picker.setSelectOptions(3, 0, 0);
        // 浙江省 / 全部: the district wheel holds only the blank entry, and its box shows it blank (not the number "0")
        NumberPicker districts = (NumberPicker) Session.field(picker, "wheel3");
        assertEquals(Arrays.asList(""), Arrays.asList(districts.getDisplayedValues()));
        assertEquals("", box(districts));
        // Only this second returnData decides what the popup keeps; the earlier district choice is
        // overwritten, as the frame's text and the saved codes below show.
        picker.returnData();
        picker.dismiss();
        // the frame the user tapped shows the place picked
        assertEquals(Arrays.asList("浙江省"), StandIn.texts(where));
        // The order id is taken before the commit because the list reloads afterwards and is then
        // searched by id, not by position.
        String id = ((CwTodoListBean.DataBean) ((java.util.List<?>) Session.field(list, "datas")).get(0)).getId();
        StandIn.click(pop.getContentView().findViewById(R.id.btn_commit));
        // The success toast is polled for rather than read once.
        assertTrue(StandIn.idleUntil(() -> "地点改派成功".equals(StandIn.toast())));
        // the list reads the orders again: the order now lies in 浙江省, with no city or district code
        assertTrue(StandIn.idleUntil(() -> {
            try {
                for (Object o : (java.util.List<?>) Session.field(list, "datas")) {
                    if (id.equals(((CwTodoListBean.DataBean) o).getId())) {
                        CwTodoListBean.DataBean row = (CwTodoListBean.DataBean) o;
                        // Codes are joined with '|': province 330000 with empty city and area
                        // codes gives "330000||"; a null code would print as "null" and miss the
                        // match.
                        return "330000||".equals(row.getProCode() + "|" + row.getCityCode() + "|" + row.getAreaCode());
                    }
                }
                // false while the order is not yet in the reloaded list, so the poll goes on.
                return false;
            } catch (ReflectiveOperationException e) {
                // Session.field throws a checked reflective exception that the lambda cannot
                // throw, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }));
    }
}
