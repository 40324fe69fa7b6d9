/*
 * Shows a popup of type cells that slides down from the top. The user toggles the cells, and the
 * selection is turned into code strings and passed on. Tapping a cell flips its selected state.
 * tv_sure runs doSave, which maps each selected cell in viewList through nameToType, stores the
 * codes under "typeList" in the activity's shared map, posts one EventBus event chosen by type,
 * passes a comma-joined string to the listener, and then closes the popup. tv_clear runs doClear,
 * which unselects the cells, stores an empty list and notifies in the same way, but leaves the
 * popup open.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.event.MyCreateMessageEvent;
import com.altetro.onecar.interfaces.OnFiltrateListener;
import com.altetro.onecar.utils.AreaMessageEvent;
import com.altetro.onecar.utils.DateMessageEvent;
import com.altetro.onecar.utils.ManagerMessageEvent;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class NewSelectTypeActivityWorkPow extends BasePopupWindow {

    @BindView(R.id.tv_type_ziyinganzhuang)
    SafeTextView tvTypeZiyinganzhuang;
    @BindView(R.id.tv_type_ziyingjianxiu)
    SafeTextView tvTypeZiyingjianxiu;
    @BindView(R.id.tv_type_ziyingchaiji)
    SafeTextView tvTypeZiyingchaiji;
    @BindView(R.id.tv_type_ziyingyiji)
    SafeTextView tvTypeZiyingyiji;
    @BindView(R.id.tv_type_zonghe)
    SafeTextView tvTypeZonghe;
    @BindView(R.id.tv_type_anzhuang)
    SafeTextView tvTypeAnzhuang;
    @BindView(R.id.tv_type_jianxiu)
    SafeTextView tvTypeJianxiu;
    @BindView(R.id.tv_type_chaiji)
    SafeTextView tvTypeChaiji;
    @BindView(R.id.tv_type_yiji)
    SafeTextView tvTypeYiji;
    @BindView(R.id.tv_used_car)
    SafeTextView tvUsedCar;
    @BindView(R.id.tv_all_type)
    SafeTextView tvAllType;
    @BindView(R.id.tv_clear)
    SafeTextView tvClear;
    @BindView(R.id.tv_sure)
    SafeTextView tvSure;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.ll_all_type)
    LinearLayout llAllType;
    /**
     * Owner of the shared filter map that doClear and doSave read and write back. Only the
     * BaseActivity constructor sets it.
     */
    private BaseActivity activity;

    /**
     * Holds the ten toggleable type cells in a fixed order, and doSave emits codes in this order.
     * tv_all_type is not in it.
     */
    List<SafeTextView> viewList;

    /**
     * This callback is optional. When it is null, doClear and doSave skip it and still post their
     * event.
     */
    private OnFiltrateListener listener;

    public void setOnFiltrateListener(OnFiltrateListener listener) {
        this.listener = listener;
    }

    /**
     * Chooses the event that doClear and doSave post: 0 posts ManagerMessageEvent, 1 posts
     * DateMessageEvent, 2 posts AreaMessageEvent and 3 posts MyCreateMessageEvent. Any other value
     * posts nothing.
     */
    private int type;

    /**
     * This constructor records type only. It does not bind views or set activity or viewList, and
     * doClear and doSave rely on all of these.
     */
    public NewSelectTypeActivityWorkPow(Context context, int type) {
        super(context);
        this.type = type;

    }

    /**
     * Binds the annotated fields to the content returned by onCreateContentView, hides view1 and
     * view2, and lists the cells in the order that doSave will read them.
     */
    public NewSelectTypeActivityWorkPow(BaseActivity context, int type) {
        super(context);
        this.type = type;
        activity = context;
        ButterKnife.bind(this, getContentView());
        view2.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        viewList = new ArrayList<>();
        viewList.add(tvTypeZiyinganzhuang);
        viewList.add(tvTypeZiyingjianxiu);
        viewList.add(tvTypeZiyingchaiji);
        viewList.add(tvTypeZiyingyiji);
        viewList.add(tvTypeZonghe);

        viewList.add(tvTypeAnzhuang);
        viewList.add(tvTypeJianxiu);
        viewList.add(tvTypeChaiji);
        viewList.add(tvTypeYiji);
        viewList.add(tvUsedCar);
    }

    /**
     * type stays 0, and, like the Context constructor, this one binds nothing.
     */
    public NewSelectTypeActivityWorkPow(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_is_pop_type);
    }

    /**
     * The type-cell cases break out of the switch and reach the toggle below. Clear, sure, view1,
     * view2 and any unknown id return before the toggle. tv_all_type also toggles, but doSave
     * never reads it because it is not in viewList.
     */
    @OnClick({R.id.tv_all_type, R.id.tv_type_ziyinganzhuang, R.id.tv_type_ziyingjianxiu, R.id.tv_type_ziyingchaiji, R.id.tv_type_ziyingyiji, R.id.tv_type_zonghe, R.id.tv_type_anzhuang, R.id.tv_type_jianxiu, R.id.tv_type_chaiji, R.id.tv_type_yiji, R.id.tv_used_car, R.id.tv_clear, R.id.tv_sure, R.id.view1, R.id.view2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_type:
                //全部类型
                break;
            case R.id.tv_type_ziyinganzhuang:
                //自营安装
                break;
            case R.id.tv_type_ziyingjianxiu:
                //自营检修
                break;
            case R.id.tv_type_ziyingchaiji:
                //自营拆机
                break;
            case R.id.tv_type_ziyingyiji:
                //自营移机
                break;
            case R.id.tv_type_zonghe:
                break;
            case R.id.tv_type_anzhuang:
                break;
            case R.id.tv_type_jianxiu:
                break;
            case R.id.tv_type_chaiji:
                break;
            case R.id.tv_type_yiji:
                break;
            case R.id.tv_used_car:
                //二手车检测
                break;
            case R.id.tv_clear:
                doClear();
                return;
            case R.id.tv_sure:
                doSave();
                return;
            case R.id.view1:
            case R.id.view2:
                dismiss();
                return;
            default:
                return;
        }
        // The cast holds because every id that reaches this line is bound as a SafeTextView. The
        // unselected pair used here matches the one doClear uses.
        SafeTextView textView = (SafeTextView) view;
        if (textView.isSelected()) {
            textView.setSelected(false, 0xD9000000);
        } else {
            textView.setSelected(true, 0xFF4971FF);
        }
    }

    /**
     * The map is written even though nothing was saved, so receivers of the event and callback see
     * an empty type filter.
     */
    private void doClear() {

        for (SafeTextView textViews : viewList
        ) {
            textViews.setSelected(false, 0xD9000000);
        }
        // The same map object is updated in place and set back, so any other keys in it are kept.
        Map<String, Object> map = activity.getMap();
        List<String> list = new ArrayList<>();
        map.put("typeList", list);
        activity.setMap(map);
        switch (type) {
            case 0:
                ManagerMessageEvent event = new ManagerMessageEvent(map, type);
                EventBus.getDefault().post(event);
                break;
            case 2:
                AreaMessageEvent areaMessageEvent = new AreaMessageEvent(map);
                EventBus.getDefault().post(areaMessageEvent);
                break;
            case 1:
                DateMessageEvent dateMessageEvent = new DateMessageEvent(map);
                EventBus.getDefault().post(dateMessageEvent);
                break;
            case 3:
                MyCreateMessageEvent messageEvent = new MyCreateMessageEvent(map);
                EventBus.getDefault().post(messageEvent);
                break;
        }
        // An empty string tells the listener that no types are selected, the same result doSave
        // gives for an empty list.
        if (listener != null) listener.onFiltrateBack("");
    }

    /**
     * Example: if the selected cells are labelled 安装 and 检修, list becomes ["6102","6103"], the
     * map's "typeList" holds that list, and the listener receives "6102,6103".
     */
    private void doSave() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < viewList.size(); i++) {
            SafeTextView textView = viewList.get(i);
            // Null entries are skipped. Only cells currently marked selected contribute a code.
            if (textView != null) if (textView.isSelected()) {
                // A label that nameToType does not know adds "" to the list rather than being
                // skipped.
                list.add(nameToType(textView.getText().toString()));
            }
        }
        Map<String, Object> map = activity.getMap();
        map.put("typeList", list);
        activity.setMap(map);
        switch (type) {
            case 0:
                ManagerMessageEvent event = new ManagerMessageEvent(map, type);
                EventBus.getDefault().post(event);
                break;
            case 2:
                AreaMessageEvent areaMessageEvent = new AreaMessageEvent(map);
                EventBus.getDefault().post(areaMessageEvent);
                break;
            case 1:
                DateMessageEvent dateMessageEvent = new DateMessageEvent(map);
                EventBus.getDefault().post(dateMessageEvent);
                break;
            case 3:
                MyCreateMessageEvent messageEvent = new MyCreateMessageEvent(map);
                EventBus.getDefault().post(messageEvent);
                break;
        }
        if (listener != null) {
            StringBuilder s = new StringBuilder();
            // The first code replaces the builder and each later code is appended after a comma.
            // An empty list leaves s empty, so the listener gets "".
            if (!list.isEmpty()) {
                for (int i = 0; i < list.size(); i++
                ) {
                    if (i == 0) {
                        s = new StringBuilder(list.get(i));
                    } else {
                        s.append(",").append(list.get(i));
                    }
                }
            }
            listener.onFiltrateBack(s.toString());
        }
        // The popup closes only after the map, the event and the callback have all been handled.
        dismiss();
    }

    /**
     * Matches the cell's displayed text exactly. Any other text, including the same word with
     * extra spaces, returns the initial "".
     */
    private String nameToType(String name) {
        String type = "";
        switch (name) {
            case "自营安装":
                type = "0101";
                break;
            case "自营检修":
                type = "0102";
                break;
            case "自营拆除":
                type = "0103";
                break;
            case "自营移机":
                type = "0104";
                break;
            case "综合":
                type = "6101";
                break;
            case "安装":
                type = "6102";
                break;
            case "检修":
                type = "6103";
                break;
            case "拆除":
                type = "6104";
                break;
            case "移机":
                type = "6105";
                break;
            case "二手车检测":
                type = "1404";
                break;
        }
        return type;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The popup slides in from the top.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The popup slides back out toward the top.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_TOP)
                .toDismiss();
    }

}
