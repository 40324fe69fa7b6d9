/*
 * Shows a popup of selectable type chips that the user toggles, then clears or confirms.
 * onViewClicked routes every tap: chip taps flip the selection, view1 and view2 dismiss, tv_clear
 * runs doClear and tv_sure runs doSave. Both operations write a "typeList" entry into the map held
 * by whichever host was passed to the constructor, hand the map back with setMap, and post a
 * CdTodoEvent carrying it on the default EventBus. doSave builds that list by translating each
 * selected chip's visible text through nameToType into a code, then dismisses the popup.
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
import com.altetro.onecar.activity.home.ElectTodoActivity;
import com.altetro.onecar.bean.event.CdTodoEvent;
import com.altetro.onecar.fragment.home.order.OrderTodoParentFragment;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class NewSelectTypeWorkPow extends BasePopupWindow {
    /**
     * Each host constructor sets one of these two fields and leaves the other null; doClear and
     * doSave test the activity first.
     */
    private ElectTodoActivity electTodoActivity;
    private OrderTodoParentFragment cdTodoParentFragment;
    /**
     * Chips that doClear resets and doSave reads, in the order their codes go into typeList.
     * tvAllType is not among them, so it can be toggled but is neither cleared nor saved.
     */
    List<SafeTextView> viewList;
    @BindView(R.id.tv_all_type)
    SafeTextView tvAllType;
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
    @BindView(R.id.tv_clear)
    SafeTextView tvClear;
    @BindView(R.id.tv_sure)
    SafeTextView tvSure;
    @BindView(R.id.ll_all_type)
    LinearLayout llAllType;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;

    /**
     * Only forwards the size to the base class. It neither binds the views nor builds viewList and
     * leaves both hosts null, so doClear and doSave have no list to iterate.
     */
    public NewSelectTypeWorkPow(Context context, int mWidth, int mHeight) {
        super(context, mWidth, mHeight);
    }

    public NewSelectTypeWorkPow(ElectTodoActivity electTodoActivity) {
        super(electTodoActivity);
        this.electTodoActivity = electTodoActivity;
        // The @BindView fields stay null until this line, so view1, view2 and the chips may only
        // be touched after it.
        ButterKnife.bind(this, getContentView());
        // With the activity as host both views are shown, so tapping either one dismisses the
        // popup; the fragment constructor hides them instead.
        view2.setVisibility(View.VISIBLE);
        view1.setVisibility(View.VISIBLE);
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

    public NewSelectTypeWorkPow(OrderTodoParentFragment cdTodoParentFragment) {
        super(cdTodoParentFragment);
        this.cdTodoParentFragment = cdTodoParentFragment;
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

    @Override
    public View onCreateContentView() {
        // Inflates the layout whose ids the @BindView and @OnClick annotations refer to.
        return createPopupById(R.layout.pop_is_pop_type);
    }

    @OnClick({R.id.tv_all_type, R.id.tv_type_ziyinganzhuang, R.id.tv_type_ziyingjianxiu, R.id.tv_type_ziyingchaiji, R.id.tv_type_ziyingyiji, R.id.tv_type_zonghe, R.id.tv_type_anzhuang, R.id.tv_type_jianxiu, R.id.tv_type_chaiji, R.id.tv_type_yiji, R.id.tv_clear, R.id.tv_sure, R.id.view1, R.id.tv_used_car, R.id.view2})
    public void onViewClicked(View view) {
        // The @OnClick list names all fifteen ids handled below, so the default branch does
        // nothing for any other view routed here.
        switch (view.getId()) {
            default:
                break;
            case R.id.view1:
            case R.id.view2:
                dismiss();
                break;
            case R.id.tv_all_type:
            case R.id.tv_type_anzhuang:
            case R.id.tv_type_chaiji:
            case R.id.tv_type_jianxiu:
            case R.id.tv_type_yiji:
            case R.id.tv_type_ziyinganzhuang:
            case R.id.tv_type_ziyingchaiji:
            case R.id.tv_type_ziyingjianxiu:
            case R.id.tv_type_ziyingyiji:
            case R.id.tv_type_zonghe:
            case R.id.tv_used_car:
                // The cast holds because each of these ids is bound as a SafeTextView. The toggle
                // reads only isSelected and passes a colour value along with each new state.
                SafeTextView textView = (SafeTextView) view;
                // Example: an unselected chip becomes selected with 0xff4971ff, and a second tap
                // returns it to false with 0xd9000000.
                if (textView.isSelected()) {
                    textView.setSelected(false, 0xd9000000);
                } else {
                    textView.setSelected(true, 0xff4971ff);
                }
                break;
            case R.id.tv_clear:
                doClear();
                break;
            case R.id.tv_sure:
                // Logs the confirm event to analytics before saving.
                MobclickAgent.onEvent(getContext(), "btn_commit_result");
                doSave();
                break;
        }
    }

    private void doClear() {
        // Resets the chips with the same unselected colour the toggle uses.
        for (SafeTextView view : viewList) {
            view.setSelected(false, 0xd9000000);
        }
        // Posts an empty list rather than removing the key, so the stored map keeps typeList.
        // Unlike doSave, clearing leaves the popup open.
        if (electTodoActivity != null) {
            // The map is changed in place, passed back through setMap, and then posted as that
            // same map.
            Map<String, Object> map = electTodoActivity.getMap();
            map.put("typeList", new ArrayList<String>());
            electTodoActivity.setMap(map);
            EventBus.getDefault().post(new CdTodoEvent(map));
        } else if (cdTodoParentFragment != null) {
            Map<String, Object> map = cdTodoParentFragment.getMap();
            map.put("typeList", new ArrayList<String>());
            cdTodoParentFragment.setMap(map);
            EventBus.getDefault().post(new CdTodoEvent(map));
        }
    }

    private void doSave() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < viewList.size(); i++) {
            SafeTextView view = viewList.get(i);
            // Skips null entries and unselected chips; the order of viewList fixes the order of
            // codes.
            if (view != null && view.isSelected()) {
                // Example: with only the chips reading 综合 and 安装 selected, list becomes ["6101",
                // "6102"], with zonghe first because it comes before anzhuang in viewList.
                list.add(nameToType(view.getText().toString()));
            }
        }
        // When both hosts are set the activity wins; with neither, nothing is stored or posted,
        // but the popup is still dismissed.
        if (electTodoActivity != null) {
            Map<String, Object> map = electTodoActivity.getMap();
            map.put("typeList", list);
            electTodoActivity.setMap(map);
            EventBus.getDefault().post(new CdTodoEvent(map));
        } else if (cdTodoParentFragment != null) {
            Map<String, Object> map = cdTodoParentFragment.getMap();
            map.put("typeList", list);
            cdTodoParentFragment.setMap(map);
            EventBus.getDefault().post(new CdTodoEvent(map));
        }
        dismiss();
    }

    /**
     * Matches the chip's visible text exactly, so it depends on the layout's wording, and each
     * match also logs its own analytics event. Text that matches no case returns the initial empty
     * string, which doSave still adds to the list.
     */
    private String nameToType(String s) {
        String type = "";
        switch (s) {
            case "综合":
                type = "6101";
                MobclickAgent.onEvent(getContext(), "btn_zonghe");
                break;
            case "拆除":
                type = "6104";
                MobclickAgent.onEvent(getContext(), "btn_chaichu");
                break;
            case "检修":
                type = "6103";
                MobclickAgent.onEvent(getContext(), "btn_jianxiu");
                break;
            case "安装":
                type = "6102";
                MobclickAgent.onEvent(getContext(), "btn_anzhuang");
                break;
            case "移机":
                type = "6105";
                MobclickAgent.onEvent(getContext(), "btn_yiji");
                break;
            case "自营安装":
                type = "0101";
                MobclickAgent.onEvent(getContext(), "btn_ziyinganzhuang");
                break;
            case "自营拆除":
                type = "0103";
                MobclickAgent.onEvent(getContext(), "btn_ziyingchaichu");
                break;
            case "自营检修":
                type = "0102";
                MobclickAgent.onEvent(getContext(), "btn_ziyingjianxiu");
                break;
            case "自营移机":
                type = "0104";
                MobclickAgent.onEvent(getContext(), "btn_ziyingyiji");
                break;
            case "二手车检测":
                type = "1404";
                MobclickAgent.onEvent(getContext(), "btn_ershouchejiance");
                break;
        }
        return type;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup in from the top edge.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP).toShow();
    }


    /**
     * 消失动画
     *
     * @return Animation
     */
    @Override
    protected Animation onCreateDismissAnimation() {
        // Slides it back out toward the top, mirroring the show animation.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP).toDismiss();
    }

}
