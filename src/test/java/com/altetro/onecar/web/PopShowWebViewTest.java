/*
 * Checks the operation popups that CwGlobalListFragment keeps in its private webPopMap, one per
 * WebPopPathEnum value, reached here by reflection. The cancel-order popup must have loaded its
 * enum path. The popup is shown with a JSON row, and the row must reach the page only after the
 * page's bridge calls pageLoaded. A closePop(true) through the bridge must then hide the popup,
 * show a toast and post exactly one refreshing CommonPageRefreshEvent. This test object collects
 * that event while it is registered on the default EventBus.
 */
package com.altetro.onecar.web;

import static com.altetro.onecar.web.Bridges.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.bean.WebPopPathEnum;
import com.altetro.onecar.bean.event.CommonPageRefreshEvent;
import com.altetro.onecar.fragment.dynamic.CwGlobalListFragment;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.view.PopShowWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The operation popups (PopShowWebView + WebPopJsInterface) the order lists build, one per WebPopPathEnum page. */
@RunWith(RobolectricTestRunner.class)
public class PopShowWebViewTest {

    /**
     * Receives every refresh event posted while the test is registered; the assertions expect
     * exactly one.
     */
    private final List<CommonPageRefreshEvent> refreshes = new ArrayList<>();

    /**
     * EventBus finds this method through the annotation once register(this) runs, so it must stay
     * public with a single event parameter.
     */
    @Subscribe
    public void onRefresh(CommonPageRefreshEvent event) {
        refreshes.add(event);
    }

    @Test
    public void aListsPopupLoadsItsPageHandsItTheRowOnceLoadedAndClosesOnItsAnswer() throws Exception {
        MainActivity main = Session.login("cw_user", "cw123456");
        Session.tap(main, "全国查询");
        Activity global = Session.open(main);
        CwGlobalListFragment list = null;
        // The list fragment is attached after the activity is set up, so the lookup is polled
        // before it is used.
        assertTrue(StandIn.idleUntil(() -> find((FragmentActivity) global) != null));
        list = find((FragmentActivity) global);
        // webPopMap is private and read by reflection; renaming the field makes getDeclaredField
        // throw NoSuchFieldException here.
        java.lang.reflect.Field field = CwGlobalListFragment.class.getDeclaredField("webPopMap");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, PopShowWebView> pops = (Map<String, PopShowWebView>) field.get(list);
        // One popup per enum value, so the map size must equal the number of WebPopPathEnum
        // constants.
        assertEquals(WebPopPathEnum.values().length, pops.size());

        PopShowWebView pop = pops.get(WebPopPathEnum.CANCEL_ORDER.getCode());
        WebView web = AgreementAndThirdPartyTest.firstWebView(pop.getContentView());
        assertEquals(WebPopPathEnum.CANCEL_ORDER.getPath(), Shadows.shadowOf(web).getLastLoadedUrl());

        // the list shows it with the row, before the page has said it is loaded: nothing is pushed yet
        pop.showPopupWindow();
        pop.setWebInfo("{\"id\":\"o-1003-01\"}");
        // Nothing has been evaluated yet: setWebInfo keeps the row while the page has not reported
        // pageLoaded.
        assertEquals(null, Shadows.shadowOf(web).getLastEvaluatedJavascript());
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("NativePopInterface");
        call(bridge, "pageLoaded");
        // Once pageLoaded arrives, the held row is passed to getNativeDeliveryData as a
        // single-quoted JavaScript string.
        assertEquals("getNativeDeliveryData('{\"id\":\"o-1003-01\"}')", Shadows.shadowOf(web).getLastEvaluatedJavascript());

        // Registration brackets only closePop so that events from elsewhere are not counted;
        // finally unregisters even if the call throws.
        EventBus.getDefault().register(this);
        try {
            call(bridge, "closePop", true);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The popup hides only after its dismiss animation, so isShowing is polled.
        assertTrue("closed after its animation", StandIn.idleUntil(() -> !pop.isShowing()));
        assertEquals("操作成功", StandIn.toast());
        assertEquals(1, refreshes.size());
        assertTrue(refreshes.get(0).isRefresh());
    }

    /**
     * Returns the first CwGlobalListFragment among the activity's top-level support fragments, or
     * null; fragments nested inside other fragments are not searched.
     */
    private static CwGlobalListFragment find(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CwGlobalListFragment) {
                return (CwGlobalListFragment) f;
            }
        }
        return null;
    }
}
