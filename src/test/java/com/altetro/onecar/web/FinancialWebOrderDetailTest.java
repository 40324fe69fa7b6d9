/*
 * Exercises the financial web page's native bridges (NativeInterfaceFinance, NativeInterfaceBack,
 * NativeInterfaceOpen and the offline page's NativeLocal). It calls them reflectively through
 * Bridges.call and reads back the last javascript: URL sent to the web view through Session.js.
 * Most tests start from openWages. Session.grant must come before any call whose permitted path is
 * checked, because the ungranted path is asserted too. Media and file tests write their own inputs
 * (AMR clips, JPEGs, served bytes) and compare the bytes Session.uploaded returns. The helpers at
 * the end build those inputs, walk view trees, move the clock and pull the JSON argument out of a
 * script call.
 */
package com.altetro.onecar.web;

import static com.altetro.onecar.web.Bridges.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.file.CustomScanActivity;
import com.altetro.onecar.activity.my.UpdatePhoneActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.start.StandIn;
import com.huawei.hms.ml.scan.HmsScan;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The financial page (FinancialWebOrderDetailActivity), opened from the financial home's workbench. */
@RunWith(RobolectricTestRunner.class)
public class FinancialWebOrderDetailTest {

    /**
     * Logs in as the financial user, taps the wages tile on the main screen and casts the next
     * opened activity. The cast fails if the tile started any other screen.
     */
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
        // The flag is tested bitwise because other window flags are set alongside it.
        assertTrue("secure window", (page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        Object finance = Session.bridge(web, "NativeInterfaceFinance");
        // An empty address takes the error path: only a toast is shown and nothing plays.
        call(finance, "playRecord", "");
        assertEquals("返回的音频url为空,暂无法播放", StandIn.toast());
        call(Session.bridge(web, "NativeInterfaceBack"), "close");
        assertTrue(page.isFinishing());
    }

    @Test
    public void recordingBridgesReportEachStepToThePage() throws Exception {
        FinancialWebOrderDetailActivity page = openWages();
        View web = page.findViewById(R.id.xWebViews);
        Object finance = Session.bridge(web, "NativeInterfaceFinance");
        call(finance, "tryCanRecord");
        // Without the microphone grant, tryCanRecord reports its state with false; after
        // Session.grant, the same call reports true. Each later step reports its own state number
        // in order: start 2, pause 3, and cancel 7.
        assertEquals("no microphone permission", "javascript:getRecordState(1,false)", Session.js(web));

        Session.grant();
        call(finance, "tryCanRecord");
        assertEquals("javascript:getRecordState(1,true)", Session.js(web));
        call(finance, "startRecord");
        assertEquals("javascript:getRecordState(2,true)", Session.js(web));
        call(finance, "pauseRecord");
        assertEquals("javascript:getRecordState(3,true)", Session.js(web));
        // Cancelling does not report at once; it first asks in a dialog, and only the positive
        // button leads to the final state.
        call(finance, "cancelRecord");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof AlertDialog && ask.isShowing());
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that any work posted by the click runs before the last
        // script is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("javascript:getRecordState(7,true)", Session.js(web));
    }

    @Test
    public void aCompletedRecordingIsSavedUploadedAndItsAddressHandedToThePage() throws Exception {
        FinancialWebOrderDetailActivity page = openWages();
        View web = page.findViewById(R.id.xWebViews);
        Object finance = Session.bridge(web, "NativeInterfaceFinance");
        Session.grant();
        call(finance, "startRecord");
        assertEquals("javascript:getRecordState(2,true)", Session.js(web));
        // what the microphone recorded (Robolectric's MediaRecorder writes no file of its own)
        byte[] voice = amr(3000);
        Object util = field(page, "mRecordUtil");
        // The recorder is reached through the page's mRecordUtil field and that object's mRecorder
        // field. The bytes go to the shadow's recorded output path, so completeRecord finds a file
        // there.
        Files.write(new File(shadowOf((android.media.MediaRecorder) field(util, "mRecorder")).getOutputPath()).toPath(), voice);
        // a clip under a second is dropped: this one lasts longer
        elapse(1100);
        // Every MediaPlayer source now reports 4000 ms, which the page passes on as duration "4".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));

        call(finance, "completeRecord");
        // Saving and uploading finish asynchronously, so the looper is idled until the page
        // receives getRecordUrl.
        assertTrue(StandIn.idleUntil(() -> Session.js(web).startsWith("javascript:getRecordUrl(")));
        com.google.gson.JsonObject record = arg(Session.js(web)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("4", record.get("duration").getAsString());
        String url = record.get("url").getAsString();
        assertTrue(url, url.startsWith("https://vpshz.example/serviceplatform/"));
        // The uploaded object must be byte-for-byte what was recorded, with no re-encoding.
        assertTrue(Arrays.equals(voice, Session.uploaded(url)));
    }

    @Test
    public void twoRecordingsChosenFromTheRecordFolderAreMergedAndUploadedAsOne() throws Exception {
        FinancialWebOrderDetailActivity page = openWages();
        View web = page.findViewById(R.id.xWebViews);
        Session.grant();
        // The app's recording folder on external storage; mkdirs lets the two clips be written
        // before the page lists them.
        File folder = new File(Environment.getExternalStorageDirectory(), "workorder/record");
        folder.mkdirs();
        byte[] morning = amr(1500);
        byte[] noon = amr(1800);
        // File names carry the time. The later clip is picked first below, yet the expected merge
        // starts with the earlier one, so the order comes from the page and not from the clicks.
        Files.write(new File(folder, "20261215-090000.amr").toPath(), morning);
        Files.write(new File(folder, "20261215-120000.amr").toPath(), noon);

        call(Session.bridge(web, "NativeInterfaceFinance"), "choseRecordFile");
        // The intent is only peeked, so the picker's result can be delivered against this same
        // request afterwards.
        Intent pick = shadowOf(page).peekNextStartedActivity();
        Activity picker = Session.open(page);
        ListView list = (ListView) find(picker.getWindow().getDecorView(), ListView.class);
        for (String name : new String[] {"20261215-120000.amr", "20261215-090000.amr"}) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Items are matched by the end of their string form, so an item holding a full
                // path still matches the bare file name.
                if (String.valueOf(list.getAdapter().getItem(i)).endsWith(name)) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        // The confirm button's label carries the selection count, here 2.
        Session.tap(picker, "选中(2)");
        // The picker's result code and intent are handed back to the page by hand; the test runner
        // does not route one activity's result to another.
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Set before confirming, so the merged file also reads as 4000 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.idleUntil(() -> String.valueOf(Session.js(web)).startsWith("javascript:getRecordUrl(")));
        // the earlier recording first, the later one without its 6-byte AMR header
        byte[] merged = Arrays.copyOf(morning, morning.length + noon.length - 6);
        System.arraycopy(noon, 6, merged, morning.length, noon.length - 6);
        assertTrue(Arrays.equals(merged, Session.uploaded(arg(Session.js(web)).getAsJsonArray().get(0).getAsJsonObject().get("url").getAsString())));
    }

    @Test
    public void aWatermarkPhotoCarriesTheTimeAndThePlaceUnlessItIsMarkedAsWatermarkedAlready() throws Exception {
        FinancialWebOrderDetailActivity page = openWages();
        View web = page.findViewById(R.id.xWebViews);
        Object finance = Session.bridge(web, "NativeInterfaceFinance");
        // The coordinates and address the watermark reads are set before the photo is taken.
        StandIn.at(31.2304, 121.4737, "上海市黄浦区人民大道200号", "上海市");
        Session.grant();
        call(finance, "openWaterRemarkPhoto");
        // getNextStartedActivity removes the camera intent from the queue, so the second shot
        // below finds its own intent.
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertTrue("camera opened", camera != null);
        File photo = jpeg("visit");
        // PictureSelector.putIntentResult packs the taken photo the way the camera result carries
        // it back.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(taken(photo)));
        assertTrue(StandIn.idleUntil(() -> String.valueOf(Session.js(web)).startsWith("javascript:getWaterRemarkImg(")));
        String water = arg(Session.js(web)).getAsJsonObject().get("waterUrl").getAsString();
        // The expected text is the address in URL-safe Base64 without wrapping or padding, matched
        // as the text_ value inside the x-oss-process query.
        String place = android.util.Base64.encodeToString("上海市黄浦区人民大道200号".getBytes("UTF-8"),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
        assertTrue(water, water.contains("?x-oss-process=image/watermark,text_") && water.contains("text_" + place + ","));
        // The stored object is the unmarked original: the watermark lives only in the query
        // string, so the part before '?' must hold the photo's exact bytes.
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), Session.uploaded(water.substring(0, water.indexOf('?')))));

        // a photo the app already watermarked (its EXIF make says so) goes up as it is
        File marked = jpeg("marked");
        android.media.ExifInterface exif = new android.media.ExifInterface(marked.getPath());
        exif.setAttribute(android.media.ExifInterface.TAG_MAKE, "hasWaterRemark");
        exif.saveAttributes();
        // the picture selector ignores a second open within 800 ms
        elapse(900);
        call(finance, "openWaterRemarkPhoto");
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(taken(marked)));
        // Waits for a script that no longer names the first upload, so the earlier
        // getWaterRemarkImg call cannot satisfy the check.
        assertTrue(StandIn.idleUntil(() -> !Session.js(web).contains(water.substring(0, water.indexOf('?')))
                && Session.js(web).startsWith("javascript:getWaterRemarkImg(")));
        // The already-marked photo's address carries no watermark query.
        assertTrue(Session.js(web), !Session.js(web).contains("x-oss-process"));
    }

    @Test
    public void aFileIsDownloadedOnceIntoTheWorkorderFolder() throws Exception {
        FinancialWebOrderDetailActivity page = openWages();
        Object finance = Session.bridge(page.findViewById(R.id.xWebViews), "NativeInterfaceFinance");
        Session.grant();
        // nanoTime makes the name unique per run, so a file left by an earlier run cannot send the
        // first download down the "already exists" path.
        String name = "wages-" + System.nanoTime() + ".pdf";
        byte[] pdf = "%PDF-1.4 wages".getBytes("UTF-8");
        Session.serve("https://cdn.example/fin/" + name, pdf);
        call(finance, "downloadFile", "https://cdn.example/fin/" + name, name);
        // The toast confirms the file was stored under /workorder/file/; the download runs in the
        // background, so the looper is idled until it appears.
        assertTrue(StandIn.idleUntil(() -> "文件已缓存\r\n文件在 '/workorder/file/' 文件夹下".equals(StandIn.toast())));
        assertTrue(Arrays.equals(pdf, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "workorder/file/" + name).toPath())));
        // A second request with the same name finds the file on disk and downloads nothing.
        call(finance, "downloadFile", "https://cdn.example/fin/" + name, name);
        assertEquals("文件已存在,请勿重复缓存\r\n文件在 '/workorder/file/' 文件夹下", StandIn.toast());
    }

    /** Native graphics: the legacy Bitmap.compress writes PNG uncompressed, past WeChat's 64 KB thumbnail limit. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFileLinkIsSharedToWeChatWithItsTitle() throws Exception {
        FinancialWebOrderDetailActivity page = openWages();
        Object finance = Session.bridge(page.findViewById(R.id.xWebViews), "NativeInterfaceFinance");
        Session.grant();
        // Type 2 shares the link as a web page, as the webpageUrl extra shows.
        call(finance, "wxShare", "https://cdn.example/fin/wages.pdf", "工资单", 2);
        Intent wx = shadowOf(page).getNextStartedActivity();
        // The share is sent as an intent to the com.tencent.mm package.
        assertTrue("WeChat asked", wx != null && "com.tencent.mm".equals(wx.getComponent().getPackageName()));
        assertEquals("https://cdn.example/fin/wages.pdf", wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("工资单", wx.getStringExtra("_wxobject_description"));
    }

    @Test
    public void aPhoneNumberChangedFromThePageIsAskedForByThePageOnItsReturn() throws Exception {
        MainActivity main = Session.login("jr_user", "jr123456");
        Session.tap(main, "我的工资");
        ActivityController<FinancialWebOrderDetailActivity> shown = Robolectric.buildActivity(
                FinancialWebOrderDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        View web = shown.get().findViewById(R.id.xWebViews);
        call(Session.bridge(web, "NativeInterfaceFinance"), "goChangePhoneNumb");
        // Pausing before the phone screen opens is what lets resume() below run the page's return
        // callback.
        shown.pause();
        UpdatePhoneActivity info = (UpdatePhoneActivity) Session.open(shown.get());
        StandIn.click(info.findViewById(R.id.relPhone));
        Activity change = Session.open(info);
        ((android.widget.EditText) change.findViewById(R.id.ed_new_phone)).setText("13900001002");
        ((android.widget.EditText) change.findViewById(R.id.ed_newpwd2)).setText("13900001002");
        // Earlier toasts are cleared, so only the commit's own toast can satisfy the check.
        org.robolectric.shadows.ShadowToast.reset();
        StandIn.click(change.findViewById(R.id.btnCommit));
        try {
            assertTrue(StandIn.idleUntil(change::isFinishing));
            assertEquals("修改成功", StandIn.toast());
        } finally {
            // The sticky event would otherwise stay on the shared default EventBus and reach later
            // tests; finally removes it even when the assertions fail.
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(com.altetro.onecar.bean.event.MessagePhoneEvent.class);
        }
        // On resume after a phone change, the page is asked to fetch the number again.
        shown.resume();
        assertEquals("javascript:getUserPhoneNumber()", Session.js(web));
    }

    /** A tall screen: the todo list lays out its rows (and their buttons) at once. */
    @Test
    @Config(qualifiers = "w411dp-h8000dp")
    public void anOrderChangedOfflineIsOfferedForUpdateOnItsSubmitPageWhichUploadsItsLocalFiles() throws Exception {
        MainActivity main = Session.login("jr_user", "jr123456");
        // cache an order from the todo list
        Session.tap(main, "待办工单");
        Activity list = Session.open(main);
        Session.tap(list, "离线");
        assertTrue(StandIn.idleUntil(() -> "缓存完成".equals(StandIn.toast())));
        // The first cached row is taken, which assumes this cache held only the order just saved.
        com.altetro.onecar.dao.OfflineJrBeanDao dao = com.altetro.onecar.dao.GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();
        com.altetro.onecar.bean.dao.OfflineJrBean cached = dao.loadAll().get(0);
        String orderId = cached.getOrderId();
        // The first quoted "WO" followed by digits in the cached item info is the code the offline
        // list shows for this order.
        java.util.regex.Matcher number = java.util.regex.Pattern.compile("\"(WO\\d+)\"").matcher(cached.getOrderItemInfo());
        assertTrue(cached.getOrderItemInfo(), number.find());
        String appCode = number.group(1);

        // the offline page saves a remark and a visit photo taken offline into the cached order
        Session.tap(main, "离线缓存");
        Activity offline = Session.open(main);
        Session.tap(offline, appCode);
        assertTrue(StandIn.idleUntil(() -> shadowOf(offline).peekNextStartedActivity() != null));
        Activity offlinePage = Session.open(offline);
        // The offline page's WebView is of the com.tencent.smtt.sdk type, so it is found by class
        // and not by id.
        Object local = Session.bridge(find(offlinePage.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class), "NativeLocal");
        com.google.gson.JsonObject detail = com.google.gson.JsonParser.parseString((String) call(local, "getFinOrderInfo", orderId)).getAsJsonObject();
        File photo = jpeg("offline-visit");
        com.google.gson.JsonObject file = new com.google.gson.JsonObject();
        file.addProperty("url", "file://" + photo.getPath());
        file.addProperty("fileName", photo.getName());
        file.addProperty("sourceType", 1);
        // An existing resourceModule array is kept and the photo appended; otherwise a new array
        // is started.
        com.google.gson.JsonArray files = detail.has("resourceModule") && detail.get("resourceModule").isJsonArray()
                ? detail.getAsJsonArray("resourceModule") : new com.google.gson.JsonArray();
        files.add(file);
        detail.add("resourceModule", files);
        detail.addProperty("remark", "离线备注");
        // saveFinOrderInfo returns true when the edited order is stored.
        assertEquals(true, call(local, "saveFinOrderInfo", orderId, detail.toString()));

        // back on the todo list, the order's result page
        View row = row(list, appCode);
        // The "提交结果" label itself may lack a listener, so clickable climbs to the view that has
        // one.
        StandIn.click(clickable(Session.text(row, "提交结果", false)));
        assertTrue(StandIn.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null));
        FinancialWebOrderDetailActivity page = (FinancialWebOrderDetailActivity) Session.open(list);
        View web = page.findViewById(R.id.xWebViews);
        String submit = "http://webapp.example/#/financial/orderSubmit/" + orderId;
        assertEquals(submit, Session.shadowWeb(web).getLastLoadedUrl());
        // The shadow does not finish loading by itself, so onPageFinished is invoked by hand; that
        // prompts the update dialog.
        Session.shadowWeb(web).getWebViewClient().onPageFinished(Session.web(web), submit);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Choosing "更新" uploads the locally saved files and passes the merged order to the page.
        StandIn.click(clickable(Session.text(ask.getWindow().getDecorView(), "更新", false)));
        assertTrue(StandIn.idleUntil(() -> String.valueOf(Session.js(web)).startsWith("javascript:getUpdateInfoAndDetail({")));
        com.google.gson.JsonArray synced = arg(Session.js(web)).getAsJsonObject().getAsJsonArray("resourceModule");
        // The photo was appended last, so the last entry is its uploaded address.
        String url = synced.get(synced.size() - 1).getAsJsonObject().get("url").getAsString();
        assertTrue(url, url.startsWith("https://vpshz.example/serviceplatform/"));
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), Session.uploaded(url)));
        assertEquals("离线备注", arg(Session.js(web)).getAsJsonObject().get("remark").getAsString());

        // the page confirms the update: the next load no longer offers it
        call(Session.bridge(web, "NativeInterfaceBack"), "confirmUpdateSucceed");
        // A second finished load, after confirmUpdateSucceed, must report "noOffline" and not
        // offer the update again.
        Session.shadowWeb(web).getWebViewClient().onPageFinished(Session.web(web), submit);
        assertEquals("javascript:getUpdateInfoAndDetail(\"noOffline\")", Session.js(web));
    }

    /** The list row (a recycler view's child) that shows this text. */
    private static View row(Activity list, String text) {
        // A one-slot array lets the lambda hand back the row it found.
        View[] hit = new View[1];
        assertTrue("no row " + text, StandIn.idleUntil(() -> (hit[0] = row(list.getWindow().getDecorView(), text)) != null));
        return hit[0];
    }

    private static View row(View view, String text) {
        // A row is a direct child of a RecyclerView that contains the text somewhere inside it.
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && Session.text(view, text, false) != null) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = row(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        assertTrue("not shown", view != null);
        // Climbs until a view with a click listener is reached, or returns the topmost view when
        // no ancestor has one.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aScanOpensTheScannerAndItsAnswerReachesThePage() throws Exception {
        FinancialWebOrderDetailActivity page = openWages();
        View web = page.findViewById(R.id.xWebViews);
        Object open = Session.bridge(web, "NativeInterfaceOpen");
        call(open, "openScan");
        assertTrue("no camera permission yet", shadowOf(page).getNextStartedActivity() == null);
        Session.grant();
        call(open, "openScan");
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan("LSVAU2A37N0000008")));
        assertEquals("javascript:getScanResult(\"LSVAU2A37N0000008\")", Session.js(web));
    }

    @Test
    public void bridgeCallsWithMissingOrMalformedArgumentsTakeTheirErrorPaths() throws Exception {
        FinancialWebOrderDetailActivity page = openWages();
        View web = page.findViewById(R.id.xWebViews);
        Object finance = Session.bridge(web, "NativeInterfaceFinance");
        Object open = Session.bridge(web, "NativeInterfaceOpen");
        Session.grant();
        call(open, "playMedia", "");
        assertEquals("媒体地址信息为空,请稍后再试", StandIn.toast());
        call(finance, "playRecord", null, "录音");
        assertEquals("返回的音频url为空,暂无法播放", StandIn.toast());
        call(finance, "downloadFile", "", "a.pdf");
        assertEquals("文件路径为空,暂无法进行缓存", StandIn.toast());
        call(finance, "downloadFile", "https://cdn.example/fin/a.pdf", "../../a.pdf");
        assertEquals("文件缓存出错,请稍后再试", StandIn.toast());
        // a share of no known type and a preview of no known kind open nothing
        call(finance, "wxShare", "https://cdn.example/fin/a.pdf", "a", 7);
        call(finance, "previewEnclosure", "https://cdn.example/fin/a.pdf", "a.pdf", 0);
        assertTrue(shadowOf(page).getNextStartedActivity() == null);
        // a scan that came back without a value
        call(open, "openScan");
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals("解析二维码失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Lets this much time pass on the clock the app reads, the main looper running. */
    private static void elapse(long ms) {
        // Idles the looper until the wall clock passes the end time, so delays posted in between
        // also run.
        long end = System.currentTimeMillis() + ms;
        StandIn.idleUntil(() -> System.currentTimeMillis() >= end);
    }

    /** An AMR recording as the recorder writes it: the "#!AMR\n" header, then frames. */
    private static byte[] amr(int size) {
        byte[] out = new byte[size];
        // The first 6 bytes are the "#!AMR\n" header, which the merge test drops from the second
        // clip.
        System.arraycopy("#!AMR\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0, out, 0, 6);
        for (int i = 6; i < size; i++) {
            // The filler depends on size, so clips of different lengths differ: for size 1500,
            // byte 6 is 6*31+1500 = 1686, cast to byte -106.
            out[i] = (byte) (i * 31 + size);
        }
        return out;
    }

    private static File jpeg(String name) throws Exception {
        // A temp file, so each call gets its own path.
        File photo = File.createTempFile(name, ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A blank 40x30 bitmap is enough to give a valid JPEG to upload and compare.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    private static ArrayList<LocalMedia> taken(File photo) {
        LocalMedia media = new LocalMedia();
        // Both path and real path point at the file, so the page finds it whichever one it reads.
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setFileName(photo.getName());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        return list;
    }

    /** The argument of the page's function that a "javascript:f(...)" call passes, as JSON. */
    private static com.google.gson.JsonElement arg(String js) {
        // Takes what lies between the first '(' and the last ')', e.g.
        // "javascript:getRecordUrl([{...}])" gives "[{...}]".
        return com.google.gson.JsonParser.parseString(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses.
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static View find(View root, Class<?> type) {
        // Same depth-first search as firstWebView, for any class; returns null when nothing
        // matches.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
