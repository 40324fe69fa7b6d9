/*
 * Binds a ServiceSelectTypeWorkPow target to its inflated layout. The constructor looks up each
 * view by resource id inside the source view and writes most of them into the target's fields.
 * Each clickable view gets a debouncing listener that forwards the click to target.onViewClicked.
 * Clickable views are also kept in this binder's own fields, because unbind clears the target's
 * fields before it detaches the listeners. unbind may succeed only once per binder: it clears the
 * target's fields, removes every listener and drops this binder's references to the target and the
 * views.
 */
package com.altetro.onecar.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.onecar.R;

/**
 * The target field doubles as the bound or unbound flag: it is set in the constructor and nulled
 * at the start of unbind, which is what makes a second unbind fail fast.
 */
public class ServiceSelectTypeWorkPow_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind reads it into a local first, so it can still clear the
   * target's fields after this reference is dropped.
   */
  private ServiceSelectTypeWorkPow target;

  /**
   * One field per view that received a listener, including view2, which has no matching field on
   * the target. llAllType is the only target view with no listener and has no entry here. These
   * references let unbind reach the views after the target's own fields have been set to null.
   */
  private View viewAllType;
  private View viewBeiAn;
  private View viewDiYa;
  private View viewJieChu;
  private View viewShangPai;
  private View viewGuoHu;
  private View viewQianChu;
  private View viewQianRu;
  private View viewShangPaiDiYa;
  private View viewGuoHuDiYa;
  private View viewQianRuDiYa;
  private View viewGuoHuJieChu;
  private View viewQianChuJieChu;
  private View viewClear;
  private View viewSure;
  private View viewView1;
  private View viewTypeEtc;
  private View viewTypeOtherPlace;
  private View viewTypeVisaInterview;
  private View viewTypePickUp;
  private View viewTypeCarOnlineExamine;
  private View viewTypeCarExemption;
  private View viewTypeOnlineInspection;
  private View viewTypePayPurchaseTax;
  private View viewTypeSubstituteDriving;
  private View viewTypeParkService;
  private View viewType12123;
  private View viewTypeChangeCar;
  private View viewTypeTransportationLicense;
  private View viewTemporaryLicense;
  private View viewCertificateRegistration;
  private View viewTypeTransportationDriving;
  private View viewTemporaryBrand;
  private View viewChangeCarColor;
  private View viewTypeCarVehicles;
  private View viewTypeOther;
  private View viewGetCar;
  private View viewNewCar5;
  private View viewNewCar10;
  private View viewNewCar20;
  private View viewCarRemark;
  private View viewVehiclePledge;
  private View viewView2;

  /**
   * All binding happens here, so source must already contain every id looked up below. A missing
   * id, or a view of an unexpected class, makes the ButterKnife Utils helpers throw
   * IllegalStateException part way through; the description strings passed to them are only used
   * in that error message.
   */
  public ServiceSelectTypeWorkPow_ViewBinding(final ServiceSelectTypeWorkPow target,
      View source) {
    // Assigned before any lookup, so this.target is non-null even if a later lookup throws and
    // this binder is never returned.
    this.target = target;

    // Reused by every block below; each block overwrites it and then copies it into its own
    // private field before moving on.
    View view;
    // Each block follows the same four steps: find the view by id, cast it into the target's
    // field, remember it in this binder, then attach the click forwarder.
    view = Utils.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType' and method 'onViewClicked'");
    // castView checks the view against SafeTextView before storing it, so the layout must declare
    // that class for this id or binding stops here with an exception.
    target.tvAllType = Utils.castView(view, R.id.tv_all_type, "field 'tvAllType'", SafeTextView.class);
    // Kept separately so unbind can still detach the listener after target.tvAllType has been set
    // to null.
    viewAllType = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // dispatched, so a fast double tap reaches onViewClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous class captures the final constructor parameter, not this.target, so
        // clearing the field in unbind does not stop it; only removing the listener from the view
        // does.
        target.onViewClicked(v);
      }
    });
    // Every listener in this constructor calls the same handler with the clicked view v, which is
    // the only argument the handler can use to tell the sources apart.
    view = Utils.findRequiredView(source, R.id.tv_type_beian, "field 'tvBeiAn' and method 'onViewClicked'");
    target.tvBeiAn = Utils.castView(view, R.id.tv_type_beian, "field 'tvBeiAn'", SafeTextView.class);
    viewBeiAn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same binding steps as above for the tv_type_diya view; the order of the blocks does not
    // matter to the result, as each one only touches its own view and field.
    view = Utils.findRequiredView(source, R.id.tv_type_diya, "field 'tvDiYa' and method 'onViewClicked'");
    target.tvDiYa = Utils.castView(view, R.id.tv_type_diya, "field 'tvDiYa'", SafeTextView.class);
    viewDiYa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_jiechu, "field 'tvJieChu' and method 'onViewClicked'");
    target.tvJieChu = Utils.castView(view, R.id.tv_type_jiechu, "field 'tvJieChu'", SafeTextView.class);
    viewJieChu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If a view with this id is missing from source, the exception is thrown after the earlier
    // views already have listeners attached, and no binder is returned to remove them.
    view = Utils.findRequiredView(source, R.id.tv_type_shangpai, "field 'tvShangPai' and method 'onViewClicked'");
    target.tvShangPai = Utils.castView(view, R.id.tv_type_shangpai, "field 'tvShangPai'", SafeTextView.class);
    viewShangPai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_guohu, "field 'tvGuoHu' and method 'onViewClicked'");
    target.tvGuoHu = Utils.castView(view, R.id.tv_type_guohu, "field 'tvGuoHu'", SafeTextView.class);
    viewGuoHu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_qianchu, "field 'tvQianChu' and method 'onViewClicked'");
    target.tvQianChu = Utils.castView(view, R.id.tv_type_qianchu, "field 'tvQianChu'", SafeTextView.class);
    viewQianChu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_qianru, "field 'tvQianRu' and method 'onViewClicked'");
    target.tvQianRu = Utils.castView(view, R.id.tv_type_qianru, "field 'tvQianRu'", SafeTextView.class);
    viewQianRu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A view of a different class than SafeTextView under this id fails in castView, after
    // findRequiredView has already succeeded.
    view = Utils.findRequiredView(source, R.id.tv_type_shangpaidiya, "field 'tvShangPaiDiYa' and method 'onViewClicked'");
    target.tvShangPaiDiYa = Utils.castView(view, R.id.tv_type_shangpaidiya, "field 'tvShangPaiDiYa'", SafeTextView.class);
    viewShangPaiDiYa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_guohudiya, "field 'tvGuoHuDiYa' and method 'onViewClicked'");
    target.tvGuoHuDiYa = Utils.castView(view, R.id.tv_type_guohudiya, "field 'tvGuoHuDiYa'", SafeTextView.class);
    viewGuoHuDiYa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_qianrudiya, "field 'tvQianRuDiYa' and method 'onViewClicked'");
    target.tvQianRuDiYa = Utils.castView(view, R.id.tv_type_qianrudiya, "field 'tvQianRuDiYa'", SafeTextView.class);
    viewQianRuDiYa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_guohujiechu, "field 'tvGuoHuJieChu' and method 'onViewClicked'");
    target.tvGuoHuJieChu = Utils.castView(view, R.id.tv_type_guohujiechu, "field 'tvGuoHuJieChu'", SafeTextView.class);
    viewGuoHuJieChu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_qianchujiechu, "field 'tvQianChuJieChu' and method 'onViewClicked'");
    target.tvQianChuJieChu = Utils.castView(view, R.id.tv_type_qianchujiechu, "field 'tvQianChuJieChu'", SafeTextView.class);
    viewQianChuJieChu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_clear is wired exactly like the type entries, so the handler receives it through the same
    // onViewClicked path and must recognise it by its view.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", SafeTextView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_sure likewise goes through onViewClicked; nothing in this binder separates confirm or
    // clear actions from type selections.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", SafeTextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up and cast in one call and given no listener, so no private field is needed for it
    // and unbind only clears the target's reference.
    target.llAllType = Utils.findRequiredViewAsType(source, R.id.ll_all_type, "field 'llAllType'", LinearLayout.class);
    // view1 is both stored on the target and made clickable, so it appears in both clean-up lists
    // in unbind.
    view = Utils.findRequiredView(source, R.id.view1, "field 'view1' and method 'onViewClicked'");
    // Stored without a cast, so the target's field only needs to accept a plain View for this id.
    target.view1 = view;
    viewView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here the same find, cast, remember and listen steps repeat for the tv_type_etc view and
    // the type entries that follow.
    view = Utils.findRequiredView(source, R.id.tv_type_etc, "field 'tvTypeEtc' and method 'onViewClicked'");
    target.tvTypeEtc = Utils.castView(view, R.id.tv_type_etc, "field 'tvTypeEtc'", SafeTextView.class);
    viewTypeEtc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_other_place, "field 'tvTypeOtherPlace' and method 'onViewClicked'");
    target.tvTypeOtherPlace = Utils.castView(view, R.id.tv_type_other_place, "field 'tvTypeOtherPlace'", SafeTextView.class);
    viewTypeOtherPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_visa_interview, "field 'tvTypeVisaInterview' and method 'onViewClicked'");
    target.tvTypeVisaInterview = Utils.castView(view, R.id.tv_type_visa_interview, "field 'tvTypeVisaInterview'", SafeTextView.class);
    viewTypeVisaInterview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_pick_up, "field 'tvTypePickUp' and method 'onViewClicked'");
    target.tvTypePickUp = Utils.castView(view, R.id.tv_type_pick_up, "field 'tvTypePickUp'", SafeTextView.class);
    viewTypePickUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The target field is named getTvTypeCarOnlineExamine while this binder's own field is
    // viewTypeCarOnlineExamine; unbind has to clear both names.
    view = Utils.findRequiredView(source, R.id.tv_type_car_online_examine, "field 'getTvTypeCarOnlineExamine' and method 'onViewClicked'");
    target.getTvTypeCarOnlineExamine = Utils.castView(view, R.id.tv_type_car_online_examine, "field 'getTvTypeCarOnlineExamine'", SafeTextView.class);
    viewTypeCarOnlineExamine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_car_exemption, "field 'tvTypeCarExemption' and method 'onViewClicked'");
    target.tvTypeCarExemption = Utils.castView(view, R.id.tv_type_car_exemption, "field 'tvTypeCarExemption'", SafeTextView.class);
    viewTypeCarExemption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_online_inspection, "field 'tvTypeOnlineInspection' and method 'onViewClicked'");
    target.tvTypeOnlineInspection = Utils.castView(view, R.id.tv_type_online_inspection, "field 'tvTypeOnlineInspection'", SafeTextView.class);
    viewTypeOnlineInspection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_pay_purchase_tax, "field 'tvTypePayPurchaseTax' and method 'onViewClicked'");
    target.tvTypePayPurchaseTax = Utils.castView(view, R.id.tv_type_pay_purchase_tax, "field 'tvTypePayPurchaseTax'", SafeTextView.class);
    viewTypePayPurchaseTax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_substitute_driving, "field 'tvTypeSubstituteDriving' and method 'onViewClicked'");
    target.tvTypeSubstituteDriving = Utils.castView(view, R.id.tv_type_substitute_driving, "field 'tvTypeSubstituteDriving'", SafeTextView.class);
    viewTypeSubstituteDriving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_park_service, "field 'tvTypeParkService' and method 'onViewClicked'");
    target.tvTypeParkService = Utils.castView(view, R.id.tv_type_park_service, "field 'tvTypeParkService'", SafeTextView.class);
    viewTypeParkService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id tv_type_12123 and the target field tvType12123 must match the layout exactly, or the
    // lookup throws with the field name shown in the message.
    view = Utils.findRequiredView(source, R.id.tv_type_12123, "field 'tvType12123' and method 'onViewClicked'");
    target.tvType12123 = Utils.castView(view, R.id.tv_type_12123, "field 'tvType12123'", SafeTextView.class);
    viewType12123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_change_car, "field 'tvTypeChangeCar' and method 'onViewClicked'");
    target.tvTypeChangeCar = Utils.castView(view, R.id.tv_type_change_car, "field 'tvTypeChangeCar'", SafeTextView.class);
    viewTypeChangeCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_transportation_license, "field 'tvTypeTransportationLicense' and method 'onViewClicked'");
    target.tvTypeTransportationLicense = Utils.castView(view, R.id.tv_type_transportation_license, "field 'tvTypeTransportationLicense'", SafeTextView.class);
    viewTypeTransportationLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_temporary_license, like the other views, has to be present in every layout this binder is
    // used with, since findRequiredView offers no optional fallback.
    view = Utils.findRequiredView(source, R.id.tv_temporary_license, "field 'tvTemporaryLicense' and method 'onViewClicked'");
    target.tvTemporaryLicense = Utils.castView(view, R.id.tv_temporary_license, "field 'tvTemporaryLicense'", SafeTextView.class);
    viewTemporaryLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_certificate_registration, "field 'tvCertificateRegistration' and method 'onViewClicked'");
    target.tvCertificateRegistration = Utils.castView(view, R.id.tv_certificate_registration, "field 'tvCertificateRegistration'", SafeTextView.class);
    viewCertificateRegistration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_transportation_driving, "field 'tvTypeTransportationDriving' and method 'onViewClicked'");
    target.tvTypeTransportationDriving = Utils.castView(view, R.id.tv_type_transportation_driving, "field 'tvTypeTransportationDriving'", SafeTextView.class);
    viewTypeTransportationDriving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_temporary_brand, "field 'tvTemporaryBrand' and method 'onViewClicked'");
    target.tvTemporaryBrand = Utils.castView(view, R.id.tv_temporary_brand, "field 'tvTemporaryBrand'", SafeTextView.class);
    viewTemporaryBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_car_color, "field 'tvChangeCarColor' and method 'onViewClicked'");
    target.tvChangeCarColor = Utils.castView(view, R.id.tv_change_car_color, "field 'tvChangeCarColor'", SafeTextView.class);
    viewChangeCarColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_car_vehicles, "field 'tvTypeCarVehicles' and method 'onViewClicked'");
    target.tvTypeCarVehicles = Utils.castView(view, R.id.tv_type_car_vehicles, "field 'tvTypeCarVehicles'", SafeTextView.class);
    viewTypeCarVehicles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_other, "field 'tvTypeOther' and method 'onViewClicked'");
    target.tvTypeOther = Utils.castView(view, R.id.tv_type_other, "field 'tvTypeOther'", SafeTextView.class);
    viewTypeOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tv_get_car view is bound the same way as the type entries before it and shares their
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_get_car, "field 'tvGetCar' and method 'onViewClicked'");
    target.tvGetCar = Utils.castView(view, R.id.tv_get_car, "field 'tvGetCar'", SafeTextView.class);
    viewGetCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three new-car views for 5, 10 and 20 are separate ids with separate fields and
    // listeners; the handler must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_new_car_5, "field 'tvNewCar5' and method 'onViewClicked'");
    target.tvNewCar5 = Utils.castView(view, R.id.tv_new_car_5, "field 'tvNewCar5'", SafeTextView.class);
    viewNewCar5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_car_10, "field 'tvNewCar10' and method 'onViewClicked'");
    target.tvNewCar10 = Utils.castView(view, R.id.tv_new_car_10, "field 'tvNewCar10'", SafeTextView.class);
    viewNewCar10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_car_20, "field 'tvNewCar20' and method 'onViewClicked'");
    target.tvNewCar20 = Utils.castView(view, R.id.tv_new_car_20, "field 'tvNewCar20'", SafeTextView.class);
    viewNewCar20 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_remark, "field 'tvCarRemark' and method 'onViewClicked'");
    target.tvCarRemark = Utils.castView(view, R.id.tv_car_remark, "field 'tvCarRemark'", SafeTextView.class);
    viewCarRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last view that is both stored on the target and made clickable.
    view = Utils.findRequiredView(source, R.id.tv_vehicle_pledge, "field 'tvVehiclePledge' and method 'onViewClicked'");
    target.tvVehiclePledge = Utils.castView(view, R.id.tv_vehicle_pledge, "field 'tvVehiclePledge'", SafeTextView.class);
    viewVehiclePledge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the click is bound for view2: the target has no field for it, so the description
    // mentions the method alone, and this private field is the only reference kept for clean-up.
    view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClicked'");
    // Without this reference unbind could not reach view2 to remove its listener, since nothing on
    // the target points to it.
    viewView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once. A second call finds this.target null and throws
   * IllegalStateException before touching any view, so callers need to drop the binder after
   * unbinding.
   */
  @Override
  public void unbind() {
    // Local copy taken before the field is cleared, so the rest of the method can still write to
    // the target's fields.
    ServiceSelectTypeWorkPow target = this.target;
    // Guards against a second unbind. Without it, the field clearing below would hit a null target
    // and the listener removal would hit null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, a retry is rejected rather
    // than run twice.
    this.target = null;

    // Every field the constructor assigned on the target is reset here, so the target holds no
    // views after this point.
    target.tvAllType = null;
    target.tvBeiAn = null;
    target.tvDiYa = null;
    target.tvJieChu = null;
    target.tvShangPai = null;
    target.tvGuoHu = null;
    target.tvQianChu = null;
    target.tvQianRu = null;
    target.tvShangPaiDiYa = null;
    target.tvGuoHuDiYa = null;
    target.tvQianRuDiYa = null;
    target.tvGuoHuJieChu = null;
    target.tvQianChuJieChu = null;
    target.tvClear = null;
    target.tvSure = null;
    // llAllType had no listener, so clearing the target's reference is all the clean-up it needs.
    target.llAllType = null;
    // view1 is cleared on the target here and its listener is removed further down through
    // viewView1.
    target.view1 = null;
    target.tvTypeEtc = null;
    target.tvTypeOtherPlace = null;
    target.tvTypeVisaInterview = null;
    target.tvTypePickUp = null;
    // Cleared under the target's own field name, which differs from this binder's
    // viewTypeCarOnlineExamine.
    target.getTvTypeCarOnlineExamine = null;
    target.tvTypeCarExemption = null;
    target.tvTypeOnlineInspection = null;
    target.tvTypePayPurchaseTax = null;
    target.tvTypeSubstituteDriving = null;
    target.tvTypeParkService = null;
    target.tvType12123 = null;
    target.tvTypeChangeCar = null;
    target.tvTypeTransportationLicense = null;
    target.tvTemporaryLicense = null;
    target.tvCertificateRegistration = null;
    target.tvTypeTransportationDriving = null;
    target.tvTemporaryBrand = null;
    target.tvChangeCarColor = null;
    target.tvTypeCarVehicles = null;
    target.tvTypeOther = null;
    target.tvGetCar = null;
    target.tvNewCar5 = null;
    target.tvNewCar10 = null;
    target.tvNewCar20 = null;
    target.tvCarRemark = null;
    target.tvVehiclePledge = null;

    // Each listener is removed before its field is nulled. The order matters: nulling first would
    // leave the listener, which still holds the target, attached to the view and make the call
    // throw a NullPointerException.
    viewAllType.setOnClickListener(null);
    viewAllType = null;
    viewBeiAn.setOnClickListener(null);
    viewBeiAn = null;
    viewDiYa.setOnClickListener(null);
    viewDiYa = null;
    viewJieChu.setOnClickListener(null);
    viewJieChu = null;
    viewShangPai.setOnClickListener(null);
    viewShangPai = null;
    viewGuoHu.setOnClickListener(null);
    viewGuoHu = null;
    viewQianChu.setOnClickListener(null);
    viewQianChu = null;
    viewQianRu.setOnClickListener(null);
    viewQianRu = null;
    viewShangPaiDiYa.setOnClickListener(null);
    viewShangPaiDiYa = null;
    viewGuoHuDiYa.setOnClickListener(null);
    viewGuoHuDiYa = null;
    viewQianRuDiYa.setOnClickListener(null);
    viewQianRuDiYa = null;
    viewGuoHuJieChu.setOnClickListener(null);
    viewGuoHuJieChu = null;
    viewQianChuJieChu.setOnClickListener(null);
    viewQianChuJieChu = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    // view1 is cleared here through this binder's reference, because target.view1 was already set
    // to null above.
    viewView1.setOnClickListener(null);
    viewView1 = null;
    viewTypeEtc.setOnClickListener(null);
    viewTypeEtc = null;
    viewTypeOtherPlace.setOnClickListener(null);
    viewTypeOtherPlace = null;
    viewTypeVisaInterview.setOnClickListener(null);
    viewTypeVisaInterview = null;
    viewTypePickUp.setOnClickListener(null);
    viewTypePickUp = null;
    viewTypeCarOnlineExamine.setOnClickListener(null);
    viewTypeCarOnlineExamine = null;
    viewTypeCarExemption.setOnClickListener(null);
    viewTypeCarExemption = null;
    viewTypeOnlineInspection.setOnClickListener(null);
    viewTypeOnlineInspection = null;
    viewTypePayPurchaseTax.setOnClickListener(null);
    viewTypePayPurchaseTax = null;
    viewTypeSubstituteDriving.setOnClickListener(null);
    viewTypeSubstituteDriving = null;
    viewTypeParkService.setOnClickListener(null);
    viewTypeParkService = null;
    // Listener removal follows the constructor's order; each view is handled on its own, so the
    // order has no effect on the result.
    viewType12123.setOnClickListener(null);
    viewType12123 = null;
    viewTypeChangeCar.setOnClickListener(null);
    viewTypeChangeCar = null;
    viewTypeTransportationLicense.setOnClickListener(null);
    viewTypeTransportationLicense = null;
    viewTemporaryLicense.setOnClickListener(null);
    viewTemporaryLicense = null;
    viewCertificateRegistration.setOnClickListener(null);
    viewCertificateRegistration = null;
    viewTypeTransportationDriving.setOnClickListener(null);
    viewTypeTransportationDriving = null;
    viewTemporaryBrand.setOnClickListener(null);
    viewTemporaryBrand = null;
    viewChangeCarColor.setOnClickListener(null);
    viewChangeCarColor = null;
    viewTypeCarVehicles.setOnClickListener(null);
    viewTypeCarVehicles = null;
    viewTypeOther.setOnClickListener(null);
    viewTypeOther = null;
    viewGetCar.setOnClickListener(null);
    viewGetCar = null;
    viewNewCar5.setOnClickListener(null);
    viewNewCar5 = null;
    viewNewCar10.setOnClickListener(null);
    viewNewCar10 = null;
    viewNewCar20.setOnClickListener(null);
    viewNewCar20 = null;
    viewCarRemark.setOnClickListener(null);
    viewCarRemark = null;
    // Last of the views also stored on the target; from here only view2 remains, which exists only
    // in this binder.
    viewVehiclePledge.setOnClickListener(null);
    viewVehiclePledge = null;
    // view2 can be reached only through this field, so it is the sole way to detach its listener.
    viewView2.setOnClickListener(null);
    viewView2 = null;
  }
}
