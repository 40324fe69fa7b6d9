package com.altetro.onecar.web;

import static com.altetro.onecar.web.Bridges.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.my.UpdatePhoneActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The financial page (FinancialWebOrderDetailActivity), opened from the financial home's workbench. */
@RunWith(RobolectricTestRunner.class)
public class FinancialWebOrderDetailTest {

    private static FinancialWebOrderDetailActivity openWages() throws Exception {
        MainActivity main = Session.login("jr_user", "jr123456");
        Session.tap(main, "我的工资");
        return (FinancialWebOrderDetailActivity) Session.open(main);
    }

    @Test
    public void wagesTileOpensTheWagesPageWhoseBridgesAct() throws Exception {
        FinancialWebOrderDetailActivity page = openWages();
        View web = page.findViewById(R.id.xWebViews);
        assertEquals("http://webapp.example/#/financial/myWages", Session.shadowWeb(web).getLastLoadedUrl());
        assertTrue("secure window", (page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        Object finance = Session.bridge(web, "NativeInterfaceFinance");
        call(finance, "playRecord", "");
        assertEquals("返回的音频url为空,暂无法播放", StandIn.toast());
        call(finance, "goChangePhoneNumb");
        assertEquals(UpdatePhoneActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        call(Session.bridge(web, "NativeInterfaceBack"), "close");
        assertTrue(page.isFinishing());
    }

    @Test
    public void recordingBridgesReportEachStepToThePage() throws Exception {
        FinancialWebOrderDetailActivity page = openWages();
        View web = page.findViewById(R.id.xWebViews);
        Object finance = Session.bridge(web, "NativeInterfaceFinance");
        call(finance, "tryCanRecord");
        assertEquals("no microphone permission", "javascript:getRecordState(1,false)", Session.js(web));

        Session.grant();
        call(finance, "tryCanRecord");
        assertEquals("javascript:getRecordState(1,true)", Session.js(web));
        call(finance, "startRecord");
        assertEquals("javascript:getRecordState(2,true)", Session.js(web));
        call(finance, "pauseRecord");
        assertEquals("javascript:getRecordState(3,true)", Session.js(web));
        call(finance, "cancelRecord");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof AlertDialog && ask.isShowing());
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("javascript:getRecordState(7,true)", Session.js(web));
    }
}
