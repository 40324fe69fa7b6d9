/*
 * Filter popup that slides in from the top, where the user toggles service-type labels and then
 * applies or clears the choice. The Activity constructor records which of three financial
 * activities opened it, binds the labels and gathers eight of them into viewList. Applying turns
 * the selected labels into type names, stores them as "typeList" in that activity's map, posts the
 * map as a sticky JrTodoEvent and sends the names, joined by commas, to the listener. Clearing
 * does the same with an empty list and an empty string. The Context constructor binds nothing and
 * leaves viewList null.
 */
package com.altetro.onecar.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.financial.FinancialAreaActivity;
import com.altetro.onecar.activity.financial.FinancialFinishInterviewActivity;
import com.altetro.onecar.activity.home.FinancialTodoActivity;
import com.altetro.onecar.bean.event.JrTodoEvent;
import com.altetro.onecar.interfaces.OnFiltrateListener;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class NewSelectServiceSubjectPow extends BasePopupWindow {

    @BindView(R.id.tv_type_jichu)
    SafeTextView tvTypeJiChu;
    @BindView(R.id.tv_type_mianfang)
    SafeTextView tvTypeMainFang;
    @BindView(R.id.tv_type_dingwei)
    SafeTextView tvTypeDingWei;
    @BindView(R.id.tv_type_yichang)
    SafeTextView tvTypeYiChang;
    @BindView(R.id.tv_type_daiban)
    SafeTextView tvTypeDaiBan;
    @BindView(R.id.tv_type_jieya)
    SafeTextView tvTypeJieYa;
    /**
     * Labels read by doSave and reset by doClear. tv_all_type can be toggled but is not in this
     * list, so its state never reaches typeList.
     */
    List<SafeTextView> viewList;
    @BindView(R.id.tv_before_credit)
    SafeTextView tvBeforeCredit;
    @BindView(R.id.tv_phone_negotiate)
    SafeTextView tvPhoneNegotiate;
    private OnFiltrateListener listener;
    /**
     * At most one of these three is non-null, chosen by the constructor's Activity type. If the
     * Activity is none of them, doSave and doClear skip the map update and only notify the
     * listener.
     */
    private FinancialTodoActivity financialTodoActivity;
    private FinancialFinishInterviewActivity financialFinishActivity;
    private FinancialAreaActivity financialAreaActivity;

    public NewSelectServiceSubjectPow(Activity context) {
        super(context);
        if (context instanceof FinancialTodoActivity) {
            financialTodoActivity = (FinancialTodoActivity) context;
        } else if (context instanceof FinancialFinishInterviewActivity) {
            financialFinishActivity = (FinancialFinishInterviewActivity) context;
        } else if (context instanceof FinancialAreaActivity) {
            financialAreaActivity = (FinancialAreaActivity) context;
        }
        // Binding has to run before viewList is filled; otherwise the list would hold null fields.
        ButterKnife.bind(this, getContentView());
        viewList = new ArrayList<>();
        viewList.add(tvTypeJiChu);
        viewList.add(tvTypeMainFang);
        viewList.add(tvTypeDingWei);
        viewList.add(tvTypeYiChang);
        viewList.add(tvTypeDaiBan);
        viewList.add(tvTypeJieYa);
        viewList.add(tvBeforeCredit);
        viewList.add(tvPhoneNegotiate);
    }

    /**
     * Binds no views and leaves viewList null.
     */
    public NewSelectServiceSubjectPow(Context context) {
        super(context);
    }

    public void setOnFiltrateListener(OnFiltrateListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_is_service_subjec);
    }

    @OnClick({R.id.view1, R.id.view2, R.id.tv_clear, R.id.tv_sure, R.id.tv_type_jichu, R.id.tv_type_daiban, R.id.tv_type_jieya, R.id.tv_type_mianfang, R.id.tv_type_dingwei, R.id.tv_type_yichang, R.id.tv_before_credit, R.id.tv_phone_negotiate, R.id.tv_all_type})
    public void onViewClicked(View view) {
        // view1 and view2 dismiss without saving, tv_clear and tv_sure clear or apply, and every
        // label id toggles its own selection.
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
            case R.id.tv_before_credit:
            case R.id.tv_phone_negotiate:
            case R.id.tv_type_jichu:
            case R.id.tv_type_mianfang:
            case R.id.tv_type_dingwei:
            case R.id.tv_type_yichang:
            case R.id.tv_type_daiban:
            case R.id.tv_type_jieya: {
                // Each tap flips the selection; the second argument passed to setSelected differs
                // between the selected and unselected state.
                SafeTextView safeTextView = (SafeTextView) view;
                if (safeTextView.isSelected()) {
                    safeTextView.setSelected(false, 0xD9000000);
                } else {
                    safeTextView.setSelected(true, 0xFF4971FF);
                }
                break;
            }
        }
    }

    /**
     * Collects type names in viewList order, skipping null or unselected labels. A label whose
     * text matches no case in nameToType adds an empty string.
     */
    private void doSave() {
        List<String> typeList = new ArrayList<>();
        for (int i = 0; i < viewList.size(); i++) {
            SafeTextView view = viewList.get(i);
            if (view != null && view.isSelected()) {
                typeList.add(nameToType(view.getText().toString()));
            }
        }
        // Writes typeList into the opening activity's map and stores it back. It then posts the
        // map as a sticky event, so subscribers that register later still receive the latest
        // filter.
        if (financialTodoActivity != null) {
            Map<String, Object> map = financialTodoActivity.getMap();
            map.put("typeList", typeList);
            financialTodoActivity.setMap(map);
            EventBus.getDefault().postSticky(new JrTodoEvent(map));
        } else if (financialFinishActivity != null) {
            Map<String, Object> map = financialFinishActivity.getMap();
            map.put("typeList", typeList);
            financialFinishActivity.setMap(map);
            EventBus.getDefault().postSticky(new JrTodoEvent(map));
        } else if (financialAreaActivity != null) {
            Map<String, Object> map = financialAreaActivity.getMap();
            map.put("typeList", typeList);
            financialAreaActivity.setMap(map);
            EventBus.getDefault().postSticky(new JrTodoEvent(map));
        }
        if (listener != null) {
            // Joins the names with commas: two selected types X and Y give "X,Y", and no selection
            // gives "".
            StringBuilder typeNames = new StringBuilder();
            if (!typeList.isEmpty()) {
                for (int i = 0; i < typeList.size(); i++) {
                    if (i == 0) {
                        typeNames = new StringBuilder(typeList.get(i));
                    } else {
                        typeNames.append(",");
                        typeNames.append(typeList.get(i));
                    }
                }
            }
            listener.onFiltrateBack(typeNames.toString());
        }
        // Dismisses whether or not any activity map was updated.
        dismiss();
    }

    /**
     * Deselects every label in viewList and resets the filter, but unlike doSave leaves the popup
     * open.
     */
    private void doClear() {
        for (SafeTextView view : viewList) {
            view.setSelected(false, 0xD9000000);
        }
        if (financialTodoActivity != null) {
            Map<String, Object> map = financialTodoActivity.getMap();
            // A new empty list replaces the old typeList instead of clearing it, so a list handed
            // out earlier keeps its contents.
            map.put("typeList", new ArrayList<>());
            financialTodoActivity.setMap(map);
            EventBus.getDefault().postSticky(new JrTodoEvent(map));
        } else if (financialFinishActivity != null) {
            Map<String, Object> map = financialFinishActivity.getMap();
            map.put("typeList", new ArrayList<>());
            financialFinishActivity.setMap(map);
            EventBus.getDefault().postSticky(new JrTodoEvent(map));
        } else if (financialAreaActivity != null) {
            Map<String, Object> map = financialAreaActivity.getMap();
            map.put("typeList", new ArrayList<>());
            financialAreaActivity.setMap(map);
            EventBus.getDefault().postSticky(new JrTodoEvent(map));
        }
        if (listener != null) {
            // An empty string tells the listener that no type is selected, the same value doSave
            // sends for an empty selection.
            listener.onFiltrateBack("");
        }
    }

    /**
     * Maps a label's text to the name stored in typeList. Texts containing a newline lose it, so
     * "A\n+B" becomes "A+B". Other listed texts pass through unchanged, and unknown text gives "".
     */
    private String nameToType(String name) {
        String typeName = "";
        switch (name) {
            case "基础外访":
                typeName = "基础外访";
                break;
            case "贷前外访":
                typeName = "贷前外访";
                break;
            case "面访谈判":
                typeName = "面访谈判";
                break;
            case "定位核实":
                typeName = "定位核实";
                break;
            case "异常聚集":
                typeName = "异常聚集";
                break;
            case "电话协催\n+面访谈判":
                typeName = "电话协催+面访谈判";
                break;
            case "代办结清\n+解押":
                typeName = "代办结清+解押";
                break;
            case "代办结清":
                typeName = "代办结清";
                break;
        }
        return typeName;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the top and, on dismiss, back out to the top.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_TOP)
                .toDismiss();
    }
}
