package com.altetro.onecar.jr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.dynamic.JrNewCommonActivity;
import com.altetro.onecar.fragment.dynamic.JrCommonListFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import razerdp.basepopup.BasePopupWindow;

/**
 * Visits from the todo list's rows, the phone at the order's place: trip start, sign-in with a photo, finish sign,
 * stay sign and trip cancel, each kept by the stand-in server and shown by the list's next read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h8000dp")
public class JrVisitTest {

    private JrCommonListFragment tab;

    /** jr_user at a place with camera and storage access, on the todo list the home's 待办工单 tile opens. */
    private Activity todo(String address, double lat, double lng, boolean tracked) throws Exception {
        MainActivity main = Jr.login();
        // The place is set after login and before the list opens, so the popups opened from the
        // list read this address.
        StandIn.at(lat, lng, address, "上海市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Only the trip-start test turns this on, as its trip starts from the tracked position.
        if (tracked) {
            Jr.working(main);
        }
        Jr.tap(main, "待办工单");
        Activity list = Jr.next(main);
        tab = Jr.fragment((JrNewCommonActivity) list, JrCommonListFragment.class);
        // At least 3 rows must be laid out before a row button is tapped.
        Jr.rows(tab.getView(), R.id.recylerview, 3);
        return list;
    }

    @Test
    public void tripStartsFromTheTrackedPositionAndTheRowThenOffersTheSignIn() throws Exception {
        Activity list = todo("上海市浦东新区张江路110号", 31.3000, 121.7000, true);
        Jr.tapIn(list, "WO100220261215011", "出发");
        BasePopupWindow start = popup("signStartPopupWindow");
        assertEquals("上海市浦东新区张江路110号", text(start, R.id.tv_start_address));
        // The trip starts at the phone's own place, so the distance is 0.00km.
        assertEquals("0.00km", text(start, R.id.tv_distance));
        StandIn.click(start.findViewById(R.id.btn_commit));
        // Committing before a way of travel is chosen is refused with this toast, read at once
        // with no wait.
        assertEquals("请选择出发方式", StandIn.toast());
        // Choosing rb_zj supplies the travel mode, so the second commit is accepted.
        StandIn.click(start.findViewById(R.id.rb_zj));
        StandIn.click(start.findViewById(R.id.btn_commit));
        assertTrue(StandIn.idleUntil(() -> "出发成功".equals(StandIn.toast())));
        assertTrue(StandIn.idleUntil(() -> Jr.shows(list, "WO100220261215011", "签到")));
    }

    @Test
    public void signInWithoutAPhotoIsRefusedAndWithOneUploadedIsKept() throws Exception {
        Activity list = todo("上海市浦东新区张江路111号", 31.3100, 121.7100, false);
        Jr.tapIn(list, "WO100220261215012", "签到");
        BasePopupWindow sign = popup("signPopupWindow");
        // the region's names (上海市 the province and the city) before the street, each once
        assertTrue(StandIn.idleUntil(() -> "上海市上海市浦东新区张江路111号".equals(text(sign, R.id.tv_service_address))
                && "上海市浦东新区张江路111号".equals(text(sign, R.id.tv_sign_address))));
        // abnormal sign: the reason goes with photos
        StandIn.click(sign.findViewById(R.id.rb_yichang));
        StandIn.click(sign.findViewById(R.id.btn_commit));
        // With no photo attached the abnormal sign is refused before anything is sent.
        assertEquals("请上传附件", StandIn.toast());
        upload(list, sign.findViewById(R.id.rv_upload_file));
        StandIn.click(sign.findViewById(R.id.btn_commit));
        assertTrue(StandIn.idleUntil(() -> "签到成功".equals(StandIn.toast())));
        // The popup has closed once the sign is kept.
        assertFalse(sign.isShowing());
        // The row's next button shows the server recorded the sign-in.
        assertTrue(StandIn.idleUntil(() -> Jr.shows(list, "WO100220261215012", "结束访问")));
    }

    @Test
    public void finishSignFromThePhonesAddressIsKept() throws Exception {
        Activity list = todo("上海市浦东新区张江路112号", 31.3200, 121.7200, false);
        Jr.tapIn(list, "WO100220261215013", "结束访问");
        BasePopupWindow finish = popup("signFinishPopupWindow");
        // The finish sign uses the phone's own address.
        assertTrue(StandIn.idleUntil(() -> "上海市浦东新区张江路112号".equals(text(finish, R.id.tv_sign_address))));
        StandIn.click(finish.findViewById(R.id.btn_commit));
        assertTrue(StandIn.idleUntil(() -> "签到成功".equals(StandIn.toast())));
        // One wait for both: the finish button gone and the result button offered, so a
        // half-updated row does not pass.
        assertTrue(StandIn.idleUntil(() -> !Jr.shows(list, "WO100220261215013", "结束访问")
                && Jr.shows(list, "WO100220261215013", "提交结果")));
    }

    @Test
    public void staySignNeedsTheHotelPhotoAndIsKeptOnce() throws Exception {
        Activity list = todo("上海市浦东新区张江路112号", 31.3200, 121.7200, false);
        Jr.tapIn(list, "WO100220261215013", "住宿打卡");
        BasePopupWindow stay = popup("staySignPopupWindow");
        assertTrue(StandIn.idleUntil(() -> "上海市浦东新区张江路112号".equals(text(stay, R.id.tv_sign_address))));
        StandIn.click(stay.findViewById(R.id.btn_commit));
        // Without the hotel photo the stay sign is refused with this toast.
        assertEquals("请上传与酒店的标志性建筑合影图片", StandIn.toast());
        upload(list, stay.findViewById(R.id.rv_upload_file));
        StandIn.click(stay.findViewById(R.id.btn_commit));
        assertTrue(StandIn.idleUntil(() -> "住宿打卡成功".equals(StandIn.toast())));
        // signed once: the row offers it no more
        assertTrue(StandIn.idleUntil(() -> !Jr.shows(list, "WO100220261215013", "住宿打卡")));
    }

    @Test
    public void startedTripIsCancelledWithARemarkAndTheRowOffersTheStartAgain() throws Exception {
        Activity list = todo("上海市浦东新区张江路108号", 31.2800, 121.6800, false);
        Jr.tapIn(list, "WO100220261215009", "更多");
        // The more-menu popup is held by the enclosing JrMenuBtnView, so the search starts from
        // the row's more button.
        View menuView = Jr.row(list, "WO100220261215009").findViewById(R.id.tv_more_button);
        // Walks up the parents until the menu view is reached.
        while (!(menuView instanceof com.altetro.onecar.view.JrMenuBtnView)) {
            menuView = (View) menuView.getParent();
        }
        Object menu = Jr.field(menuView, "menuPopWindow");
        ListView items = ((android.widget.PopupWindow) menu).getContentView().findViewById(R.id.lv_menus);
        // Position 0 is the first menu item, which here opens the cancel popup; reordering the
        // menu breaks this step.
        items.performItemClick(items.getChildAt(0), 0, 0);
        BasePopupWindow cancel = popup("cancelRoutePopupWindow");
        StandIn.click(cancel.findViewById(R.id.btn_confirm));
        // An empty remark is refused before any request.
        assertEquals("请输入行程备注", StandIn.toast());
        ((EditText) cancel.findViewById(R.id.ed_remark_info)).setText("客户改约");
        StandIn.click(cancel.findViewById(R.id.btn_confirm));
        assertTrue(StandIn.idleUntil(() -> "行程取消成功".equals(StandIn.toast())));
        assertTrue(StandIn.idleUntil(() -> Jr.shows(list, "WO100220261215009", "出发")));
    }

    /**
     * Taps the grid's add slot, the picker gives a photo, the app uploads it through OSS: the grid then shows it
     * at the address the storage serves it from.
     */
    private static void upload(Activity list, RecyclerView grid) throws Exception {
        // Clears the toasts so the wait below sees this upload's message and not an earlier one.
        ShadowToast.reset();
        StandIn.idleUntil(() -> grid.getChildCount() > 0);
        // The grid's first child holds the add slot, so tapping its image opens the picker.
        StandIn.click(grid.getChildAt(0).findViewById(R.id.img_data));
        Jr.pick(list);
        boolean uploaded = StandIn.idleUntil(() -> "上传成功共1张图片".equals(StandIn.toast()));
        assertTrue("upload: " + StandIn.toast(), uploaded);
        // The first entry of the adapter's "mList" is the uploaded image, and its show URL is the
        // address checked below.
        String url = ((com.altetro.onecar.bean.UploadImageBeanRtn.DataBean) ((java.util.List<?>) Jr.field(grid.getAdapter(), "mList")).get(0)).getShowurl();
        // A real HTTP GET, closed by try-with-resources; a 200 with a non-empty body shows the
        // file is served at that URL.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, r.code());
            assertTrue(r.body().bytes().length > 0);
        }
    }

    private static String text(BasePopupWindow popup, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    private BasePopupWindow popup(String name) {
        BasePopupWindow p = (BasePopupWindow) Jr.field(tab, name);
        // When the popup never shows, the latest toast goes into the failure message, so a refusal
        // from the app is visible there.
        boolean shown = StandIn.idleUntil(p::isShowing);
        assertTrue(name + " not shown: " + StandIn.toast(), shown);
        return p;
    }
}
