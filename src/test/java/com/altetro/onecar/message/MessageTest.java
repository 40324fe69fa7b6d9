/*
 * Checks the main screen's message tab for several providers' users. Each test logs in through
 * Session, taps the tab and, through messageList, waits for the visible message fragment of the
 * expected class to fill its RecyclerView. A tapped row is checked by the Intent Session.started
 * gives, or by no start at all. visible picks the fragment by class among those attached and not
 * hidden, so when the home tab's provider changes, another fragment class is the one shown. The
 * error test switches the network with Session to reach both error texts and the reload.
 */
package com.altetro.onecar.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.home.ElectTodoActivity;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.fragment.message.CdMessageFragment;
import com.altetro.onecar.fragment.message.CgMessageFragment;
import com.altetro.onecar.fragment.message.CwMessageFragment;
import com.altetro.onecar.fragment.message.JrMessageFragment;
import com.altetro.onecar.start.StandIn;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Messages: the message tab of MainActivity lists the user's messages of the provider and a row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void cdMessageTabListsTheMessagesNewestFirstAndARowOpensItsOrder() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        StandIn.click(main.findViewById(R.id.rl_tab_message));
        // 3 is a minimum row count; row 0 is the newest message.
        RecyclerView list = messageList(main, CdMessageFragment.class, 3);
        View first = Session.row(list, 0);
        assertEquals("待办工单", text(first, R.id.tv_item_isNet));
        // Today minus three days in ISO form with its first five characters, the year and dash,
        // dropped, then the fixed time.
        assertEquals(java.time.LocalDate.now().minusDays(3).toString().substring(5) + " 09:00", text(first, R.id.tv_item_Time));
        assertEquals("您有新的拆除工单 WO100120261215003 待处理", text(first, R.id.tv_item_workOrderMsgTxt));
        StandIn.click(first);
        // The row's tap is checked by the Intent Session.started gives for main.
        Intent open = Session.started(main);
        assertEquals(WebOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("orderDetail", open.getStringExtra("tag"));
        assertEquals("o-1001-03", open.getStringExtra("orderId"));
        assertEquals("6104", open.getStringExtra("orderType"));
    }

    /** isNote decides: 7 batch orders open the e-contract to-do, 5 the payment report, 1 (a notice) only copies. */
    @Test
    public void aMessageOpensTheScreenOfItsKindAndTheListFollowsTheHomeProvider() throws Exception {
        MainActivity main = Session.login("lead_user", "lead123456");
        StandIn.click(main.findViewById(R.id.rl_tab_message));
        // Rows 0, 1 and 2 are a batch, a payment and a notice message, each tapped in turn below.
        RecyclerView list = messageList(main, CdMessageFragment.class, 3);

        StandIn.click(Session.row(list, 0));
        Intent batch = Session.started(main);
        assertEquals(ElectTodoActivity.class.getName(), batch.getComponent().getClassName());
        // The e-contract to-do opens on page 1; -1 is only the default for a missing extra.
        assertEquals(1, batch.getIntExtra("page", -1));

        StandIn.click(Session.row(list, 1));
        Intent payment = Session.started(main);
        assertEquals(FinancialWebOrderDetailActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("paymentDetail", payment.getStringExtra("tag"));
        assertEquals("m-lead-02", payment.getStringExtra("orderId"));
        // The payment message passes its order number as appCode beside the order id.
        assertEquals("WO100120261215002", payment.getStringExtra("appCode"));

        View notice = Session.row(list, 2);
        assertEquals("知会消息", text(notice, R.id.tv_item_isNet));
        StandIn.click(notice);
        // The main looper runs so any start the tap would cause is recorded before the check that
        // none was.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Only the row's copy button copies the order number, confirmed by the clipboard and the
        // toast.
        StandIn.click(notice.findViewById(R.id.tv_item_orderCopy));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WO100120261215001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // the financial provider chosen on the home tab: its list, where this user has no message
        StandIn.click(main.findViewById(R.id.rl_tab_home));
        TabLayout providers = main.findViewById(R.id.tl_tabs);
        // Selecting tab 1 of the home's provider tabs, the financial provider, changes which
        // message fragment the message tab shows.
        providers.getTabAt(1).select();
        StandIn.click(main.findViewById(R.id.rl_tab_message));
        // Read once with no wait, so the financial fragment must already be shown once the tab is
        // tapped.
        Fragment jr = visible(main, JrMessageFragment.class);
        assertTrue(jr != null);
        // This user has no financial message, so the empty layout must appear.
        assertTrue(StandIn.idleUntil(() -> jr.getView().findViewById(R.id.ll_empty_message).getVisibility() == View.VISIBLE));
    }

    /** Offline no request is sent (the network error); a request that fails shows the data error; reload fetches. */
    @Test
    public void aListThatCannotLoadShowsItsErrorAndReloadFetchesIt() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        // Offline, the error layout is checked with no wait, since no request is sent.
        Session.online(false);
        StandIn.click(main.findViewById(R.id.rl_tab_message));
        Fragment tab = visible(main, CdMessageFragment.class);
        View error = tab.getView().findViewById(R.id.layout_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("网络出问题了，请检查网络后重试", text(error, R.id.tv_err_describe));

        // Back online but inside withoutNetwork, the reload's request fails and the data error
        // text replaces the network one.
        Session.online(true);
        com.altetro.onecar.session.Session.withoutNetwork(() -> {
            StandIn.click(error.findViewById(R.id.tv_reload));
            assertTrue(StandIn.idleUntil(() -> "出错了，您要找的页面迷路了".equals(text(error, R.id.tv_err_describe))));
        });
        StandIn.click(error.findViewById(R.id.tv_reload));
        RecyclerView list = messageList(main, CdMessageFragment.class, 3);
        // Once loaded, the error layout is gone and the list shown.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** Each provider's list asks for its own message type and opens its own order page. */
    @Test
    public void financialVehicleAndGenericProvidersListTheirOwnMessagesAndOpenTheirOrderPages() throws Exception {
        MainActivity jr = Session.login("jr_user", "jr123456");
        StandIn.click(jr.findViewById(R.id.rl_tab_message));
        // Three logins in one test, each tapping its own list's first row and checked on its own
        // activity.
        StandIn.click(Session.row(messageList(jr, JrMessageFragment.class, 3), 0));
        Intent jrOpen = Session.started(jr);
        assertEquals(FinancialWebOrderDetailActivity.class.getName(), jrOpen.getComponent().getClassName());
        assertEquals("o-1002-03", jrOpen.getStringExtra("orderId"));

        MainActivity cw = Session.login("cw_user", "cw123456");
        StandIn.click(cw.findViewById(R.id.rl_tab_message));
        StandIn.click(Session.row(messageList(cw, CwMessageFragment.class, 3), 0));
        Intent cwOpen = Session.started(cw);
        assertEquals(TrafficWebOrderDetailActivity.class.getName(), cwOpen.getComponent().getClassName());
        assertEquals("cw_detail", cwOpen.getStringExtra("tag"));
        assertEquals("o-1003-03", cwOpen.getStringExtra("orderId"));

        MainActivity ty = Session.login("ty_user", "ty123456");
        StandIn.click(ty.findViewById(R.id.rl_tab_message));
        StandIn.click(Session.row(messageList(ty, CgMessageFragment.class, 3), 0));
        Intent tyOpen = Session.started(ty);
        assertEquals(CommonWebOrderDetailActivity.class.getName(), tyOpen.getComponent().getClassName());
        assertEquals("1005_0008", tyOpen.getStringExtra("tag"));
        assertEquals("o-1005-03", tyOpen.getStringExtra("orderId"));
        // The generic page also gets the provider code as an extra.
        assertEquals("1005", tyOpen.getStringExtra("serviceProviderCode"));
    }

    /** The shown message list of that kind, once it holds the given number of rows. */
    static RecyclerView messageList(MainActivity main, Class<? extends Fragment> type, int rows) {
        // The fragment may not exist until the looper runs, so it is waited for first and then
        // looked up again.
        assertTrue(StandIn.idleUntil(() -> visible(main, type) != null));
        RecyclerView list = visible(main, type).getView().findViewById(R.id.recylerview);
        // At least rows items rather than exactly, and the list visible, so a list still hidden
        // behind a loading or error layout does not count.
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getItemCount() >= rows
                && list.getVisibility() == View.VISIBLE));
        return list;
    }

    static Fragment visible(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Hidden fragments and fragments without a view are skipped, so of several attached
            // message fragments only the shown one is returned; null when none matches.
            if (type.isInstance(f) && !f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
