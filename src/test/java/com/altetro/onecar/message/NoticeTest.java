package com.altetro.onecar.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.NoticeActivity;
import com.altetro.onecar.activity.NoticeDetailActivity;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.view.NoticeDialog;
import com.altetro.onecar.view.SupportUrlClickTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Notices: the latest notice pops up once on home and opens its detail; the notice list pages the notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void homeShowsTheLatestNoticeOnceAndItsDetailShowsTheText() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("年终结算安排", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(java.time.LocalDate.now().toString().substring(5) + " 08:00", ((TextView) popup.findViewById(R.id.tv_time)).getText().toString());
        StandIn.click(popup.findViewById(R.id.tv_check));
        assertFalse(popup.isShowing());

        NoticeDetailActivity detail = (NoticeDetailActivity) Session.next(main, NoticeDetailActivity.class);
        TextView content = detail.findViewById(R.id.tv_content);
        assertTrue(StandIn.idleUntil(() -> content.getText().toString().contains("12月工单请于 12 月 28 日前完成提交。")));
        assertEquals("年终结算安排", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(java.time.LocalDate.now().toString().substring(5) + " 08:00", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());

        // the same latest notice does not pop up again
        ShadowDialog.reset();
        MainActivity again = Session.login("cd_user", "cd123456");
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
    }

    /** No screen of the app opens the notice list (scope: NoticeActivity has no opener); Android can start it. */
    @Test
    public void noticeListPagesTheNoticesNewestFirstLoadsTheNextPageAtItsEndAndARowOpensItsDetail() throws Exception {
        Session.login("cd_user", "cd123456");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.recylerview);
        // a full first page of 20 of the 21 notices: more may follow, no end-of-list footer
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 20));
        // scrolled to its end, the list adds the next page: the oldest notice, then the footer that ends the paging
        scrollToEnd(list);
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 22));
        assertEquals("年终结算安排", title(list, 0));
        assertEquals("系统升级通知", title(list, 2));
        assertEquals("月度服务通报 第01期", title(list, 20));

        StandIn.click(Session.row(list, 1));
        Intent open = Session.started(notices);
        assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n-002", open.getStringExtra("id"));
    }

    /** The next page's request fails: the error shows, and reload asks for that page again (not the first). */
    @Test
    public void aNextPageThatFailsShowsTheErrorAndReloadFetchesThatPage() throws Exception {
        Session.login("cd_user", "cd123456");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.recylerview);
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 20));
        View error = notices.findViewById(R.id.layout_error);
        com.altetro.onecar.session.Session.withoutNetwork(() -> {
            scrollToEnd(list);
            assertTrue(StandIn.idleUntil(() -> error.getVisibility() == View.VISIBLE));
        });
        assertEquals("出错了，您要找的页面迷路了", ((TextView) error.findViewById(R.id.tv_err_describe)).getText().toString());

        StandIn.click(error.findViewById(R.id.tv_reload));
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 22));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("月度服务通报 第01期", title(list, 20));
    }

    /** A tap on a link of the detail's text that no app on the phone opens shows a toast; the screen doesn't crash. */
    @Test
    public void aLinkNoAppOpensShowsAToastInsteadOfCrashing() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class,
                new Intent(main, NoticeDetailActivity.class).putExtra("id", "n-001")).setup().get();
        SupportUrlClickTextView content = detail.findViewById(R.id.tv_content);
        assertTrue(StandIn.idleUntil(() -> content.getText().toString().contains("系统升级")));
        content.setText("<a href=\"weixin://dl/business/?t=abc\">小程序说明</a>");
        shadowOf(detail.getApplication()).checkActivities(true);
        // a finger's press and release on the link, the whole text
        float x = content.getTotalPaddingLeft() + 1;
        float y = content.getTotalPaddingTop() + content.getLayout().getLineBottom(0) / 2f;
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("没有可以打开此链接的应用", StandIn.toast());
    }

    /** Scrolls the list as a finger would, to its last row, and lets it come to rest (where the list loads more). */
    private static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(StandIn.idleUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE));
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) Session.row(list, position).findViewById(R.id.tv_content)).getText().toString();
    }
}
