/*
 * Drives the app through Robolectric to check the work state: each test logs in, runs
 * WorkStateControllerService by hand from the intent MainActivity recorded, then clicks through
 * screens and popups. Before it asserts on text, toasts or what the server kept, it waits with
 * StandIn.idleUntil for each asynchronous answer. Popup views are found through popupView, which
 * searches the newest window first. The off-work row is found through offWorkRow and looked up
 * again on every poll. The after hook drops the login singleton so the next test does not see this
 * test's Application.
 */
package com.altetro.onecar.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.my.UpdatePhoneActivity;
import com.altetro.onecar.activity.my.UpdateWorkStateActivity;
import com.altetro.onecar.message.Session;
import com.altetro.onecar.service.WorkStateControllerService;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.view.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Work state: the service MainActivity starts answers the state; the weekly rules are checked and kept. */
@RunWith(RobolectricTestRunner.class)
public class WorkStateTest {

    /** Leaves no login singleton holding this test's Application for the tests that follow (see Session.forget). */
    @org.junit.After
    public void forgetLogin() {
        com.altetro.onecar.message.Session.forget(com.altetro.onecar.utils.loginUtil.LoginInfoUtil.class, "instance");
    }

    @Test
    public void theServicePostsTheStateAndAWeeklyRuleIsCheckedAndKeptByTheServer() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        // Robolectric only records a started service, and the first one MainActivity recorded must
        // be WorkStateControllerService.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(WorkStateControllerService.class.getName(), service.getComponent().getClassName());
        // Nothing else creates the service, so the recorded intent is run by hand: create, then
        // onStartCommand with flags 0 and start id 1. The state the screens below wait for comes
        // from this service.
        Robolectric.buildService(WorkStateControllerService.class, service).create().startCommand(0, 1);

        StandIn.click(MyTest.myTab(main).findViewById(R.id.ll_head));
        UpdatePhoneActivity info = (UpdatePhoneActivity) Session.next(main, UpdatePhoneActivity.class);
        TextView state = info.findViewById(R.id.tv_work_state_info);
        // The state text arrives asynchronously, so the check polls instead of reading it once.
        assertTrue(StandIn.idleUntil(() -> state.getText().toString().equals("工作中")));

        StandIn.click(info.findViewById(R.id.rel_work_state));
        UpdateWorkStateActivity rules = (UpdateWorkStateActivity) Session.next(info, UpdateWorkStateActivity.class);
        ToggleButton auto = rules.findViewById(R.id.tb_auto_change);
        // A non-empty hint shows the saved rules have loaded. Read before that, the toggle could
        // still show its default, and the click below could leave it in the wrong state.
        assertTrue(StandIn.idleUntil(() -> ((TextView) rules.findViewById(R.id.tv_auto_change_hint)).getText().length() > 0));
        // Clicking only when the toggle is off leaves it on in both cases, because a click on an
        // on toggle would turn it off.
        if (!auto.isToggleOn()) {
            StandIn.click(auto);
        }
        // With automatic change on and no working time filled in, confirming must be refused with
        // the empty-time message.
        StandIn.click(rules.findViewById(R.id.btn_confirm));
        assertEquals("工作时间不能为空，请填写！", StandIn.toast());

        // the blank rule: Monday and Tuesday, from the first time of the day to a later one
        RecyclerView list = rules.findViewById(R.id.rv_time_list);
        // Row 0's week field opens a popup in a window separate from the activity, so its views
        // are reached through popupView.
        StandIn.click(com.altetro.onecar.message.Session.row(list, 0).findViewById(R.id.tv_week_connect));
        RecyclerView days = (RecyclerView) popupView(R.id.rv_week_selector);
        // Day rows 0 and 1 are ticked, and the assert below checks that the rule then reads 周一 and
        // 周二.
        StandIn.click(com.altetro.onecar.message.Session.row(days, 0));
        StandIn.click(com.altetro.onecar.message.Session.row(days, 1));
        ((com.matt.mywheelview.MyWheelView) popupView(R.id.time_picker_end)).setCurrentItem(18);
        // Confirming closes the popup and writes the chosen rule into row 0's week field. That
        // text is kept to compare after the reload.
        StandIn.click(popupView(R.id.tv_confirm));
        String rule = ((TextView) com.altetro.onecar.message.Session.row(list, 0).findViewById(R.id.tv_week_connect)).getText().toString();
        assertTrue(rule, rule.contains("周一") && rule.contains("周二"));

        // Saving is asynchronous, so the test waits for the activity to finish before it expects
        // the success toast.
        StandIn.click(rules.findViewById(R.id.btn_confirm));
        assertTrue(StandIn.idleUntil(rules::isFinishing));
        assertEquals("保存成功", StandIn.toast());

        // A fresh activity, built without an intent, has to load the rules again, so matching text
        // here shows the server kept the rule.
        UpdateWorkStateActivity again = Robolectric.buildActivity(UpdateWorkStateActivity.class).setup().get();
        RecyclerView kept = again.findViewById(R.id.rv_time_list);
        // The toggle turning on marks the load as done, and only then is row 0 compared with the
        // text saved above.
        assertTrue(StandIn.idleUntil(() -> ((ToggleButton) again.findViewById(R.id.tb_auto_change)).isToggleOn()));
        assertEquals(rule, ((TextView) com.altetro.onecar.message.Session.row(kept, 0).findViewById(R.id.tv_week_connect)).getText().toString());
    }

    /** The home's 工作中 toggle asks first (the hint popup); with 不再提示 ticked and confirmed, the user rests. */
    @Test
    public void theHomeToggleAsksBeforeItSwitchesToRest() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        // As in the first test, the service is run by hand from the intent MainActivity recorded.
        Robolectric.buildService(WorkStateControllerService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        // Going to My and back makes home the shown tab again before its state view is read.
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        StandIn.click(main.findViewById(R.id.rl_tab_home));
        TextView state = main.findViewById(R.id.tv_work_state_info);
        assertTrue(StandIn.idleUntil(() -> state.getText().toString().equals("工作中")));
        // Clicking the state background asks to switch. The hint popup appears later, so the test
        // waits for it.
        StandIn.click(main.findViewById(R.id.iv_work_stata_background));
        assertTrue(StandIn.idleUntil(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null));
        View hint = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        // StandIn.texts must list the popup's texts in this order: the question, the 不再提示 box,
        // then the two buttons.
        assertEquals(java.util.Arrays.asList("确定要切换工作状态吗？", "不再提示", "取消", "确定"), StandIn.texts(hint));
        ((android.widget.CheckBox) hint.findViewById(R.id.cb_not_show)).setChecked(true);
        // Confirming with the box ticked must switch to 休息中 and store isNotShowChangeHintTag as
        // true. Because the read defaults to false, a missing key also fails the check.
        StandIn.click(hint.findViewById(R.id.tv_confirm));
        assertTrue(StandIn.idleUntil(() -> state.getText().toString().equals("休息中")));
        assertTrue(com.altetro.onecar.utils.SharePreferenceUtils.getBoolean(main, "isNotShowChangeHintTag", false));
    }

    /**
     * The off-work row of the financial home opens the sign popup with the time; with no location fix the sign is
     * refused with the app's message; at a place, refresh shows its address and the sign is kept by the server.
     */
    @Test
    public void offWorkSignShowsTimeAndAddressAndTheServerKeepsIt() throws Exception {
        MainActivity main = Session.login("sign_user", "sign123456");
        // Both location permissions are granted on the Application before the sign popup asks for
        // a place.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // The loop keeps the last JrNewHomeFragment among the manager's fragments and waits for
        // its view before looking up the list. If no such fragment exists, home stays null and the
        // assert below reports it.
        RecyclerView home = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.altetro.onecar.fragment.home.JrNewHomeFragment) {
                StandIn.idleUntil(() -> f.getView() != null);
                home = f.getView().findViewById(R.id.rv_jr_home_list);
            }
        }
        assertTrue("no financial home", home != null);
        // home is reassigned in the loop and so cannot be captured by the lambdas; rows is an
        // effectively final copy of it.
        RecyclerView rows = home;
        // The list fills asynchronously, and it must hold at least one item before offWorkRow
        // scans it.
        assertTrue(StandIn.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        // the sign state's answer redraws the row (a new view holder): it is looked up again
        assertTrue(StandIn.idleUntil(() -> offWorkRow(rows).getText().toString().equals("未打卡")));
        StandIn.click(offWorkRow(rows));
        // The time is checked at once, without waiting, so it must already be filled when the
        // popup opens.
        TextView time = (TextView) popupView(R.id.tv_sign_time_info);
        assertTrue(time.getText().length() > 0);
        // Robolectric's toasts are cleared first, so the toast read below can only come from this
        // confirm.
        org.robolectric.shadows.ShadowToast.reset();
        StandIn.click(popupView(R.id.tv_confirm));
        // No place has been given yet, so the sign is refused with the empty-address message.
        assertEquals("下班打卡地址为空,请稍后再试", StandIn.toast());

        // StandIn.at is called with the coordinates, address and city that the later checks expect
        // to see.
        StandIn.at(31.2304, 121.4737, "上海市黄浦区人民大道200号", "上海市");
        // Refresh reads the place again, and its address appears asynchronously.
        StandIn.click(popupView(R.id.iv_refresh));
        TextView address = (TextView) popupView(R.id.tv_sign_address_info);
        assertTrue(StandIn.idleUntil(() -> address.getText().toString().equals("上海市黄浦区人民大道200号")));
        // Toasts are cleared again so the awaited success toast is a new one.
        org.robolectric.shadows.ShadowToast.reset();
        StandIn.click(popupView(R.id.tv_confirm));
        assertTrue(StandIn.idleUntil(() -> "下班打卡成功".equals(StandIn.toast())));
        assertTrue(StandIn.idleUntil(() -> offWorkRow(rows).getText().toString().equals("已打卡")));
        // Phone.kept returns what was stored for sign_user under offworksigns, and the last entry
        // is taken as the newest. Its address and coordinates, compared as strings, must match the
        // place given above.
        com.google.gson.JsonArray signs = com.altetro.onecar.files.Phone.kept("offworksigns", "sign_user");
        com.google.gson.JsonObject sign = signs.get(signs.size() - 1).getAsJsonObject();
        assertEquals("上海市黄浦区人民大道200号", sign.get("positionName").getAsString());
        assertEquals("31.2304", sign.get("locatLat").getAsString());
        assertEquals("121.4737", sign.get("locatLng").getAsString());
        assertEquals("1002", sign.get("providerCode").getAsString());
    }

    /**
     * Scans every adapter position through Session.row and returns the first row that holds
     * tv_off_work_info. If none does, it fails the test with an AssertionError. Callers call it
     * again on each poll because the row's view can be replaced.
     */
    private static TextView offWorkRow(RecyclerView rows) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView found = Session.row(rows, i).findViewById(R.id.tv_off_work_info);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no off-work row");
    }

    /** A view of the topmost window (a popup) holding the id. */
    @SuppressWarnings("unchecked")
    static View popupView(int id) throws Exception {
        // WindowManagerGlobal is reached by reflection: its singleton's mViews field lists the
        // root view of every attached window, the activity and popups alike.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(instance);
        // Scanning from the last root backwards reaches the most recently added window first. A
        // popup's view therefore wins over a view with the same id in the activity, and isShown
        // skips views that are attached but hidden.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        // If no window holds a shown view with this id, the test fails.
        throw new AssertionError("no popup view " + id);
    }
}
