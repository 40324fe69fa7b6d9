/*
 * Shows the action buttons and spacers of one financial work-order row. A caller passes a row
 * position, an order bean and a screen type to setTagAndStata. That call hides every button and
 * spacer, stamps the position as the tag on every button, then runs one per-type routine that
 * turns the order's work status and subject code into visible buttons. Spacer views are then
 * switched on from the final visibility of the top and bottom buttons. Clicks on any button go to
 * one registered listener, along with the button's id and position tag.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.FinancialTodoBean;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.WorkOrderUtils;

import java.util.ArrayList;
import java.util.List;

public class JrOldMenuBtnView extends LinearLayout {
    //顶部的几个主要按钮
    SafeTextView btnMain,btnSub,btnAppointment;
    //其他几个菜单按钮
    LinearLayout btnMoney,btnHistory,btnFollow,btnOffline, btnDelete;
    /**
     * Holds all eight buttons: each gets the click forwarder in initView, the position tag in
     * setMyTag and is hidden again by setViewGone.
     */
    private List<View> btnViewList;
    /**
     * The five spacer views, hidden on every reset and re-shown only by setTopBtnShow and
     * setShowBottomBtn.
     */
    private List<View> paddingViewList;
    /**
     * The five bottom buttons (money, history, follow, offline, delete); the number of them
     * visible decides which bottom spacers appear.
     */
    private List<View> btnBottomViewList;
    //间距
    View view_15_one,view_15_two,view_30,view_bottom_1,view_bottom_2;
    /**
     * Null until the four-argument setTagAndStata stores one; setOfflineBtn queries it, and if it
     * is null the call throws, the catch swallows it and the offline button stays hidden.
     */
    OfflineJrBeanDao dao;

    private Context mContext;
    public static final int IS_TODO = 0;//待办金融工单
    public static final int IS_AREA = 1;//区域工单
    public static final int IS_FINISH = 2;//已结案的工单
    public static final int IS_GATHERING = 3;//回款
    public static final int IS_OFFLINE = 4;//联系不上的
    public static final int IS_TALKS=5;//进行中的回访
    //工单类型 界面类型
    private int mType;
    public JrOldMenuBtnView(Context context) {
        this(context,null);
    }

    public JrOldMenuBtnView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public JrOldMenuBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true so the children exist under this layout before initView
        // looks them up; swapping these two steps would make every findViewById return null.
        LayoutInflater.from(context).inflate(R.layout.view_jr_menu_btn, this, true);
        // Kept for the SharedPreferences reads that gate the dispatch button.
        mContext=context;
        initView();
    }

    private void initView() {
        btnViewList=new ArrayList<>();
        paddingViewList=new ArrayList<>();
        btnBottomViewList=new ArrayList<>();
        btnMain=findViewById(R.id.tv_main_button);
        btnViewList.add(btnMain);
        btnSub=findViewById(R.id.tv_submain_button);
        btnViewList.add(btnSub);
        btnAppointment=findViewById(R.id.tv_appointment_btn);
        btnViewList.add(btnAppointment);
        btnMoney=findViewById(R.id.tv_receivable_submission);
        btnViewList.add(btnMoney);
        btnBottomViewList.add(btnMoney);
        btnHistory=findViewById(R.id.tv_history_button);
        btnViewList.add(btnHistory);
        btnBottomViewList.add(btnHistory);
        btnFollow=findViewById(R.id.tv_follow_bottom_button);
        btnViewList.add(btnFollow);
        btnBottomViewList.add(btnFollow);
        btnOffline=findViewById(R.id.tv_offline_bottom_button);
        btnViewList.add(btnOffline);
        btnBottomViewList.add(btnOffline);
        btnDelete=findViewById(R.id.tv_delete_bottom_button);
        btnViewList.add(btnDelete);
        btnBottomViewList.add(btnDelete);

        view_15_one=findViewById(R.id.view_spacing_15_submain);
        paddingViewList.add(view_15_one);
        view_15_two=findViewById(R.id.view_spacing_15_appointment);
        paddingViewList.add(view_15_two);
        view_30=findViewById(R.id.view_spacing_30);
        paddingViewList.add(view_30);
        view_bottom_1=findViewById(R.id.view_bottom_1);
        paddingViewList.add(view_bottom_1);
        view_bottom_2=findViewById(R.id.view_bottom_2);
        paddingViewList.add(view_bottom_2);

        // The lambda reads the listener field and the tag at click time, so a listener set later
        // and a tag changed after recycling are both picked up.
        for (final View view : btnViewList) {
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
    }

    /**
     * Every button gets the same boxed Integer tag, so the listener can tell which row was clicked
     * whichever button it was.
     */
    public void setMyTag(int postion){
        for (View view : btnViewList) {
            view.setTag(postion);
        }
    }

    /**
     * mType must be set before setState, which switches on it; setViewGone first clears what a
     * previous bind left visible when the view is reused for another row.
     */
    public void setTagAndStata(int postion, FinancialTodoBean financialTodoBean, int mType){
        this.mType=mType;
        setViewGone();
        setMyTag(postion);
        setState(financialTodoBean);
    }

    /**
     * Same as the three-argument form but also stores the dao; the other overload leaves whatever
     * dao was stored before.
     */
    public void setTagAndStata(int postion, FinancialTodoBean financialTodoBean, int mType, OfflineJrBeanDao dao){
        this.mType=mType;
        this.dao=dao;
        setViewGone();
        setMyTag(postion);
        setState(financialTodoBean);
    }

    /**
     * Resets both the buttons and the spacers, so the spacer pass after setState starts from a
     * blank state.
     */
    private void setViewGone(){
        for (View view : btnViewList) {
            view.setVisibility(GONE);
        }
        for (View view : paddingViewList) {
            view.setVisibility(GONE);
        }
    }

    /**
     * Does not reset visibility itself, so calling it directly only adds buttons on top of what is
     * already shown. The spacer passes run after the switch because they depend on the final
     * button visibility.
     */
    public void  setState(FinancialTodoBean financialTodoBean){
        switch (mType){
            case IS_AREA:
                //如果是区域的
                setAreaBtnInfo(financialTodoBean.getWorkStatus(),financialTodoBean.getSubjectCode(),financialTodoBean);
                break;
            // Finished, gathering and unknown types show no buttons, so after a reset both spacer
            // passes also leave everything hidden.
            case IS_FINISH:

                break;
            case IS_GATHERING:

                break;
            case IS_OFFLINE:
                setOfflineBtnInfo(financialTodoBean.getWorkStatus(),financialTodoBean.getSubjectCode(),financialTodoBean);
                break;
            case IS_TALKS:
                //进行中的回访
                 setTalksBtnInfo(financialTodoBean.getWorkStatus(),financialTodoBean.getSubjectCode(),financialTodoBean);
                break;
            case IS_TODO:
                setTodoBtnInfo(financialTodoBean.getWorkStatus(),financialTodoBean.getSubjectCode(),financialTodoBean);
                break;
            default:

                break;
        }

        setTopBtnShow();
        setShowBottomBtn();

    }


    /**
     * 待办的操作
     * @param workStatus
     * @param subjectCode
     * @param financialTodoBean
     */
    private void setTodoBtnInfo(int workStatus, String subjectCode, FinancialTodoBean financialTodoBean){
        // Read from SharedPreferences with a default of false; only status 3 uses it, to show the
        // dispatch button.
        boolean isFinanceDispatch = SharePreferenceUtils.getBoolean(mContext, "financeToDoDispatchNew", false);
        // Statuses not listed show nothing. Example: status 6 with a before-order subject shows
        // main, sub and appointment, so setTopBtnShow later turns on both 15 spacers.
        switch (workStatus){
            case 3:
                if (isFinanceDispatch) {
                    setTopBtnInfo("分派", btnMain);
                }
                break;
            case 4:
                setTopBtnInfo("接单", btnMain);
                setHistoryBtn(financialTodoBean,subjectCode);
                break;
            case 6:
                setTopBtnInfo("出发", btnMain);
                setTopBtnInfo("提交结果", btnSub);
                setReceivableBtn(financialTodoBean,subjectCode);
                if (WorkOrderUtils.isBeforeOrder(subjectCode)&&this.mType==IS_TODO){
                    setTopBtnInfo("预约", btnAppointment);
                }
                setOfflineBtn(financialTodoBean);
                setHistoryBtn(financialTodoBean,subjectCode);
                break;
            case 9:
                setReceivableBtn(financialTodoBean,subjectCode);
                setHistoryBtn(financialTodoBean,subjectCode);
                break;
            case 11:
                setTopBtnInfo("录错修改", btnMain);
                setReceivableBtn(financialTodoBean,subjectCode);
                setHistoryBtn(financialTodoBean,subjectCode);
                break;
            case 12:
                setTopBtnInfo("提交结果", btnMain);
                setReceivableBtn(financialTodoBean,subjectCode);
                setHistoryBtn(financialTodoBean,subjectCode);
                break;
            case 13:
                setTopBtnInfo("签到", btnMain);
                setTopBtnInfo("提交结果", btnSub);
                setReceivableBtn(financialTodoBean,subjectCode);
                setOfflineBtn(financialTodoBean);
                setHistoryBtn(financialTodoBean,subjectCode);
                break;
            case 14:
                setTopBtnInfo("结束访问", btnMain);
                setTopBtnInfo("提交结果", btnSub);
                setReceivableBtn(financialTodoBean,subjectCode);
                setOfflineBtn(financialTodoBean);
                setHistoryBtn(financialTodoBean,subjectCode);
                break;
            case 15:
                setTopBtnInfo("提交结果", btnMain);
                setReceivableBtn(financialTodoBean,subjectCode);
                setOfflineBtn(financialTodoBean);
                setHistoryBtn(financialTodoBean,subjectCode);
                break;
            case 17:
                setTopBtnInfo("预约", btnMain);
                setOfflineBtn(financialTodoBean);
                break;
                default:
                    break;
        }
    }


    /**
     * 区域工单的操作
     * @param workStatus
     * @param subjectCode
     * @param financialTodoBean
     */
    private void setAreaBtnInfo(int workStatus, String subjectCode, FinancialTodoBean financialTodoBean){
        // Area orders only get top buttons; no bottom button is ever made visible here, so
        // setShowBottomBtn counts zero and adds no bottom spacer.
        boolean isFinanceDispatch = SharePreferenceUtils.getBoolean(mContext, "financeToDoDispatchNew", false);
        switch (workStatus){
            case 3:
                if (isFinanceDispatch) {
                    setTopBtnInfo("分派", btnMain);

                }
                break;
            case 4:
                setTopBtnInfo("接单", btnMain);
                break;
            case 6:
                setTopBtnInfo("出发", btnMain);
                setTopBtnInfo("提交结果", btnSub);
                break;
            case 12:
                setTopBtnInfo("提交结果", btnMain);
                break;
            case 13:
                setTopBtnInfo("签到", btnMain);
                setTopBtnInfo("提交结果", btnSub);
                break;
            case 14:
                setTopBtnInfo("结束访问", btnMain);
                setTopBtnInfo("提交结果", btnSub);
                break;
            case 15:
                setTopBtnInfo("提交结果", btnMain);
                break;
            default:
                break;
        }
    }



    /**
     * Each matching status also shows the follow button, which is how this screen differs from the
     * to-do statuses 9, 11 and 12.
     */
    private void setTalksBtnInfo(int workStatus, String subjectCode, FinancialTodoBean financialTodoBean){
        boolean isFinanceDispatch = SharePreferenceUtils.getBoolean(mContext, "financeToDoDispatchNew", false);
        switch (workStatus){
            case 9:
                setReceivableBtn(financialTodoBean,subjectCode);
                setHistoryBtn(financialTodoBean,subjectCode);
                setBottomBtnInfo(btnFollow);
                break;
            case 11:
                setTopBtnInfo("录错修改", btnMain);
                setReceivableBtn(financialTodoBean,subjectCode);
                setHistoryBtn(financialTodoBean,subjectCode);
                setBottomBtnInfo(btnFollow);
                break;
            case 12:
                setTopBtnInfo("提交结果", btnMain);
                setReceivableBtn(financialTodoBean,subjectCode);
                setHistoryBtn(financialTodoBean,subjectCode);
                setBottomBtnInfo(btnFollow);
                break;
            default:
                break;
        }
    }

    /**
     * 联系不上
     * @param workStatus
     * @param subjectCode
     * @param financialTodoBean
     */
    private void setOfflineBtnInfo(int workStatus, String subjectCode, FinancialTodoBean financialTodoBean){
      // Statuses 6, 13, 14 and 15 all collapse to one submit button plus the delete button; every
      // other status shows nothing.
      switch (workStatus){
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
     * History appears only when the subject is not a before-order and is an interview or phone
     * talk.
     */
    private void setHistoryBtn(FinancialTodoBean financialTodoBean,String subjectCode){
        if (!WorkOrderUtils.isBeforeOrder(subjectCode)) {
            //如果是面访回访工单和电访回访工单
            if (WorkOrderUtils.isInterviewTalks(subjectCode)||WorkOrderUtils.isPhoneTalks(subjectCode)){
                setBottomBtnInfo(btnHistory);
            }
        }
    }

    /**
     * Unlike history, the receivable button ignores the before-order check and only needs an
     * interview or phone talk subject.
     */
    private void setReceivableBtn(FinancialTodoBean financialTodoBean,String subjectCode){
        if (WorkOrderUtils.isInterviewTalks(subjectCode)||WorkOrderUtils.isPhoneTalks(subjectCode)){
           setBottomBtnInfo(btnMoney);
        }
    }


    /**
     * No offline button for before-orders, phone talks or the offline screen itself. Otherwise it
     * shows only when no stored offline record has an OrderId equal to the bean's id. Any
     * exception from the lookup is printed and leaves the button hidden.
     */
    private void setOfflineBtn(FinancialTodoBean financialTodoBean){
        try {
            if (WorkOrderUtils.isBeforeOrder(financialTodoBean.getSubjectCode())
                    || WorkOrderUtils.isPhoneTalks(financialTodoBean.getSubjectCode()) ||
                    mType == IS_OFFLINE) {
                return;
            } else {
                //没有添加到离线表 才显示出来
                if (dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(financialTodoBean.getId())).unique() == null) {
                    setBottomBtnInfo(btnOffline);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * All three top buttons visible shows both 15 spacers; main plus just one of sub or
     * appointment shows the 30 spacer. Sub and appointment without main show only the second 15
     * spacer; main alone shows none.
     */
    private void setTopBtnShow(){
        if (btnSub.getVisibility()== View.VISIBLE
                &&btnAppointment.getVisibility()== View.VISIBLE
                &&btnMain.getVisibility()== View.VISIBLE){
            view_15_one.setVisibility(View.VISIBLE);
            view_15_two.setVisibility(View.VISIBLE);
        }else  if ((btnSub.getVisibility()== View.VISIBLE||btnAppointment.getVisibility()== View.VISIBLE)
                &&btnMain.getVisibility()== View.VISIBLE){
            view_30.setVisibility(View.VISIBLE);
        }
        if (btnSub.getVisibility()== View.VISIBLE
                &&btnAppointment.getVisibility()== View.VISIBLE
                &&btnMain.getVisibility()== View.GONE){
            view_15_two.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets the label through showText and makes the button visible; top buttons are only ever
     * shown, never hidden, between resets.
     */
    private void setTopBtnInfo(String name, SafeTextView textView){
        textView.showText(name);
        textView.setVisibility(VISIBLE);
    }

    private void setBottomBtnInfo(LinearLayout linearLayout){
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Two visible bottom buttons get one spacer: view_bottom_2 for the money and offline pair,
     * view_bottom_1 for any other pair. Three get both spacers. Any other count adds none.
     */
    private void setShowBottomBtn(){

        int num=0;
        for (View view : btnBottomViewList) {
            if (view.getVisibility()==VISIBLE){
                num++;
            }
        }
        LogUtil.i("显示的数量"+num);
        if (num==2){
            //根据显示的底部按钮决定显示哪个间隔
            if (btnMoney.getVisibility()==VISIBLE&&btnOffline.getVisibility()==VISIBLE){
                view_bottom_2.setVisibility(VISIBLE);
            }else {
                view_bottom_1.setVisibility(VISIBLE);
            }
        }else if (num==3){
            view_bottom_1.setVisibility(VISIBLE);
            view_bottom_2.setVisibility(VISIBLE);
        }
    }



    /**
     * Only one listener is kept; a new call replaces the old one, and null stops forwarding
     * because each click checks for null.
     */
    public void setOnMenuClickListener(MyClickListener listener) {
        this.listener = listener;
    }

    MyClickListener listener;

    /**
     * The tag is the boxed position from setMyTag, or null if no position has been set on that
     * button yet.
     */
    public interface MyClickListener {
        void click(View view, int id, Object tag);
    }






}
