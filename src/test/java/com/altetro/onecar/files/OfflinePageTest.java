/*
 * Exercises the offline copy of a financial order. offlinePage() writes one OfflineJrBean row for
 * ORDER into the GreenDao database, walks from MainActivity through the cached list to
 * FinancialOfflineWebOrderDetailActivity and grants permissions. Each test then calls that page's
 * JavaScript bridges and checks the started intents, toasts, the popup or the last evaluated
 * script. The row outlives a test, so forget() deletes it both before the insert and after every
 * test, and a leftover from a failed run can never produce a duplicate in the list.
 */
package com.altetro.onecar.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.offline.FinancialNewOfflineActivity;
import com.altetro.onecar.activity.offline.FinancialOfflineWebOrderDetailActivity;
import com.altetro.onecar.activity.offlineFile.OfflineExcelActivity;
import com.altetro.onecar.activity.offlineFile.OfflineWordActivity;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.core.Screens;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/** The cached financial order's offline page (JR home 离线缓存 → the cached list): scan, audio player, file viewers. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePageTest {

    /** jr_user's order this test keeps offline (the database outlives a test, as on a phone: one row, removed after). */
    private static final String ORDER = "o-1002-01";

    /**
     * Runs after every test, passed or failed, so the row never reaches the next test class.
     */
    @After
    public void forgetTheCachedOrder() {
        forget();
    }

    private static void forget() {
        // Deletes by OrderId only, whatever the user, and does so without detaching entities; when
        // no row matches, nothing is removed and no error is raised.
        GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao().queryBuilder()
                .where(OfflineJrBeanDao.Properties.OrderId.eq(ORDER)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private static FinancialOfflineWebOrderDetailActivity offlinePage() throws Exception {
        MainActivity main = Phone.login("jr_user", "jr123456");
        // one order as the list's 离线缓存 action keeps it
        forget();
        OfflineJrBean cached = new OfflineJrBean();
        // The user id is taken from the logged-in app's "sub" preference, so the row belongs to
        // the user who is logged in.
        cached.setUserId(SharePreferenceUtils.getString(main, "sub"));
        cached.setOrderId(ORDER);
        // The detail is an empty JSON object; the item JSON carries the id, the type name that is
        // tapped in the list below, and workstatus 1.
        cached.setOrderDetailInfo("{}");
        cached.setOrderItemInfo("{\"id\":\"" + ORDER + "\",\"ordertypename\":\"缓存家访单\",\"workstatus\":1}");
        GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao().insert(cached);
        Screens.tap(main, "离线缓存");
        // Screens.next names the activity class it expects, unlike Phone.open, which builds
        // whatever was started.
        Activity list = Screens.next(main, FinancialNewOfflineActivity.class);
        Screens.tap(list, "缓存家访单");
        FinancialOfflineWebOrderDetailActivity page =
                (FinancialOfflineWebOrderDetailActivity) Screens.next(list, FinancialOfflineWebOrderDetailActivity.class);
        // Permissions are granted only after the navigation, once the page is open.
        Phone.grant();
        return page;
    }

    /**
     * openScan opens the zxing CaptureActivity: here it has no camera and closes cancelled with its message, and the
     * page hears nothing; a code it read reaches the page as a quoted string, one it could not parse a message.
     */
    @Test
    public void theScanScreenReturnsTheReadTextToThePage() throws Exception {
        FinancialOfflineWebOrderDetailActivity page = offlinePage();
        View web = page.findViewById(R.id.xWebViews);
        // openScan must start CaptureActivity; that activity is then built from the very intent
        // the page sent.
        Phone.call(Phone.bridge(web, "NativeInterfaceOpen"), "openScan");
        Intent toScan = shadowOf(page).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), toScan.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, toScan).setup().get();
        // With no camera, CaptureActivity finishes itself during setup and shows its toast.
        assertTrue(capture.isFinishing());
        assertEquals("相机打开出错，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Handing the capture's own result code and intent back must leave the last evaluated
        // script unchanged, so a cancelled scan sends nothing to the page.
        String before = Phone.js(web);
        shadowOf(page).receiveResult(toScan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals(before, Phone.js(web));

        // The read text contains a double quote, and the page must escape it: the Java literal on
        // the next assertion stands for one backslash before the quote, inside the quoted argument
        // of getScanResult.
        shadowOf(page).receiveResult(toScan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "LSVAU\"2180N"));
        assertEquals("javascript:getScanResult(\"LSVAU\\\"2180N\")", Phone.js(web));
        // result_type 2 with no result_string is the failure case, which is reported only by a
        // toast.
        shadowOf(page).receiveResult(toScan, Activity.RESULT_OK, new Intent().putExtra("result_type", 2));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    /** playRecord plays in the bottom player popup (MyPlayerPopupWindow); one it can't play goes to another app. */
    @Test
    public void aRecordingPlaysInThePlayerPopupOrIsHandedToAnotherApp() throws Exception {
        FinancialOfflineWebOrderDetailActivity page = offlinePage();
        Object finance = Phone.bridge(page.findViewById(R.id.xWebViews), "NativeInterfaceFinance");
        String url = "https://cdn.example/records/offline-0001.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(42_000, 10));
        Phone.call(finance, "playRecord", url);
        StandIn.idleUntil(() -> true);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("player shown", pop != null && pop.isShowing());
        // This player is located by walking its content view for the first SeekBar (find) rather
        // than by an id.
        android.widget.SeekBar bar = find(pop.getContentView(), android.widget.SeekBar.class);
        assertTrue(StandIn.idleUntil(() -> bar.getMax() == 42_000));
        // The cancel button must dismiss the popup; the closing assertion makes a timed-out wait
        // fail the test.
        StandIn.click(pop.getContentView().findViewById(R.id.btn_cancel));
        StandIn.idleUntil(() -> !pop.isShowing());
        assertTrue(!pop.isShowing());

        String broken = "https://cdn.example/records/offline-broken.amr";
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.parse(broken)),
                new java.io.IOException("unsupported"));
        Phone.call(finance, "playRecord", broken);
        StandIn.idleUntil(() -> true);
        Intent other = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(broken, other.getDataString());
        assertEquals("audio/*", other.getType());
    }

    /**
     * A Word or Excel file the order keeps on the phone goes to the TBS reader, whose engine can't load here: the
     * code's own fallback (QbSdk's reader and its message); a file that is gone gets the app's message.
     */
    @Test
    public void keptFilesAreHandedToTheReaderAndAMissingOneIsReported() throws Exception {
        FinancialOfflineWebOrderDetailActivity page = offlinePage();
        Object finance = Phone.bridge(page.findViewById(R.id.xWebViews), "NativeInterfaceFinance");
        // Kept files sit in a folder named after the order, inside the page's external cache dir.
        File dir = new File(page.getExternalCacheDir(), ORDER);
        dir.mkdirs();
        // Each row holds the numeric type code passed to previewEnclosure, the viewer activity it
        // must open and the file name.
        Object[][] kinds = {{5, OfflineWordActivity.class, "说明.docx"}, {4, OfflineExcelActivity.class, "还款.xlsx"}};
        for (Object[] kind : kinds) {
            File kept = new File(dir, (String) kind[2]);
            // A few bytes are enough for the file to exist with content; they are not a readable
            // document, which leads to the fallback path.
            Files.write(kept.toPath(), new byte[] {'P', 'K', 3, 4});
            // The toast is reset before each call so that the wait below can only see the toast
            // from this call.
            ShadowToast.reset();
            Phone.call(finance, "previewEnclosure", kept.getPath(), kind[2], kind[0]);
            Activity viewer = Phone.open(page);
            assertEquals(kind[1], viewer.getClass());
            assertTrue(StandIn.idleUntil(() -> "本地插件加载失败,使用第三方工具打开".equals(StandIn.toast())));
            assertTrue(kept.delete());
            ShadowToast.reset();
            Phone.call(finance, "previewEnclosure", "file://" + kept.getPath(), kind[2], kind[0]);
            Phone.open(page);
            assertTrue(StandIn.idleUntil(() -> "文件不存在".equals(StandIn.toast())));
        }
    }

    /**
     * A depth-first search that checks the root before its children and returns the first view of
     * the requested type, or null when the tree has none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
