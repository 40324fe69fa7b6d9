/*
 * Seeds one cached financial order into the offline table for the signed-in JR user, opens it from
 * 离线缓存 through the cached list and checks the order id its offline page receives. The page's
 * finance bridge is then called once per file kind, and each call must open the matching offline
 * viewer with the file's path and name.
 */
package com.altetro.onecar.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.offline.FinancialNewOfflineActivity;
import com.altetro.onecar.activity.offline.FinancialOfflineWebOrderDetailActivity;
import com.altetro.onecar.activity.offlineFile.OfflineExcelActivity;
import com.altetro.onecar.activity.offlineFile.OfflinePdfActivity;
import com.altetro.onecar.activity.offlineFile.OfflineWordActivity;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cached financial order's offline page (JR home 离线缓存 → the cached list) opens the offline file viewers. */
@RunWith(RobolectricTestRunner.class)
public class OfflineScreensTest {

    @Test
    public void cachedOrderPageOpensTheOfflinePdfWordAndExcelViewers() throws Exception {
        MainActivity main = Screens.login("jr_user", "jr123456");
        // one order as the list's 离线缓存 action keeps it: the list item's row, for the signed-in user
        OfflineJrBean cached = new OfflineJrBean();
        // The cached list shows rows for the user id stored under "sub" at login, so the row must
        // carry that id to appear.
        cached.setUserId(SharePreferenceUtils.getString(main, "sub"));
        cached.setOrderId("o-1002-01");
        cached.setOrderDetailInfo("{}");
        // The list builds its row from the item info: ordertypename is the label tapped below, and
        // id becomes the orderId passed to the page.
        cached.setOrderItemInfo("{\"id\":\"o-1002-01\",\"ordertypename\":\"缓存家访单\",\"workstatus\":1}");
        GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao().insert(cached);

        Screens.tap(main, "离线缓存");
        Activity list = Screens.next(main, FinancialNewOfflineActivity.class);
        Screens.tap(list, "缓存家访单");
        Activity page = Screens.next(list, FinancialOfflineWebOrderDetailActivity.class);
        assertEquals("o-1002-01", page.getIntent().getStringExtra("orderId"));

        // Each entry holds the kind code the bridge receives, the viewer it must open and a file
        // name; codes 3, 5 and 4 go to the PDF, Word and Excel viewers.
        Object[][] kinds = {{3, OfflinePdfActivity.class, "合同.pdf"}, {5, OfflineWordActivity.class, "说明.docx"},
            {4, OfflineExcelActivity.class, "还款.xlsx"}};
        for (Object[] kind : kinds) {
            // The path lies under the page's external cache, in a folder named for the order; no
            // file is created, since only the extras are checked.
            String path = page.getExternalCacheDir() + "/o-1002-01/" + kind[2];
            MainScreensTest.bridge(page.findViewById(R.id.xWebViews), "NativeInterfaceFinance", "previewEnclosure", path, kind[2], kind[0]);
            // Every viewer is started from the page, so each call is followed by a read of the
            // page's next started activity.
            Activity viewer = Screens.next(page, ((Class<?>) kind[1]).asSubclass(Activity.class));
            assertEquals(path, viewer.getIntent().getStringExtra("strFilePath"));
            assertEquals(kind[2], viewer.getIntent().getStringExtra("strFileName"));
        }
    }
}
