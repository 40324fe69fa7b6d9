package com.altetro.onecar.ty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.dynamic.CsHasCountCommonActivity;
import com.altetro.onecar.activity.dynamic.FiltrateActivity;
import com.altetro.onecar.view.FiltrateInputView;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.cw.Session;
import com.altetro.onecar.fragment.dynamic.CommonAreaListFragment;
import com.altetro.onecar.fragment.dynamic.CommonFinishListFragment;
import com.altetro.onecar.fragment.dynamic.CommonTodoListFragment;
import com.altetro.onecar.fragment.home.tyhome.NotCountsTyHomeFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A generic provider (1005, ty_user): its home from the role menus and the lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class TyListsTest {

    /**
     * Follows the create frame. Its title comes from the role menu, a tap fills a popup with the
     * order types, and tapping a type starts the common order page with the menu tag, the provider
     * code and the chosen type inside orderInfo.
     */
    @Test
    public void homeShowsTheMenuTilesAndACreateOrderTypeOpensTheCommonOrderPage() throws Exception {
        NotCountsTyHomeFragment home = Session.home(Session.login("ty_user", "ty123456"), NotCountsTyHomeFragment.class);
        View v = home.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_btn_day_finish_common).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_btn_area_not_finish_common).getVisibility());
        // the 创建工单 frame holds the title the role menu's widget names (seed: 1000_0001 创建工单)
        View create = v.findViewById(R.id.llOrderType);
        TextView createTitle = create.findViewById(R.id.tv_title);
        assertNotNull("tv_title inside llOrderType", createTitle);
        // The title is set only when the menu answer arrives, so the test waits for it.
        assertTrue(StandIn.idleUntil(() -> "创建工单".equals(createTitle.getText().toString())));
        StandIn.click(create);
        // The popup view is a field of the fragment, and its type list is a field of that view;
        // both are reached by reflection.
        RecyclerView types = (RecyclerView) Session.field(Session.field(home, "popView"), "rvOrderTypeList");
        // seed: 1005 orders are of two types, 车辆年检 and 查验
        assertTrue(StandIn.idleUntil(() -> Session.count(types) == 2));
        // a type row takes the tap on its ll_parent, which holds the type's name
        View type = Session.row(types, 0).findViewById(R.id.ll_parent);
        TextView typeTitle = type.findViewById(R.id.tv_order_title);
        assertNotNull("tv_order_title inside ll_parent", typeTitle);
        assertEquals("车辆年检", typeTitle.getText().toString());
        StandIn.click(type);
        // The type tap starts the page from the hosting activity, so that activity's queue of
        // started intents is watched.
        assertTrue(StandIn.idleUntil(() -> org.robolectric.Shadows.shadowOf(home.requireActivity()).peekNextStartedActivity() != null));
        Intent page = org.robolectric.Shadows.shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(CommonWebOrderDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1000_0001", page.getStringExtra("tag"));
        assertEquals("1005", page.getStringExtra("serviceProviderCode"));
        assertTrue(page.getStringExtra("orderInfo").contains("车辆年检"));
    }

    /**
     * A search by one full order number leaves exactly one row, and a number that matches nothing
     * empties the list.
     */
    @Test
    public void todoListShowsTheWaitingOrdersAndTheOrderNumberSearchNarrowsItToNone() throws Exception {
        NotCountsTyHomeFragment home = Session.home(Session.login("ty_user", "ty123456"), NotCountsTyHomeFragment.class);
        CsHasCountCommonActivity todo = Session.tap(home.getView().findViewById(R.id.tv_check), home.requireActivity(), CsHasCountCommonActivity.class);
        CommonTodoListFragment waiting = Session.first(todo, CommonTodoListFragment.class);
        // The check is at least two rather than exactly two, while the search below must narrow
        // the list to exactly one.
        assertTrue(Session.rows(waiting, 2) >= 2);
        Session.search(todo, "WO100520261215001");
        // The wait's result is not asserted; the assertEquals below reports the actual row count
        // if the list never narrows.
        StandIn.idleUntil(() -> Session.rows(waiting, 0) == 1);
        assertEquals(1, Session.rows(waiting, 0));
        Session.search(todo, "WO000");
        assertTrue(Session.empty(waiting));
    }

    @Test
    public void handledAndAreaTilesOpenTheirLists() throws Exception {
        NotCountsTyHomeFragment home = Session.home(Session.login("ty_user", "ty123456"), NotCountsTyHomeFragment.class);
        // Each tile is tapped on the home fragment's own view, and the list it starts is built as
        // a CsHasCountCommonActivity.
        CsHasCountCommonActivity done = Session.tap(home.getView().findViewById(R.id.rl_btn_day_finish_common), home.requireActivity(), CsHasCountCommonActivity.class);
        // seed: ty_user finished o-1005-06 and o-1005-07
        assertEquals(2, Session.rows(Session.first(done, CommonFinishListFragment.class), 2));
        CsHasCountCommonActivity area = Session.tap(home.getView().findViewById(R.id.rl_btn_area_not_finish_common), home.requireActivity(), CsHasCountCommonActivity.class);
        // seed: o-1005-05 and o-1005-08 wait in the area
        assertTrue(Session.rows(Session.first(area, CommonAreaListFragment.class), 2) >= 2);
        // 接单 on an area order opens the taking page of that order
        RecyclerView rows = Session.first(area, CommonAreaListFragment.class).getView().findViewById(R.id.recylerview);
        // The row's take button is found by its view tag, not by id or text.
        StandIn.click(Session.row(rows, 0).findViewWithTag("1005_0002"));
        assertTrue(StandIn.idleUntil(() -> org.robolectric.Shadows.shadowOf(area).peekNextStartedActivity() != null));
        CommonWebOrderDetailActivity page = org.robolectric.Robolectric.buildActivity(CommonWebOrderDetailActivity.class,
                org.robolectric.Shadows.shadowOf(area).getNextStartedActivity()).setup().get();
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.xWebViews)).getView()).getLastLoadedUrl();
        // Either area order may be the first row, so the page path may end in either order id.
        assertTrue(url, url.matches("http://orders\\.example/#/vehicleAdministration/acceptOrder/o-1005-0[58]"));
    }

    @Test
    public void filterScreenBuildsTheServersFormAndItsRulesNarrowTheListThatOpenedIt() throws Exception {
        NotCountsTyHomeFragment home = Session.home(Session.login("ty_user", "ty123456"), NotCountsTyHomeFragment.class);
        CsHasCountCommonActivity todo = Session.tap(home.getView().findViewById(R.id.tv_check), home.requireActivity(), CsHasCountCommonActivity.class);
        CommonTodoListFragment waiting = Session.first(todo, CommonTodoListFragment.class);
        assertTrue(Session.rows(waiting, 2) >= 2);
        filter(todo, "客户名称", "张三");
        StandIn.idleUntil(() -> Session.rows(waiting, 0) == 1);
        // seed: of ty_user's waiting orders only o-1005-01 is 张三's
        assertEquals(1, Session.rows(waiting, 0));
        filter(todo, "客户名称", "无此客户");
        assertTrue(Session.empty(waiting));
    }

    /** Opens the filter screen from the list's filter icon, types value into the field named name, confirms and hands
     * the result back to the list screen as Android does. */
    private static void filter(CsHasCountCommonActivity list, String name, String value) {
        StandIn.click(list.findViewById(R.id.image_search));
        // The filter icon starts FiltrateActivity for a result; its intent is parcelled before the
        // screen is built, so its extras arrive as they would between real activities.
        Intent open = org.robolectric.Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        FiltrateActivity filtrate = org.robolectric.Robolectric.buildActivity(FiltrateActivity.class, Session.parcelled(open)).setup().get();
        android.widget.LinearLayout form = filtrate.findViewById(R.id.ll_content);
        // seed: the form the server describes for every list, three text fields (工单号, 客户名称, 车牌号)
        assertTrue(StandIn.idleUntil(() -> form.getChildCount() >= 3));
        // Sets the text of every input row labelled name; rows of other view types are skipped.
        for (int i = 0; i < form.getChildCount(); i++) {
            View row = form.getChildAt(i);
            if (row instanceof FiltrateInputView && name.equals(((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                ((android.widget.EditText) row.findViewById(R.id.et_input)).setText(value);
            }
        }
        StandIn.click(filtrate.findViewById(R.id.tv_sure));
        org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(filtrate);
        // The filter's result code and parcelled intent are delivered to the list against the
        // original request, so the list handles them as an ordinary activity result.
        org.robolectric.Shadows.shadowOf(list).receiveResult(open, done.getResultCode(), Session.parcelled(done.getResultIntent()));
    }
}
