/*
 * Checks what follows a login. The first test checks MainActivity's home, provider tabs, menus,
 * counts and bottom tabs. The others build SplashActivity a second time on the stored login and
 * check where it leads. State passes from a login to the later checks through shared preferences:
 * Authorization, REFRESH_TOKEN, homeMenuPage and isLogin. The home's menus and counts are compared
 * with the stored login answer and with a direct server request made with the stored token.
 */
package com.altetro.onecar.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.SplashActivity;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.fragment.JrPaiChengFragment;
import com.altetro.onecar.fragment.MyFragment;
import com.altetro.onecar.fragment.VMSFragment;
import com.altetro.onecar.fragment.home.CdHomeFragment;
import com.altetro.onecar.fragment.home.NewHomeFragment;
import com.altetro.onecar.fragment.home.OrderTodoHomeFragment;
import com.altetro.onecar.fragment.message.CdMessageFragment;
import com.altetro.onecar.session.Session;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.AgreementPolicyDialog;
import com.example.fileselector.util.GsonUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start after login: MainActivity's home and bottom tabs, and a second start with the stored login. */
@RunWith(RobolectricTestRunner.class)
public class StartMainTest {

    @Before
    public void newProcess() {
        StandIn.await();
    }

    @Test
    public void mainShowsTheProvidersHomeWithTheServersMenusAndCountsAndEachBottomTabOpensItsFragment() throws Exception {
        // StandIn.logIn hands back the MainActivity that the login opened, which the rest of the
        // test inspects.
        MainActivity main = StandIn.logIn("lead_user", "lead123456");

        // home: one page per provider the user serves, the car-electric home first
        NewHomeFragment home = (NewHomeFragment) Session.shownTab(main);
        TabLayout providers = home.requireView().findViewById(R.id.tl_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < providers.getTabCount(); i++) {
            titles.add(((TextView) providers.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        }
        // The order matters: the list is compared with equals, so the tabs must appear in exactly
        // this order.
        assertEquals(Arrays.asList("车电", "金融", "车务"), titles);
        CdHomeFragment cd = null;
        // Keeps the last CdHomeFragment found among the fragments; if there is none, cd stays null
        // and requireView below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            cd = f instanceof CdHomeFragment ? (CdHomeFragment) f : cd;
        }
        // its to-do titles and buttons are the provider's menus of the login answer
        List<String> shown = Session.texts(cd.requireView());
        // homeMenuPage holds the stored menu answer as a JSON list; only its first entry is
        // checked.
        HomePageMenuBean menu = GsonUtil.jsonToList(SharePreferenceUtils.getString(main, "homeMenuPage"), HomePageMenuBean.class).get(0);
        for (HomePageMenuBean.ProviderMenuDTO item : menu.getProviderMenu()) {
            // showType 1 requires each child menu name on screen, showType 2 the item's own name;
            // items of any other type are not checked.
            if (item.getShowType() == 1) {
                for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO child : item.getChildMenu()) {
                    assertTrue(child.getMenuName() + " in " + shown, shown.contains(child.getMenuName()));
                }
            } else if (item.getShowType() == 2) {
                assertTrue(item.getMenuName() + " in " + shown, shown.contains(item.getMenuName()));
            }
        }
        // yesterday's, today's and tomorrow's counts are the server's
        List<String> counts = new ArrayList<>();
        // Asks the server directly with the stored Authorization; the answer's order becomes the
        // expected yesterday, today and tomorrow values, so it must follow the order of
        // countViews.
        for (JsonElement c : Session.get("Order/GetOrderStatistics", SharePreferenceUtils.getString(main, "Authorization")).getAsJsonArray()) {
            counts.add(c.getAsJsonObject().get("num").getAsString());
        }
        int[] countViews = {R.id.tv_yesterday_finish_numb, R.id.tv_today_finish_numb, R.id.tv_tomorrow_numb};
        // An effectively final copy of cd for the lambda.
        CdHomeFragment cdHome = cd;
        // Polled until all three views match at once, since the counts may not be filled in when
        // the fragment first shows.
        assertTrue(StandIn.idleUntil(() -> {
            List<String> now = new ArrayList<>();
            for (int id : countViews) {
                now.add(((TextView) cdHome.requireView().findViewById(id)).getText().toString());
            }
            return now.equals(counts);
        }));

        // each bottom tab opens its fragment (the user serves 1001, 1002 and 1003: all six tabs show)
        Object[][] tabs = {{R.id.rl_tab_order, OrderTodoHomeFragment.class}, {R.id.rl_tab_message, CdMessageFragment.class},
                {R.id.rl_tab_schedule, JrPaiChengFragment.class}, {R.id.rl_tab_warehouse, VMSFragment.class},
                {R.id.rl_tab_my, MyFragment.class}, {R.id.rl_tab_home, NewHomeFragment.class}};
        // Tabs are clicked in table order; home comes last, so the walk ends on the tab it started
        // from.
        for (Object[] tab : tabs) {
            StandIn.click(main.findViewById((Integer) tab[0]));
            assertTrue(tab[1] + " shown", StandIn.idleUntil(() -> Session.shownTab(main).getClass() == tab[1]));
        }
        // Checks for the same instance, so a home fragment recreated on its return would fail.
        assertEquals(home, Session.shownTab(main));
    }

    @Test
    public void aSecondStartWithTheStoredLoginRefreshesTheTokenAndOpensMain() throws Exception {
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AgreementPolicyDialog));
        // Tapping agree lets the first start move on to LoginActivity before the login below.
        com.altetro.onecar.start.StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree));
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The login stores the tokens that the second start will refresh; both are kept for the
        // comparison below.
        StandIn.logIn("jr_user", "jr123456");
        String token = SharePreferenceUtils.getString(first, "Authorization");
        String refresh = SharePreferenceUtils.getString(first, "REFRESH_TOKEN");

        // Clears the dialogs recorded during the first start, so the loop below sees only the
        // second start's dialogs.
        ShadowDialog.reset();
        Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> shadowOf(second).peekNextStartedActivity() != null));
        // The second start goes straight to MainActivity without passing LoginActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // no agreement asked again (the home's latest-notice popup may show)
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!(shown instanceof AgreementPolicyDialog));
        }
        String renewed = SharePreferenceUtils.getString(second, "Authorization");
        assertTrue(renewed.startsWith("Bearer "));
        // Both tokens must change, which shows the second start renewed them and did not reuse the
        // stored ones.
        assertNotEquals(token, renewed);
        assertNotEquals(refresh, SharePreferenceUtils.getString(second, "REFRESH_TOKEN"));
        // the renewed token is the user's
        assertEquals("jr_user", Session.get("connect/userinfo", renewed).getAsJsonObject().get("preferred_username").getAsString());
    }

    @Test
    public void aSecondStartGoesToLoginWhenTheAgreementRoseOrTheRefreshTokenIsRefused() throws Exception {
        // Consent is stored up front instead of being given through the dialog.
        SharePreferenceUtils.setBoolean(RuntimeEnvironment.getApplication(), SplashActivity.agreePolicy, true);
        StandIn.logIn("jr_user", "jr123456");
        // agreement versions stored below the server's: the login is dropped
        assertEquals(LoginActivity.class.getName(), secondStart().getComponent().getClassName());
        // The default true means a missing isLogin key fails too; only an explicitly stored false
        // passes.
        assertEquals(false, SharePreferenceUtils.getBoolean(RuntimeEnvironment.getApplication(), "isLogin", true));

        // A fresh login, since the first one was dropped, so the refresh-token case starts from a
        // valid login.
        StandIn.logIn("jr_user", "jr123456");
        // Overwrites the stored refresh token with a value the server does not accept.
        SharePreferenceUtils.setString(RuntimeEnvironment.getApplication(), "REFRESH_TOKEN", "spent");
        // the server refuses the refresh token (400): a new login
        assertEquals(LoginActivity.class.getName(), secondStart().getComponent().getClassName());
    }

    /**
     * Builds a new SplashActivity, waits until it starts something, and returns that intent;
     * getNextStartedActivity also consumes it. The assertion fails if nothing is started.
     */
    private static Intent secondStart() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        return shadowOf(splash).getNextStartedActivity();
    }
}
