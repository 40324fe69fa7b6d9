/*
 * Checks how the financial wages page turns AMR clips into one uploaded file whose address goes
 * back to the page's script. wages() opens the page with a fresh OSS client and with a
 * ShadowMediaPlayer provider that reports 8 s for every source. Each test then either returns
 * picked files through choseRecordFile's picker result or drives the record bridge methods, and
 * uploaded() downloads the file named in the getRecordUrl call. The expected bytes show the merge
 * rule: the first clip is kept whole, and later clips follow with their frames only.
 */
package com.altetro.onecar.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Recordings on the financial page: RecordUtil merges AMR clips (ordered by AmrComparter) and the page uploads them. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /** The financial wages page of jr_user, as the JR home opens it, with a new process's storage client. */
    private static FinancialWebOrderDetailActivity wages() throws Exception {
        MainActivity main = Phone.login("jr_user", "jr123456");
        // Clearing the static oss field means a client built by an earlier test is not reused on
        // this page.
        com.altetro.onecar.utils.OSSUtils.oss = null;
        Phone.tap(main, "我的工资");
        FinancialWebOrderDetailActivity page = (FinancialWebOrderDetailActivity) Phone.open(main);
        Phone.grant();
        // the platform player reads the recordings' length (8 s)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(8_000, 0));
        return page;
    }

    /** The content of the recording whose address the page got (javascript:getRecordUrl([{url, duration}])). */
    private static String uploaded(String js) throws Exception {
        // Drops the "javascript:getRecordUrl(" prefix and the final ")", so
        // javascript:getRecordUrl([{"url":"u","duration":"8"}]) leaves
        // [{"url":"u","duration":"8"}]; the first element's url is then downloaded.
        String url = com.google.gson.JsonParser.parseString(js.substring("javascript:getRecordUrl(".length(), js.length() - 1))
                .getAsJsonArray().get(0).getAsJsonObject().get("url").getAsString();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Decoding as US-ASCII works because the clips hold only ASCII text.
            return new String(r.body().bytes(), StandardCharsets.US_ASCII);
        }
    }

    /** An AMR clip: the 6-byte header and its frames. */
    private static File clip(File dir, String name, String frames) throws Exception {
        File f = new File(dir, name);
        // "#!AMR\n" is six bytes, and the frames are plain letters, so a merged file can be
        // compared as a string.
        Files.write(f.toPath(), ("#!AMR\n" + frames).getBytes(StandardCharsets.US_ASCII));
        return f;
    }

    /**
     * Two recordings picked in the file picker are offered for merging; merged, they go in recording order (by the
     * name's time), the later one without its header, and the merged file is uploaded and its address given to the page.
     */
    @Test
    public void pickedRecordingsAreMergedInRecordingOrderAndUploaded() throws Exception {
        FinancialWebOrderDetailActivity page = wages();
        View web = page.findViewById(R.id.xWebViews);
        File dir = new File(Environment.getExternalStorageDirectory(), "workorder/record/o-1002-01");
        dir.mkdirs();
        // The later clip is written first, and its path is handed back first as well, so only the
        // times in the names can put AAAA ahead of BBBB.
        File later = clip(dir, "20261215-101500.amr", "BBBB");
        File earlier = clip(dir, "20261215-090000.amr", "AAAA");

        Phone.call(Phone.bridge(web, "NativeInterfaceFinance"), "choseRecordFile");
        StandIn.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent picker = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(later.getPath(), earlier.getPath()))));
        // The page must offer the merge in an AlertDialog, and the positive button starts the
        // merge and the upload.
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // If the wait times out, the message shows the latest toast, which holds any error the
        // page reported.
        assertTrue("page answered: " + StandIn.toast(), StandIn.idleUntil(() -> Phone.js(web) != null
                && Phone.js(web).startsWith("javascript:getRecordUrl(")));
        // One header followed by AAAA then BBBB, 14 bytes in all; a second header or a swapped
        // order would both fail here.
        assertEquals("#!AMR\nAAAABBBB", uploaded(Phone.js(web)));
        assertTrue(Phone.js(web), Phone.js(web).contains("\"duration\":\"8\""));
    }

    /**
     * A recording paused and taken up again is two clips; completed, RecordUtil merges them (the second without its
     * header) and the page gets the uploaded file's address.
     */
    @Test
    public void aRecordingPausedAndResumedIsMergedAndUploaded() throws Exception {
        FinancialWebOrderDetailActivity page = wages();
        View web = page.findViewById(R.id.xWebViews);
        Object finance = Phone.bridge(web, "NativeInterfaceFinance");
        // The page reports state 1 after tryCanRecord, then state 2 on each startRecord and state
        // 3 on each pauseRecord.
        Phone.call(finance, "tryCanRecord");
        StandIn.idleUntil(() -> true);
        assertEquals("javascript:getRecordState(1,true)", Phone.js(web));
        for (String frames : new String[] {"AAAA", "BBBB"}) {
            Phone.call(finance, "startRecord");
            StandIn.idleUntil(() -> true);
            assertEquals("javascript:getRecordState(2,true)", Phone.js(web));
            // the microphone: the platform recorder writes the clip to the file it was given
            java.lang.reflect.Field recorder = com.altetro.onecar.utils.RecordUtil.class.getDeclaredField("mRecorder");
            recorder.setAccessible(true);
            java.lang.reflect.Field single = com.altetro.onecar.utils.RecordUtil.class.getDeclaredField("instance");
            single.setAccessible(true);
            String out = shadowOf((android.media.MediaRecorder) recorder.get(single.get(null))).getOutputPath();
            Files.write(new File(out).toPath(), ("#!AMR\n" + frames).getBytes(StandardCharsets.US_ASCII));
            // RecordUtil keeps clips of a second or more (by the wall clock)
            long second = System.currentTimeMillis() + 1100;
            StandIn.idleUntil(() -> System.currentTimeMillis() > second);
            Phone.call(finance, "pauseRecord");
            StandIn.idleUntil(() -> true);
            assertEquals("javascript:getRecordState(3,true)", Phone.js(web));
        }
        Phone.call(finance, "completeRecord");
        // The failure message carries both the latest toast and the last script, to show where
        // completion stopped.
        assertTrue("page answered: " + StandIn.toast() + " " + Phone.js(web), StandIn.idleUntil(() -> Phone.js(web).startsWith("javascript:getRecordUrl(")));
        // The two clips are merged in the order they were recorded, and the second one is added
        // without its header.
        assertEquals("#!AMR\nAAAABBBB", uploaded(Phone.js(web)));
        assertTrue(Phone.js(web), Phone.js(web).contains("\"duration\":\"8\""));
    }
}
