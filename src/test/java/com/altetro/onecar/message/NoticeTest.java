package com.altetro.onecar.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.NoticeActivity;
import com.altetro.onecar.activity.NoticeDetailActivity;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.view.NoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Notices: the latest notice pops up once on home and opens its detail; the notice list pages the notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /** Leaves no login singleton holding this test's Application for the tests that follow (see Session.forget). */
    @org.junit.After
    public void forgetLogin() {
        com.altetro.onecar.message.Session.forget(com.altetro.onecar.utils.loginUtil.LoginInfoUtil.class, "instance");
    }

    @Test
    public void homeShowsTheLatestNoticeOnceAndItsDetailShowsTheText() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("年终结算安排", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("12-15 08:00", ((TextView) popup.findViewById(R.id.tv_time)).getText().toString());
        StandIn.click(popup.findViewById(R.id.tv_check));
        assertFalse(popup.isShowing());

        NoticeDetailActivity detail = (NoticeDetailActivity) Session.next(main, NoticeDetailActivity.class);
        TextView content = detail.findViewById(R.id.tv_content);
        assertTrue(StandIn.idleUntil(() -> content.getText().toString().contains("12月工单请于 12 月 28 日前完成提交。")));
        assertEquals("年终结算安排", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("12-15 08:00", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());

        // the same latest notice does not pop up again
        ShadowDialog.reset();
        MainActivity again = Session.login("cd_user", "cd123456");
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
    }

    /** No screen of the app opens the notice list (scope: NoticeActivity has no opener); Android can start it. */
    @Test
    public void noticeListShowsTheNoticesNewestFirstEndsAtAShortPageAndARowOpensItsDetail() throws Exception {
        Session.login("cd_user", "cd123456");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.recylerview);
        // three notices and the end-of-list footer: a page shorter than 20 ends the paging
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 4));
        assertEquals("年终结算安排", ((TextView) Session.row(list, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("系统升级通知", ((TextView) Session.row(list, 2).findViewById(R.id.tv_content)).getText().toString());

        StandIn.click(Session.row(list, 1));
        Intent open = Session.started(notices);
        assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n-002", open.getStringExtra("id"));
    }
}
