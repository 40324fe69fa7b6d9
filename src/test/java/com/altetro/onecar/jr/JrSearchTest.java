package com.altetro.onecar.jr;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.dynamic.JrNewCommonActivity;
import com.altetro.onecar.fragment.dynamic.JrCommonListFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import razerdp.basepopup.BasePopupWindow;

/** The financial lists against the stand-in: search and subject filter, the list's copy, return types and visit labels. */
@RunWith(RobolectricTestRunner.class)
// a tall screen: all ten rows of the todo list laid out at once
@Config(qualifiers = "w411dp-h16000dp")
public class JrSearchTest {

    @Test
    public void todoListShowsReturnTypesCopiesItsRowsAndSearchesByNameAndSubject() throws Exception {
        MainActivity main = Jr.login();
        Jr.tap(main, "待办工单");
        Activity list = Jr.next(main);
        JrCommonListFragment tab = Jr.fragment((JrNewCommonActivity) list, JrCommonListFragment.class);
        // At least 2 rows must be laid out before any row text is checked.
        RecyclerView rows = Jr.rows(tab.getView(), R.id.recylerview, 2);
        // 李四's repayment covers his 2000.00; 郑十一's 3000.00 entered do not cover 10000.00
        assertTrue(Jr.shows(list, "WO100220261215002", "类型:全额回款"));
        assertTrue(Jr.shows(list, "WO100220261215010", "类型:部分回款"));
        // the copy: order number, customer, whom the visit is for, which of their addresses
        StandIn.click(list.findViewById(R.id.icon_copy_order));
        String copied = ((ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("WO100220261215001：张三，张三，家庭地址") && copied.contains("WO100220261215004：赵六，赵小六，家庭地址"));
        assertTrue(copied, !copied.contains("null") && !copied.contains("1002："));

        // by name: the one borrower's order; a name nobody has: the empty view, and nothing to copy
        search(list, "李四");
        // Both the row count and the order's number of occurrences are checked, so a single row of
        // the wrong order still fails.
        assertTrue(StandIn.idleUntil(() -> Jr.count(rows) == 1 && Jr.all(list, "WO100220261215002") == 1));
        search(list, "王麻子");
        // An unmatched name hides the list and shows the fragment's no-data layout rather than
        // leaving old rows on screen.
        assertTrue(StandIn.idleUntil(() -> rows.getVisibility() == android.view.View.GONE
                && tab.getView().findViewById(R.id.layout_no_data).getVisibility() == android.view.View.VISIBLE));
        StandIn.click(list.findViewById(R.id.icon_copy_order));
        // Copying an empty list gives only this toast, which is read at once with no wait.
        org.junit.Assert.assertEquals("工单列表为空,暂无法复制", StandIn.toast());
        search(list, "");
        // An empty query restores the full list; more than 2 rows shows it is no longer filtered.
        assertTrue(StandIn.idleUntil(() -> rows.getVisibility() == android.view.View.VISIBLE && Jr.count(rows) > 2));

        // by subject name: 面访谈判 alone, not 电话协催+面访谈判
        StandIn.answered();
        StandIn.click(list.findViewById(R.id.tv_type));
        // The subject popup is read from the activity's "pow" field by name.
        BasePopupWindow subjects = (BasePopupWindow) Jr.field(list, "pow");
        StandIn.click(subjects.findViewById(R.id.tv_type_mianfang));
        StandIn.click(subjects.findViewById(R.id.tv_sure));
        // A single row, the 面访谈判-only order, shows the filter matches the subject exactly and
        // skips combined subjects that contain it.
        assertTrue(StandIn.idleUntil(() -> Jr.count(rows) == 1 && Jr.all(list, "WO100220261215010") == 1));
    }

    @Test
    public void historyRowsSayWhomEachVisitWasForAndAtWhichAddress() throws Exception {
        MainActivity main = Jr.login();
        Jr.tap(main, "历史工单记录查询");
        Activity history = Jr.next(main);
        EditText borrower = history.findViewById(R.id.ed_borrower_search);
        borrower.requestFocus();
        // The box is left empty for this first search, so it lists every history row.
        StandIn.click(history.findViewById(R.id.tv_borrower_search));
        // The rows are looked up across the whole decor view, in rv_content.
        RecyclerView rows = Jr.rows(history.getWindow().getDecorView(), R.id.rv_content, 2);
        Jr.text(history, "借款人-孙八-家庭地址");
        Jr.text(history, "共借人-李小梅-单位地址");
        // 李小梅 was visited as co-borrower: as borrower she finds nothing
        StandIn.answered();
        borrower.requestFocus();
        borrower.setText("李小梅");
        StandIn.click(history.findViewById(R.id.tv_borrower_search));
        // The list hidden for this name shows the borrower search matches only people visited as
        // borrower.
        assertTrue(StandIn.idleUntil(() -> rows.getVisibility() == android.view.View.GONE));
    }

    /** Types into the list's search box and leaves it, which is what starts a search. */
    private static void search(Activity list, String text) {
        // the loads in flight answer first: one landing after the search's answer would show its rows instead
        StandIn.answered();
        // Called with an always-true condition so the answers released above are handled before
        // the new text is typed; its result is ignored.
        StandIn.idleUntil(() -> true);
        EditText box = list.findViewById(R.id.ed_search);
        box.requestFocus();
        box.setText(text);
        // Leaving the box is the trigger, so the order focus, then text, then clear focus matters;
        // setting text while unfocused would not search.
        box.clearFocus();
    }
}
