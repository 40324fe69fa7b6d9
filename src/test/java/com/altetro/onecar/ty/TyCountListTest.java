/*
 * Drives the counted order list end to end under Robolectric: the count-enabled provider user logs
 * in, the waiting count cell on the home starts the list activity, and the tests then check tab
 * labels, row counts, the subject filter popup and the buttons on order rows. Counts, subjects and
 * rows all arrive as asynchronous answers, so every check waits through StandIn.idleUntil. Each
 * test first calls openWaiting, then fragment for the tab it needs; tabs reads the labels.
 * withText and withClass walk the view tree to find the control a user would tap.
 */
package com.altetro.onecar.ty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.dynamic.CsHasCountCommonActivity;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.bean.WebPopPathEnum;
import com.altetro.onecar.cw.Session;
import com.altetro.onecar.fragment.dynamic.CommonTodoListFragment;
import com.altetro.onecar.fragment.home.tyhome.HasCountsTyHomeFragment;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.view.PopShowWebView;
import com.altetro.onecar.view.dynamicSubject.TopCheckPopWindow;
import com.altetro.onecar.view.tywidget.TyHomeCountsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A generic provider's counted list (1006, tc_user): opened from a home count, its tab counts, subject filter and popups. */
@RunWith(RobolectricTestRunner.class)
public class TyCountListTest {

    /**
     * Waits for both tab counts, then checks one subject in the popup and confirms it. The waiting
     * tab must drop from two rows to one and its label from 2 to 1, so the filter reaches both the
     * list and the count shown on the tab.
     */
    @Test
    public void tabCountsEqualTheStoreAndTheSubjectFilterNarrowsTheListAndItsCount() throws Exception {
        CsHasCountCommonActivity list = openWaiting();
        // seed: tc_user's 1006 orders, o-1006-01 (车辆年检) and -02 (查验) waiting, o-1006-04 accepted
        assertTrue(tabs(list).toString(), StandIn.idleUntil(() -> tabs(list).contains("待接单 2") && tabs(list).contains("进行中 1")));
        // Looked up only after the counts are in; fragment also waits until the matching fragment
        // has a view, so its rows can be searched at once.
        CommonTodoListFragment waiting = fragment(list, "待接单");
        // Both seeded waiting orders must be listed before filtering, so a later count of one
        // shows that the filter narrowed the list.
        assertEquals(2, Session.rows(waiting, 2));

        StandIn.click(list.findViewById(R.id.tv_type));
        // The popup is not reachable through a view id, so it is read by reflection from the
        // activity field that holds it once the type label has been tapped.
        TopCheckPopWindow pop = (TopCheckPopWindow) Session.field(list, "topCheckPopWindow");
        RecyclerView subjects = pop.getContentView().findViewById(R.id.rv_info_list);
        // the provider's subjects, by name
        assertTrue(StandIn.idleUntil(() -> Session.count(subjects) == 2));
        // the popup asks for the subjects when built and again when shown: both answers in before a row is picked
        assertTrue(StandIn.answered());
        // The condition is always true, so this call is made only for its idling: queued work runs
        // before the subject rows are read.
        StandIn.idleUntil(() -> true);
        // check stays null if neither of the first two subject rows shows the label; the loop
        // stops at the first row that does.
        View check = null;
        for (int i = 0; i < 2 && check == null; i++) {
            check = withText(Session.row(subjects, i), "查验");
        }
        StandIn.click(check);
        // The choice is applied to the list only through the confirm button.
        StandIn.click(pop.getContentView().findViewById(R.id.tv_confirm));
        // The rows are waited for first and the tab label after them, and both must fall to one.
        assertTrue(StandIn.idleUntil(() -> Session.rows(waiting, 0) == 1));
        assertTrue(tabs(list).toString(), StandIn.idleUntil(() -> tabs(list).contains("待接单 1")));
    }

    /**
     * Taps the hand-back button on the first waiting row. The fragment keeps one popup per web
     * path in its webPopMap, and the popup under the trip-cancel code must show and load that
     * path.
     */
    @Test
    public void aWaitingOrdersHandBackOpensItsPageInTheListsPopupOnceTheServerAllowsIt() throws Exception {
        CsHasCountCommonActivity list = openWaiting();
        CommonTodoListFragment waiting = fragment(list, "待接单");
        // The return value is unused: the call waits until the rows are in, so that row 0 exists
        // below.
        Session.rows(waiting, 2);
        RecyclerView rv = waiting.getView().findViewById(R.id.recylerview);
        StandIn.click(withText(Session.row(rv, 0), "无法完成"));
        @SuppressWarnings("unchecked")
        PopShowWebView pop = ((Map<String, PopShowWebView>) Session.field(waiting, "webPopMap")).get(WebPopPathEnum.TRIP_CANCEL.getCode());
        // Order/CheckCanAccept answered true: the popup shows its page
        assertTrue(StandIn.idleUntil(pop::isShowing));
        // The popup's WebView is found by class rather than by id; its shadow records the last URL
        // loaded.
        WebView web = (WebView) withClass(pop.getContentView(), WebView.class);
        assertEquals(WebPopPathEnum.TRIP_CANCEL.getPath(), Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Runs the same steps on two tabs. Each row tap must start an activity, which is then built
     * from that intent so that its web view can report which page it loaded.
     */
    @Test
    public void aWaitingOrdersTakeAndAnAcceptedOrdersArrivalOpenTheirPages() throws Exception {
        CsHasCountCommonActivity list = openWaiting();
        // 接单 on a waiting order, 签到 on the accepted one (the server lets each through): each opens its page
        for (String[] step : new String[][] {{"待接单", "接单", "takerOrder"}, {"进行中", "签到", "arrive"}}) {
            CommonTodoListFragment tab = fragment(list, step[0]);
            Session.rows(tab, 1);
            StandIn.click(withText(Session.row(tab.getView().findViewById(R.id.recylerview), 0), step[1]));
            // The latest toast is the failure message, so a refusal shown to the user appears in
            // the test report.
            assertTrue(StandIn.toast(), StandIn.idleUntil(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null));
            // getNextStartedActivity takes the intent off the queue, so the second step's peek
            // sees only the start caused by its own tap.
            CommonWebOrderDetailActivity page = Robolectric.buildActivity(CommonWebOrderDetailActivity.class,
                    Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
            // The SDK web view wraps a platform WebView; getView reaches that WebView so that
            // Robolectric's shadow can report the loaded URL.
            WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.xWebViews)).getView();
            assertEquals("http://orders.example/#/generalBusiness/" + step[2], Shadows.shadowOf(web).getLastLoadedUrl());
        }
    }

    /** tc_user's home: taps the 待接单 count of 我的待办 and opens the counted list it starts. */
    private static CsHasCountCommonActivity openWaiting() throws Exception {
        // Logs in and takes the home fragment of the count-enabled class, then waits until at
        // least one count widget exists.
        HasCountsTyHomeFragment home = Session.home(Session.login("tc_user", "tc123456"), HasCountsTyHomeFragment.class);
        assertTrue(StandIn.idleUntil(() -> !home.getCountWidgetList().isEmpty()));
        // each answer of the counts rebuilds the cells: they are taken after the last
        assertTrue(StandIn.answered());
        StandIn.idleUntil(() -> true);
        // Cells and counts are read from the first count widget only.
        RecyclerView cells = home.getCountWidgetList().get(0).findViewById(R.id.rv_title_list);
        // at ends as the index of the last count titled 待接单, or -1 if there is none; for example,
        // titles [进行中, 待接单] give 1.
        int at = -1;
        List<?> counts = home.getCountWidgetList().get(0).getCounts();
        for (int i = 0; i < counts.size(); i++) {
            at = "待接单".equals(((TyHomeCountsBean) counts.get(i)).getTitle()) ? i : at;
        }
        Intent open = Session.tapRow(cells, at, home.requireActivity());
        // The cell tap must target the counted list activity, which is then built from that same
        // intent.
        assertEquals(CsHasCountCommonActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(CsHasCountCommonActivity.class, open).setup().get();
    }

    /** The tab texts (its count once the count answer came). */
    private static List<String> tabs(CsHasCountCommonActivity list) {
        // A tab with a custom view shows its label, count included, in tv_title; any other tab
        // uses its own text. String.valueOf turns a null text into "null" instead of throwing.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getTlTabs().getTabCount(); i++) {
            View custom = list.getTlTabs().getTabAt(i).getCustomView();
            out.add(custom != null ? ((TextView) custom.findViewById(R.id.tv_title)).getText().toString()
                    : String.valueOf(list.getTlTabs().getTabAt(i).getText()));
        }
        return out;
    }

    private static CommonTodoListFragment fragment(CsHasCountCommonActivity host, String title) {
        List<CommonTodoListFragment> found = new ArrayList<>();
        // The matching fragment is collected into a list because the lambda cannot assign a local;
        // fragments without a view are skipped. Once the wait returns true, found.get(0) is the
        // first match.
        assertTrue(StandIn.idleUntil(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommonTodoListFragment && f.getView() != null && title.equals(f.getArguments().getString("title"))) {
                    found.add((CommonTodoListFragment) f);
                    return true;
                }
            }
            return false;
        }));
        return found.get(0);
    }

    /** The (first) text view under root showing text. */
    private static View withText(View root, String text) {
        // Preorder, depth-first search: the root is tested before its children, and the first
        // match in child order wins; the result is null if nothing matches. contentEquals compares
        // with any CharSequence, styled text included.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View withClass(View root, Class<?> type) {
        // Uses the same preorder walk as withText, but matches by isInstance, so subclasses of
        // type match too.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withClass(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
