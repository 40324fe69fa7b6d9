package com.altetro.onecar.jr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.SplashActivity;
import com.altetro.onecar.activity.offline.FinancialNewOfflineActivity;
import com.altetro.onecar.activity.offline.FinancialOfflineWebOrderDetailActivity;
import com.altetro.onecar.fragment.offline.OfflineFinancialCommonListFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/** Offline orders: cached from the todo list into greenDAO, listed from Splash's offline button with no network. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h8000dp")
public class JrOfflineTest {

    @Test
    public void cachedOrdersListWithNoNetworkFromSplashAndTheOfflinePageReadsAndSavesThem() throws Exception {
        MainActivity main = Jr.login();
        Jr.tap(main, "待办工单");
        Activity list = Jr.next(main);
        Jr.rows(list.getWindow().getDecorView(), R.id.recylerview, 3);
        // Two rounds cache two orders, which the offline list below expects as 2 rows; each round
        // counts the "离线" buttons first so the wait can see exactly one disappear, e.g. 3 offered
        // becomes 2.
        for (int i = 0; i < 2; i++) {
            int offered = Jr.all(list, "离线");
            Jr.tap(list, "离线");
            assertTrue(StandIn.idleUntil(() -> "缓存完成".equals(StandIn.toast())));
            // Clearing the toast makes the next round wait for its own success toast instead of
            // seeing this one.
            org.robolectric.shadows.ShadowToast.reset();
            assertTrue(StandIn.idleUntil(() -> Jr.all(list, "离线") == offered - 1));
        }

        // no network: Splash offers the offline orders (remembered password, financial user)
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both the network info and the capabilities are cleared, so the app sees no connection
        // whichever of the two it checks.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        // Splash is built only now, so it starts with the network already gone.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View offline = splash.findViewById(R.id.btn_offline);
        assertEquals(View.VISIBLE, offline.getVisibility());
        StandIn.click(offline);
        Activity cached = Jr.next(splash);
        assertTrue(cached instanceof FinancialNewOfflineActivity);
        OfflineFinancialCommonListFragment tab = Jr.fragment((FinancialNewOfflineActivity) cached, OfflineFinancialCommonListFragment.class);
        Jr.rows(tab.getView(), R.id.recylerview, 2);
        System.out.println("OFFLINE " + Jr.texts(cached));

        // the offline page reads the cached order and saves what the page changed
        Jr.tap(cached, "WO100220261215004");
        Activity page = Jr.next(cached);
        assertTrue(page instanceof FinancialOfflineWebOrderDetailActivity);
        // the page it loads is the bundled one (its script runs on no JVM WebView: checked headless against these bridges)
        String shown = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.xWebViews)).getView()).getLastLoadedUrl();
        page.getAssets().open(shown.substring("file:///android_asset/".length(), shown.indexOf('#'))).close();
        Object local = JrMapTest.bridge(page.getWindow().getDecorView(), "NativeLocal");
        // The bridge's methods are reached through call, by name and argument count, with no
        // compile-time type for them here.
        String detail = (String) call(local, "getFinOrderInfo", "o-1002-04");
        assertTrue(detail, detail.contains("WO100220261215004"));
        assertEquals(true, call(local, "saveFinOrderInfo", "o-1002-04", "{\"id\":\"o-1002-04\",\"remark\":\"离线填写\"}"));
        assertTrue(((String) call(local, "getFinOrderInfo", "o-1002-04")).contains("离线填写"));
    }

    private static Object call(Object target, String name, Object... args) throws Exception {
        // Only methods declared on the bridge's own class are searched; the first with matching
        // name and arity is invoked, so overloads of equal arity cannot be told apart.
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new IllegalStateException("no " + name);
    }
}
