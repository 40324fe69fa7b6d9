/*
 * Checks that screens open from the places a user reaches them, using the Screens helpers to log
 * in, tap by text and take the next started activity. The first test covers the CD user's tools
 * page and its scan bridge, the warehouse tab's Excel preview, and the My tab's account, about and
 * help screens. The other tests cover the lead user's home buttons and the CW user's create-order
 * tile. Page actions go through bridge, which calls the WebView's registered JavaScript interface
 * the way the page's script would.
 */
package com.altetro.onecar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.management.CompletionOfConstructionActivity;
import com.altetro.onecar.activity.management.MyCreateOrderActivity;
import com.altetro.onecar.activity.my.AboutUsActivity;
import com.altetro.onecar.activity.my.AccountAndSecurityActivity;
import com.altetro.onecar.activity.my.ChangePwdActivity;
import com.altetro.onecar.activity.my.HelpActivity;
import com.altetro.onecar.activity.my.help.JrQAActivity;
import com.altetro.onecar.activity.traffic.CreateCWTOrderActivity;
import com.altetro.onecar.activity.web.SmallToolActivity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.altetro.onecar.activity.file.CustomScanActivity;
import com.altetro.onecar.activity.file.ExcelActivity;
import com.huawei.hms.hmsscankit.ScanKitActivity;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens written this session open from the screens the user reaches them from, with their openers' extras. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Test
    public void cdUserHomeWorkbenchAndMyTabOpenTheirScreens() throws Exception {
        MainActivity main = Screens.login("cd_user", "cd123456");
        // The checks look for a leading |, and for 我创建的 also a trailing one, so a label must match
        // a whole entry rather than part of a longer one; the joined text doubles as the failure
        // message.
        assertTrue(Screens.texts(main), Screens.texts(main).contains("|首页"));

        Screens.tap(main, "小工具");
        Activity tool = Screens.next(main, SmallToolActivity.class);
        assertNotNull(tool.findViewById(R.id.fl_small_tool));
        // The tool screen hosts SmallToolFragment, which must be resumed, not just added, for its
        // page to have loaded.
        assertTrue(((androidx.fragment.app.FragmentActivity) tool).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.altetro.onecar.fragment.SmallToolFragment && f.isResumed()));
        // The SDK WebView wraps a platform WebView, reached through getView so that Robolectric's
        // shadow can report the last loaded URL.
        com.tencent.smtt.sdk.WebView page = tool.findViewById(R.id.xWebViews);
        assertEquals("http://serviceplatform.example/#/tools",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
        // the tools page's scan button: the scanner screen, which starts the Scan Kit scanner for its answer
        Screens.grant(Manifest.permission.CAMERA);
        bridge(page, "NativeInterfaceOpen", "openScan");
        Activity scan = Screens.next(tool, CustomScanActivity.class);
        // CustomScanActivity starts ScanKitActivity for a result, so the started-for-result intent
        // is checked rather than a plain start.
        assertEquals(ScanKitActivity.class.getName(), shadowOf(scan).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // the warehouse tab's page previews an Excel attachment
        tapView(main, R.id.rl_tab_warehouse);
        // The warehouse page lives in VMSFragment, so its WebView is looked up in that fragment's
        // view instead of by id on the whole activity.
        com.tencent.smtt.sdk.WebView vms = ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.altetro.onecar.fragment.VMSFragment).findFirst().get().getView().findViewById(R.id.xWebViews);
        // The last argument selects the viewer: "excel" opens ExcelActivity, whose file name extra
        // is the URL's last path segment.
        bridge(vms, "NativeInterface", "previewEnclosure", "https://wms-admin.corp.example/files/stock.xlsx", "excel");
        Activity excel = Screens.next(main, ExcelActivity.class);
        assertEquals("stock.xlsx", excel.getIntent().getStringExtra("strFileName"));
        assertTrue(Screens.texts(excel), Screens.texts(excel).contains("|Excel预览"));

        tapView(main, R.id.rl_tab_my);
        Screens.tap(main, "账号与安全");
        Activity account = Screens.next(main, AccountAndSecurityActivity.class);
        // The password screen is opened by the account screen, so next is read from account, not
        // from main.
        Screens.tap(account, "修改密码");
        Activity change = Screens.next(account, ChangePwdActivity.class);
        assertTrue(Screens.texts(change), Screens.texts(change).contains("|修改密码"));
        assertNotNull(change.findViewById(R.id.ed_newpwd2));

        // The My tab stays beneath the screens opened so far, so later taps go to main again.
        Screens.tap(main, "关于我们");
        Activity about = Screens.next(main, AboutUsActivity.class);
        assertTrue(Screens.texts(about), Screens.texts(about).contains("|网络诊断"));

        Screens.tap(main, "帮助中心");
        Activity help = Screens.next(main, HelpActivity.class);
        Screens.tap(help, "金融QA");
        Activity qa = Screens.next(help, JrQAActivity.class);
        assertTrue(Screens.texts(qa), Screens.texts(qa).contains("|金融QA"));
    }

    @Test
    public void oldCdHomeButtonsOpenFinishedTodayAndMyCreatedUnderTheButtonTitle() throws Exception {
        // lead_user gets the older CD home that carries the 今日完工 and 我创建的 buttons.
        MainActivity main = Screens.login("lead_user", "lead123456");
        Screens.tap(main, "今日完工");
        Activity finished = Screens.next(main, CompletionOfConstructionActivity.class);
        // The button passes its own text as the title extra, and the screen shows it next to its
        // 被驳回 tab.
        assertEquals("今日完工", finished.getIntent().getStringExtra("title"));
        assertTrue(Screens.texts(finished), Screens.texts(finished).contains("|今日完工") && Screens.texts(finished).contains("|被驳回"));

        Screens.tap(main, "我创建的");
        Activity mine = Screens.next(main, MyCreateOrderActivity.class);
        // the button's text replaces the screen's own title 我创建的工单
        assertTrue(Screens.texts(mine), Screens.texts(mine).contains("|我创建的|") && Screens.texts(mine).contains("|全部"));
    }

    @Test
    public void cwWorkbenchCreateOrderTileOpensItsChoice() throws Exception {
        MainActivity main = Screens.login("cw_user", "cw123456");
        Screens.tap(main, "创建工单");
        Activity create = Screens.next(main, CreateCWTOrderActivity.class);
        // The create tile opens a choice screen that offers either a new order or a search of
        // online mortgage orders.
        assertTrue(Screens.texts(create), Screens.texts(create).contains("|新建工单") && Screens.texts(create).contains("|搜索线上抵押单"));
    }

    /** Calls a page bridge as the page's script does. */
    static void bridge(com.tencent.smtt.sdk.WebView page, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) page.getView()).getJavascriptInterface(name);
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.invoke(bridge, args);
                return;
            }
        }
        throw new NoSuchMethodException(name + "." + method);
    }

    /**
     * Taps a view by id, for tabs that have no text to tap by.
     */
    private static void tapView(Activity screen, int id) {
        com.altetro.onecar.start.StandIn.click(screen.findViewById(id));
    }
}
