/*
 * Checks the refused-orders screen reached from the home page. Its plate search and owner search
 * each narrow the two seeded rows to one, and their cancel buttons restore both. The
 * advanced-screen activity returns a customer filter that narrows the list again, and a search
 * made after a load-more request reads the first page. Input goes through the private type helper,
 * which lets pending replies land before it focuses a box and taps a button. Every count is
 * awaited with StandIn.idleUntil because the list loads asynchronously.
 */
package com.altetro.onecar.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ServiceAdvancedScreenActivity;
import com.altetro.onecar.activity.traffic.OperationRefuseActivity;
import com.altetro.onecar.fragment.home.CwHomeFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** CW home → 运营拒绝: the screen's search, cancel, owner search and advanced-screen buttons. */
@RunWith(RobolectricTestRunner.class)
public class OperationRefuseTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void searchesAndTheAdvancedScreenNarrowTheRefusedOrders() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        OperationRefuseActivity refused = Session.tap(home.getView().findViewById(R.id.rl_yy_refuse), home.requireActivity(), OperationRefuseActivity.class);
        RecyclerView rv = refused.findViewById(R.id.rv_content);
        // seed: operations refused o-1003-06 (川F67890, 孙八) and o-1003-07 (沪A12345, 张三)
        assertTrue(StandIn.idleUntil(() -> Session.count(rv) == 2));
        type(refused, R.id.et_search, R.id.tv_search, "川F");
        assertTrue(StandIn.idleUntil(() -> Session.count(rv) == 1));
        // Null text leaves the box as it is, so the cancel button alone has to bring both rows
        // back.
        type(refused, R.id.et_search, R.id.tv_cancel, null);
        assertTrue(StandIn.idleUntil(() -> Session.count(rv) == 2));
        type(refused, R.id.ed_owner_Search, R.id.tvOwnerSearch, "张三");
        assertTrue(StandIn.idleUntil(() -> Session.count(rv) == 1));
        type(refused, R.id.ed_owner_Search, R.id.tv_owner_cancel, null);
        assertTrue(StandIn.idleUntil(() -> Session.count(rv) == 2));

        StandIn.click(refused.findViewById(R.id.iv_advanced_filter));
        // The filter screen is opened for a result. Its request intent is kept so that the reply
        // below can be matched to it.
        Intent open = shadowOf(refused).getNextStartedActivityForResult().intent;
        // The request is parcelled so the filter screen receives copies of the extras, as on a
        // device, not the very objects the list passed.
        ServiceAdvancedScreenActivity screen = Robolectric.buildActivity(ServiceAdvancedScreenActivity.class, Session.parcelled(open)).setup().get();
        ((EditText) screen.findViewById(R.id.et_customer)).setText("孙八");
        android.view.View sure = screen.findViewById(R.id.tv_sure);
        assertTrue("确定 not in the window", StandIn.scrolledIn(sure));
        StandIn.click(sure);
        ShadowActivity done = shadowOf(screen);
        // The reply goes back through the same request intent, with its result intent parcelled
        // too, and the list then reloads with the customer filter applied.
        shadowOf(refused).receiveResult(open, done.getResultCode(), Session.parcelled(done.getResultIntent()));
        assertTrue(StandIn.idleUntil(() -> Session.count(rv) == 1));
        // Reading the private datas field confirms which order survived the filter, which the row
        // count alone cannot show.
        assertEquals("o-1003-06", ((java.util.List<?>) Session.field(refused, "datas")).stream()
                .map(o -> ((com.altetro.onecar.bean.CwTodoListBean.DataBean) o).getId()).findFirst().get());
    }

    @Test
    public void aSearchAfterLoadingMoreStartsAgainAtTheFirstPage() throws Exception {
        CwHomeFragment home = Session.home(Session.login("cw_user", "cw123456"), CwHomeFragment.class);
        OperationRefuseActivity refused = Session.tap(home.getView().findViewById(R.id.rl_yy_refuse), home.requireActivity(), OperationRefuseActivity.class);
        RecyclerView rv = refused.findViewById(R.id.rv_content);
        assertTrue(StandIn.idleUntil(() -> Session.count(rv) == 2));
        // the list scrolled to its end asks for the next page (seed: there is none)
        java.lang.reflect.Method more = OperationRefuseActivity.class.getDeclaredMethod("onLoadMore");
        more.setAccessible(true);
        more.invoke(refused);
        StandIn.answered();
        // the search reads its results from the first page and they replace the list
        type(refused, R.id.et_search, R.id.tv_search, "川F");
        // One row, not three, shows that the search's first page replaced the two rows already
        // shown instead of being appended to them.
        assertTrue(StandIn.idleUntil(() -> Session.count(rv) == 1));
    }

    /** Taps into the box (its search and cancel buttons show while it has the focus), types (unless null) and taps one of them. */
    private static void type(OperationRefuseActivity screen, int box, int button, String text) {
        StandIn.answered();
        StandIn.idleUntil(() -> true);
        EditText edit = screen.findViewById(box);
        assertTrue(edit.requestFocus());
        if (text != null) {
            edit.setText(text);
        }
        StandIn.click(screen.findViewById(button));
    }
}
