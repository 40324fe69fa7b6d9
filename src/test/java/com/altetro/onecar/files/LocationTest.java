package com.altetro.onecar.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.base.NetWorkChangeReceiver;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.service.WorkStateControllerService;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.AutoLocationUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

/** Location: the track MainActivity starts, the offline bag the network receiver sends, and navigation to an address. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /** A fix as the Baidu SDK hands it to its listeners (the stand-in's own fixes are failures). */
    private static BDLocation fix(double lat, double lng) {
        return new BDLocation() {
            @Override
            public double getLatitude() {
                return lat;
            }

            @Override
            public double getLongitude() {
                return lng;
            }

            @Override
            public String getAddrStr() {
                return "上海市黄浦区人民大道200号";
            }

            @Override
            public int getLocType() {
                return 161;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static void deliver(BDLocation location) throws Exception {
        Field client = AutoLocationUtil.class.getDeclaredField("mLocationClient");
        client.setAccessible(true);
        Field listeners = LocationClient.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (BDAbstractLocationListener l : (List<BDAbstractLocationListener>) listeners.get(client.get(AutoLocationUtil.getInstance()))) {
            l.onReceiveLocation(location);
        }
    }

    private static long bag() {
        return GreenDaoManager.getInstance().getmDaoSession().getAddressBeanDao().count();
    }

    @Test
    public void aFixLostOfflineGoesInTheBagWhichIsSentWhenTheNetworkReturns() throws Exception {
        MainActivity main = Phone.login("cd_user", "cd123456");
        Intent service = shadowOf(main).getNextStartedService();
        Robolectric.buildService(WorkStateControllerService.class, service).create().startCommand(0, 1);
        assertTrue(StandIn.idleUntil(() -> SharePreferenceUtils.getBoolean(main, "isWorkingTag", false)));
        GreenDaoManager.getInstance().getmDaoSession().getAddressBeanDao().deleteAll();

        try {
            Phone.network(false);
            deliver(fix(31.2304, 121.4737));
            assertTrue(StandIn.idleUntil(() -> bag() == 1));
            // a second fix within 10 s of the last accepted one is dropped, and the stand-in's failed fix too
            deliver(fix(31.2305, 121.4738));
            deliver(fix(Double.MIN_VALUE, Double.MIN_VALUE));
            StandIn.idleUntil(() -> bag() > 1);
            assertEquals(1, bag());
        } finally {
            Phone.network(true);
        }
        ShadowLog.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(StandIn.idleUntil(() -> !NetWorkChangeReceiver.isUploading && bag() == 0));
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.equals("离线数据分部上传成功")));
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
        assertEquals("market://details?id=com.autonavi.minimap", store.getDataString());

        // AMap installed: confirm opens its route to the address
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Phone.call(open, "jumpMap", "上海市黄浦区人民大道200号");
        StandIn.idleUntil(() -> true);
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm);
        StandIn.click(confirm);
        Intent route = shadowOf(page).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertTrue(route.getDataString(), route.getDataString().startsWith("androidamap://route?") && route.getDataString().contains("&dname=上海市黄浦区人民大道200号&"));
    }
}
