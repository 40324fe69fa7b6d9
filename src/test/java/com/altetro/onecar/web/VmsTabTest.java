/*
 * Tests the warehouse tab of MainActivity. openWarehouse clicks the tab and checks that the WMS
 * home loaded, then each test drives the NativeInterface bridge. Page-finished callbacks hide the
 * bottom bar on inner pages and show it again on home. previewEnclosure opens PdfActivity only for
 * a non-empty address. refreshToken logs in to the warehouse, stores the answer under vmsToken and
 * passes it to getLoginInfo, or passes an empty string when the stored password is refused.
 * openScan hands the page the scan with its lines joined by semicolons.
 */
package com.altetro.onecar.web;

import static com.altetro.onecar.web.Bridges.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.file.PdfActivity;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The warehouse tab (VMSFragment + VMSJsInterface) of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class VmsTabTest {

    private static View openWarehouse(MainActivity main) {
        // The WebView is looked up after the click, once the tab has shown its content.
        StandIn.click(main.findViewById(R.id.rl_tab_warehouse));
        View web = main.findViewById(R.id.xWebViews);
        assertEquals("https://wms-admin.example/#/home", Session.shadowWeb(web).getLastLoadedUrl());
        return web;
    }

    @Test
    public void warehouseTabLoadsTheWmsHomeAndHidesTheBottomBarOnInnerPages() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        View web = openWarehouse(main);
        android.webkit.WebView inner = Session.web(web);
        // onPageFinished is called directly on the client the page installed, as if the page had
        // navigated; only the URL differs between the two calls.
        Session.shadowWeb(web).getWebViewClient().onPageFinished(inner, "https://wms-admin.example/#/stock/in");
        assertEquals(View.GONE, main.findViewById(R.id.cl_bottom).getVisibility());
        Session.shadowWeb(web).getWebViewClient().onPageFinished(inner, "https://wms-admin.example/#/home");
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_bottom).getVisibility());

        Object vms = Session.bridge(web, "NativeInterface");
        call(vms, "previewEnclosure", "http://files.example/vms/list.pdf", "pdf");
        Intent pdf = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The file name passed on is the address's last path segment, list.pdf.
        assertEquals("list.pdf", pdf.getStringExtra("strFileName"));
        call(vms, "previewEnclosure", "", "pdf");
        // An empty address starts nothing, so the started-activity queue is empty.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tokenRefreshLogsInToTheWarehouseAndHandsThePageTheToken() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        View web = openWarehouse(main);
        Object vms = Session.bridge(web, "NativeInterface");
        call(vms, "refreshToken");
        // The warehouse login answers asynchronously, so the test waits until the page has been
        // sent some JavaScript.
        assertTrue(StandIn.idleUntil(() -> Session.js(web) != null));
        String stored = SharePreferenceUtils.getString(main, "vmsToken");
        // The stored value is JSON whose token field is accepted with or without a Bearer prefix.
        assertTrue(stored, stored.contains("\"token\":\"Bearer ") || stored.contains("\"token\":\""));
        // getLoginInfo returns the stored text unchanged, while the JavaScript call carries it
        // JSON-quoted, so quotes inside the JSON arrive escaped.
        assertEquals(stored, call(vms, "getLoginInfo"));
        assertEquals("javascript:getLoginInfo(" + org.json.JSONObject.quote(stored) + ")", Session.js(web));

        // a password changed elsewhere: the warehouse login refuses and the page gets an empty token
        SharePreferenceUtils.setString(main, "localPassword", "not-the-password");
        call(vms, "refreshToken");
        assertTrue(StandIn.idleUntil(() -> "javascript:getLoginInfo(\"\")".equals(Session.js(web))));
        assertEquals("用户名或密码错误", StandIn.toast());
    }

    @Test
    public void scanFromThePageAnswersThePage() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        View web = openWarehouse(main);
        Session.grant();
        call(Session.bridge(web, "NativeInterface"), "openScan");
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertTrue(scan != null);
        // The line break inside the scan text becomes a semicolon: A1 and B2 on two lines reach
        // the page as "A1;B2".
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan("A1\nB2")));
        assertEquals("javascript:getScanResult(\"A1;B2\")", Session.js(web));
    }
}
