package com.altetro.onecar.web;

import static com.altetro.onecar.web.Bridges.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
    public void addressScreenshotWithoutAFixSavesTheMapAndHandsThePathBack() throws Exception {
        MainActivity main = Session.login("jr_user", "jr123456");
        Session.tap(main, "我的工资");
        FinancialWebOrderDetailActivity page = (FinancialWebOrderDetailActivity) Session.open(main);
        Session.grant();
        // the page asks for a picture with the choice of an address screenshot (type 3)
        call(Session.bridge(page.findViewById(R.id.xWebViews), "NativeInterfaceOpen"), "uploadImg", 3, 1, false, 0);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        // the choice shows the screenshot item only for orders marked specialWaterMark (no seeded order is): tapped as it is
        assertEquals(View.GONE, choice.findViewById(R.id.tv_address_screen).getVisibility());
        choice.findViewById(R.id.tv_address_screen).performClick();
        Intent open = shadowOf(page).peekNextStartedActivity();
        MapScreenShotsActivity map = (MapScreenShotsActivity) Session.open(page);

        // the stand-in location answers a failed fix
        assertTrue(StandIn.idleUntil(() -> "获取位置失败,请稍候再试".equals(StandIn.toast())));
        assertEquals("", ((TextView) map.findViewById(R.id.tv_address_info)).getText().toString());
        StandIn.click(map.findViewById(R.id.btn_save));
        assertTrue(StandIn.idleUntil(map::isFinishing));
        assertEquals("保存成功", StandIn.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        String path = shadowOf(map).getResultIntent().getStringExtra("screenImagePath");
        assertTrue(path, new java.io.File(path).length() > 0);
        assertEquals(MapScreenShotsActivity.class.getName(), open.getComponent().getClassName());
    }
}
