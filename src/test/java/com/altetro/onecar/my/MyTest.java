/*
 * Robolectric tests of the My tab and the screens its rows open. Each test logs in a seeded
 * account with Session.login, and most open the tab through myTab, which clicks the tab button and
 * returns the view of the visible MyFragment. The tests click and type into screens, wait on
 * conditions with StandIn.idleUntil, and check the results in toasts, started intents, stored
 * preferences, the clipboard and EventBus events. The forgetLogin hook runs after each test and
 * clears the login singleton. The last test creates PingManager instances directly, without any
 * screen.
 */
package com.altetro.onecar.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.my.AboutUsActivity;
import com.altetro.onecar.activity.my.AccountAndSecurityActivity;
import com.altetro.onecar.activity.my.HelpActivity;
import com.altetro.onecar.activity.my.NetworkPingActivity;
import com.altetro.onecar.activity.my.NoticeSettingActivity;
import com.altetro.onecar.activity.my.OptimumUsageActivity;
import com.altetro.onecar.activity.my.PermissionActivity;
import com.altetro.onecar.activity.my.SuggestActivity;
import com.altetro.onecar.activity.my.UpdatePhoneActivity;
import com.altetro.onecar.activity.my.UpdatePhoneSecondActivity;
import com.altetro.onecar.activity.my.WalletActivity;
import com.altetro.onecar.activity.my.updatephone.AddAddressActivity;
import com.altetro.onecar.activity.my.updatephone.EditAddressActivity;
import com.altetro.onecar.bean.event.MessagePhoneEvent;
import com.altetro.onecar.fragment.MyFragment;
import com.altetro.onecar.message.Session;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.networkutil.PingManager;
import com.altetro.onecar.utils.networkutil.PingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The My tab of MainActivity and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {

    /** Leaves no login singleton holding this test's Application for the tests that follow (see Session.forget). */
    @org.junit.After
    public void forgetLogin() {
        // JUnit runs @After methods even when the test failed, so the singleton is cleared after
        // failing tests as well.
        com.altetro.onecar.message.Session.forget(com.altetro.onecar.utils.loginUtil.LoginInfoUtil.class, "instance");
    }

    /**
     * The check goes from the server-filled profile fields to every navigation row of the tab.
     */
    @Test
    public void myTabShowsTheUserFromTheServerAndEachRowOpensItsScreen() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        View my = myTab(main);
        // The wait is on the phone row because the details arrive after login. The name and
        // account rows are then asserted without waiting, so they must already be set by the time
        // the phone row is.
        assertTrue(StandIn.idleUntil(() -> text(my, R.id.tvPhone).equals("手机: 13800001001")));
        assertEquals("陈电", text(my, R.id.tvName));
        assertEquals("账号: cd_user", text(my, R.id.tvName2));
        // Each pair holds a row's view id and the activity that row must start. A new row on the
        // tab needs a new pair here.
        Object[][] rows = {
                {R.id.ll_head, UpdatePhoneActivity.class}, {R.id.rl_wallet, WalletActivity.class},
                {R.id.rl_optimize, OptimumUsageActivity.class}, {R.id.rl_permission, PermissionActivity.class},
                {R.id.rl_Suggest, SuggestActivity.class}, {R.id.relatSuggest, NoticeSettingActivity.class},
                {R.id.relatSuggest2, AccountAndSecurityActivity.class}, {R.id.relatSuggest22, AboutUsActivity.class},
                {R.id.relhelp, HelpActivity.class}};
        for (Object[] row : rows) {
            StandIn.click(my.findViewById((Integer) row[0]));
            // A missing intent becomes a null class name, so assertEquals fails by naming the
            // expected screen instead of throwing NullPointerException.
            Intent open = Session.started(main);
            assertEquals(((Class<?>) row[1]).getName(), open == null ? null : open.getComponent().getClassName());
        }
    }

    /** A financial visitor of the team 10020001 sees his order-taking state on the My tab. */
    @Test
    public void aFinancialVisitorSeesHisOrderTakingState() throws Exception {
        MainActivity main = Session.login("jr_user", "jr123456");
        View my = myTab(main);
        TextView state = my.findViewById(R.id.tvUserState);
        // seed: jr_user is at work, so the server answers status 0
        assertTrue(StandIn.idleUntil(() -> "接单状态: 正常接单".equals(state.getText().toString())));
        // Visibility is checked apart from the text, because text can also be set on a view that
        // stays hidden.
        assertEquals(View.VISIBLE, state.getVisibility());
    }

    /** The new number is checked, kept by the server, shown again on the personal page, and announced. */
    @Test
    public void changePhoneChecksTheNumbersAndTheServerKeepsTheNewOne() throws Exception {
        MainActivity main = Session.login("ty_user", "ty123456");
        View my = myTab(main);
        StandIn.click(my.findViewById(R.id.ll_head));
        UpdatePhoneActivity info = (UpdatePhoneActivity) Session.next(main, UpdatePhoneActivity.class);
        // The info page fills in the current number after it loads, so the test waits for it
        // before clicking the phone row.
        assertTrue(StandIn.idleUntil(() -> text(info.getWindow().getDecorView(), R.id.tv_phone).equals("13800001005")));
        StandIn.click(info.findViewById(R.id.relPhone));
        UpdatePhoneSecondActivity change = (UpdatePhoneSecondActivity) Session.next(info, UpdatePhoneSecondActivity.class);
        // The change screen comes pre-filled with the current number.
        assertEquals("13800001005", ((EditText) change.findViewById(R.id.ed_phone)).getText().toString());

        // Each commit triggers a different refusal: a number too short, a number equal to the
        // current one, two entries that differ, and 13800001001, which the My tab test shows as
        // another seeded account's phone.
        assertEquals("请输入正确的手机号", commit(change, "2390000", "2390000"));
        assertEquals("新手机号与当前手机号一致", commit(change, "13800001005", "13800001005"));
        assertEquals("新手机号输入不一致", commit(change, "13900001005", "13900001006"));
        assertEquals("该手机号已被使用", commit(change, "13800001001", "13800001001"));
        // After four refusals the screen must still be open.
        assertFalse(change.isFinishing());

        // The listener is registered only around the successful commit, so exactly one
        // MessagePhoneEvent is expected.
        PhoneListener listener = new PhoneListener();
        EventBus.getDefault().register(listener);
        try {
            assertEquals("修改成功", commit(change, "13900001005", "13900001005"));
            assertTrue(change.isFinishing());
            assertEquals(1, listener.heard.size());
        } finally {
            // Unregistering and removing any sticky MessagePhoneEvent in finally keeps a later
            // registration, in this or another test, from receiving this test's event.
            EventBus.getDefault().unregister(listener);
            EventBus.getDefault().removeStickyEvent(MessagePhoneEvent.class);
        }
        // A newly built UpdatePhoneActivity loads the number again, so seeing the new number means
        // it was stored, not just shown by the old screen.
        UpdatePhoneActivity again = org.robolectric.Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> text(again.getWindow().getDecorView(), R.id.tv_phone).equals("13900001005")));
    }

    /** A region from the picker and a detail are both needed; the saved address shows on the personal page. */
    @Test
    public void anAddressNeedsARegionAndADetailAndIsListedOnceSaved() throws Exception {
        MainActivity main = Session.login("cw_user", "cw123456");
        StandIn.click(myTab(main).findViewById(R.id.ll_head));
        UpdatePhoneActivity info = (UpdatePhoneActivity) Session.next(main, UpdatePhoneActivity.class);
        View addRow = info.findViewById(R.id.ll_add_address);
        // The add-address row is waited for until it is visible, and only then clicked.
        assertTrue(StandIn.idleUntil(() -> addRow.getVisibility() == View.VISIBLE));
        StandIn.click(addRow);
        AddAddressActivity add = (AddAddressActivity) Session.next(info, AddAddressActivity.class);

        // Saving with no region chosen is refused first. The detail check comes only once a region
        // is set.
        StandIn.click(add.findViewById(R.id.btn_save));
        assertEquals("请选择所在地区", StandIn.toast());
        StandIn.click(add.findViewById(R.id.ll_Location));
        // The picker's finish button is looked up in the activity's views. Clicking it accepts
        // whatever region the picker shows, and that text is captured for the final check.
        assertTrue(StandIn.idleUntil(() -> add.findViewById(R.id.tv_finish) != null));
        StandIn.click(add.findViewById(R.id.tv_finish));
        String region = text(add.getWindow().getDecorView(), R.id.tv_Location);
        assertFalse(region.isEmpty());
        StandIn.click(add.findViewById(R.id.btn_save));
        assertEquals("请填写详细地址", StandIn.toast());
        ((EditText) add.findViewById(R.id.et_detailed_address)).setText("人民路1号");
        StandIn.click(add.findViewById(R.id.btn_save));
        // The wait's result is ignored here. The toast is asserted first, then whether the screen
        // is finishing.
        StandIn.idleUntil(add::isFinishing);
        assertEquals("添加成功", StandIn.toast());
        assertTrue(add.isFinishing());

        UpdatePhoneActivity again = org.robolectric.Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        // The personal page shows the region and the detail joined with nothing between them.
        assertTrue(StandIn.idleUntil(() -> text(again.getWindow().getDecorView(), R.id.tv_my_address).equals(region + "人民路1号")));
        // The pencil starts EditAddressActivity and passes the detail text under the extra
        // "address".
        StandIn.click(again.findViewById(R.id.iv_address_pencil));
        Intent edit = Session.started(again);
        assertEquals(EditAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("人民路1号", edit.getStringExtra("address"));
    }

    /** 消息推送 switched off hides every voice alert and its 试听; switched on shows them again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pushOffHidesTheAlertsItGovernsAndPushOnShowsThem() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        StandIn.click(myTab(main).findViewById(R.id.relatSuggest));
        NoticeSettingActivity settings = (NoticeSettingActivity) Session.next(main, NoticeSettingActivity.class);
        // seed: 人声播报 is chosen; 叮咚提示音, scrolled into the page, is chosen and kept (dingDing false)
        assertTrue(StandIn.idleUntil(() -> ((RadioButton) settings.findViewById(R.id.rb_people_voice)).isChecked()));
        // The small screen from @Config makes the voice options sit below the fold. scrolledIn
        // must be able to bring both radio buttons into view.
        for (int id : new int[] {R.id.rb_people_voice, R.id.rb_ding_ling}) {
            assertTrue("voice type scrolls into the page", StandIn.scrolledIn(settings.findViewById(id)));
        }
        StandIn.click(settings.findViewById(R.id.rb_ding_ling));
        // The choice is stored as dingDing = false. A default of true is passed, so a key that was
        // never written keeps the wait from passing.
        assertTrue(StandIn.idleUntil(() -> !SharePreferenceUtils.getBoolean(settings, "dingDing", true)));
        // Twelve ids in pairs: each alert toggle is followed by its listen button.
        int[] alerts = {R.id.toggle_schedule, R.id.btn_listen_toggle_schedule, R.id.toggle_wait, R.id.btn_listen_toggle_wait,
                R.id.toggle_accepted, R.id.btn_listen_toggle_accepted, R.id.toggle_rejected, R.id.btn_listen_toggle_rejected,
                R.id.toggle_quality_inspection, R.id.btn_listen_quality, R.id.toggle_quality_daizhijian, R.id.btn_listen_daizhijian};
        // The first pass clicks the push switch and expects every alert hidden; the second clicks
        // again and expects all of them shown. isShown also checks ancestors, so hiding a shared
        // container counts as hidden.
        for (boolean on : new boolean[] {false, true}) {
            StandIn.click(settings.findViewById(R.id.toggle_notification));
            for (int id : alerts) {
                View alert = settings.findViewById(id);
                assertTrue(StandIn.idleUntil(() -> alert.isShown() == on));
            }
        }
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentWithText() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        StandIn.click(myTab(main).findViewById(R.id.rl_Suggest));
        SuggestActivity suggest = (SuggestActivity) Session.next(main, SuggestActivity.class);
        ((EditText) suggest.findViewById(R.id.edContent)).setText("   ");
        StandIn.click(suggest.findViewById(R.id.btnCommit));
        assertTrue(StandIn.idleUntil(() -> "请填写反馈内容".equals(StandIn.toast())));
        ((EditText) suggest.findViewById(R.id.edContent)).setText("列表加载慢");
        StandIn.click(suggest.findViewById(R.id.btnCommit));
        assertTrue(StandIn.idleUntil(() -> "提交成功".equals(StandIn.toast())));
        // The screen must close only after the success toast.
        assertTrue(StandIn.idleUntil(suggest::isFinishing));
    }

    @Test
    public void networkDiagnosisRunsAgainstTheStandInAndOffersTheLogToCopy() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        // The grant is made on the application's shadow, so permission checks from any of the
        // app's screens in this test see it as granted.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        StandIn.click(myTab(main).findViewById(R.id.relatSuggest22));
        AboutUsActivity about = (AboutUsActivity) Session.next(main, AboutUsActivity.class);
        assertTrue(text(about.getWindow().getDecorView(), R.id.tv_version).startsWith("当前版本 V"));
        StandIn.click(about.findViewById(R.id.rl_network_ping));
        NetworkPingActivity ping = (NetworkPingActivity) Session.next(about, NetworkPingActivity.class);
        StandIn.click(ping.findViewById(R.id.ll_check_version));
        TextView log = ping.findViewById(R.id.tv_network_info);
        // The end of the run is detected by a showing AlertDialog. The log is read after that.
        assertTrue(StandIn.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(log.getText().toString().contains("诊断域名 diagnosis.example"));
        // (?s) lets .* cross line breaks, so the connect line may sit anywhere in the multi-line
        // log. \d+ms accepts any timing.
        assertTrue(log.getText().toString(), log.getText().toString().matches("(?s).*connect to diagnosis.example:80 \\d+ms HTTP/1.1 200.*"));
        assertTrue(log.getText().toString().contains("测速完成"));
        android.app.AlertDialog done = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The positive button copies the log. Idling the main looper runs any posted work before
        // the clipboard is read.
        done.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ping.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(log.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // After the copy, the status line must show the start label again.
        assertEquals("开始网络诊断", text(ping.getWindow().getDecorView(), R.id.tv_info));
    }

    /** Closed once the diagnosis is done and the speed test runs, the screen shows no dialog when the speed test ends. */
    @Test
    public void networkDiagnosisClosedDuringTheSpeedTestShowsNoDialog() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        StandIn.click(myTab(main).findViewById(R.id.relatSuggest22));
        AboutUsActivity about = (AboutUsActivity) Session.next(main, AboutUsActivity.class);
        StandIn.click(about.findViewById(R.id.rl_network_ping));
        org.robolectric.android.controller.ActivityController<NetworkPingActivity> ping = org.robolectric.Robolectric
                .buildActivity(NetworkPingActivity.class, Session.started(about)).setup();
        StandIn.click(ping.get().findViewById(R.id.ll_check_version));
        TextView log = ping.get().findViewById(R.id.tv_network_info);
        // the main thread's tasks one by one, to close the screen as soon as the speed test has started
        org.robolectric.shadows.ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
        // The loop is bounded to 20 seconds of wall time. When nothing is queued it sleeps, to let
        // background threads post work. Otherwise it runs one task, so the loop stops right after
        // the speed test's start line appears.
        long end = System.currentTimeMillis() + 20_000;
        while (!log.getText().toString().contains("开始测速") && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        // The lifecycle is taken through pause, stop and destroy while the speed test is still
        // running.
        ping.pause().stop().destroy();
        // The speed test still finishes and writes its done line after the screen is destroyed.
        assertTrue(StandIn.idleUntil(() -> log.getText().toString().contains("测速完成")));
        // 200 ms of looper time lets delayed posts run before the check that no dialog appeared.
        looper.idleFor(java.time.Duration.ofMillis(200));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
    }

    /** A ping manager shut down when its pings are done leaves the shared pool to the next ping (a later diagnosis', the slow-request log's). */
    @Test
    public void aPingAfterAPingManagerIsShutDownStillRuns() throws Exception {
        // The first manager is shut down before the second is created. The second's ping must
        // still report through one of the callbacks.
        new PingManager().shutdown();
        String[] heard = new String[1];
        new PingManager().pingMultipleHosts(new String[]{"diagnosis.example"}, 64, new PingUtils.PingCallback() {
            @Override
            public void onSuccess(String result) {
                heard[0] = result;
            }

            @Override
            public void onFailure(String error) {
                heard[0] = error;
            }
        });
        // Success and failure both count, so the test only proves that the ping ran and called
        // back.
        assertTrue(StandIn.idleUntil(() -> heard[0] != null));
    }

    /** A subscriber of the phone-change event, as a screen would hold one. */
    public static class PhoneListener {
        /**
         * Events are kept in arrival order, and the phone test counts them.
         */
        final List<Object> heard = new ArrayList<>();

        @Subscribe
        public void on(MessagePhoneEvent event) {
            heard.add(event);
        }
    }

    /** Opens the My tab; its view. */
    static View myTab(MainActivity main) {
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        // Several fragments may be attached to main. Hidden ones are skipped, so the returned view
        // belongs to the tab just selected.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment && !f.isHidden()) {
                return f.getView();
            }
        }
        // This is reached when the click showed no visible MyFragment.
        throw new AssertionError("no My tab");
    }

    /** Types the new number twice and commits; the toast shown. */
    private static String commit(Activity change, String number, String again) {
        ((EditText) change.findViewById(R.id.ed_new_phone)).setText(number);
        ((EditText) change.findViewById(R.id.ed_newpwd2)).setText(again);
        String before = StandIn.toast();
        // Toasts are reset before the click, so the wait below ends on this commit's toast and not
        // on an earlier one.
        org.robolectric.shadows.ShadowToast.reset();
        StandIn.click(change.findViewById(R.id.btnCommit));
        StandIn.idleUntil(() -> StandIn.toast() != null);
        return StandIn.toast();
    }

    /**
     * Throws ClassCastException when the id is not a TextView, and NullPointerException when root
     * has no view with that id.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
