/*
 * Shows a drop-down filter popup of service-type buttons that the user toggles, then turns the
 * selected labels into type codes and hands them to whichever host screen opened it. The Activity
 * constructor records the host in one of four typed fields, binds the views and gathers the toggle
 * buttons into viewList. onViewClicked routes each tap to toggling, doClear, doSave or dismiss.
 * doClear and doSave both write a "typeList" entry into the host's filter map, store the map back,
 * post a CwTodoEvent carrying it on the default EventBus, then call the optional
 * OnFiltrateListener with a comma-joined code string. The popup slides in from the top and back
 * out upward.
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

public class ServiceSelectTypeWorkPow extends BasePopupWindow {


    /**
     * At most one of the four host fields is set, by the constructor's instanceof chain. doClear
     * and doSave test them in the same order and use the first one that is not null.
     */
    private ServiceTodoActivity serviceTodoActivity;
    private TrafficFinishActivity finishActivity;
    private OperationRefuseActivity operationRefuseActivity;
    /**
     * Optional callback. When it is null, clear and save still update the host map and post the
     * event; only the string callback is skipped.
     */
    private OnFiltrateListener listener;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_clear)
    SafeTextView tvClear;
    @BindView(R.id.tv_sure)
    SafeTextView tvSure;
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
    @BindView(R.id.tv_type_etc)
    SafeTextView tvTypeEtc;
    @BindView(R.id.tv_type_other_place)
    SafeTextView tvTypeOtherPlace;
    @BindView(R.id.tv_type_visa_interview)
    SafeTextView tvTypeVisaInterview;
    @BindView(R.id.tv_type_pick_up)
    SafeTextView tvTypePickUp;
    @BindView(R.id.tv_type_car_exemption)
    SafeTextView tvTypeCarExemption;
    @BindView(R.id.tv_type_online_inspection)
    SafeTextView tvTypeOnlineInspection;
    @BindView(R.id.tv_type_pay_purchase_tax)
    SafeTextView tvTypePayPurchaseTax;
    @BindView(R.id.tv_type_substitute_driving)
    SafeTextView tvTypeSubstituteDriving;
    @BindView(R.id.tv_type_park_service)
    SafeTextView tvTypeParkService;
    @BindView(R.id.tv_type_change_car)
    SafeTextView tvTypeChangeCar;
    @BindView(R.id.tv_type_transportation_license)
    SafeTextView tvTypeTransportationLicense;
    @BindView(R.id.tv_temporary_license)
    SafeTextView tvTemporaryLicense;
    @BindView(R.id.tv_type_transportation_driving)
    SafeTextView tvTypeTransportationDriving;
    @BindView(R.id.tv_type_car_vehicles)
    SafeTextView tvTypeCarVehicles;
    @BindView(R.id.tv_type_car_online_examine)
    SafeTextView getTvTypeCarOnlineExamine;
    @BindView(R.id.tv_type_other)
    SafeTextView tvTypeOther;
    //补办登记证书
    @BindView(R.id.tv_certificate_registration)
    SafeTextView tvCertificateRegistration;
    //补办临时车牌
    @BindView(R.id.tv_temporary_brand)
    SafeTextView tvTemporaryBrand;
    //取送车
    @BindView(R.id.tv_get_car)
    SafeTextView tvGetCar;
    //新车上牌代驾5公里
    @BindView(R.id.tv_new_car_5)
    SafeTextView tvNewCar5;
    //新车上牌代驾10公里
    @BindView(R.id.tv_new_car_10)
    SafeTextView tvNewCar10;
    //新车上牌代驾20公里
    @BindView(R.id.tv_new_car_20)
    SafeTextView tvNewCar20;
    //车辆改色
    @BindView(R.id.tv_change_car_color)
    SafeTextView tvChangeCarColor;
    //开通12123账号
    @BindView(R.id.tv_type_12123)
    SafeTextView tvType12123;
    //全部
    @BindView(R.id.tv_all_type)
    SafeTextView tvAllType;


    //车辆备注
    @BindView(R.id.tv_car_remark)
    SafeTextView tvCarRemark;
    //车辆质押
    @BindView(R.id.tv_vehicle_pledge)
    SafeTextView tvVehiclePledge;

    @BindView(R.id.ll_all_type)
    LinearLayout llAllType;

    /**
     * Toggle buttons whose selection is read by doSave and reset by doClear. Their order here is
     * also the order of codes in the saved list. tvAllType is bound and clickable but is not in
     * this list, so its state is neither collected nor cleared.
     */
    List<SafeTextView> viewList;


    /**
     * @param context 推荐使用的context实际就是Activity的context
     */
    public ServiceSelectTypeWorkPow(Activity context) {
        super(context);
        // Only the first matching host type is kept. For an Activity of none of these four types,
        // every host field stays null, so clear and save then reach only the listener.
        if (context instanceof ServiceTodoActivity) {
            serviceTodoActivity = (ServiceTodoActivity) context;
        } else if (context instanceof TrafficFinishActivity) {
            finishActivity = (TrafficFinishActivity) context;
        } else if (context instanceof TrafficAreaActivity) {
            areaActivity = (TrafficAreaActivity) context;
        } else if (context instanceof OperationRefuseActivity) {
            operationRefuseActivity = (OperationRefuseActivity) context;
        }
        // Binding must happen before viewList is filled, because the list stores the current field
        // references and adding them earlier would store nulls.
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
        viewList.add(tvTypeEtc);
        viewList.add(tvTypeOtherPlace);
        viewList.add(tvTypeVisaInterview);
        viewList.add(tvTypePickUp);
        viewList.add(getTvTypeCarOnlineExamine);
        viewList.add(tvTypeCarExemption);
        viewList.add(tvTypeOnlineInspection);
        viewList.add(tvTypePayPurchaseTax);
        viewList.add(tvTypeSubstituteDriving);
        viewList.add(tvTypeParkService);
        viewList.add(tvType12123);
        viewList.add(tvTypeChangeCar);
        viewList.add(tvTypeTransportationLicense);
        viewList.add(tvTemporaryLicense);
        viewList.add(tvCertificateRegistration);
        viewList.add(tvTypeTransportationDriving);
        viewList.add(tvTemporaryBrand);
        viewList.add(tvChangeCarColor);
        viewList.add(tvTypeCarVehicles);
        viewList.add(tvTypeOther);
        viewList.add(tvGetCar);
        viewList.add(tvNewCar5);
        viewList.add(tvNewCar10);
        viewList.add(tvNewCar20);
        viewList.add(tvCarRemark);
        viewList.add(tvVehiclePledge);
    }

    /**
     * Set by the constructor when the host is a TrafficAreaActivity, and checked third in doClear
     * and doSave.
     */
    private TrafficAreaActivity areaActivity;

    public void setOnFiltrateListener(OnFiltrateListener listener) {
        this.listener = listener;
    }


    /**
     * Passes the size to the base popup but neither records a host nor binds views. viewList stays
     * null, so the click handlers depend on the Activity constructor.
     */
    public ServiceSelectTypeWorkPow(Context context, int width, int height) {
        super(context, width, height);

    }

    @Override
    public View onCreateContentView() {
        // Inflates the layout whose ids the @BindView and @OnClick annotations refer to.
        return createPopupById(R.layout.pop_select_service_type);
    }

    @OnClick({R.id.view1, R.id.view2, R.id.tv_clear, R.id.tv_sure, R.id.tv_type_beian, R.id.tv_type_jiechu, R.id.tv_type_diya, R.id.tv_type_shangpai, R.id.tv_type_guohu, R.id.tv_type_qianchu,
            R.id.tv_type_qianru, R.id.tv_type_shangpaidiya, R.id.tv_type_guohudiya, R.id.tv_type_qianrudiya, R.id.tv_type_guohujiechu, R.id.tv_type_qianchujiechu, R.id.tv_type_etc, R.id.tv_type_other_place
            , R.id.tv_type_visa_interview, R.id.tv_type_pick_up, R.id.tv_type_car_online_examine, R.id.tv_type_car_exemption, R.id.tv_type_online_inspection, R.id.tv_type_pay_purchase_tax, R.id.tv_type_substitute_driving, R.id.tv_type_park_service, R.id.tv_type_change_car, R.id.tv_type_transportation_license, R.id.tv_temporary_license, R.id.tv_certificate_registration,
            R.id.tv_type_transportation_driving, R.id.tv_temporary_brand, R.id.tv_change_car_color, R.id.tv_type_car_vehicles, R.id.tv_type_other, R.id.tv_get_car, R.id.tv_new_car_5, R.id.tv_new_car_10, R.id.tv_new_car_20, R.id.tv_type_12123, R.id.tv_car_remark, R.id.tv_vehicle_pledge, R.id.tv_all_type})
    public void onViewClicked(View view) {
        // Every id in the @OnClick list arrives here. Any id other than clear, confirm, view1 and
        // view2 is cast to SafeTextView below, so those views must have that type in the layout.
        int id = view.getId();
        if (id == R.id.tv_clear) {
            doClear();
        } else if (id == R.id.tv_sure) {
            doSave();
        } else if (id == R.id.view1 || id == R.id.view2) {
            // view1 and view2 close the popup without changing the filter.
            dismiss();
        } else {
            SafeTextView textView = (SafeTextView) view;
            // Each tap flips the button's selected state and recolors it: the normal color when
            // deselected, the accent color when selected. The selected flag is the only record of
            // the choice, and nothing is sent until the confirm button runs doSave.
            int normalColor = 0xd9000000;
            int selectedColor = 0xff4971ff;
            if (textView.isSelected()) {
                textView.setSelected(false, normalColor);
            } else {
                textView.setSelected(true, selectedColor);
            }
        }

    }

    /**
     * Resets every button in viewList and pushes an empty filter. Unlike doSave, it does not
     * dismiss the popup, so the user can pick again at once.
     */
    private void doClear() {
        for (SafeTextView imageView : viewList) {
            int color = 0xd9000000;
            imageView.setSelected(false, color);
        }
        if (serviceTodoActivity != null) {
            // The host map is changed in place, written back with setMap, and the same map object
            // travels in the event. Subscribers therefore see the other filter keys unchanged and
            // only typeList emptied.
            Map<String, Object> map = serviceTodoActivity.getMap();
            map.put("typeList", new ArrayList<>());
            serviceTodoActivity.setMap(map);
            CwTodoEvent event = new CwTodoEvent(map);
            EventBus.getDefault().post(event);
        } else if (finishActivity != null) {
            Map<String, Object> map = finishActivity.getMap();
            map.put("typeList", new ArrayList<>());
            finishActivity.setMap(map);
            CwTodoEvent event = new CwTodoEvent(map);
            EventBus.getDefault().post(event);
        } else if (areaActivity != null) {
            Map<String, Object> map = areaActivity.getMap();
            map.put("typeList", new ArrayList<>());
            areaActivity.setMap(map);
            CwTodoEvent event = new CwTodoEvent(map);
            EventBus.getDefault().post(event);
        } else if (operationRefuseActivity != null) {
            Map<String, Object> map = operationRefuseActivity.getMap();
            map.put("typeList", new ArrayList<>());
            operationRefuseActivity.setMap(map);
            CwTodoEvent event = new CwTodoEvent(map);
            EventBus.getDefault().post(event);
        }
        // An empty string tells the listener that no type is selected, which matches what doSave
        // sends for an empty selection.
        if (listener != null) {
            listener.onFiltrateBack("");
        }
    }

    /**
     * Collects the codes of the selected buttons, stores them as the host's typeList, posts the
     * event, reports the joined string and closes the popup.
     */
    private void doSave() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < viewList.size(); i++) {
            SafeTextView imageView = viewList.get(i);
            if (imageView != null && imageView.isSelected()) {
                // The code is looked up by the button's displayed text. Each label in the layout
                // must match a case in nameToType exactly, embedded newlines included. An
                // unmatched label adds an empty string to the list.
                list.add(nameToType(imageView.getText().toString()));
            }
        }
        // Same host order and map handling as doClear, but with the collected list instead of an
        // empty one.
        if (serviceTodoActivity != null) {
            Map<String, Object> map = serviceTodoActivity.getMap();
            map.put("typeList", list);
            serviceTodoActivity.setMap(map);
            CwTodoEvent event = new CwTodoEvent(map);
            EventBus.getDefault().post(event);
        } else if (finishActivity != null) {
            Map<String, Object> map = finishActivity.getMap();
            map.put("typeList", list);
            finishActivity.setMap(map);
            CwTodoEvent event = new CwTodoEvent(map);
            EventBus.getDefault().post(event);
        } else if (areaActivity != null) {
            Map<String, Object> map = areaActivity.getMap();
            map.put("typeList", list);
            areaActivity.setMap(map);
            CwTodoEvent event = new CwTodoEvent(map);
            EventBus.getDefault().post(event);
        } else if (operationRefuseActivity != null) {
            Map<String, Object> map = operationRefuseActivity.getMap();
            map.put("typeList", list);
            operationRefuseActivity.setMap(map);
            CwTodoEvent event = new CwTodoEvent(map);
            EventBus.getDefault().post(event);
        }
        // The joined string is built only when a listener is set; the host map receives the List
        // itself, not the string.
        if (listener != null) {
            StringBuilder builder = new StringBuilder();
            // Joins the codes with commas. For example, selected codes X and Y give "X,Y", a
            // single code gives just that code, and an empty list gives "".
            if (!list.isEmpty()) {
                for (int j = 0; j < list.size(); j++) {
                    if (j == 0) {
                        builder = new StringBuilder(list.get(j));
                    } else {
                        builder.append(",");
                        builder.append(list.get(j));
                    }
                }
            }
            listener.onFiltrateBack(builder.toString());
        }
        // The popup is dismissed only after the map, the event and the callback are done.
        dismiss();
    }

    /**
     * Maps a button label to the service type code the host filters on. A combined label, two
     * services split by a newline, maps to two codes joined by an underscore. An unknown label
     * returns an empty string.
     */
    private String nameToType(String name) {
        String type = "";
        switch (name) {
            case "备案":
                type = "S202012251459325590DD252";
                break;
            case "上线年审":
                type = "S2021051317191649F314649";
                break;
            case "补办登记证书":
                type = "S2021051317191649F300849";
                break;
            case "补办行驶证":
                type = "S2021051317191649F2FBA49";
                break;
            case "补办铁牌":
                type = "S2021051317191649F307149";
                break;
            case "代缴购置税":
                type = "S2021051317191649F30DC49";
                break;
            // The case text must equal the button text exactly, including the line break, or the
            // default branch returns an empty string.
            case "本地过户\n+车辆抵押":
                type = "S20201225145952240F11067_S202012251500457685E14C2";
                break;
            case "车辆抵押":
                type = "S20201225145952240F11067";
                break;
            case "车辆免检":
                type = "S20210520091531DEC3AF3DE";
                break;
            case "车辆迁入":
                type = "S2020122515011482649EE97";
                break;
            case "车辆迁出":
                type = "S20201225150102881CD6C0C";
                break;
            case "线上异地过户":
                type = "S202203221506387457105C1";
                break;
            case "面签":
                type = "S2021122710325703873E077";
                break;
            case "解除车辆抵押":
                type = "S2020122515001401310F0F1";
                break;
            case "新车上牌":
                type = "S202012251500248299FDE02";
                break;
            case "本地过户":
                type = "S202012251500457685E14C2";
                break;
            case "代驾":
                type = "S2021051317191649F321749";
                break;
            case "取送车":
                type = "S2021051317191649F31E349";
                break;
            case "取送证照":
                type = "S20210520091531DEC3B7EDE";
                break;
            case "停车服务":
                type = "S2021051317191649F31B249";
                break;
            case "补办临时车牌":
                type = "S2021051317191649F303E49";
                break;
            case "ETC安装":
                type = "S202202181040061121D0F3B";
                break;
            case "车辆迁入\n+车辆抵押":
                type = "S20201225145952240F11067_S2020122515011482649EE97";
                break;
            case "车辆迁出\n+解除车辆抵押":
                type = "S2020122515001401310F0F1_S20201225150102881CD6C0C";
                break;
            case "新车上牌\n-代驾5公里":
                type = "S2022070810592070201D3D1";
                break;
            case "新车上牌\n-代驾10公里":
                type = "S20220708105930349B7103F";
                break;
            case "新车上牌\n-代驾20公里":
                type = "S20220708105957604AE853A";
                break;
            case "开通12123账号":
                type = "S2021051317191649F310E49";
                break;
            case "本地过户\n+解除车辆抵押":
                type = "S2020122515001401310F0F1_S202012251500457685E14C2";
                break;
            case "新车上牌\n+车辆抵押":
                type = "S20201225145952240F11067_S202012251500248299FDE02";
                break;
            case "车辆签注":
                type = "S202312081139129874E3C9A";
                break;
            case "更改车辆信息":
                type = "S2021051317191649F328049";
                break;
            case "其他":
                type = "S20210520091531DEC3BB1DE";
                break;
            case "网约车运输证":
                type = "S2021051317191649F30A749";
                break;
            case "车辆上线年检":
                type = "S20210520091531DEC3B41DE";
                break;
            case "车辆改色":
                type = "S2021051317191649F324849";
                break;
            case "车辆质押":
                type = "S202403221058116681D1422";
                break;
            case "车辆验收或评估":
                type = "S2021051317191649F317F49";
                break;
            default:
                type = "";
                break;
        }
        return type;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the top. The dismiss animation below slides back up, so opening and
        // closing mirror each other.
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
