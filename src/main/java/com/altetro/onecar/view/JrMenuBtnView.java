/*
 * Shows the action buttons for one finance work order, choosing them from the list the order
 * appears in and from the order's work status. A caller passes an integer tag, the order bean and
 * a list type (one of the IS_ constants), plus an optional DAO, to setTagAndStata. That call hides
 * every button and spacer, stamps the tag on each button and calls setState. setState picks one
 * per-list method, which reveals top buttons with their labels and bottom buttons, then works out
 * which spacers to show from the buttons that ended up visible. Button clicks go to listener, and
 * the more button's popup menu reports to moreListener.
 */
package com.altetro.onecar.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.utils.DateUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.WorkOrderUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 金融工单 各个列表菜单按钮
 */
public class JrMenuBtnView extends LinearLayout {
    /**
     * Popup opened by the more button; a new one is built on each open.
     */
    private MenuCommonPopWindow menuPopWindow;
    /**
     * Receives the popup menu choice together with the current bean; nothing is reported while it
     * is null.
     */
    CommonMenuBtnView.MyClickListener moreListener;

    public interface MyClickListener {
        void click(View v, int type, Object tag);
    }

    /**
     * Receives every button click except the more button, with the view id as the type and the
     * view tag as the tag.
     */
    JrOldMenuBtnView.MyClickListener listener;
    /**
     * List types stored in mType; setState switches on them, and IS_FINISH and IS_GATHERING reveal
     * no per-status buttons.
     */
    public static final int IS_TODO = 0;
    public static final int IS_AREA = 1;
    public static final int IS_FINISH = 2;
    public static final int IS_GATHERING = 3;
    public static final int IS_OFFLINE = 4;
    public static final int IS_TALKS = 5;
    /**
     * Full timestamp pattern, used to parse the accommodation fee apply time.
     */
    private SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The 00:00:00 part contains no pattern letters, so it is literal text: formatting any instant
     * gives that day's midnight, and parsing the result back yields a midnight Date.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
    /**
     * Parses only the leading date part of a string, so a "yyyy-MM-dd HH:mm:ss" value parses to
     * midnight of that day.
     */
    private SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Current list type; it must be set before setState runs, because setState and the per-status
     * methods branch on it.
     */
    private int mType;
    SafeTextView btnMain, btnSub, btnMore, btnAppointment, btnStaySign, btnUpdateVisitTime;
    LinearLayout btnMoney, btnHistory, btnOffline, btnFollow, btnDelete;
    private Context mContext;
    /**
     * Bean of the order currently shown; the popup callback hands it to moreListener.
     */
    CommonDataRegroupBean regroupBean;
    View view_15_submain, view_15_appointment, view_15_stay_sign, view_bottom_1, view_bottom_2;
    View view_15_update_visit_time;
    /**
     * Lookup used by setOfflineBtn to check whether the order is already stored offline; only the
     * four-argument setTagAndStata sets it.
     */
    OfflineJrBeanDao dao;
    /**
     * Every clickable button, hidden together by setViewGone and tagged together by setMyTag.
     */
    private List<View> btnViewList;
    /**
     * Spacer views between buttons; they are recomputed after each setState.
     */
    private List<View> paddingViewList;
    /**
     * The five bottom buttons; setShowBottomBtn counts how many of them are visible.
     */
    private List<View> btnBottomViewList;

    public JrMenuBtnView(Context context) {
        this(context, null);
    }

    public JrMenuBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JrMenuBtnView(Context context, AttributeSet attrs, int defStletRes) {
        super(context, attrs, defStletRes);
        // Inflating with attachToRoot true adds the layout's children to this view, so initView
        // can find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_jr_menu_btn, this, true);
        mContext = context;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        btnViewList = new ArrayList<>();
        paddingViewList = new ArrayList<>();
        btnBottomViewList = new ArrayList<>();
        btnMain = findViewById(R.id.tv_main_button);
        btnViewList.add(btnMain);
        btnSub = findViewById(R.id.tv_submain_button);
        btnViewList.add(btnSub);
        btnAppointment = findViewById(R.id.tv_appointment_btn);
        btnViewList.add(btnAppointment);
        btnStaySign = findViewById(R.id.tv_stay_sign_btn);
        btnViewList.add(btnStaySign);
        btnUpdateVisitTime = findViewById(R.id.tv_update_visit_time_btn);
        btnViewList.add(btnUpdateVisitTime);
        btnMore = findViewById(R.id.tv_more_button);
        btnViewList.add(btnMore);
        btnMoney = findViewById(R.id.tv_receivable_submission);
        btnViewList.add(btnMoney);
        btnBottomViewList.add(btnMoney);
        btnHistory = findViewById(R.id.tv_history_button);
        btnViewList.add(btnHistory);
        btnBottomViewList.add(btnHistory);
        btnFollow = findViewById(R.id.tv_follow_bottom_button);
        btnViewList.add(btnFollow);
        btnBottomViewList.add(btnFollow);
        btnOffline = findViewById(R.id.tv_offline_bottom_button);
        btnViewList.add(btnOffline);
        btnBottomViewList.add(btnOffline);
        btnDelete = findViewById(R.id.tv_delete_bottom_button);
        btnViewList.add(btnDelete);
        btnBottomViewList.add(btnDelete);
        view_15_submain = findViewById(R.id.view_spacing_15_submain);
        paddingViewList.add(view_15_submain);
        view_15_appointment = findViewById(R.id.view_spacing_15_appointment);
        paddingViewList.add(view_15_appointment);
        view_15_stay_sign = findViewById(R.id.view_spacing_15_stay_sign);
        paddingViewList.add(view_15_stay_sign);
        view_15_update_visit_time = findViewById(R.id.view_spacing_15_update_visit_time);
        paddingViewList.add(view_15_update_visit_time);
        view_bottom_1 = findViewById(R.id.view_bottom_1);
        paddingViewList.add(view_bottom_1);
        view_bottom_2 = findViewById(R.id.view_bottom_2);
        paddingViewList.add(view_bottom_2);
        // Every button starts hidden and forwards its click to listener, passing the view's id and
        // tag; if listener is null, the click is ignored.
        for (View view : btnViewList) {
            view.setVisibility(GONE);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.click(view, view.getId(), view.getTag());
                }
            });
        }
        for (View view : paddingViewList) {
            view.setVisibility(GONE);
        }
        // This replaces the forwarding listener set just above, so a more click never reaches
        // listener and opens the single-item popup instead.
        btnMore.setOnClickListener(v -> {
            showMenus(new ArrayList<String>() {{
                add("行程取消");
            }}, btnMore);
        });

    }

    /**
     * Every button gets the same integer tag, and each click passes it on to listener.
     */
    public void setMyTag(int tag) {
        for (View view : btnViewList) {
            view.setTag(tag);
        }
    }

    /**
     * 给控件设置信息
     *
     * @param type 对象type
     * @param bean 基本信息bean
     */
    public void setTagAndStata(int type, CommonDataRegroupBean bean, int mType) {
        // Order matters: mType is needed by setState, and hiding everything first stops buttons
        // from a previous bean from staying visible on a new call.
        this.mType = mType;
        setViewGone();
        setMyTag(type);
        setState(bean);
    }

    /**
     * Same as the three-argument version, but it also stores the DAO. Without that DAO,
     * setOfflineBtn's lookup throws, the exception is caught, and the offline button stays hidden.
     */
    public void setTagAndStata(int type, CommonDataRegroupBean bean, int mType, OfflineJrBeanDao dao) {
        this.mType = mType;
        this.dao = dao;
        setViewGone();
        setMyTag(type);
        setState(bean);
    }

    /**
     * 设置控件默认隐藏状态
     */
    private void setViewGone() {
        // Resets only visibility; labels and text size set earlier stay on the views.
        for (View view : btnViewList) {
            view.setVisibility(View.GONE);
        }
        for (View view : paddingViewList) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * bean must be non-null, because its work status and subject code are read straight away.
     */
    public void setState(CommonDataRegroupBean bean) {
        this.regroupBean = bean;
        switch (mType) {
            //待办为入口
            case IS_TODO:
                setTodoBtnInfo(regroupBean.getWorkstatus(), regroupBean.getSubjectcode(), bean);
                break;
            case IS_AREA:
                setAreaBtnInfo(regroupBean.getWorkstatus(), regroupBean.getSubjectcode(), bean);
                break;
            case IS_FINISH:
                break;
            case IS_GATHERING:
                break;
            case IS_OFFLINE:
                setOfflineBtnInfo(regroupBean.getWorkstatus(), regroupBean.getSubjectcode(), bean);
                break;
            case IS_TALKS:
                setTalksBtnInfo(regroupBean.getWorkstatus(), regroupBean.getSubjectcode(), bean);
                break;
            default:
                break;
        }
        // Spacers must be worked out after the switch, since they depend on which buttons it made
        // visible.
        setTopBtnShow();
        setShowBottomBtn();
    }


    /**
     * Handles the to-do list. The stay-sign check runs first, whatever the status, and then each
     * work status reveals its own buttons. A status with no case leaves only the stay-sign result.
     */
    private void setTodoBtnInfo(int workStatus, String subjectcode, CommonDataRegroupBean bean) {
        //拆分显示是否需要显示 1 部分按钮
        boolean dispatchNew = SharePreferenceUtils.getBoolean(mContext, "financeToDoDispatchNew", false);
        checkShowStaySign(bean);
        // Statuses 6, 13, 14, 15 and 17 also offer the offline button, subject to setOfflineBtn's
        // own checks.
        switch (workStatus) {
            // Status 3 shows dispatch only when the stored "financeToDoDispatchNew" flag is true,
            // and nothing otherwise.
            case 3:
                if (dispatchNew) {
                    setTopBtnInfo("分派", btnMain);
                }
                break;
            case 4:
                setTopBtnInfo("接单", btnMain);
                setHistoryBtn(bean, subjectcode);
                // Follow-up shows only when the stored "jinrong" flag is on and the subject code
                // is a phone talk.
                if (SharePreferenceUtils.getBoolean(mContext, "jinrong", false)
                        && (WorkOrderUtils.isPhoneTalks(bean.getSubjectcode()))) {
                    //跟进
                    setBottomBtnInfo(btnFollow);
                }
                break;
            case 6:
                setTopBtnInfo("出发", btnMain);
                setTopBtnInfo("提交结果", btnSub);
                setReceivableBtn(bean, subjectcode);
                // The appointment button needs a subject code that WorkOrderUtils.isBeforeOrder
                // accepts as well as the to-do list type.
                if (WorkOrderUtils.isBeforeOrder(subjectcode) && mType == IS_TODO) {
                    //预约
                    setTopBtnInfo("预约", btnAppointment);
                }
                if (mType == IS_TODO) {
                    setTopBtnInfo("更新上门时间", btnUpdateVisitTime);
                }
                setOfflineBtn(bean);
                setHistoryBtn(bean, subjectcode);
                if (SharePreferenceUtils.getBoolean(mContext, "jinrong", false)
                        && (WorkOrderUtils.isPhoneTalks(bean.getSubjectcode()))) {
                    //跟进
                    setBottomBtnInfo(btnFollow);
                }
                break;
            // Status 9: the correction button shows while now is not past the arrival sign date
            // plus the offset from DateUtil.getOffsetDate. The second-visit button depends on
            // secondVisitStatus and the subject code.
            case 9:
                LogUtil.i("hjw [setTodoBtnInfo]");
                // Without an arrival sign time, no correction button is offered. An unparsable
                // time is caught and logged, and it also leaves the button hidden.
                if (Judge.hasValue(bean.getArrivalSignTime())) {
                    try {
                        Date todoDate = sdfDay.parse(bean.getArrivalSignTime());
                        Date now = new Date();
                        //到达签到时间（精确到天）+2
                        Date todoDatePlus2 = DateUtil.getOffsetDate(todoDate, 2);
                        // Example: an arrival sign time of "...-10 18:30:00" parses to the 10th at
                        // midnight. The button then stays while now is before the offset date, or
                        // while DateUtil.dateEqual says now matches it.
                        if (now.before(todoDatePlus2) || DateUtil.dateEqual(now, todoDatePlus2)) {
                            // 未超过（包括等于）
                            setTopBtnInfo("录错修改", btnMain);
                            LogUtil.i("hjw [setTodoBtnInfo] 当前时间未超过到达签到时间（精确到天）+2 天");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // A secondVisitStatus of exactly "0" takes priority; only when it is something
                // else do interview or phone talks get the upload label instead.
                if (TextUtils.equals("0", bean.getSecondVisitStatus())) {
                    setTopBtnInfo("二访确认", btnSub);
                } else if (WorkOrderUtils.isInterviewTalks(subjectcode)
                        || WorkOrderUtils.isPhoneTalks(subjectcode)) {
                    setTopBtnInfo("二访上传", btnSub);
                }
                setReceivableBtn(bean, subjectcode);
                setHistoryBtn(bean, subjectcode);
                if (SharePreferenceUtils.getBoolean(mContext, "jinrong", false)
                        && (WorkOrderUtils.isPhoneTalks(bean.getSubjectcode())
                        || WorkOrderUtils.isInterviewTalks(bean.getSubjectcode()))) {
                    //跟进
                    setBottomBtnInfo(btnFollow);
                }
                break;
            // Status 11 always offers correction, with no date window, unlike status 9.
            case 11:
                setTopBtnInfo("录错修改", btnMain);
                setReceivableBtn(bean, subjectcode);
                setHistoryBtn(bean, subjectcode);
                if (SharePreferenceUtils.getBoolean(mContext, "jinrong", false)
                        && (WorkOrderUtils.isPhoneTalks(bean.getSubjectcode())
                        || WorkOrderUtils.isInterviewTalks(bean.getSubjectcode()))) {
                    //跟进
                    setBottomBtnInfo(btnFollow);
                }
                break;
            case 12:
                setTopBtnInfo("提交结果", btnMain);
                break;
            // Status 13 is the only case that also shows the more button and sets the
            // update-visit-time label size. setViewGone hides the more button again on the next
            // call.
            case 13:
                setTopBtnInfo("签到", btnMain);
                setTopBtnInfo("提交结果", btnSub);
                if (mType == IS_TODO) {
                    setTopBtnInfo("更新上门时间", btnUpdateVisitTime);
                }
                setReceivableBtn(bean, subjectcode);
                setOfflineBtn(bean);
                setHistoryBtn(bean, subjectcode);
                if (SharePreferenceUtils.getBoolean(mContext, "jinrong", false)
                        && (WorkOrderUtils.isPhoneTalks(bean.getSubjectcode()))) {
                    //跟进
                    setBottomBtnInfo(btnFollow);
                }
                btnMore.setVisibility(View.VISIBLE);
                btnUpdateVisitTime.setTextSize(14);
                break;
            case 14:
                setTopBtnInfo("结束访问", btnMain);
                setTopBtnInfo("提交结果", btnSub);
                setReceivableBtn(bean, subjectcode);
                setOfflineBtn(bean);
                setHistoryBtn(bean, subjectcode);
                if (SharePreferenceUtils.getBoolean(mContext, "jinrong", false)
                        && (WorkOrderUtils.isPhoneTalks(bean.getSubjectcode()))) {
                    //跟进
                    setBottomBtnInfo(btnFollow);
                }
                break;
            case 15:
                setTopBtnInfo("提交结果", btnMain);
                setReceivableBtn(bean, subjectcode);
                setOfflineBtn(bean);
                setHistoryBtn(bean, subjectcode);
                if (SharePreferenceUtils.getBoolean(mContext, "jinrong", false)
                        && (WorkOrderUtils.isPhoneTalks(bean.getSubjectcode()))) {
                    //跟进
                    setBottomBtnInfo(btnFollow);
                }
                break;
            case 17:
                setTopBtnInfo("预约", btnMain);
                setOfflineBtn(bean);
                setHistoryBtn(bean, subjectcode);
                if (SharePreferenceUtils.getBoolean(mContext, "jinrong", false)
                        && (WorkOrderUtils.isPhoneTalks(bean.getSubjectcode()))) {
                    //跟进
                    setBottomBtnInfo(btnFollow);
                }
                break;
            default:
                break;
        }
    }

    //根据type判断如何显示
    private void setAreaBtnInfo(int workStatus, String subjectCode, CommonDataRegroupBean bean) {
        //拆分显示是否需要显示 1 部分按钮
        boolean dispatchNew = SharePreferenceUtils.getBoolean(mContext, "financeAreaDispatchNew", false);
        // Area list: dispatch and evaluate each depend on their own stored flag. Unlike the to-do
        // list, no bottom buttons or stay-sign check are used here.
        boolean evaluate = SharePreferenceUtils.getBoolean(mContext, "financeAreaEvaluateNew", false);
        switch (workStatus) {
            case 3:
                if (dispatchNew) {
                    setTopBtnInfo("分派", btnMain);
                }
                break;
            case 4:
                setTopBtnInfo("接单", btnMain);
                break;
            case 9:
                // For status 9, evaluate and the second-visit buttons are independent, so either,
                // both or neither may show.
                if (evaluate) {
                    setTopBtnInfo("评价", btnMain);
                }
                if (WorkOrderUtils.isInterviewTalks(subjectCode)
                        || WorkOrderUtils.isPhoneTalks(subjectCode)) {
                    setTopBtnInfo("二访上传", btnSub);
                    setTopBtnInfo("发起二访", btnAppointment);
                }
                break;
            case 6:
                setTopBtnInfo("出发", btnMain);
                setTopBtnInfo("提交结果", btnSub);
                break;
            case 13:
                setTopBtnInfo("签到", btnMain);
                setTopBtnInfo("提交结果", btnSub);
                break;
            case 14:
                setTopBtnInfo("结束访问", btnMain);
                setTopBtnInfo("提交结果", btnSub);
                break;
            case 12:
            case 15:
                setTopBtnInfo("提交结果", btnMain);
                break;
            default:
                break;

        }
    }

    //根据type判断如何显示
    private void setTalksBtnInfo(int workStatus, String subjectCode, CommonDataRegroupBean bean) {
        boolean dispatchNew = SharePreferenceUtils.getBoolean(mContext, "financeToDoDispatchNew", false);
        // Talks list: for statuses 9, 11 and 12, follow-up always shows, with no "jinrong" flag
        // check; any other status shows nothing.
        switch (workStatus) {
            case 9:
                LogUtil.i("hjw [setTalksBtnInfo]");
                // Same arrival sign window as status 9 in setTodoBtnInfo.
                if (Judge.hasValue(bean.getArrivalSignTime())) {
                    try {
                        Date todoDate = sdfDay.parse(bean.getArrivalSignTime());
                        Date now = new Date();
                        //到达签到时间（精确到天）+2
                        Date todoDatePlus2 = DateUtil.getOffsetDate(todoDate, 2);
                        if (now.before(todoDatePlus2) || DateUtil.dateEqual(now, todoDatePlus2)) {
                            // 未超过（包括等于）
                            setTopBtnInfo("录错修改", btnMain);
                            LogUtil.i("hjw [setTalksBtnInfo] 当前时间未超过到达签到时间（精确到天）+2 天");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                setReceivableBtn(bean, subjectCode);
                setHistoryBtn(bean, subjectCode);
                setBottomBtnInfo(btnFollow);
                break;
            case 11:
                setTopBtnInfo("录错修改", btnMain);
                setReceivableBtn(bean, subjectCode);
                setHistoryBtn(bean, subjectCode);
                setBottomBtnInfo(btnFollow);
                break;
            case 12:
                setTopBtnInfo("提交结果", btnMain);
                setReceivableBtn(bean, subjectCode);
                setHistoryBtn(bean, subjectCode);
                setBottomBtnInfo(btnFollow);
                break;
            default:
                break;
        }
    }

    //根据type判断如何显示
    private void setOfflineBtnInfo(int workStatus, String subjectCode, CommonDataRegroupBean bean) {
        // Offline list: only statuses 6, 13, 14 and 15 show anything, namely submit result plus
        // the delete button.
        switch (workStatus) {
            case 6:
            case 13:
            case 14:
            case 15:
                setTopBtnInfo("提交结果", btnMain);
                setBottomBtnInfo(btnDelete);
                break;
            default:
                break;
        }
    }

    /**
     * The history button is shown unconditionally; bean and subjectCode are not read.
     */
    private void setHistoryBtn(CommonDataRegroupBean bean, String subjectCode) {
        setBottomBtnInfo(btnHistory);
    }

    private void setReceivableBtn(CommonDataRegroupBean bean, String subjectCode) {
        // The receivable button shows only for interview or phone talk subject codes.
        if (WorkOrderUtils.isInterviewTalks(subjectCode)
                || WorkOrderUtils.isPhoneTalks(subjectCode)) {
            //应收
            setBottomBtnInfo(btnMoney);
        }
    }

    private void setOfflineBtn(CommonDataRegroupBean bean) {
        // The catch covers parse-free failures such as a query error or a null dao; in that case
        // the button stays hidden.
        try {
            // The && chain short-circuits, so the DAO is queried only when the order is neither a
            // before-order nor a phone talk and the list is not the offline list. The button shows
            // only when no stored row has this order id.
            if (!WorkOrderUtils.isBeforeOrder(bean.getSubjectcode())
                    && !WorkOrderUtils.isPhoneTalks(bean.getSubjectcode())
                    && mType != IS_OFFLINE
                    && dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(bean.getId())).unique() == null) {
                //其他 电销与预约单不离线
                setBottomBtnInfo(btnOffline);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置顶部按钮显示位置
     */
    private void setTopBtnShow() {
        // Each spacer shows only when its own button and at least one button checked after it are
        // both visible, so no spacer appears without a neighbour. Example: with only main and
        // appointment visible, just view_15_appointment shows.
        if (btnAppointment.getVisibility() == VISIBLE &&
                (btnUpdateVisitTime.getVisibility() == VISIBLE
                        || btnStaySign.getVisibility() == VISIBLE
                        || btnSub.getVisibility() == VISIBLE
                        || btnMain.getVisibility() == VISIBLE)) {
            view_15_appointment.setVisibility(VISIBLE);
        } else {
            view_15_appointment.setVisibility(GONE);
        }
        // Same rule for update visit time, measured against stay sign, sub and main.
        if (btnUpdateVisitTime.getVisibility() == VISIBLE &&
                (btnStaySign.getVisibility() == VISIBLE
                        || btnSub.getVisibility() == VISIBLE
                        || btnMain.getVisibility() == VISIBLE)) {
            view_15_update_visit_time.setVisibility(VISIBLE);
        } else {
            view_15_update_visit_time.setVisibility(GONE);
        }
        if (btnStaySign.getVisibility() == VISIBLE
                && (btnSub.getVisibility() == VISIBLE || btnMain.getVisibility() == VISIBLE)) {
            view_15_stay_sign.setVisibility(VISIBLE);
        } else {
            view_15_stay_sign.setVisibility(GONE);
        }
        // Between sub and main, both must be visible.
        if (btnSub.getVisibility() == VISIBLE && btnMain.getVisibility() == VISIBLE) {
            view_15_submain.setVisibility(VISIBLE);
        } else {
            view_15_submain.setVisibility(GONE);
        }
    }


    /**
     * Top buttons carry a label that is set on each show, while bottom buttons only toggle
     * visibility.
     */
    private void setTopBtnInfo(String name, SafeTextView button) {
        button.showText(name);
        button.setVisibility(View.VISIBLE);
    }

    private void setBottomBtnInfo(LinearLayout button) {
        button.setVisibility(View.VISIBLE);
    }

    /**
     * 判断 参数显示 是否有 两个或者三个
     */
    private void setShowBottomBtn() {
        // Counts how many of the five bottom buttons are visible; spacers are added only for
        // counts of 2 or 3, so 0, 1, 4 or 5 adds none.
        int index = 0;
        for (View view : btnBottomViewList) {
            if (view.getVisibility() == VISIBLE) {
                index += 1;
            }
        }
        LogUtil.i("显示的数量" + index);
        // With two visible, the pair receivable and offline uses view_bottom_2, and any other pair
        // uses view_bottom_1.
        if (index == 2) {
            if (btnMoney.getVisibility() == VISIBLE &&
                    btnOffline.getVisibility() == VISIBLE) {
                view_bottom_2.setVisibility(VISIBLE);
            } else {
                view_bottom_1.setVisibility(VISIBLE);
            }
        } else if (index == 3) {
            // With three visible, both spacers show.
            view_bottom_1.setVisibility(VISIBLE);
            view_bottom_2.setVisibility(VISIBLE);
        }
    }

    /**
     * 判断是否显示按钮
     */
    private void checkShowStaySign(CommonDataRegroupBean bean) {
        // Hidden first, so the button shows only when every check below passes in this call.
        btnStaySign.setVisibility(View.GONE);
        // No apply time means no stay-sign button.
        if (Judge.hasValue(bean.getAccomFeeApplyTime())) {
            Date nowDate, beforDate;
            try {
                nowDate = new Date();
                // Calendar is lenient by default, so day - 1 on the 1st rolls back to the last day
                // of the previous month.
                Calendar cal = Calendar.getInstance();
                cal.setTime(nowDate);
                int day = cal.get(Calendar.DATE);
                cal.set(Calendar.DATE, day - 1);
                LogUtil.i("hjw beforeDate=" + sdfDate.format(cal.getTime()));
                LogUtil.i("hjw AccomFeeApplyTime=" + bean.getAccomFeeApplyTime());
                // Formatting through sdfDate and parsing back gives yesterday at midnight.
                // Example: if today is the 10th, the cutoff is the 9th at 00:00:00, and an apply
                // time of the 9th at 08:00:00 passes.
                beforDate = sdfDate.parse(sdfDate.format(cal.getTime()));
                //住宿申请时间在昨天零点之后才显示住宿打卡
                if (sdfTime.parse(bean.getAccomFeeApplyTime()).after(beforDate)) {
                    // Besides the date window, the audit status must be 2, the work status one of
                    // 9, 11, 12, 14 or 15, and isAccomSign anything but 1.
                    if (bean.getAccomFeeAuditStatus() == 2
                            && (bean.getWorkstatus() == 14
                            || bean.getWorkstatus() == 15
                            || bean.getWorkstatus() == 11
                            || bean.getWorkstatus() == 12
                            || bean.getWorkstatus() == 9)
                            && bean.isAccomSign() != 1) {
                        btnStaySign.setVisibility(View.VISIBLE);
                        LogUtil.i("hjw 显示住宿打卡按钮");
                    }
                } else {
                    LogUtil.i("hjw 日期校验不通过 须是当前时间是申请住宿当天或次日");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The more button does not use this listener; it reports through setMoreListener instead.
     */
    public void setOnMenuClickListener(JrOldMenuBtnView.MyClickListener listener) {
        this.listener = listener;
    }

    private void showMenus(List<String> menus, View anchor) {
        // The old popup reference is simply dropped, and a new one is built on every open.
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        // The cast requires this view to be inflated with an Activity context; any other context
        // throws a ClassCastException. Whichever item is tapped, moreListener receives "行程取消" and
        // the bean shown at the time of the tap.
        menuPopWindow = new MenuCommonPopWindow((Activity) mContext, menus, view -> {
            if (moreListener != null) {
                moreListener.onClick("行程取消", regroupBean);
            }
        });
        menuPopWindow.showAtDropDownRight(anchor);
    }

    /**
     * Stored for the popup callback; it can be set before or after the popup is built, since it is
     * read when the item is tapped.
     */
    public void setMoreListener(CommonMenuBtnView.MyClickListener moreListener) {
        this.moreListener = moreListener;
    }
}
