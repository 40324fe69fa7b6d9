/*
 * Drives the change-phone screen to its commit while the network is off, then checks two things:
 * the failure lands in the NetworkOfflineBean table, and the queue upload removes the rows it
 * took. queued() counts that table, so the test empties it just before the commit. The network is
 * switched back on in a finally block before the resend, so the upload and later tests run with a
 * connection.
 */
package com.altetro.onecar.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.dao.NetworkOfflineBean;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.files.Phone;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.networkutil.NetworkLogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Logs: a failed request is reported to the log service; reports that can't be sent wait in the offline queue. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    /**
     * Counts the rows in the offline queue table. The test's check of at least 1 only means
     * something because the table is emptied just before the commit.
     */
    private static long queued() {
        return GreenDaoManager.getInstance().getmDaoSession().getNetworkOfflineBeanDao().count();
    }

    @Test
    public void aRequestFailedOfflineIsReportedAndTheReportWaitsInTheQueueUntilSent() throws Exception {
        MainActivity main = Phone.login("ty_user", "ty123456");
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        StandIn.click(main.findViewById(R.id.ll_head));
        android.app.Activity info = Phone.open(main);
        StandIn.click(info.findViewById(R.id.relPhone));
        android.app.Activity change = Phone.open(info);
        // Emptied after navigating but before committing, so rows left by login or earlier tests
        // can't satisfy the count or show up as row 0 below.
        GreenDaoManager.getInstance().getmDaoSession().getNetworkOfflineBeanDao().deleteAll();
        ((EditText) change.findViewById(R.id.ed_new_phone)).setText("13900001095");
        ((EditText) change.findViewById(R.id.ed_newpwd2)).setText("13900001095");
        try {
            Phone.network(false);
            StandIn.click(change.findViewById(R.id.btnCommit));
            // the screen shows the failure and reports it; the report can't go either and is queued
            assertTrue(StandIn.idleUntil(() -> queued() >= 1));
            assertEquals("网络连接超时,请稍候重试", StandIn.toast());
        } finally {
            // Restored in finally, so a failed assertion doesn't leave the rest of the run
            // offline.
            Phone.network(true);
        }
        String row = GreenDaoManager.getInstance().getmDaoSession().getNetworkOfflineBeanDao().loadAll().get(0).getRequestInfo();
        assertTrue(row, row.contains("timeout"));
        // the queue's resend (the code has it, no screen calls it): one batch, then the rows it sent are gone
        // (a report queued while it runs stays for the next one)
        List<NetworkOfflineBean> sent = GreenDaoManager.getInstance().getmDaoSession().getNetworkOfflineBeanDao().loadAll();
        // The snapshot taken just above is what must disappear. Checking by id rather than by
        // count tolerates a report queued while the upload runs.
        NetworkLogUtils.doUploadOfflineApiInfo();
        // isUploading turning false is the sign that the batch finished; only then are the ids
        // looked up.
        assertTrue(StandIn.idleUntil(() -> !NetworkLogUtils.isUploading));
        for (NetworkOfflineBean report : sent) {
            assertEquals(null, GreenDaoManager.getInstance().getmDaoSession().getNetworkOfflineBeanDao().load(report.getId()));
        }
    }
}
