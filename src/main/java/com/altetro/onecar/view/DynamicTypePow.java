/*
 * Shows a drop-down popup of service type labels that the user toggles, then turns the selected
 * labels into type codes and hands them to whichever supported activity opened it. The constructor
 * records the host activity by its concrete type, binds the views and collects the twelve type
 * labels into viewList; every toggle, clear and confirm click arrives through onViewClicked. On
 * confirm, doSave maps each selected label through nameToType, stores the list under "typeList" in
 * the host's filter map, posts a CwTodoEvent carrying that map and reports a comma-joined string
 * to the optional OnFiltrateListener before dismissing. Clear follows the same route with an empty
 * list and an empty string, but leaves the popup open.
 */
package com.altetro.onecar.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ServiceTodoActivity;
import com.altetro.onecar.activity.traffic.OperationRefuseActivity;
import com.altetro.onecar.activity.traffic.TrafficAreaActivity;
import com.altetro.onecar.activity.traffic.TrafficFinishActivity;
import com.altetro.onecar.bean.event.CwTodoEvent;
import com.altetro.onecar.interfaces.OnFiltrateListener;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup for filtering by service type; writes the selection into the hosting activity's filter map.
 */
public class DynamicTypePow extends BasePopupWindow {
    /**
     * At most one of these four host references is set, by the constructor; doClear and doSave
     * test them in this same order to find the map to update.
     */
    private ServiceTodoActivity serviceTodoActivity;
    private TrafficFinishActivity finishActivity;
    private TrafficAreaActivity areaActivity;
    private OperationRefuseActivity operationRefuseActivity;
    @BindView(R.id.tv_all_type)
    SafeTextView tvAllType;
    @BindView(R.id.tv_type_beian)
    SafeTextView tvBeiAn;
    @BindView(R.id.tv_type_diya)
    SafeTextView tvDiYa;
    @BindView(R.id.tv_type_jiechu)
    SafeTextView tvJieChu;
    @BindView(R.id.tv_type_shangpai)
    SafeTextView tvShangPai;
    @BindView(R.id.tv_type_guohu)
    SafeTextView tvGuoHu;
    @BindView(R.id.tv_type_qianchu)
    SafeTextView tvQianChu;
    @BindView(R.id.tv_type_qianru)
    SafeTextView tvQianRu;
    @BindView(R.id.tv_type_shangpaidiya)
    SafeTextView tvShangPaiDiYa;
    @BindView(R.id.tv_type_guohudiya)
    SafeTextView tvGuoHuDiYa;
    @BindView(R.id.tv_type_qianrudiya)
    SafeTextView tvQianRuDiYa;
    @BindView(R.id.tv_type_guohujiechu)
    SafeTextView tvGuoHuJieChu;
    @BindView(R.id.tv_type_qianchujiechu)
    SafeTextView tvQianChuJieChu;
    @BindView(R.id.tv_clear)
    SafeTextView tvClear;
    @BindView(R.id.tv_sure)
    SafeTextView tvSure;
    @BindView(R.id.ll_all_type)
    LinearLayout llAllType;
    @BindView(R.id.view1)
    View view1;

    /**
     * The twelve type labels in display order, without tvAllType, so only these are read by doSave
     * and reset by doClear.
     */
    List<SafeTextView> viewList;

    /**
     * Optional; when null, clear and confirm still update the host map and post the event but
     * report nothing back.
     */
    private OnFiltrateListener listener;

    /**
     * The instanceof chain stores only the first matching activity type; a host of any other type
     * leaves all four references null, so later clears and confirms skip the map update and the
     * event.
     */
    public DynamicTypePow(Activity context) {
        super(context);
        if (context instanceof ServiceTodoActivity) {
            serviceTodoActivity = (ServiceTodoActivity) context;
        } else if (context instanceof TrafficFinishActivity) {
            finishActivity = (TrafficFinishActivity) context;
        } else if (context instanceof TrafficAreaActivity) {
            areaActivity = (TrafficAreaActivity) context;
        } else if (context instanceof OperationRefuseActivity) {
            operationRefuseActivity = (OperationRefuseActivity) context;
        }
        // Binding has to happen before viewList is filled, because the label fields stay null
        // until ButterKnife assigns them from the content view.
        ButterKnife.bind(this, getContentView());
        viewList = new ArrayList<>();
        viewList.add(tvBeiAn);
        viewList.add(tvDiYa);
        viewList.add(tvJieChu);
        viewList.add(tvShangPai);
        viewList.add(tvGuoHu);
        viewList.add(tvQianChu);
        viewList.add(tvQianRu);
        viewList.add(tvShangPaiDiYa);
        viewList.add(tvGuoHuDiYa);
        viewList.add(tvQianRuDiYa);
        viewList.add(tvGuoHuJieChu);
        viewList.add(tvQianChuJieChu);
    }

    public DynamicTypePow(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public void setOnFiltrateListener(OnFiltrateListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_select_service_type);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup in from the top edge; the dismiss animation reverses it toward the top.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP).toDismiss();
    }

    @OnClick({R.id.view1, R.id.view2, R.id.tv_all_type, R.id.tv_type_beian, R.id.tv_type_diya, R.id.tv_type_jiechu, R.id.tv_type_shangpai
            , R.id.tv_type_guohu, R.id.tv_type_qianchu, R.id.tv_type_qianru, R.id.tv_type_shangpaidiya, R.id.tv_type_guohudiya,
            R.id.tv_type_qianrudiya, R.id.tv_type_guohujiechu, R.id.tv_type_qianchujiechu, R.id.tv_clear, R.id.tv_sure})
    public void onViewClicked(View view) {
        // view1 and view2 only dismiss, without saving; tv_clear and tv_sure delegate; every type
        // label, including tv_all_type, only flips its own selection here.
        switch (view.getId()) {
            case R.id.view1:
            case R.id.view2:
                dismiss();
                break;
            case R.id.tv_clear:
                doClear();
                break;
            case R.id.tv_sure:
                doSave();
                break;
            case R.id.tv_all_type:
            case R.id.tv_type_beian:
            case R.id.tv_type_diya:
            case R.id.tv_type_jiechu:
            case R.id.tv_type_shangpai:
            case R.id.tv_type_guohu:
            case R.id.tv_type_qianchu:
            case R.id.tv_type_qianru:
            case R.id.tv_type_shangpaidiya:
            case R.id.tv_type_guohudiya:
            case R.id.tv_type_qianrudiya:
            case R.id.tv_type_guohujiechu:
            case R.id.tv_type_qianchujiechu:
                // The cast holds because every id in this group is bound to a SafeTextView field.
                SafeTextView selectTv = (SafeTextView) view;
                // second argument is an ARGB color value
                if (selectTv.isSelected()) {
                    // The first value goes with the unselected state and the second with the
                    // selected state; doClear reuses the unselected value so cleared labels match
                    // a manual deselect.
                    selectTv.setSelected(false, -654311424);
                } else {
                    selectTv.setSelected(true, -11963905);
                }
                break;
            default:
                break;
        }
    }

    private void doClear() {
        // Resets only the twelve labels in viewList; tvAllType keeps its state.
        for (SafeTextView tv : viewList) {
            tv.setSelected(false, -654311424);
        }
        // Each branch reads the host's map, replaces "typeList" with a new empty list, writes the
        // map back and posts a CwTodoEvent with it, so subscribers see the cleared filter without
        // a confirm.
        if (null != serviceTodoActivity) {
            Map<String, Object> typemap = serviceTodoActivity.getMap();
            typemap.put("typeList", new ArrayList<>());
            serviceTodoActivity.setMap(typemap);
            EventBus.getDefault().post(new CwTodoEvent(typemap));
        } else if (null != finishActivity) {
            Map<String, Object> typemap = finishActivity.getMap();
            typemap.put("typeList", new ArrayList<>());
            finishActivity.setMap(typemap);
            EventBus.getDefault().post(new CwTodoEvent(typemap));
        } else if (null != areaActivity) {
            Map<String, Object> typemap = areaActivity.getMap();
            typemap.put("typeList", new ArrayList<>());
            areaActivity.setMap(typemap);
            EventBus.getDefault().post(new CwTodoEvent(typemap));
        } else if (null != operationRefuseActivity) {
            Map<String, Object> typemap = operationRefuseActivity.getMap();
            typemap.put("typeList", new ArrayList<>());
            operationRefuseActivity.setMap(typemap);
            EventBus.getDefault().post(new CwTodoEvent(typemap));
        }
        // The listener gets an empty string, the same as a confirm with nothing selected, and the
        // popup stays open.
        if (null != listener) {
            listener.onFiltrateBack("");
        }
    }

    /**
     * Collects the codes of selected labels in viewList order, publishes them the same way doClear
     * does, then dismisses.
     */
    private void doSave() {
        List<String> selectType = new ArrayList<>();
        int sel = 0;
        for (int i = 0; i < viewList.size(); i++) {
            SafeTextView view = viewList.get(i);
            // The null check skips any label left unbound; a label whose text is not matched still
            // adds the empty string nameToType returns.
            if (null != view && view.isSelected()) {
                selectType.add(nameToType(viewList.get(i).getText().toString()));
            }
        }

        // If no host reference is set, no map is updated and no event is posted, but the listener
        // call and dismiss below still run.
        if (null != serviceTodoActivity) {
            Map<String, Object> typemap = serviceTodoActivity.getMap();
            typemap.put("typeList", selectType);
            serviceTodoActivity.setMap(typemap);
            EventBus.getDefault().post(new CwTodoEvent(typemap));
        } else if (null != finishActivity) {
            Map<String, Object> typemap = finishActivity.getMap();
            typemap.put("typeList", selectType);
            finishActivity.setMap(typemap);
            EventBus.getDefault().post(new CwTodoEvent(typemap));
        } else if (null != areaActivity) {
            Map<String, Object> typemap = areaActivity.getMap();
            typemap.put("typeList", selectType);
            areaActivity.setMap(typemap);
            EventBus.getDefault().post(new CwTodoEvent(typemap));
        } else if (null != operationRefuseActivity) {
            Map<String, Object> typemap = operationRefuseActivity.getMap();
            typemap.put("typeList", selectType);
            operationRefuseActivity.setMap(typemap);
            EventBus.getDefault().post(new CwTodoEvent(typemap));
        }

        if (null != listener) {
            // Joins the codes with commas: sel stays 0, so index 0 starts the builder and each
            // later code is appended after a comma; for codes A and B the result is "A,B", and an
            // empty selection gives "".
            StringBuilder sb = new StringBuilder();
            if (!selectType.isEmpty()) {
                for (int j = 0; j < selectType.size(); j++) {
                    if (sel == j) {
                        sb = new StringBuilder(selectType.get(j));
                    } else {
                        sb.append(",");
                        sb.append(selectType.get(j));
                    }
                }
            }
            listener.onFiltrateBack(sb.toString());
        }
        // Dismissal happens only on confirm, after the map update and the callback.
        dismiss();
    }

    // Maps a displayed label to its service type code
    private String nameToType(String name) {
        // Matching uses the exact label text, including the line break in two-part labels; any
        // text not listed leaves type as the empty string.
        String type = "";
        switch (name) {
            // Each two-line label maps to the codes of its two single services joined by an
            // underscore, as the single-service cases further down show.
            case "新车上牌\n+车辆抵押":
                type = "S20201225145952240F11067_S202012251500248299FDE02";
                break;
            case "本地过户\n+车辆抵押":
                type = "S20201225145952240F11067_S202012251500457685E14C2";
                break;
            case "车辆迁入\n+车辆抵押":
                type = "S20201225145952240F11067_S2020122515011482649EE97";
                break;
            case "本地过户\n+解除车辆抵押":
                type = "S2020122515001401310F0F1_S202012251500457685E14C2";
                break;
            case "车辆迁出\n+解除车辆抵押":
                type = "S2020122515001401310F0F1_S20201225150102881CD6C0C";
                break;
            case "新车上牌":
                type = "S202012251500248299FDE02";
                break;
            case "车辆抵押":
                type = "S20201225145952240F11067";
                break;
            case "备案":
                type = "S202012251459325590DD252";
                break;
            case "本地过户":
                type = "S202012251500457685E14C2";
                break;
            case "解除车辆抵押":
                type = "S2020122515001401310F0F1";
                break;
            case "车辆迁入":
                type = "S2020122515011482649EE97";
                break;
            case "车辆迁出":
                type = "S20201225150102881CD6C0C";
                break;
        }
        return type;
    }
}
