/*
 * Drives the address-screenshot flow from start to end. It logs in, opens a financial page from
 * the home screen, makes its bridge ask for a picture, taps the screenshot item and opens the map
 * activity that the tap starts. The map screen is checked with no location, then after a location
 * is set and refreshed. Saving finishes it with a PNG path, and handing that result back to the
 * financial page must produce an upload whose stored bytes equal the saved file. The map request
 * is peeked rather than taken, so the same intent can later be passed to receiveResult.
 */
package com.altetro.onecar.web;

import static com.altetro.onecar.web.Bridges.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.activity.web.MapScreenShotsActivity;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The address screenshot (MapScreenShotsActivity), opened from a financial page's upload choice. */
@RunWith(RobolectricTestRunner.class)
public class MapScreenShotsTest {

    @Test
    public void addressScreenshotShowsThePlaceOnceFixedAndGoesUpToThePage() throws Exception {
        MainActivity main = Session.login("jr_user", "jr123456");
        Session.tap(main, "我的工资");
        FinancialWebOrderDetailActivity page = (FinancialWebOrderDetailActivity) Session.open(main);
        View web = page.findViewById(R.id.xWebViews);
        // Permissions are granted before the bridge call, because the bridges check them before
        // they act.
        Session.grant();
        // the page asks for a picture with the choice of an address screenshot (type 3)
        call(Session.bridge(web, "NativeInterfaceOpen"), "uploadImg", 3, 1, false, 0);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        // the choice shows the screenshot item only for orders marked specialWaterMark (no seeded order is): tapped as it is
        assertEquals(View.GONE, choice.findViewById(R.id.tv_address_screen).getVisibility());
        choice.findViewById(R.id.tv_address_screen).performClick();
        // peekNextStartedActivity leaves the intent queued, so Session.open on the next line can
        // still consume it; the peeked copy is kept to name the request when the result is
        // delivered.
        Intent open = shadowOf(page).peekNextStartedActivity();
        MapScreenShotsActivity map = (MapScreenShotsActivity) Session.open(page);

        // no fix yet: the screen says so; once the phone has one, the refresh shows its address
        assertTrue(StandIn.idleUntil(() -> "获取位置失败,请稍候再试".equals(StandIn.toast())));
        TextView address = map.findViewById(R.id.tv_address_info);
        // With no location known, the address text stays empty.
        assertEquals("", address.getText().toString());
        StandIn.at(31.2304, 121.4737, "上海市黄浦区人民大道200号", "上海市");
        StandIn.click(map.findViewById(R.id.btn_refresh));
        // The refresh resolves the address asynchronously, so the text is polled until it equals
        // the address given to StandIn.at.
        assertTrue(StandIn.idleUntil(() -> "上海市黄浦区人民大道200号".contentEquals(address.getText())));

        StandIn.click(map.findViewById(R.id.btn_save));
        // The test waits for isFinishing before it reads the result, so the result intent is
        // already set when it is read.
        assertTrue(StandIn.idleUntil(map::isFinishing));
        assertEquals("保存成功", StandIn.toast());
        assertEquals(MapScreenShotsActivity.class.getName(), open.getComponent().getClassName());
        // The saved image's path comes back under the key screenImagePath; the file must exist and
        // be non-empty, and the path is the failure message.
        String path = shadowOf(map).getResultIntent().getStringExtra("screenImagePath");
        byte[] png = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        assertTrue(path, png.length > 0);

        // the page uploads the screenshot and hands its address to the page
        shadowOf(page).receiveResult(open, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The upload is asynchronous; String.valueOf turns a not-yet-run null into "null" so
        // startsWith cannot throw while polling.
        assertTrue(StandIn.idleUntil(() -> String.valueOf(Session.js(web)).startsWith("javascript:getUploadImgUrl(\"")));
        String js = Session.js(web);
        assertTrue(java.util.Arrays.equals(png, Session.uploaded(js.substring(js.indexOf('"') + 1, js.lastIndexOf('"')))));
    }
}
