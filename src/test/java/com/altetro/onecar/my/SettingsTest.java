/*
 * Drives the settings, help, account, about-us, usage-guide, permission and wallet screens that
 * the My tab opens. Each test logs in, opens the tab through MyTest.myTab, clicks a row and takes
 * the started screen from Session.next, or just its intent from Session.started. Changes the
 * server must keep are checked by building a fresh activity and reading it back. Before each test
 * the SoundPoolUtil singleton is forgotten, and after each one the login singleton is, so no test
 * reuses an instance created under an earlier test's Application.
 */
package com.altetro.onecar.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.my.AccountAndSecurityActivity;
import com.altetro.onecar.activity.my.ActivityInvitaitonToRegisterActivity;
import com.altetro.onecar.activity.my.ChangePwdActivity;
import com.altetro.onecar.activity.my.ForgetPasswordActivity;
import com.altetro.onecar.activity.my.HelpActivity;
import com.altetro.onecar.activity.my.IdentityInformationActivity;
import com.altetro.onecar.activity.my.NoticeSettingActivity;
import com.altetro.onecar.activity.my.OptimumUsageActivity;
import com.altetro.onecar.activity.my.PermissionActivity;
import com.altetro.onecar.activity.my.UpdatePhoneNumbActivity;
import com.altetro.onecar.activity.my.WalletActivity;
import com.altetro.onecar.activity.my.WriteOffActivity;
import com.altetro.onecar.activity.my.help.SecondInfoActivity;
import com.altetro.onecar.activity.my.help.ThreadActivity;
import com.altetro.onecar.message.PushTest;
import com.altetro.onecar.message.Session;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.SoundPoolUtil;
import com.altetro.onecar.view.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings and help screens the My tab opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Leaves no login singleton holding this test's Application for the tests that follow (see Session.forget). */
    @org.junit.After
    public void forgetLogin() {
        com.altetro.onecar.message.Session.forget(com.altetro.onecar.utils.loginUtil.LoginInfoUtil.class, "instance");
    }

    @Before
    public void freshSoundPool() {
        // Clearing this makes the voice test's PushTest.played check depend on an instance created
        // during that test.
        Session.forget(SoundPoolUtil.class, "instance");
    }

    /** The voice toggles show the server's settings; a change is kept by the server; a voice can be heard. */
    @Test
    public void voiceSettingsComeFromTheServerAndAChangeIsKept() throws Exception {
        MainActivity main = Session.login("jr_user", "jr123456");
        StandIn.click(MyTest.myTab(main).findViewById(R.id.relatSuggest));
        NoticeSettingActivity settings = (NoticeSettingActivity) Session.next(main, NoticeSettingActivity.class);
        ToggleButton schedule = settings.findViewById(R.id.toggle_schedule);
        // For jr_user the server has the schedule alert switched on; the wait covers the load of
        // the settings.
        assertTrue(StandIn.idleUntil(schedule::isToggleOn));
        StandIn.click(schedule);
        assertTrue(StandIn.idleUntil(() -> "操作成功".equals(StandIn.toast())));
        StandIn.click(settings.findViewById(R.id.btn_listen_toggle_schedule));
        // The listen button beside the schedule toggle must play the "schedule" sound, even after
        // that alert was switched off.
        assertTrue(PushTest.played("schedule"));

        NoticeSettingActivity again = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        ToggleButton accepted = again.findViewById(R.id.toggle_accepted);
        // The wait is on the accepted toggle, which the server keeps on. Reading the schedule
        // toggle without it could find it off merely because nothing has loaded yet.
        assertTrue(StandIn.idleUntil(accepted::isToggleOn));
        assertFalse(((ToggleButton) again.findViewById(R.id.toggle_schedule)).isToggleOn());
    }

    @Test
    public void helpListsTheArticlesOfItsKindAndOpensOne() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        StandIn.click(MyTest.myTab(main).findViewById(R.id.relhelp));
        HelpActivity help = (HelpActivity) Session.next(main, HelpActivity.class);
        assertEquals("新手指南", MyTest.text(help.getWindow().getDecorView(), R.id.tvCarType));
        StandIn.click(help.findViewById(R.id.rl_car_info));
        SecondInfoActivity guide = (SecondInfoActivity) Session.next(help, SecondInfoActivity.class);
        RecyclerView list = guide.findViewById(R.id.rl_list);
        // The guide category must list at least three articles before the first row is read.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3));
        assertEquals("如何接单", MyTest.text(Session.row(list, 0), R.id.tv_title));
        StandIn.click(Session.row(list, 0));
        Intent article = Session.started(guide);
        assertEquals(ThreadActivity.class.getName(), article.getComponent().getClassName());
        // The article screen receives the row's title as the "title" extra.
        assertEquals("如何接单", article.getStringExtra("title"));
        // 常见问题 lists the articles of its own kind
        StandIn.click(help.findViewById(R.id.rl_q_a));
        RecyclerView faq = ((SecondInfoActivity) Session.next(help, SecondInfoActivity.class)).findViewById(R.id.rl_list);
        assertTrue(StandIn.idleUntil(() -> faq.getAdapter() != null && faq.getAdapter().getItemCount() >= 1));
        assertEquals("工单被驳回怎么办", MyTest.text(Session.row(faq, 0), R.id.tv_title));
    }

    @Test
    public void accountAndSecurityShowsThePhoneAndEachRowOpensItsScreen() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        View my = MyTest.myTab(main);
        assertTrue(StandIn.idleUntil(() -> MyTest.text(my, R.id.tvPhone).equals("手机: 13800001001")));
        StandIn.click(my.findViewById(R.id.relatSuggest2));
        AccountAndSecurityActivity account = (AccountAndSecurityActivity) Session.next(main, AccountAndSecurityActivity.class);
        assertEquals("13800001001", MyTest.text(account.getWindow().getDecorView(), R.id.tv_phone_numb));
        // Each row of the account screen pairs a view id with the activity it must start.
        Object[][] rows = {
                {R.id.rl_change_pwd, ChangePwdActivity.class}, {R.id.rl_forget_pwd, ForgetPasswordActivity.class},
                {R.id.rl_update_phone, UpdatePhoneNumbActivity.class}, {R.id.rl_identity_info, IdentityInformationActivity.class},
                {R.id.rl_invitation, ActivityInvitaitonToRegisterActivity.class}, {R.id.rl_write_off, WriteOffActivity.class}};
        for (Object[] row : rows) {
            StandIn.click(account.findViewById((Integer) row[0]));
            Intent open = Session.started(account);
            assertEquals(((Class<?>) row[1]).getName(), open == null ? null : open.getComponent().getClassName());
        }
        // 修改手机号: the new number typed twice is kept by the server and shown on the account page
        StandIn.click(account.findViewById(R.id.rl_update_phone));
        UpdatePhoneNumbActivity change = (UpdatePhoneNumbActivity) Session.next(account, UpdatePhoneNumbActivity.class);
        ((android.widget.EditText) change.findViewById(R.id.ed_new_phone_numb)).setText("13900001001");
        ((android.widget.EditText) change.findViewById(R.id.ed_confirm_phone_numb)).setText("13900001001");
        StandIn.click(change.findViewById(R.id.btn_commit_phone));
        assertTrue(StandIn.idleUntil(change::isFinishing));
        // Reads the user record straight from the server session with the stored Authorization
        // token. toString on the JSON string element keeps its quotes, hence the escaped quotes in
        // the expected value.
        assertEquals("\"13900001001\"", com.altetro.onecar.session.Session.get("UserInfoManage/OutInterface/GetUserBaseInfo",
                com.altetro.onecar.utils.SharePreferenceUtils.getString(main, "Authorization")).getAsJsonObject().get("userTel").toString());
        // A freshly built account screen must show the new number.
        AccountAndSecurityActivity back = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
        assertEquals("13900001001", MyTest.text(back.getWindow().getDecorView(), R.id.tv_phone_numb));
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheAgreementsAndGuides() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        StandIn.click(MyTest.myTab(main).findViewById(R.id.relatSuggest22));
        com.altetro.onecar.activity.my.AboutUsActivity about =
                (com.altetro.onecar.activity.my.AboutUsActivity) Session.next(main, com.altetro.onecar.activity.my.AboutUsActivity.class);
        // The expected label is built from the installed package's versionName, so it follows the
        // build without a fixed number.
        assertEquals("当前版本 V" + main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName,
                MyTest.text(about.getWindow().getDecorView(), R.id.tv_version));
        // A String entry is the "tag" an AgreementWeb page should receive, while a class entry is
        // the activity the row opens itself.
        Object[][] rows = {
                {R.id.rl_service_agreement, "serviceAgreement"}, {R.id.rl_privacy_agreement, "privacyAgreement"},
                {R.id.rl_gather_user_info, "gatherUserInfo"}, {R.id.rl_third_order, "thirdOrder"},
                {R.id.rl_use_guidance, com.altetro.onecar.activity.my.help.UseGuidanceActivity.class},
                {R.id.rl_new_answer, com.altetro.onecar.activity.my.NewAnswerActivity.class}};
        for (Object[] row : rows) {
            StandIn.click(about.findViewById((Integer) row[0]));
            Intent open = Session.started(about);
            if (row[1] instanceof String) {
                assertEquals(com.altetro.onecar.activity.web.AgreementWeb.class.getName(), open.getComponent().getClassName());
                assertEquals(row[1], open.getStringExtra("tag"));
                if (!row[1].toString().endsWith("Agreement")) { // the bundled lists: the page loads each from the assets
                    // AgreementWeb is built from the very intent the row started. Its platform
                    // WebView sits as the first child of the first child of ll_web_content.
                    ViewGroup content = Robolectric.buildActivity(com.altetro.onecar.activity.web.AgreementWeb.class, open).setup().get().findViewById(R.id.ll_web_content);
                    assertEquals("file:///android_asset/" + row[1] + ".html",
                            shadowOf((android.webkit.WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getLastLoadedUrl());
                    // Opening the asset throws IOException if it is absent, which fails the test;
                    // closing it releases the stream.
                    about.getAssets().open(row[1] + ".html").close();
                }
            } else {
                assertEquals(((Class<?>) row[1]).getName(), open.getComponent().getClassName());
            }
        }
    }

    /** About us → 用户使用指南: the fetched guide shows in the page (as an article does) and the loading dialog closes. */
    @Test
    public void theUserGuideShowsTheFetchedGuide() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        StandIn.click(MyTest.myTab(main).findViewById(R.id.relatSuggest22));
        android.app.Activity about = Session.next(main, com.altetro.onecar.activity.my.AboutUsActivity.class);
        StandIn.click(about.findViewById(R.id.rl_use_guidance));
        android.app.Activity guide = Session.next(about, com.altetro.onecar.activity.my.help.UseGuidanceActivity.class);
        ViewGroup content = guide.findViewById(R.id.ll_web_content);
        // The guide adds its web view only after the fetch, so the wait covers the load.
        assertTrue(StandIn.idleUntil(() -> content.getChildCount() > 0));
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // seed: the guide VA0000000270
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>登录后在首页查看待办工单,点击工单进入详情办理。</p>"));
        // the guide's own loading dialog (the home's notice dialog may come later)
        org.junit.Assert.assertNull(com.altetro.onecar.cw.Session.field(guide, "mProgressDialog"));
    }

    /** The usage guide of this phone's make (optimumInfo.json) and each permission's state, rechecked on return. */
    @Test
    public void optimumUsageShowsTheGuideAndPermissionsShowTheirState() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        View my = MyTest.myTab(main);
        StandIn.click(my.findViewById(R.id.rl_optimize));
        OptimumUsageActivity optimum = (OptimumUsageActivity) Session.next(main, OptimumUsageActivity.class);
        // The title is the make's name followed by "优化使用", and the steps container must not be
        // empty.
        assertTrue(MyTest.text(optimum.getWindow().getDecorView(), R.id.tv_mobile_name).endsWith("优化使用"));
        assertTrue(((ViewGroup) optimum.findViewById(R.id.operator_content)).getChildCount() > 0);
        StandIn.click(optimum.findViewById(R.id.tv_show_popup));
        // Choosing the first entry in the make popup switches the guide and its title to that
        // make.
        StandIn.click(WorkStateTest.popupView(R.id.tv_1));
        assertEquals("小米优化使用", MyTest.text(optimum.getWindow().getDecorView(), R.id.tv_mobile_name));

        StandIn.click(my.findViewById(R.id.rl_permission));
        // PermissionActivity is built from the intent main started, not taken through
        // Session.next, so the test holds its controller and can pause and resume it.
        org.robolectric.android.controller.ActivityController<PermissionActivity> permissions =
                Robolectric.buildActivity(PermissionActivity.class, Session.started(main)).setup();
        TextView camera = permissions.get().findViewById(R.id.tv_camera_permission);
        assertEquals("未授权", camera.getText().toString());
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Pausing and resuming stands for coming back to the page, and the camera row must then
        // show the permission granted in the meantime.
        permissions.pause().resume();
        assertEquals("已授权", camera.getText().toString());
    }

    @Test
    public void walletShowsTodaysTotalAndATabPerOrganisation() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        View my = MyTest.myTab(main);
        // Today's total shows on the My tab once loaded, and tv_all_money lists it per
        // organisation.
        assertTrue(StandIn.idleUntil(() -> MyTest.text(my, R.id.tv_amount).equals("320.00")));
        assertEquals("车电 320.00 ", MyTest.text(my, R.id.tv_all_money));
        StandIn.click(my.findViewById(R.id.rl_wallet));
        WalletActivity wallet = (WalletActivity) Session.next(main, WalletActivity.class);
        androidx.viewpager.widget.ViewPager pager = wallet.findViewById(R.id.viewpager);
        // The wallet has two tabs, and page 1 carries the organisation name shown on the My tab.
        assertTrue(StandIn.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        assertEquals("车电", pager.getAdapter().getPageTitle(1).toString());
        RecyclerView bills = wallet.findViewById(R.id.rv_bill);
        assertTrue(StandIn.idleUntil(() -> bills.getAdapter() != null && bills.getAdapter().getItemCount() > 0));
        // under the month, the latest flow names the order its fee is for (fee-01: o-1001-06)
        assertTrue(StandIn.idleUntil(() -> bills.getChildCount() > 1 && MyTest.text(bills.getChildAt(1), R.id.tv_date).endsWith("|  WO100120261215006")));
        // the explanation at the top right: with a 车电 tab, 车电's part shows
        StandIn.click(wallet.findViewById(R.id.icon_right));
        android.app.Activity info = Session.next(wallet, com.altetro.onecar.activity.my.WalletInfoActivity.class);
        // With an organisation tab present, the wallet explanation shows that organisation's
        // section.
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_che_dian_content).getVisibility());
    }

    @Test
    public void aChosenMonthStaysChosenWhenTheBillsAreRefreshed() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        View my = MyTest.myTab(main);
        StandIn.click(my.findViewById(R.id.rl_wallet));
        WalletActivity wallet = (WalletActivity) Session.next(main, WalletActivity.class);
        androidx.viewpager.widget.ViewPager pager = wallet.findViewById(R.id.viewpager);
        assertTrue(StandIn.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        // The bills list is searched in the current page's fragment view, since each tab has its
        // own list.
        View page = ((com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter) pager.getAdapter())
                .getPage(pager.getCurrentItem()).getView();
        RecyclerView bills = page.findViewById(R.id.rv_bill);
        assertTrue(StandIn.idleUntil(() -> bills.getChildCount() > 1));
        // the user taps the latest month's header and confirms the month the picker offers: that month's bills show
        StandIn.click(bills.getChildAt(0).findViewById(R.id.tv_date));
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        StandIn.click(button(picker.getWindow().getDecorView(), "确定"));
        assertTrue(StandIn.idleUntil(() -> bills.getChildCount() > 1));
        // The header text is captured after the reload, so it is the month the picker gave.
        String month = MyTest.text(bills.getChildAt(0), R.id.tv_date);
        // a pull to refresh reloads that same month
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) page.findViewById(R.id.refresh_layout)).autoRefresh();
        // The refresh runs once this call returns, and the list is waited for again before the
        // header is compared.
        StandIn.answered();
        assertTrue(StandIn.idleUntil(() -> bills.getChildCount() > 1));
        assertEquals(month, MyTest.text(bills.getChildAt(0), R.id.tv_date));
        // The empty view must stay hidden, meaning the refresh kept the chosen month's bills in
        // view.
        assertEquals(View.GONE, page.findViewById(R.id.ll_empty).getVisibility());
    }

    /**
     * A depth-first search of root for a Button whose text equals text. contentEquals compares the
     * CharSequence's characters, so styled text matches too; null is returned when no button
     * matches.
     */
    private static View button(View root, String text) {
        if (root instanceof android.widget.Button && text.contentEquals(((android.widget.Button) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
