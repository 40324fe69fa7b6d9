/*
 * Robolectric tests of the small tools web page. openTools logs in, taps the tools tile and
 * returns the SmallToolActivity that starts. The tests call named bridge methods through
 * Bridges.call and check what the native side does: screens started, URLs loaded, JavaScript sent
 * back to the page, and toasts. Results from the scan and picture screens are fed back with
 * receiveResult, and pickPhoto builds the picture result. showKeyboard halves the display height
 * for one layout pass, and two tests check the web view's height and the layout after the fragment
 * is removed.
 */
package com.altetro.onecar.web;

import static com.altetro.onecar.web.Bridges.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.web.SmallToolActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The small tools page (SmallToolActivity + SmallToolFragment), opened from the home workbench. */
@RunWith(RobolectricTestRunner.class)
public class SmallToolTest {

    @Test
    public void toolsTileOpensTheToolsPageAndATemplateOpensInTheDetailPage() throws Exception {
        SmallToolActivity tools = openTools();
        View web = tools.findViewById(R.id.xWebViews);
        // The page first loads the tools route. shadowWeb gives the last URL the WebView was asked
        // to load.
        assertEquals("http://serviceplatform.example/#/tools", Session.shadowWeb(web).getLastLoadedUrl());

        Object open = Session.bridge(web, "NativeInterfaceOpen");
        // openTemplateUrl starts WebOrderDetailActivity with the given URL, and Session.open
        // returns that screen.
        call(open, "openTemplateUrl", "http://serviceplatform.example/#/template/7");
        WebOrderDetailActivity template = (WebOrderDetailActivity) Session.open(tools);
        assertEquals("http://serviceplatform.example/#/template/7",
                Session.shadowWeb(template.findViewById(R.id.xWebViews)).getLastLoadedUrl());
        // the detail page, with its bridges, opens only a web address
        call(open, "openTemplateUrl", "file:///sdcard/template.html");
        WebOrderDetailActivity local = (WebOrderDetailActivity) Session.open(tools);
        // A file: URL still starts the detail screen, but nothing is loaded into it, so the last
        // loaded URL is empty.
        assertEquals("", Session.shadowWeb(local.findViewById(R.id.xWebViews)).getLastLoadedUrl());

        call(Session.bridge(web, "NativeInterfaceCallPhone"), "callPhone", "95500");
        // callPhone must start a dial intent that shows the number, and the URI must be the number
        // with the tel: prefix.
        Intent dial = shadowOf(tools).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95500", dial.getDataString());
        call(Session.bridge(web, "NativeInterfaceBack"), "close");
        // The back bridge's close finishes the tools activity itself.
        assertTrue(tools.isFinishing());
    }

    @Test
    public void scanAnswerReachesTheToolsPageAsAQuotedString() throws Exception {
        SmallToolActivity tools = openTools();
        View web = tools.findViewById(R.id.xWebViews);
        Session.grant();
        call(Session.bridge(web, "NativeInterfaceOpen"), "openScan");
        Intent scan = shadowOf(tools).getNextStartedActivity();
        assertEquals(com.altetro.onecar.activity.file.CustomScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text holds double quotes and a closing parenthesis, to test how it is quoted
        // for JavaScript.
        shadowOf(tools).receiveResult(scan, android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", new com.huawei.hms.ml.scan.HmsScan("VIN\"1\")")));
        assertTrue(com.altetro.onecar.start.StandIn.idleUntil(() -> Session.js(web) != null));
        // Each quote inside VIN"1") is escaped with a backslash, giving "VIN\"1\")" as the
        // argument, so the whole text stays one string literal in the call.
        assertEquals("javascript:getScanResult(\"VIN\\\"1\\\")\")", Session.js(web));
    }

    @Test
    public void aPicturePickedForThePageReachesTheFragmentWhichUploadsItAndAnswersThePage() throws Exception {
        SmallToolActivity tools = openTools();
        View web = tools.findViewById(R.id.xWebViews);
        Session.grant();
        call(Session.bridge(web, "NativeInterfaceOpen"), "uploadImg");
        Intent picker = shadowOf(tools).getNextStartedActivity();
        assertTrue("picture picker opened", picker != null);

        pickPhoto(tools, picker);
        // The upload runs asynchronously. Once JavaScript is sent, only its prefix is checked,
        // because the uploaded address varies.
        assertTrue(com.altetro.onecar.start.StandIn.idleUntil(() -> Session.js(web) != null));
        assertTrue(Session.js(web), Session.js(web).startsWith("javascript:getUploadImgUrl(\""));
    }

    @Test
    public void aPictureWhoseUploadGetsNoCredentialsIsNotHandedToThePage() throws Exception {
        SmallToolActivity tools = openTools();
        View web = tools.findViewById(R.id.xWebViews);
        Session.grant();
        call(Session.bridge(web, "NativeInterfaceOpen"), "uploadImg");
        Intent picker = shadowOf(tools).getNextStartedActivity();
        // The stored Authorization is replaced after the picker opens. The upload that follows
        // must then fail with the credentials toast and send nothing to the page.
        com.altetro.onecar.utils.SharePreferenceUtils.setString(tools, "Authorization", "Bearer expired");

        pickPhoto(tools, picker);
        assertTrue(com.altetro.onecar.start.StandIn.idleUntil(
                () -> "获取OSS初始化信息失败,请稍后再试".equals(com.altetro.onecar.start.StandIn.toast())));
        org.junit.Assert.assertNull(Session.js(web));
    }

    @Test
    public void theKeyboardLeavesTheToolsPageAPositiveHeightThoughItsViewWasMadeBeforeTheWindowWasLaidOut() throws Exception {
        SmallToolActivity tools = openTools();
        View web = tools.findViewById(R.id.xWebViews);
        showKeyboard(tools);
        // While the display is halved, the height written into the layout params must stay above
        // zero.
        assertTrue("web view height " + web.getLayoutParams().height, web.getLayoutParams().height > 0);
        // A second layout with the display restored must set the height back to the parent's
        // height.
        tools.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("height once the keyboard is gone", ((View) web.getParent()).getHeight(), web.getLayoutParams().height);
    }

    @Test
    public void aLayoutAfterTheToolsFragmentIsRemovedFromItsRunningScreenDoesNotCrash() throws Exception {
        SmallToolActivity tools = openTools();
        // commitNow removes the fragment at once, so the next layout runs on a resumed activity
        // without it.
        tools.getSupportFragmentManager().beginTransaction()
                .remove(tools.getSupportFragmentManager().findFragmentById(R.id.fl_small_tool)).commitNow();
        showKeyboard(tools);
        // The web view left together with the fragment, and the layout above must not have thrown.
        org.junit.Assert.assertNull(tools.findViewById(R.id.xWebViews));
    }

    @Test
    public void aFileChooserOpenedWithoutCameraPermissionIsAnsweredWithNoFile() throws Exception {
        SmallToolActivity tools = openTools();
        android.webkit.WebView web = Session.web(tools.findViewById(R.id.xWebViews));
        java.util.List<android.net.Uri[]> answers = new java.util.ArrayList<>();
        // The chooser is called directly, with a callback that collects answers and null params.
        // Without a camera grant it must answer exactly once, with null, which a WebView treats as
        // no file chosen.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        assertEquals(1, answers.size());
        org.junit.Assert.assertNull(answers.get(0));
    }

    /** The soft keyboard covers the lower half of the window (its visible frame shrinks) for one layout pass. */
    private static void showKeyboard(SmallToolActivity tools) {
        View decor = tools.getWindow().getDecorView();
        org.robolectric.shadows.ShadowDisplay display = shadowOf(tools.getWindowManager().getDefaultDisplay());
        // The finally restores the full height even if a layout listener throws, so later layouts
        // see the whole window.
        display.setHeight(decor.getHeight() / 2);
        try {
            decor.getViewTreeObserver().dispatchOnGlobalLayout();
        } finally {
            display.setHeight(decor.getHeight());
        }
    }

    private static SmallToolActivity openTools() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        // The tile is found by its label.
        Session.tap(main, "小工具");
        return (SmallToolActivity) Session.open(main);
    }

    /** The picture picker answers with one small JPEG file. */
    private static void pickPhoto(SmallToolActivity tools, Intent picker) throws Exception {
        java.io.File photo = java.io.File.createTempFile("tool", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        // Path, real path and file name all name the temp file, whichever of them the receiving
        // code reads.
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setFileName(photo.getName());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(media);
        // putIntentResult packs the list into an intent the way the picker library returns its
        // result.
        shadowOf(tools).receiveResult(picker, android.app.Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(picked));
    }
}
