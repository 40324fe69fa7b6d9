/*
 * Covers three location features. The first is the periodic position upload. The second is the
 * offline queue of positions (the AddressBean table, counted by bag()), which a connectivity
 * broadcast flushes. The third is the map and upload-remark calls of the order page's JavaScript
 * bridge. atWork() prepares the first two tests: it starts WorkStateControllerService by hand,
 * waits until the user is stored as working, and only then empties the queue. A position comes
 * from StandIn.at plus a five-minute advance of the looper. sent() finds it among what the server
 * kept by its address, which nanoTime makes unique.
 */
package com.altetro.onecar.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.base.NetWorkChangeReceiver;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.service.WorkStateControllerService;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Location: the track MainActivity starts (fixes from the Baidu stand-in), the offline bag the network receiver sends, and navigation to an address. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private static long bag() {
        return GreenDaoManager.getInstance().getmDaoSession().getAddressBeanDao().count();
    }

    /** The track's client asks for a fix every five minutes. */
    private static void fiveMinutes() {
        // Advances the main looper's clock and runs work due within five minutes, without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
    }

    /** The position with this address the server keeps for cd_user, or null. */
    private static com.google.gson.JsonObject sent(String address) {
        com.google.gson.JsonArray kept;
        try {
            // The checked failure is rethrown unchecked because sent() is called inside idleUntil
            // lambdas, which can't throw checked exceptions.
            kept = Phone.kept("positions", "cd_user");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement p : kept) {
            // Entries without an address are skipped, and the first exact match wins.
            if (p.getAsJsonObject().has("address") && address.equals(p.getAsJsonObject().get("address").getAsString())) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** The cd user's home after login, with the work-state service running and the user at work. */
    private static MainActivity atWork() throws Exception {
        MainActivity main = Phone.login("cd_user", "cd123456");
        Intent service = shadowOf(main).getNextStartedService();
        // Robolectric records the service start without running it, so it is built and started
        // here.
        Robolectric.buildService(WorkStateControllerService.class, service).create().startCommand(0, 1);
        // back on the home tab, the home asks the service for the state (it may have asked before the service ran)
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        StandIn.click(main.findViewById(R.id.rl_tab_home));
        assertTrue(StandIn.idleUntil(() -> SharePreferenceUtils.getBoolean(main, "isWorkingTag", false)));
        // Emptied last, so positions queued during login and service start can't inflate bag().
        GreenDaoManager.getInstance().getmDaoSession().getAddressBeanDao().deleteAll();
        return main;
    }

    /** MainActivity starts the track: at work, the fix the Baidu stand-in gives goes to the server with its address. */
    @Test
    public void theTrackSendsTheFixWithItsAddress() throws Exception {
        atWork();
        String here = "上海市黄浦区人民大道" + System.nanoTime() + "号";
        StandIn.at(31.2304, 121.4737, here, "上海市");
        fiveMinutes();
        // The queue count is the failure message, which tells a position that went to the queue
        // from one never taken.
        assertTrue("bag " + bag(), StandIn.idleUntil(() -> sent(here) != null));
        // A delta of 1e-9 only allows for double conversion, not for any rounding of the
        // coordinates.
        assertEquals(31.2304, sent(here).get("lat").getAsDouble(), 1e-9);
        assertEquals(121.4737, sent(here).get("lng").getAsDouble(), 1e-9);
        // A fix sent online must not also be queued.
        assertEquals(0, bag());
    }

    /** A fix that can't be sent (offline) goes into the bag, which the network receiver sends when the network returns. */
    @Test
    public void aFixLostOfflineGoesInTheBagWhichIsSentWhenTheNetworkReturns() throws Exception {
        atWork();
        String there = "上海市静安区南京西路" + System.nanoTime() + "号";
        try {
            Phone.network(false);
            StandIn.at(31.2400, 121.4600, there, "上海市");
            fiveMinutes();
            // Exactly one queued row is expected from the single five-minute step.
            assertTrue(StandIn.idleUntil(() -> bag() == 1));
        } finally {
            Phone.network(true);
        }
        // Not on the server yet: until the broadcast below, the position exists only in the queue.
        assertEquals(null, sent(there));
        // Cleared so the success log found below comes from this flush.
        ShadowLog.clear();
        // The connectivity broadcast is what makes NetWorkChangeReceiver send the queue.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // isUploading false together with an empty queue means the flush finished and removed the
        // row.
        assertTrue(StandIn.idleUntil(() -> !NetWorkChangeReceiver.isUploading && bag() == 0));
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.equals("离线数据分部上传成功")));
        // 31.24 is the latitude given to StandIn.at above (31.2400).
        assertEquals(31.24, sent(there).get("lat").getAsDouble(), 1e-9);
    }

    @Test
    public void navigationGoesToTheInstalledMapAppOrOffersTheStore() throws Exception {
        MainActivity main = Phone.login("ty_user", "ty123456");
        StandIn.click(main.findViewById(R.id.rl_tab_message));
        Phone.tap(main, "WO100520261215003");
        CommonWebOrderDetailActivity page = (CommonWebOrderDetailActivity) Phone.open(main);
        Object open = Phone.bridge(page.findViewById(R.id.xWebViews), "NativeInterfaceOpen");

        // no map app: the offer to install one from the store
        Phone.call(open, "jumpMap", "上海市黄浦区人民大道200号");
        StandIn.idleUntil(() -> true);
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        Phone.tap(offer, "确认");
        Intent store = shadowOf(page).getNextStartedActivity();
        // The store link names the same package that is installed below.
        assertEquals("market://details?id=com.autonavi.minimap", store.getDataString());

        // AMap installed: confirm opens its route to the address
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // The package manager now lists this package for the second jumpMap call.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Phone.call(open, "jumpMap", "上海市黄浦区人民大道200号");
        StandIn.idleUntil(() -> true);
        // With the app present, the confirmation comes in a popup window rather than a dialog, and
        // its confirm starts the route.
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm);
        StandIn.click(confirm);
        Intent route = shadowOf(page).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertTrue(route.getDataString(), route.getDataString().startsWith("androidamap://route?"));
        // The dname query parameter carries the address unchanged.
        assertEquals("上海市黄浦区人民大道200号", route.getData().getQueryParameter("dname"));
    }

    /** An upload asking for a location remark carries the address; a later upload asking for none carries no remark. */
    @Test
    public void anUploadWithoutARemarkDoesNotCarryTheAddressOfAnEarlierOne() throws Exception {
        MainActivity main = Phone.login("ty_user", "ty123456");
        StandIn.click(main.findViewById(R.id.rl_tab_message));
        Phone.tap(main, "WO100520261215003");
        CommonWebOrderDetailActivity page = (CommonWebOrderDetailActivity) Phone.open(main);
        Object open = Phone.bridge(page.findViewById(R.id.xWebViews), "NativeInterfaceOpen");
        Phone.grant();
        // The fix and its address are set before either upload.
        StandIn.at(31.2304, 121.4737, "上海市黄浦区人民大道200号", "上海市");

        Phone.call(open, "uploadFile", "{\"uploadType\":1,\"maxSelect\":1,\"remarkInfo\":\"1\"}");
        assertTrue(StandIn.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        // remarkInfo "1" in the request is what puts the address into the started activity's
        // extras.
        assertEquals("上海市黄浦区人民大道200号", shadowOf(page).getNextStartedActivity().getStringExtra("remarkInfo"));

        Phone.call(open, "uploadFile", "{\"uploadType\":1,\"maxSelect\":1}");
        assertTrue(StandIn.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        // The second request has no remarkInfo, so the extra must be absent rather than left over
        // from the first.
        assertEquals(null, shadowOf(page).getNextStartedActivity().getStringExtra("remarkInfo"));
    }
}
