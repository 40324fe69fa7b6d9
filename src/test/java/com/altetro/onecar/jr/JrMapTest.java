package com.altetro.onecar.jr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.dynamic.JrNewCommonActivity;
import com.altetro.onecar.activity.web.WebMapDetailActivity;
import com.altetro.onecar.api.webJs.WebMapJsInterface;
import com.altetro.onecar.fragment.JrPaiChengFragment;
import com.altetro.onecar.fragment.dynamic.JrTodoMapOrderListFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Map mode: the todo list's map icon, the map page's bridge (map list, list switch, stored mode), the schedule tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h8000dp")
public class JrMapTest {

    @Test
    public void mapIconOpensTheMapPageWhoseBridgeListsTheOrdersAndKeepsTheMode() throws Exception {
        MainActivity main = Jr.login();
        Jr.tap(main, "待办工单");
        Activity list = Jr.next(main);
        // a sort the filter screen hands back to the todo list is kept for that list, not for the map's list
        StandIn.click(list.findViewById(R.id.image_search));
        // Takes the filter screen's request intent, so that receiveResult below can answer that
        // exact request as if the filter screen had returned.
        android.content.Intent filter = shadowOf(list).getNextStartedActivityForResult().intent;
        // The result holds one rule, field sortOrder with data "1", in a serializable ArrayList
        // under the key filtrateRules.
        com.altetro.onecar.bean.CommonListBeanReq.RulesBean sort = new com.altetro.onecar.bean.CommonListBeanReq.RulesBean();
        sort.setField("sortOrder");
        sort.setData("1");
        android.os.Bundle sorted = new android.os.Bundle();
        sorted.putSerializable("filtrateRules", new java.util.ArrayList<>(java.util.Collections.singletonList(sort)));
        shadowOf(list).receiveResult(filter, Activity.RESULT_OK, new android.content.Intent().putExtras(sorted));
        StandIn.click(list.findViewById(R.id.icon_jump_to_map));
        Activity map = Jr.next(list);
        assertTrue(map instanceof WebMapDetailActivity);
        // The bridge is looked up by the name it was registered under for JavaScript. The cast
        // fails if some other object is registered under that name.
        WebMapJsInterface bridge = (WebMapJsInterface) bridge(map.getWindow().getDecorView(), "NativeInterfaceMap");

        // A fresh map page reports mode 3. Saving 1 must report success and then be read back as
        // 1, so the mode is kept between calls rather than fixed.
        assertEquals(3, bridge.getMapModel());
        assertTrue(bridge.saveMapModel(1));
        assertEquals(1, bridge.getMapModel());

        // The JSON title passed in is expected back below as the visible title of the map list
        // screen.
        bridge.SearchMapModeList("{\"title\":\"附近工单\"}");
        Activity mapList = Jr.next(map);
        assertTrue(mapList instanceof JrNewCommonActivity);
        assertEquals("jr_map_list", mapList.getIntent().getStringExtra("isMapJump"));
        JrTodoMapOrderListFragment tab = Jr.fragment((JrNewCommonActivity) mapList, JrTodoMapOrderListFragment.class);
        Jr.rows(tab.getView(), R.id.recylerview, 2);
        Jr.text(mapList, "附近工单");
        assertEquals(0, ((java.util.List<?>) Jr.field(mapList, "filtrateRules")).size());

        // SwitchList opens a list with no isMapJump marker, and that list holds the one sort rule
        // received earlier.
        bridge.SwitchList();
        Activity back = Jr.next(map);
        assertTrue(back instanceof JrNewCommonActivity);
        assertEquals(null, back.getIntent().getStringExtra("isMapJump"));
        assertEquals(1, ((java.util.List<?>) Jr.field(back, "filtrateRules")).size());
    }

    @Test
    public void scheduleTabLoadsTheItineraryPageWithTheMapBridge() throws Exception {
        MainActivity main = Jr.login();
        StandIn.click(main.findViewById(R.id.rl_tab_schedule));
        JrPaiChengFragment schedule = Jr.fragment(main, JrPaiChengFragment.class);
        WebMapJsInterface bridge = (WebMapJsInterface) bridge(schedule.getView(), "NativeInterfaceMap");
        // Here the mode is saved as 2 and read back, so a value other than the one used in the
        // first test also round-trips.
        assertTrue(bridge.saveMapModel(2));
        assertEquals(2, bridge.getMapModel());
        bridge.SwitchList();
        assertTrue(Jr.next(main) instanceof JrNewCommonActivity);
    }

    /** The object a page's WebView offers its JavaScript under a name. */
    static Object bridge(View root, String name) {
        // A one-element array lets the lambda store its result, because lambdas may only capture
        // effectively final locals.
        Object[] found = new Object[1];
        // The search assigns and tests inside the condition itself, so found[0] holds whatever the
        // search last returned. The assert below then fails with the bridge name when nothing was
        // found.
        StandIn.idleUntil(() -> (found[0] = find(root, name)) != null);
        assertTrue("no bridge " + name, found[0] != null);
        return found[0];
    }

    private static Object find(View view, String name) {
        // Robolectric's WebView shadow records the objects added with addJavascriptInterface, so
        // the lookup needs no JavaScript to run.
        if (view instanceof WebView && shadowOf((WebView) view).getJavascriptInterface(name) != null) {
            return shadowOf((WebView) view).getJavascriptInterface(name);
        }
        // The search is depth-first over children in order and stops at the first match. If two
        // WebViews offer the same name, the one earlier in the tree wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Object o = find(((ViewGroup) view).getChildAt(i), name);
                if (o != null) {
                    return o;
                }
            }
        }
        // A leaf view, or a WebView without the name, ends this branch of the search.
        return null;
    }
}
