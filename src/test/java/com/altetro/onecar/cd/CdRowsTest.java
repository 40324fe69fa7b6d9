package com.altetro.onecar.cd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.home.ElectTodoActivity;
import com.altetro.onecar.activity.home.ElectricAdvancedScreenActivity;
import com.altetro.onecar.adapter.dynamic.DynamicContentAdapter;
import com.altetro.onecar.bean.CommonListBeanRtn;
import com.altetro.onecar.fragment.home.CdHomeFragment;
import com.altetro.onecar.fragment.home.order.OrderTodoParentFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import razerdp.basepopup.BasePopupWindow;

/** CD order rows from the stand-in: the remark they show, and the type codes and day choices the lists send. */
@RunWith(RobolectricTestRunner.class)
public class CdRowsTest {

    @Test
    public void olderTodoRowsShowTheRemarkAndTheTypeAndDayFiltersNarrowThem() throws Exception {
        MainActivity main = Cd.logIn("lead_user", "lead123456");
        StandIn.click(Cd.row(Cd.fragment(main, CdHomeFragment.class).getView().findViewById(R.id.rv_title), "已接单"));
        ElectTodoActivity todo = (ElectTodoActivity) Cd.next(main);
        ((ViewPager) todo.findViewById(R.id.vp_content)).setCurrentItem(3);
        View all = Cd.page(todo.getWindow().getDecorView()).getView();
        RecyclerView rows = Cd.rows(all, 5);
        assertTrue(remark(rows, "郑一", R.id.tv_item_peding_remark).startsWith("客户要求上午施工\n郑一"));
        assertTrue(remark(rows, "卫四", R.id.tv_item_peding_remark).startsWith("卫四"));
        // 拆除 sends its code 6104
        type(todo, todo.findViewById(R.id.tvType), R.id.tv_type_chaiji);
        assertTrue(names(all, R.id.tv_item_peding_lx_name), StandIn.idleUntil(() -> names(all, R.id.tv_item_peding_lx_name).equals("[王五, 冯二]")));
        type(todo, todo.findViewById(R.id.tvType), R.id.tv_clear);
        // 今日施工 sends 0, 明日施工 1
        advanced(todo, todo.findViewById(R.id.image_search), R.id.tv_door_today);
        assertTrue(names(all, R.id.tv_item_peding_lx_name), StandIn.idleUntil(() -> names(all, R.id.tv_item_peding_lx_name).equals("[卫四, 郑一, 王五, 吴十]")));
        advanced(todo, todo.findViewById(R.id.image_search), R.id.tv_door_tomorrow);
        assertTrue(names(all, R.id.tv_item_peding_lx_name), StandIn.idleUntil(() -> names(all, R.id.tv_item_peding_lx_name).equals("[冯二]")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void orderTabRowsShowTheRemarkAndTheTypeAndDayFiltersNarrowThem() throws Exception {
        MainActivity main = Cd.logIn("cd_user", "cd123456");
        StandIn.click(main.findViewById(R.id.rl_tab_order));
        OrderTodoParentFragment parent = Cd.fragment(main, OrderTodoParentFragment.class);
        ((ViewPager) parent.getView().findViewById(R.id.vp_content)).setCurrentItem(3);
        View all = Cd.page(parent.getView()).getView();
        RecyclerView rows = Cd.rows(all, 3);
        assertTrue(remark(rows, "张三", R.id.tv_remark_info).startsWith("请提前电话联系客户\n张三,浦东张江门店"));
        assertTrue(remark(rows, "李四", R.id.tv_remark_info).startsWith("李四"));
        // a type no order has: the empty view; 检修 sends 6103
        View button = parent.getView().findViewById(R.id.sl_order_type);
        type(parent, button, R.id.tv_type_yiji);
        assertTrue(Cd.showsEmpty(all));
        type(parent, button, R.id.tv_type_yiji, R.id.tv_type_jianxiu);
        assertTrue(names(all, R.id.tv_linkman_name), StandIn.idleUntil(() -> names(all, R.id.tv_linkman_name).equals("[李四]")));
        type(parent, button, R.id.tv_clear);
        advanced(main, parent.getView().findViewById(R.id.sl_search), R.id.tv_door_tomorrow);
        assertTrue(names(all, R.id.tv_linkman_name), StandIn.idleUntil(() -> names(all, R.id.tv_linkman_name).equals("[赵六]")));
        // 门店名称 (and 明日施工 off again): only 张三's order is of 浦东张江门店
        advanced(main, parent.getView().findViewById(R.id.sl_search), s -> {
            StandIn.click(s.findViewById(R.id.tv_door_tomorrow));
            ((EditText) s.findViewById(R.id.et_store_name)).setText("浦东张江门店");
        });
        assertTrue(names(all, R.id.tv_linkman_name), StandIn.idleUntil(() -> names(all, R.id.tv_linkman_name).equals("[张三]")));
    }

    @Test
    public void configurableListSendsTheTypeCode() throws Exception {
        MainActivity main = Cd.logIn("cd_user", "cd123456");
        StandIn.click(Cd.row(Cd.fragment(main, CdHomeFragment.class).getView().findViewById(R.id.rv_title), "待接单"));
        Activity todo = Cd.next(main);
        View tab = Cd.page(todo.getWindow().getDecorView()).getView();
        Cd.rows(tab, 2);
        type(todo, todo.findViewById(R.id.tv_type), R.id.tv_type_jianxiu);
        assertTrue(StandIn.idleUntil(() -> Cd.items(Cd.laidOut((RecyclerView) tab.findViewById(R.id.recylerview))) == 1
                && Cd.texts(tab).contains("WO100120261215002")));
    }

    @Test
    public void homeTomorrowCounterOpensTheOrdersDueTomorrow() throws Exception {
        MainActivity main = Cd.logIn("cd_user", "cd123456");
        View home = Cd.fragment(main, CdHomeFragment.class).getView();
        TextView tomorrow = home.findViewById(R.id.tv_tomorrow_numb);
        assertTrue(StandIn.idleUntil(() -> "1".contentEquals(tomorrow.getText())));
        // today: none of the area's orders is due
        StandIn.click(home.findViewById(R.id.ll_today_numb));
        assertTrue(Cd.showsEmpty(Cd.page(Cd.next(main).getWindow().getDecorView()).getView()));
        StandIn.click(home.findViewById(R.id.ll_tomorrow_numb));
        View area = Cd.page(Cd.next(main).getWindow().getDecorView()).getView();
        assertTrue(StandIn.idleUntil(() -> Cd.items(Cd.rows(area, 1)) == 1 && Cd.texts(area).contains("周九")));
        // a tap on the row's address offers the navigation (the phone has no map app: the offer to install one)
        assertEquals("目前手机上没有安装地图，暂时不能导航，是否去安装？", StandIn.navigationOffer(Cd.row(Cd.rows(area, 1), "周九").findViewById(R.id.sl_address_info)));
    }

    /** A field of a row marked hidden (ifShow 0) is left out; the fields after it still show (the content list each order row nests). */
    @Test
    public void aRowShowsTheFieldsAfterAHiddenOne() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.List<CommonListBeanRtn.ResultBean> fields = new java.util.ArrayList<>();
        for (String[] f : new String[][]{{"联系人", "张三", "1"}, {"内部备注", "勿外传", "0"}, {"门店", "浦东张江门店", "1"}}) {
            CommonListBeanRtn.ResultBean field = new CommonListBeanRtn.ResultBean();
            field.setFieldName(f[0]);
            field.setFieldValue(f[1]);
            field.setIfShow(Integer.parseInt(f[2]));
            field.setIfPropertyShow(1);
            fields.add(field);
        }
        RecyclerView content = new RecyclerView(screen);
        content.setLayoutManager(new LinearLayoutManager(screen));
        content.setAdapter(new DynamicContentAdapter(screen, java.util.Collections.singletonList(fields), R.layout.item_dynamic_content));
        screen.setContentView(content);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[联系人, 张三, 门店, 浦东张江门店]", StandIn.texts(content).toString());
    }

    /** The remark text of the row that shows this name. */
    private static String remark(RecyclerView rows, String name, int id) {
        return ((TextView) Cd.row(rows, name).findViewById(id)).getText().toString();
    }

    /** The contact names of the rows shown, in list order. */
    private static String names(View list, int id) {
        RecyclerView rows = Cd.laidOut((RecyclerView) list.findViewById(R.id.recylerview));
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(id);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out.toString();
    }

    /** Opens the screen's type popup, taps these choices, then 确定 (or just 重置), each scrolled whole into the window. */
    private static void type(Object screen, View button, int... choices) throws Exception {
        landed();
        StandIn.click(button);
        BasePopupWindow pow = (BasePopupWindow) Cd.field(screen, "pow");
        assertTrue(StandIn.idleUntil(pow::isShowing));
        for (int c : choices) {
            StandIn.click(shown(pow.findViewById(c)));
        }
        if (choices[choices.length - 1] != R.id.tv_clear) {
            StandIn.click(shown(pow.findViewById(R.id.tv_sure)));
        }
    }

    /** Opens the advanced filter from the button, taps the day choice and 确定; the host gets its result. */
    private static void advanced(Activity host, View button, int day) {
        advanced(host, button, s -> StandIn.click(shown(s.findViewById(day))));
    }

    /** Opens the advanced filter from the button, makes the choices and 确定; the host gets its result. */
    private static void advanced(Activity host, View button, java.util.function.Consumer<Activity> choose) {
        landed();
        StandIn.click(button);
        Intent open = Cd.started(host);
        Activity screen = Robolectric.buildActivity(ElectricAdvancedScreenActivity.class, parceled(open)).setup().get();
        choose.accept(screen);
        StandIn.click(shown(screen.findViewById(R.id.tv_sure)));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(host).receiveResult(open, Activity.RESULT_OK, parceled(shadowOf(screen).getResultIntent()));
    }

    /** The view, once scrolled whole into the window. */
    private static View shown(View v) {
        assertTrue("not in the window", StandIn.scrolledIn(v));
        return v;
    }

    /** The loads in flight answer first: one landing after the next filter's answer would show its rows instead. */
    private static void landed() {
        StandIn.answered();
        StandIn.idleUntil(() -> true);
    }

    /** The intent as the other screen receives it: through a Parcel, as Android hands it over (its map a copy). */
    private static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
