/*
 * Checks the count-enabled home of the count provider's user. Once the count widgets appear, the
 * create-order frame must be hidden, and the tab cells must hold counts that match the seeded
 * orders per tab rule. The counts are read by reflection from the tab adapter's datas list and
 * read again on each idle poll until the waiting count reaches two.
 */
package com.altetro.onecar.ty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.cw.Session;
import com.altetro.onecar.fragment.home.tyhome.HasCountsTyHomeFragment;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.view.tywidget.TyHomeCountsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A generic provider whose menu asks for counts (1006, tc_user): the home's tab counts. */
@RunWith(RobolectricTestRunner.class)
public class TyCountsTest {

    @Test
    public void homeCountsEqualTheOrdersTheStoreHoldsForEachTabRule() throws Exception {
        HasCountsTyHomeFragment home = Session.home(Session.login("tc_user", "tc123456"), HasCountsTyHomeFragment.class);
        assertTrue(StandIn.idleUntil(() -> !home.getCountWidgetList().isEmpty()));
        // 1006's menu has no 创建工单 widget: its frame stays hidden, no blank strip a finger could open
        assertFalse(home.getView().findViewById(R.id.llOrderType).isShown());
        // Only the first count widget's tab row is read.
        RecyclerView tabs = home.getCountWidgetList().get(0).findViewById(R.id.rv_title_list);
        Map<String, String> counts = new HashMap<>();
        // The map is cleared and refilled on every poll, so the latest answer replaces earlier
        // counts. The wait's result is not asserted; the assertions below name the count that is
        // wrong.
        StandIn.idleUntil(() -> {
            counts.clear();
            try {
                for (Object o : (List<?>) Session.field(tabs.getAdapter(), "datas")) {
                    counts.put(((TyHomeCountsBean) o).getTitle(), ((TyHomeCountsBean) o).getCountNumb());
                }
            } catch (ReflectiveOperationException e) {
                // Reflection throws checked exceptions, which the lambda cannot pass on, so they
                // are wrapped as unchecked exceptions.
                throw new IllegalStateException(e);
            }
            // Only the waiting count gates the wait; the in-progress count is checked once the
            // wait is over.
            return "2".equals(counts.get("待接单"));
        });
        // seed: tc_user's 1006 orders, o-1006-01 and -02 waiting (WorkStatus 3), o-1006-04 accepted (6)
        assertEquals("2", counts.get("待接单"));
        assertEquals("1", counts.get("进行中"));
    }
}
