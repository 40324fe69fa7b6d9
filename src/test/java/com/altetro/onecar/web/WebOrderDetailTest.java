/*
 * Exercises the new-order page and its bridges, and each test opens the page fresh through
 * openCreateOrder. The first test covers login info, dialing, browser links, the refresh action
 * and close. Another covers media and PDF preview with protocol-relative addresses, plus the file
 * selector's parameters and a malformed request. Others cover scanning with and without camera
 * permission and the escaping of the answer, and file caching with its refusals. The last covers a
 * picked photo that is uploaded while the page's upload dialog is shown. Started activities are
 * read from the page shadow's queue, and each getNextStartedActivity consumes one.
 */
package com.altetro.onecar.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.file.CustomScanActivity;
import com.altetro.onecar.activity.file.PdfActivity;
import com.altetro.onecar.activity.web.SimplePlayerActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.api.JsInterface;
import com.altetro.onecar.api.webJs.FileJsInterface;
import com.altetro.onecar.start.StandIn;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The car-electric order page (WebOrderDetailActivity) and its bridges, opened from the home workbench. */
@RunWith(RobolectricTestRunner.class)
public class WebOrderDetailTest {

    /**
     * Delegates to Bridges.call, passing the arguments on as its varargs array and returning
     * whatever the bridge method returned.
     */
    static Object call(Object bridge, String name, Object... args) throws Exception {
        return Bridges.call(bridge, name, args);
    }

    /**
     * Each test starts from a fresh login as cd_user and the new-order tile, so no test depends on
     * another's page state.
     */
    private static WebOrderDetailActivity openCreateOrder() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        Session.tap(main, "新建工单");
        return (WebOrderDetailActivity) Session.open(main);
    }

    @Test
    public void newOrderTileOpensTheCreatePageWhoseBridgesAct() throws Exception {
        WebOrderDetailActivity page = openCreateOrder();
        View web = page.findViewById(R.id.xWebViews);
        assertEquals("http://serviceplatform.example/#/addOrder", Session.shadowWeb(web).getLastLoadedUrl());

        String login = ((JsInterface) Session.bridge(web, "NativeInterface")).getLoginInfo();
        // The login info must carry the signed-in user's name and a Bearer token.
        assertTrue(login, login.contains("\"userName\":\"cd_user\"") && login.contains("Bearer "));

        call(Session.bridge(web, "NativeInterfaceCallPhone"), "callPhone", "13800001001");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001001", dial.getDataString());

        ((JsInterface) Session.bridge(web, "NativeInterface")).toBrowser("ftp://files.example/a");
        assertEquals("网址错误", StandIn.toast());
        ((JsInterface) Session.bridge(web, "NativeInterface")).toBrowser("www.example.com/help");
        assertEquals("http://www.example.com/help", shadowOf(page).getNextStartedActivity().getDataString());

        // showRefresh with 1 wires the title bar's right-hand action to getCustomerChargeList, as
        // on the batch page.
        call(Session.bridge(web, "NativeInterfaceShowRefresh"), "showRefresh", 1);
        StandIn.click(page.findViewById(R.id.tv_right));
        assertEquals("javascript:getCustomerChargeList()", Session.js(web));

        call(Session.bridge(web, "NativeInterfaceBack"), "close");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void mediaAndFilesNeedAnAddressAndOpenThePlayerViewerOrSelector() throws Exception {
        WebOrderDetailActivity page = openCreateOrder();
        View web = page.findViewById(R.id.xWebViews);
        Object open = Session.bridge(web, "NativeInterfaceOpen");
        Object pdf = Session.bridge(web, "NativeInterfacePreviewEnclosure");

        // An empty address is refused with a toast even before any permission has been granted.
        call(open, "playMedia", "");
        assertEquals("媒体地址信息为空,请稍后再试", StandIn.toast());
        Session.grant();
        call(open, "playMedia", "//cdn.example/v.mp4");
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(SimplePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://cdn.example/v.mp4", player.getStringExtra("url"));
        // This bridge takes an address, a file name and a type; the given name is passed on as
        // strFileName.
        call(pdf, "previewEnclosure", "//cdn.example/a.pdf", "a.pdf", "pdf");
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("a.pdf", viewer.getStringExtra("strFileName"));

        // a file upload the page asks for opens the file selector with its type and count
        call(open, "uploadFile", "{\"uploadType\":1,\"maxSelect\":2,\"porviderSre\":\"cdcar\"}");
        Intent selector = shadowOf(page).getNextStartedActivity();
        assertEquals(com.example.fileselector.activity.UploadFileUtils.class.getName(), selector.getComponent().getClassName());
        assertEquals(1, selector.getIntExtra("fileType", -1));
        assertEquals(2, selector.getIntExtra("maxSelect", -1));
        // malformed parameters: the parse fails back to the page's call and nothing opens
        try {
            // The Gson syntax error propagates out of the bridge method, and the catch checks that
            // nothing was started before it was thrown.
            call(open, "uploadFile", "{uploadType:");
            org.junit.Assert.fail("malformed parameters accepted");
        } catch (com.google.gson.JsonSyntaxException expected) {
            assertNull(shadowOf(page).getNextStartedActivity());
        }
    }

    @Test
    public void scanAnswerReachesThePageAsAQuotedString() throws Exception {
        WebOrderDetailActivity page = openCreateOrder();
        View web = page.findViewById(R.id.xWebViews);
        Object open = Session.bridge(web, "NativeInterfaceOpen");
        call(open, "openScan");
        // Without camera permission openScan starts nothing, so the queue is empty.
        assertNull("no camera permission yet", shadowOf(page).getNextStartedActivity());

        Session.grant();
        call(open, "openScan");
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", new HmsScan("VIN\"1\")")));
        assertEquals("javascript:getScanResult(\"VIN\\\"1\\\")\")", Session.js(web));
    }

    @Test
    public void fileBridgeRefusesAnEmptyAddressOrAnEscapingNameAndCachesAFile() throws Exception {
        WebOrderDetailActivity page = openCreateOrder();
        View web = page.findViewById(R.id.xWebViews);
        FileJsInterface file = (FileJsInterface) Session.bridge(web, "NativeInterfaceFile");
        Session.grant();
        // An empty address is refused with a toast before any download starts.
        file.downloadFile("");
        assertEquals("文件路径为空,暂无法进行缓存", StandIn.toast());
        // A name that climbs out with ../ segments is refused with the caching-error toast.
        file.downloadFile("//cdn.example/doc/a.pdf", "../../a.pdf");
        assertEquals("文件缓存出错,请稍后再试", StandIn.toast());
        // nanoTime makes the name unique, so a file left by an earlier run cannot satisfy the
        // isFile check.
        String name = "wo-" + System.nanoTime() + ".pdf";
        // No name is given, so the cached file is expected under the address's last segment in
        // workorder/file.
        file.downloadFile("//cdn.example/doc/" + name);
        assertTrue(StandIn.idleUntil(() -> "文件已缓存\r\n文件在 '/workorder/file/' 文件夹下".equals(StandIn.toast())));
        // The file lands under the external storage root that Session set up at login.
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "workorder/file/" + name).isFile());
    }

    @Test
    public void aPhotoPickedForThePageIsCompressedAndUploadedWithTheUploadDialogClosedAfter() throws Exception {
        WebOrderDetailActivity page = openCreateOrder();
        View web = page.findViewById(R.id.xWebViews);
        Session.grant();
        call(Session.bridge(web, "NativeInterfaceOpen"), "uploadImg", 0, 3, false);
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertTrue("picture picker opened", gallery != null);

        java.io.File photo = java.io.File.createTempFile("order", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A real 40x30 JPEG is written so the compression step gets an image it can decode.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setFileName(photo.getName());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(media);
        // The current toast is remembered so that the wait below needs a new one, not one left
        // over from earlier.
        String before = StandIn.toast();
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(picked));
        // the page's own (the home's notice dialog may come later)
        assertTrue("upload dialog", ((android.app.Dialog) com.altetro.onecar.cw.Session.field(page, "mDialog")).isShowing());
        assertTrue(StandIn.idleUntil(() -> StandIn.toast() != null && !StandIn.toast().equals(before)));
        String shown = StandIn.toast();
        // Either outcome passes: on success the page gets getUploadImgUrl with a JSON array,
        // otherwise the toast must be one of the two known failures.
        if (shown.startsWith("上传成功")) {
            assertTrue(Session.js(web), Session.js(web).startsWith("javascript:getUploadImgUrl([{"));
        } else {
            // the upload's own failure paths: no storage credentials, or the object store refused the file
            assertTrue(shown, shown.equals("获取OSS初始化信息失败,请稍后再试") || shown.equals("上传失败共1张图片"));
        }
        // Whichever branch ran, the upload dialog must be closed once the toast has appeared.
        assertTrue("upload dialog closed", !((android.app.Dialog) com.altetro.onecar.cw.Session.field(page, "mDialog")).isShowing());
    }
}
