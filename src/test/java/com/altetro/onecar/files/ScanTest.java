/*
 * Drives the scan round trip under Robolectric. The order page's web bridge call openScan starts
 * CustomScanActivity, and that screen starts the scan kit's ScanKitActivity. Robolectric never
 * passes results between activities built this way, so each result is handed back by hand with
 * receiveResult. The first test passes a successful read up to the page and checks the JavaScript
 * it runs. The second lets the kit's own screen fail and checks that the cancel reaches the page
 * without a new script. Started intents must be taken in order: the page's intent first, then the
 * scan screen's.
 */
package com.altetro.onecar.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.file.CustomScanActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scan: the page's openScan opens CustomScanActivity, which runs the scan kit and returns its scan to the page. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void aScanOfTheKitGoesBackThroughTheScanScreenToThePage() throws Exception {
        WebOrderDetailActivity page = DocumentTest.orderPage();
        View web = page.findViewById(R.id.xWebViews);
        Phone.grant();
        Phone.call(Phone.bridge(web, "NativeInterfaceOpen"), "openScan");
        Intent toScan = shadowOf(page).getNextStartedActivity();
        // setup() takes the scan screen through create, start and resume with the page's intent.
        // Its own start of the kit is what the next getNextStartedActivity returns.
        CustomScanActivity scan = Robolectric.buildActivity(CustomScanActivity.class, toScan).setup().get();
        Intent toKit = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanKitActivity.class.getName(), toKit.getComponent().getClassName());

        // the kit read a code
        shadowOf(scan).receiveResult(toKit, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan("LSVAU2180N2183294")));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The scan screen's recorded result code and intent go to the page as if Android had
        // returned them, with toScan as the original request.
        shadowOf(page).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The scanned text must reach the page quoted, as the single argument of getScanResult.
        assertEquals("javascript:getScanResult(\"LSVAU2180N2183294\")", Phone.js(web));
    }

    @Test
    public void aKitThatCannotOpenTheCameraCancelsTheScanAndThePageHearsNothing() throws Exception {
        WebOrderDetailActivity page = DocumentTest.orderPage();
        View web = page.findViewById(R.id.xWebViews);
        Phone.grant();
        Phone.call(Phone.bridge(web, "NativeInterfaceOpen"), "openScan");
        Intent toScan = shadowOf(page).getNextStartedActivity();
        CustomScanActivity scan = Robolectric.buildActivity(CustomScanActivity.class, toScan).setup().get();
        Intent toKit = shadowOf(scan).getNextStartedActivity();
        // the kit's own screen: no camera scanner here, it closes with CAMERA_INIT_ERROR
        ScanKitActivity kit = Robolectric.buildActivity(ScanKitActivity.class, toKit).setup().get();
        assertTrue(kit.isFinishing());
        assertEquals(ScanUtil.CAMERA_INIT_ERROR, shadowOf(kit).getResultIntent().getIntExtra(ScanUtil.RESULT_CODE, 0));
        shadowOf(scan).receiveResult(toKit, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        // The page's last script is read before the cancelled result is delivered, so any script
        // the result triggered would show as a change.
        String before = Phone.js(web);
        shadowOf(page).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(before, Phone.js(web));
    }
}
