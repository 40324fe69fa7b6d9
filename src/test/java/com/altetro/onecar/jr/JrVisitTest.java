package com.altetro.onecar.jr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.dynamic.JrNewCommonActivity;
import com.altetro.onecar.fragment.dynamic.JrCommonListFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import razerdp.basepopup.BasePopupWindow;

/** Visits from the todo list's rows: the start, sign and trip-cancel popups against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h8000dp")
public class JrVisitTest {

    @Test
    public void signPopupsShowTheOrderAndAStartedTripIsCancelledOnTheServer() throws Exception {
        com.altetro.onecar.activity.MainActivity main = Jr.login();
        Jr.tap(main, "待办工单");
        Activity list = Jr.next(main);
        JrCommonListFragment tab = Jr.fragment((JrNewCommonActivity) list, JrCommonListFragment.class);
        Jr.rows(tab.getView(), R.id.recylerview, 3);

        // sign-in of the started trip (WO…009): the popup shows the server's address; without a position or photo
        // the app refuses with its own message
        Jr.tap(list, "签到");
        BasePopupWindow sign = popup(tab, "signPopupWindow");
        assertTrue(StandIn.idleUntil(() -> ((TextView) sign.findViewById(R.id.tv_service_address)).getText().toString().endsWith("张江路108号")));
        StandIn.click(sign.findViewById(R.id.btn_commit));
        assertEquals("签到地址为空,请刷新后重试", StandIn.toast());
        assertTrue(sign.isShowing());

        // trip start of the accepted order: with no position the server gives no distance and the trip does not start
        sign.dismiss();
        Jr.tap(list, "出发");
        assertTrue(StandIn.idleUntil(() -> "未获取到定位信息".equals(StandIn.toast())));
        assertEquals(false, ((BasePopupWindow) Jr.field(tab, "signStartPopupWindow")).isShowing());

        // trip cancel of the started trip: kept by the server, the row offers 出发 again
        int starts = Jr.all(list, "出发");
        Jr.tap(list, "更多");
        View more = Jr.text(list, "更多");
        View menuView = more;
        while (!(menuView instanceof com.altetro.onecar.view.JrMenuBtnView)) {
            menuView = (View) menuView.getParent();
        }
        Object menu = Jr.field(menuView, "menuPopWindow");
        ListView items = ((android.widget.PopupWindow) menu).getContentView().findViewById(R.id.lv_menus);
        items.performItemClick(items.getChildAt(0), 0, 0);
        BasePopupWindow cancel = popup(tab, "cancelRoutePopupWindow");
        StandIn.click(cancel.findViewById(R.id.btn_confirm));
        assertEquals("请输入行程备注", StandIn.toast());
        ((EditText) cancel.findViewById(R.id.ed_remark_info)).setText("客户改约");
        StandIn.click(cancel.findViewById(R.id.btn_confirm));
        assertTrue(StandIn.idleUntil(() -> "行程取消成功".equals(StandIn.toast())));
        assertTrue(StandIn.idleUntil(() -> Jr.all(list, "出发") == starts + 1));
    }

    private static BasePopupWindow popup(Object fragment, String name) {
        BasePopupWindow p = (BasePopupWindow) Jr.field(fragment, name);
        assertTrue(name + " not shown", StandIn.idleUntil(p::isShowing));
        return p;
    }
}
