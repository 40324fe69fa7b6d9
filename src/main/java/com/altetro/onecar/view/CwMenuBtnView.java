/*
 * A row of order action buttons for one item of a work-order list, with spacer views that keep the
 * buttons apart. initView gathers every button and spacer from the inflated layout, hides them all
 * and wires each button to forward its view, id and tag to the registered MyClickListener.
 * setTagAndStata is the per-item entry point: it stores the list mode, hides everything, stamps
 * the item position as every button's tag, and lets setState decide which buttons and labels to
 * show from the item's status fields. setState then switches on the spacers that match the final
 * button set; mType and orderType are shared state read by setBtnInfo, so both must be set before
 * any button is shown.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.CwTodoListBean;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the button and spacer lists, the list mode and the per-item order type used while choosing
 * which buttons to show.
 */
public class CwMenuBtnView extends LinearLayout {

    private Context mContext;
    /**
     * Every clickable view in the layout, in the order initView adds them, used for hiding,
     * tagging and click wiring in one pass.
     */
    private List<View> btnViewList;
    /**
     * Spacer views between and below the buttons; setTopBtnShow, setShowBottomBtn and
     * showBottomInfoBtn decide which of them appear.
     */
    private List<View> paddingViewList;

    private static final String ETC_ORDER_TYPE = "7102";

    /**
     * 待办
     */
    public static final int IS_TODO = 0;

    /**
     * List mode in which setBtnInfo keeps the top buttons hidden and setState hides everything for
     * some statuses.
     */
    public static final int IS_AREA = 1;

    /**
     * 完工
     */
    public static final int IS_FINISH = 2;

    /**
     * 收款
     */
    public static final int IS_GATHERING = 3;

    /**
     * 主按钮
     */
    SafeTextView btnMain;
    /**
     * 副按钮
     */
    SafeTextView btnSub;

    /**
     * 收款按钮
     */
    SafeTextView btnGathering;

    /**
     * 提交ETC
     */
    SafeTextView btnSubmitEtc;

    /**
     * 分派
     */
    LinearLayout btnAssign;

    /**
     * 异常
     */
    LinearLayout btnAbnormal;

    /**
     * 修改地址
     */
    LinearLayout btnChangeAddress;

    /**
     * 0.15空
     */
    View view_15_one;

    /**
     * 0.15空
     */
    View view_15_two;

    /**
     * 0.3空
     */
    View view_30;

    /**
     * 底部空
     */
    View view_bottom;

    /**
     * 底部空
     */
    View viewBottomAddress;

    /**
     * Receives button clicks; it may be null, in which case clicks do nothing.
     */
    MyClickListener listener;

    /**
     * List mode passed to setTagAndStata; compared against IS_AREA, IS_FINISH and IS_GATHERING,
     * and in two cases against the literals 1 and 2.
     */
    private int mType;

    public CwMenuBtnView(Context context) {
        this(context, null);
    }

    public CwMenuBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CwMenuBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation attaches the layout to this view, so it must run before initView looks the
        // children up by id.
        LayoutInflater.from(context).inflate(R.layout.view_cw_menu_btn, this, true);
        mContext = context;
        initView();
    }

    private void initView() {
        btnViewList = new ArrayList<>();
        paddingViewList = new ArrayList<>();
        //布局中所有的按钮，存入集合
        btnMain =  findViewById(R.id.tv_main_button);
        btnViewList.add(btnMain);
        btnSub =  findViewById(R.id.tv_submain_button);
        btnViewList.add(btnSub);
        btnGathering =  findViewById(R.id.tv_gathering_button);
        btnViewList.add(btnGathering);
        btnSubmitEtc =  findViewById(R.id.tv_submit_etc);
        btnViewList.add(btnSubmitEtc);
        btnAssign =  findViewById(R.id.tv_assign_button);
        btnViewList.add(btnAssign);
        btnAbnormal =  findViewById(R.id.tv_abnormal_button);
        btnViewList.add(btnAbnormal);
        btnChangeAddress =  findViewById(R.id.tv_change_address_button);
        btnViewList.add(btnChangeAddress);

        //布局中所有的追加空view，存入集合
        view_15_one =  findViewById(R.id.view_spacing_15_one);
        paddingViewList.add(view_15_one);
        view_15_two =  findViewById(R.id.view_spacing_15_two);
        paddingViewList.add(view_15_two);
        view_30 =  findViewById(R.id.view_spacing_30);
        paddingViewList.add(view_30);
        view_bottom =  findViewById(R.id.view_bottom);
        paddingViewList.add(view_bottom);
        viewBottomAddress =  findViewById(R.id.view_bottom_address);
        paddingViewList.add(viewBottomAddress);

        // 初始设定所有的按钮为隐藏，并添加按钮单击事件
        for (View btn : btnViewList) {
            btn.setVisibility(GONE);
            // The tag passed to the listener is the list position set by setMyTag, so a handler
            // can tell which row was clicked.
            btn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.click(btn, btn.getId(), btn.getTag());
                }
            });
        }
        for (View view : paddingViewList) {
            view.setVisibility(GONE);
        }
        // Both flags are read only here, so a preference change is seen only by views created
        // afterwards.
        showDispatch = SharePreferenceUtils.getBoolean(mContext, "cw_dispatch", false);
        showAccept = SharePreferenceUtils.getBoolean(mContext, "cw_accept", false);
    }

    private boolean showDispatch;

    private boolean showAccept;

    /**
     * Stores the row position on every button as an Integer tag.
     */
    public void setMyTag(int position) {
        for (View view : btnViewList) {
            view.setTag(position);
        }
    }

    /**
     * Call this each time the view is bound to an item; hiding first clears buttons left over from
     * a previous item when the view is reused.
     */
    public void setTagAndStata(int position, CwTodoListBean.DataBean item, int isActivity) {
        mType = isActivity;
        setViewGone();
        setMyTag(position);
        setState(item);
    }

    /**
     * 设定按钮全隐藏
     */
    private void setViewGone() {
        for (View view : btnViewList) {
            view.setVisibility(GONE);
        }
        for (View view : paddingViewList) {
            view.setVisibility(GONE);
        }
    }

    /**
     * Set at the start of setState and read by setBtnInfo to hide every button except "提交结果" for
     * ETC_ORDER_TYPE orders.
     */
    private String orderType;

    public void setState(CwTodoListBean.DataBean item) {

        // This must come before any setBtnInfo call, or the ETC order rule would test the previous
        // item's order type.
        orderType = item.getOrderType();

        switch (item.getWorkStatus()) {
            case 3:
                if (showAccept) {
                    setBtnInfo("接单", btnMain);
                }
                if (showDispatch) {
                    setBtnInfo("分派", btnSub);
                }
                //未付款
                if (item.getCustomerPayStatus() == 0) {
                    setBtnInfo("客户收款", btnGathering);
                }
                showBottomInfoBtn(item);
                break;
            case 4:
                if (showAccept) {
                    setBtnInfo("接单", btnMain);
                }

                //未付款
                if (item.getCustomerPayStatus() == 0) {
                    setBtnInfo("客户收款", btnGathering);
                }
                showBottomInfoBtn(item);
                break;
            case 5:
                //收款
                if (item.getCustomerPayStatus() == 0) {
                    btnGathering.setVisibility(View.VISIBLE);
                    setBtnInfo("客户收款", btnGathering);
                }
                if (showAccept) {
                    setBtnInfo("接单", btnMain);
                }
                if (showDispatch) {
                    setBtnInfo("分派", btnSub);
                }
                showBottomInfoBtn(item);
                break;
            case 6:
                // Both branches below show "提交结果" for a signed item; only the non-extra branch
                // also requires receive state "1". For example, isExtraOrder "1", signUpStatus
                // "3", isRelateEtc "1", ifEtcRecord "0" gives "提交结果" on the main button plus the
                // ETC button.
                if(TextUtils.equals("1",item.getIsExtraOrder())){
                    if(TextUtils.equals("1",item.getSignUpStatus())||TextUtils.equals("3",item.getSignUpStatus())){// 签预约时
                        setBtnInfo(ButtonInfo.SUBMIT_RESULT.getLabel(), btnMain);
                        if (item.getWorkStatus() == 6 &&
                                TextUtils.equals(item.getIsRelateEtc(), "1") && !(TextUtils.equals(item.getIfEtcRecord(), "1") )){
                            setBtnInfo(ButtonInfo.SUBMIT_ETC.getLabel(), btnSubmitEtc);
                        }
                    }else{
                        //未签约时
                        if(item.getIsAppoint()==1){
                            if(TextUtils.equals("0",item.getSignUpStatus())||TextUtils.equals("2",item.getSignUpStatus())){
                                setBtnInfo(ButtonInfo.SIGN_UP.getLabel(), btnMain);
                            }
                            //已签未收
                            if(TextUtils.isEmpty(item.getReceiveState())||"0".equals(item.getReceiveState())){
                                if (!TextUtils.equals("1",item.getIsExtraOrder())){
                                    // 非补录 显示收件按钮
                                    setBtnInfo(ButtonInfo.RECEIVE.getLabel(), btnSub);

                                }
                            }
                        }else{
                            //预约线索
                            setBtnInfo("预约", btnMain);
                        }
                    }

                }else{
                    if (TextUtils.equals("1",item.getReceiveState())&& (TextUtils.equals("1",item.getSignUpStatus())||TextUtils.equals("3",item.getSignUpStatus()))){// 已收件并且已签约时
                        setBtnInfo(ButtonInfo.SUBMIT_RESULT.getLabel(), btnMain);
                        if (item.getWorkStatus() == 6 &&
                                TextUtils.equals(item.getIsRelateEtc(), "1") && !(TextUtils.equals(item.getIfEtcRecord(), "1") )){
                            setBtnInfo("提交ETC", btnSubmitEtc);
                        }
                    }else{
                        //未签约时
                        if(item.getIsAppoint()==1){
                            if(TextUtils.equals("0",item.getSignUpStatus())||TextUtils.equals("2",item.getSignUpStatus())){
                                setBtnInfo(ButtonInfo.SIGN_UP.getLabel(), btnMain);
                            }
                            //已签未收
                            if(TextUtils.isEmpty(item.getReceiveState())||"0".equals(item.getReceiveState())){
                                if (!TextUtils.equals("1",item.getIsExtraOrder())){
                                    // 非补录 显示收件按钮
                                    setBtnInfo(ButtonInfo.RECEIVE.getLabel(), btnSub);

                                }
                            }
                        }else{
                            //预约线索
                            setBtnInfo("预约", btnMain);
                        }

                    }
                }

                if (item.getCustomerPayStatus() == 0) {
                    setBtnInfo("客户收款", btnGathering);
                }

                // For ETC orders this overrides whatever the branches above chose: the main button
                // becomes "提交结果" and the sub and gathering buttons are hidden directly.
                if (TextUtils.equals(item.getOrderType(), ETC_ORDER_TYPE)) {
                    setBtnInfo(ButtonInfo.SUBMIT_RESULT.getLabel(), btnMain);
                    btnSub.setVisibility(View.GONE);
                    btnGathering.setVisibility(View.GONE);
                }

                showBottomInfoBtn(item);
                break;
            case 7:
                setBtnInfo("修改信息", btnMain);
                break;
            case 8:
                setBtnInfo("修改信息", btnMain);
                break;
            case 12:
                //未签约
                if(TextUtils.equals("0",item.getSignUpStatus())||TextUtils.equals("2",item.getSignUpStatus())){
                    setBtnInfo(ButtonInfo.SIGN_UP.getLabel(), btnMain);
                    if (item.getCustomerPayStatus() == 0) {
                        setBtnInfo("客户收款", btnGathering);
                    }
                }else{
                    //已签 未收
                    if (item.getCustomerPayStatus() == 0){
                        setBtnInfo("客户收款", btnGathering);
                    }else{
                        //已收
                        setBtnInfo("录错修改", btnMain);
                    }
                }
                if (TextUtils.equals(item.getOrderType(), "7102")) {
                    setBtnInfo(ButtonInfo.SUBMIT_RESULT.getLabel(), btnMain);
                }
                // Mode 2 is IS_FINISH, so status 12 shows no buttons in the finish list.
                if (mType == 2) {
                    setViewGone();
                }
                break;
            case 18:
                if (isShowReturn(item)) {
                    setBtnInfo("归还", btnSub);
                }
                setBtnInfo("补录", btnMain);
                // Mode 1 is IS_AREA; here, and for statuses 19 and 20, every button and spacer is
                // hidden in that list.
                if (mType == 1) {
                    setViewGone();
                }
                break;

            case 9:
                if (mType == IS_FINISH) {
                    if (isShowReturn(item)) {
                        setBtnInfo("归还", btnMain);
                    }
                } else if (mType == IS_GATHERING && item.getAppraisalStatus() != null && 2 == item.getAppraisalStatus()) {
                    setBtnInfo("修改", btnMain);
                }

                break;

            case 11:
                if (isShowReturn(item)) {
                    setBtnInfo("归还", btnMain);
                }
                break;
            case 19:
                setBtnInfo("补录修改", btnMain);
                if (isShowReturn(item)) {
                    setBtnInfo("归还", btnSub);
                }
                if (mType == 1) {
                    setViewGone();
                }
                break;
            case 20:
                if (isShowReturn(item)) {
                    setBtnInfo("归还", btnMain);
                }
                if (mType == 1) {
                    setViewGone();
                }
                break;
        }

        // Appoint status 3 hides all buttons in area mode; in other modes they are hidden only
        // when there is no close status name.
        if (item.getAppointStatus() == 3) {
            if (mType == IS_AREA) {
                setViewGone();
            } else {
                if (TextUtils.isEmpty(item.getCloseStatusName())) {
                    setViewGone();
                }
            }
        }

        if (item.getSuspendStatus() != null && item.getSuspendStatus() == 1) {
            setViewGone();
        }

        //补录状态为1或2时，主按钮改为补录，原归还按钮移到副按钮
        boolean isHidden = (item.getSuspendStatus() != null && item.getSuspendStatus() == 1)
                || (item.getAppointStatus() == 3 && TextUtils.isEmpty(item.getCloseStatusName()));
        if (mType == IS_FINISH && !TextUtils.isEmpty(item.getSupplementStatus()) && !isHidden) {
            // Example: finish list, status 11, returnState "0", not an extra order,
            // supplementStatus "1" — main first reads "归还", then the return moves to the sub
            // button and main becomes "补录".
            boolean isHaveReturn = btnMain.getVisibility() == VISIBLE &&
                    TextUtils.equals("归还", btnMain.getText().toString()) &&
                    (TextUtils.equals("1", item.getSupplementStatus()) || TextUtils.equals("2", item.getSupplementStatus()));
            if (isHaveReturn) {
                setBtnInfo("归还", btnSub);
            }
            if (TextUtils.equals("1", item.getSupplementStatus()) ||
                    TextUtils.equals("2", item.getSupplementStatus())) {
                setBtnInfo("补录", btnMain);
            }
        }

        // Spacer views depend on the final button visibility, so they are set only after every
        // status rule has run.
        setTopBtnShow();
        setShowBottomBtn();
    }

    /**
     * 是否显示归还按钮
     */
    private boolean isShowReturn(CwTodoListBean.DataBean item) {
        // Shown only for items that are not extra orders and have return state "0".
        return !TextUtils.equals("1", item.getIsExtraOrder()) && TextUtils.equals("0", item.getReturnState());
    }

    /**
     * Shows the bottom row; it is reached only from statuses 3, 4, 5 and 6. The assign preference
     * is read on each call.
     */
    private void showBottomInfoBtn(CwTodoListBean.DataBean item) {
        boolean isShowAssign = SharePreferenceUtils.getBoolean(mContext, "cwTodoAssigned", false);
        int workStatus = item.getWorkStatus();
        // ETC orders get the assign button only at status 6 and never the abnormal button; other
        // orders get assign except at statuses 3 and 5, and always get abnormal.
        if (TextUtils.equals(item.getOrderType(), "7102")) {
            if (isShowAssign && workStatus == 6) {
                btnAssign.setVisibility(View.VISIBLE);
            }
        } else {
            if (isShowAssign && workStatus != 3 && workStatus != 5) {
                btnAssign.setVisibility(View.VISIBLE);
            }
            btnAbnormal.setVisibility(View.VISIBLE);
        }
        // The change-address button and its spacer are always shown here; they are not passed
        // through setBtnInfo, so area mode does not hide them.
        btnChangeAddress.setVisibility(View.VISIBLE);
        viewBottomAddress.setVisibility(View.VISIBLE);
    }

    private void setTopBtnShow() {
        LogUtil.i("第一个:" + btnMain.getVisibility());
        LogUtil.i("第二个:" + btnSub.getVisibility());
        LogUtil.i("第三个:" + btnGathering.getVisibility());

        // With all three top buttons visible, two narrow spacers separate them; with main plus one
        // other, a single wide spacer is used instead.
        if (btnSub.getVisibility() == VISIBLE && btnGathering.getVisibility() == VISIBLE && btnMain.getVisibility() == VISIBLE) {
            view_15_one.setVisibility(View.VISIBLE);
            view_15_two.setVisibility(View.VISIBLE);
        } else if ((btnSub.getVisibility() == VISIBLE || btnGathering.getVisibility() == VISIBLE) && btnMain.getVisibility() == VISIBLE) {
            view_30.setVisibility(View.VISIBLE);
        }
        // With sub and gathering visible but no main button, only the second narrow spacer is
        // shown between them; the ETC button is not counted in any of these cases.
        if (btnSub.getVisibility() == VISIBLE && btnGathering.getVisibility() == VISIBLE && btnMain.getVisibility() == GONE) {
            view_15_two.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets the label, then decides visibility: only the four top buttons can become visible, and
     * only outside area mode, so in that mode the label is set but the button stays hidden.
     */
    private void setBtnInfo(String btnStr, SafeTextView btnInfo) {
        btnInfo.showText(btnStr);
        if (btnInfo == btnMain || btnInfo == btnSub || btnInfo == btnGathering || btnInfo == btnSubmitEtc) {
            if (mType != IS_AREA) {
                btnInfo.setVisibility(View.VISIBLE);
            } else {
                btnInfo.setVisibility(View.GONE);
            }
        } else {
            btnInfo.setVisibility(View.GONE);
        }

        // Applied last, so for ETC_ORDER_TYPE orders any label other than "提交结果" hides its button,
        // even one just made visible.
        if (TextUtils.equals("7102", orderType)) {
            if (!TextUtils.equals(btnStr,"提交结果")) {
                 btnInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 底部最常用按钮显示
     */
    private void setShowBottomBtn() {
        //异常
        if (btnAbnormal.getVisibility() == VISIBLE && btnAssign.getVisibility() == VISIBLE) {
            view_bottom.setVisibility(VISIBLE);
        }
    }

    public void setOnMenuClickListener(MyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked view, its id and its tag, which is the row position.
     */
    public interface MyClickListener {
        void click(View btn, int id, Object data);
    }

    /**
     * Labels reused by setState; setBtnInfo matches the SUBMIT_RESULT label as a literal string,
     * so changing it here changes which buttons survive for ETC orders.
     */
    enum ButtonInfo {

        SUBMIT_RESULT("提交结果"),
        SUBMIT_ETC("提交ETC"),
        SIGN_UP("签约"),
        RECEIVE("收件");

        private final String label;

        ButtonInfo(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

}
