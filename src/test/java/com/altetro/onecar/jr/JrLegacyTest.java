/*
 * Opens each screen of the older financial tree directly with Robolectric after jr_user logs in.
 * Each screen gets the extras it reads: a page index for the to-do screen, and a title bundle from
 * titled() for the list screens. Each list screen must reach at least two rows from the server,
 * and some first rows are followed with CwLegacyListsTest.navigates. The filter screens are only
 * checked to open without finishing. open() takes the activity class from the intent's component,
 * so each intent alone picks the screen it builds.
 */
package com.altetro.onecar.jr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.financial.FinancialAreaActivity;
import com.altetro.onecar.activity.financial.FinancialFinishInterviewActivity;
import com.altetro.onecar.activity.financial.FinancialMyAreaReceivableActivity;
import com.altetro.onecar.activity.financial.FinancialMySubmitActivity;
import com.altetro.onecar.activity.financial.PaymentReportFilterActivity;
import com.altetro.onecar.activity.home.FinancialAdvancedScreenActivity;
import com.altetro.onecar.activity.home.FinancialAreaAdvancedScreenActivity;
import com.altetro.onecar.activity.home.FinancialTodoActivity;
import com.altetro.onecar.start.StandIn;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older financial tree (JrHomeFragment's screens, which no screen of the app creates): each opens with the
 * extras JrHomeFragment puts and loads its list from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h8000dp")
public class JrLegacyTest {

    @Test
    public void olderFinancialScreensOpenWithTheirExtrasAndLoadTheirLists() throws Exception {
        // The MainActivity that login returns is not used; only what logging in leaves behind
        // matters here.
        Jr.login();
        Intent todo = new Intent(RuntimeEnvironment.getApplication(), FinancialTodoActivity.class).putExtra("page", 0);
        // its tabs follow the statuses (0, 1, 2, 4) the stored jrConfig names; jr_user's menu names 9 and 13: no tab
        assertTrue(!open(todo).isFinishing());
        Activity area = open(titled(FinancialAreaActivity.class, "我的区域"));
        // navigates is given the list, row index 0 and the text expected for that row, the \r\n
        // included.
        com.altetro.onecar.cw.CwLegacyListsTest.navigates(Jr.rows(area.getWindow().getDecorView(), R.id.recylerview, 2), 0,
                "借款人--\r\n上海市上海市浦东新区张江路104号");
        // its 已完成 tab asks for finished visits (workStatus 9): jr_user manages no area, the tab is empty
        ((androidx.viewpager.widget.ViewPager) area.findViewById(R.id.vp_content)).setCurrentItem(2);
        // Fragment index 2 is taken to be the third tab's page, matching setCurrentItem(2). This
        // relies on the fragment manager listing the pages in tab order.
        android.view.View done = ((androidx.fragment.app.FragmentActivity) area).getSupportFragmentManager().getFragments().get(2).getView();
        // The empty-state layout being shown is the sign that the finished-visit query returned
        // nothing.
        assertTrue(com.altetro.onecar.start.StandIn.idleUntil(() -> done.findViewById(R.id.layout_no_data).isShown()));
        Activity finished = open(titled(FinancialFinishInterviewActivity.class, "已完成"));
        com.altetro.onecar.cw.CwLegacyListsTest.navigates(Jr.rows(finished.getWindow().getDecorView(), R.id.recylerview, 2), 0,
                "借款人--\r\n上海市上海市浦东新区张江路105号");
        // its 面访谈判 pages list jr_user's two finished interviews, not his 基础外访 visit
        android.view.View talks = Jr.fragment((androidx.fragment.app.FragmentActivity) finished, com.altetro.onecar.fragment.financial.InterviewListFragment.class).getView();
        androidx.recyclerview.widget.RecyclerView interviews = Jr.rows(talks, R.id.recylerview, 2);
        // Exactly two rows, so the basic visit is not among them.
        assertEquals(2, Jr.count(interviews));
        com.altetro.onecar.cw.CwLegacyListsTest.navigates(interviews, 0, "借款人--\r\n上海市上海市浦东新区张江路105号");
        Activity submit = open(titled(FinancialMySubmitActivity.class, "我提交的回款"));
        androidx.recyclerview.widget.RecyclerView reports = Jr.rows(submit.getWindow().getDecorView(), R.id.rv_content, 2);
        // the title counts the reports the list shows (all five seeded are of jr_user's orders)
        Jr.text(submit, "我提交的回款 (5)");
        // its search box finds a customer's report
        android.widget.EditText box = submit.findViewById(R.id.et_search);
        box.requestFocus();
        // The text is set while the box has focus, then the search button commits it.
        box.setText("李四");
        com.altetro.onecar.start.StandIn.click(submit.findViewById(R.id.tv_search));
        // The same reports list is polled, so the wait sees the adapter refresh in place down to
        // one row.
        assertTrue(com.altetro.onecar.start.StandIn.idleUntil(() -> Jr.count(reports) == 1));
        Jr.rows(open(titled(FinancialMyAreaReceivableActivity.class, "区域回款")).getWindow().getDecorView(), R.id.rv_content, 2);
        // These filter screens need no extras; opening without finishing is all that is checked.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(PaymentReportFilterActivity.class,
                FinancialAdvancedScreenActivity.class, FinancialAreaAdvancedScreenActivity.class)) {
            assertTrue(!open(new Intent(RuntimeEnvironment.getApplication(), screen)).isFinishing());
        }
    }

    /**
     * The title goes into a Bundle under the key title, the extra these list screens read.
     */
    private static Intent titled(Class<? extends Activity> screen, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
