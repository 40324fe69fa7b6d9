/*
 * Drives two journeys from the logged-in home page through the Session helpers: the search icon's
 * order-wide search, and the workbench tile that creates orders. Each test logs in afresh, waits
 * for the home fragment's view, then taps into the next screen. It checks the intent that screen
 * starts and builds the started activity itself wherever the test carries on inside it. Results
 * are measured against the seeded orders, and the online search's WebView is found by walking its
 * container's view tree.
 */
package com.altetro.onecar.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.dynamic.CwGlobalOrderActivity;
import com.altetro.onecar.activity.traffic.CreateCWTOrderActivity;
import com.altetro.onecar.activity.traffic.SearchOnlineOrderActivity;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.fragment.dynamic.CwGlobalListFragment;
import com.altetro.onecar.fragment.home.CwHomeFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** Vehicle affairs (1003): national order search and order creation from the home's workbench. */
@RunWith(RobolectricTestRunner.class)
public class CwSearchAndCreateTest {

    @Test
    public void nationalSearchFindsOrdersOfAnyUserByPlateAndOpensTheirDetail() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        CwGlobalOrderActivity search = Session.tap(home.getView().findViewById(R.id.image_search), home.requireActivity(), CwGlobalOrderActivity.class);
        // The list fragment is taken only once its view exists, so findViewById on it below cannot
        // run before the fragment is created.
        CwGlobalListFragment list = Session.first(search, CwGlobalListFragment.class);
        // nothing is listed before a search
        assertTrue(Session.empty(list));
        Session.search(search, "沪A");
        // seed: two 1003 orders carry plate 沪A12345 (o-1003-01, o-1003-07)
        assertEquals(2, Session.rows(list, 2));
        // Row 0 is clicked as a laid-out item view. The intent it starts is checked but never
        // built, so only its target class and its tag extra are verified.
        Intent detail = Session.tapRow(list.getView().findViewById(R.id.recylerview), 0, search);
        assertEquals(TrafficWebOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("cw_detail", detail.getStringExtra("tag"));
        // An unmatched plate must bring the empty view back. Session.empty also accepts a hidden
        // list, because rows from the earlier search may remain in the adapter.
        Session.search(search, "无此车牌");
        assertTrue(Session.empty(list));
    }

    @Test
    public void createOrderTileOffersANewOrderPageAndTheOnlineMortgageOrderSearch() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        RecyclerView bench = home.getView().findViewById(R.id.rv_workbench);
        // Workbench position 2 is the creation tile. A different tile order would open another
        // screen and fail the class check.
        Intent opened = Session.tapRow(bench, 2, home.requireActivity());
        assertEquals(CreateCWTOrderActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric records the intent but does not start it, so the activity is built from it
        // here with its extras intact.
        CreateCWTOrderActivity create = Robolectric.buildActivity(CreateCWTOrderActivity.class, opened).setup().get();
        StandIn.click(create.findViewById(R.id.rl_new_order));
        Intent page = shadowOf(create).getNextStartedActivity();
        assertEquals(TrafficWebOrderDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("createOrder", page.getStringExtra("tag"));
        SearchOnlineOrderActivity online = Session.tap(create.findViewById(R.id.rl_search_online_order), create, SearchOnlineOrderActivity.class);
        WebView web = find(online.findViewById(R.id.myLinear));
        // The expected address carries the login name as a query parameter, so it must follow the
        // user passed to Session.login.
        assertEquals("http://vha-wechat-new.example/onlineOrder?loginName=cw_user", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search in pre-order: the view itself is tested first, then each child subtree in
     * index order. The first WebView met is returned, and null comes back when the subtree holds
     * none.
     */
    private static WebView find(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
