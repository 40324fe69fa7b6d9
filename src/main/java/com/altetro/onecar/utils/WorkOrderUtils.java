/*
 * Classifies work orders by comparing subject codes with fixed constants and status numbers, and
 * maps interviewee type codes to Chinese labels. Every member except getIntervieweeTypeInfo is
 * static; that one method needs the lazily created instance from getInstance.
 */
package com.altetro.onecar.utils;

import android.text.TextUtils;

import com.altetro.onecar.bean.CommonDataRegroupBean;

/**
 * 工单工具类
 */

public class WorkOrderUtils {
    private static WorkOrderUtils instance;

    /**
     * The instance is created on the first call and reused afterwards; there is no locking.
     */
    public static WorkOrderUtils getInstance() {
        if (instance == null) {
            instance = new WorkOrderUtils();
        }
        return instance;
    }

    final static String BEFORE_SUBJECT_CODE = "S20210813115156409D2AC00";
    //面签工单workcode
    final static String BEFORE_WORK_CODE = "BeforeLoan";
    //贷后工单workcode
    final static String AFTER_WORK_CODE = "FinanceServiceVisit";

    //面签工单，是前置调查
    public static boolean isBeforeOrder(String subjectCode) {
        return TextUtils.equals(BEFORE_SUBJECT_CODE, subjectCode);
    }

    //是否是已到店状态 carbusinessstatus 9：未完成（已接单） 11：待评价，电访任务除外
    public static boolean isYiShangMen(CommonDataRegroupBean bean) {
        // Status 9 or 11 counts as arrived, except for phone-visit subjects; for example, status 9
        // with PHONE_SUBJECT_CODE gives false.
        return (bean.getWorkstatus() == 9 || bean.getWorkstatus() == 11) && !WorkOrderUtils.isPhoneTalks(bean.getSubjectcode());
    }

    //是否是贝壳宝贷订单
    public static boolean isBeiBobui(CommonDataRegroupBean bean) {
        return bean.getWorkstatus() == 12;
    }

    final static String INTERVIEW_TALKS = "S202101111003130469C5DB6";

    //是否是面谈任务
    public static boolean isInterviewTalks(String subjectCode) {
        return TextUtils.equals(INTERVIEW_TALKS, subjectCode);
    }

    final static String PHONE_SUBJECT_CODE = "S20220124085515334768919";

    //是否是电访任务
    public static boolean isPhoneTalks(String subjectCode) {
        return TextUtils.equals(PHONE_SUBJECT_CODE, subjectCode);
    }

    /**
     * Any code other than BEFORE_SUBJECT_CODE, including null, yields FinanceServiceVisit.
     */
    public static String getWorkCode(String subjectCode) {
        return isBeforeOrder(subjectCode) ? BEFORE_WORK_CODE : AFTER_WORK_CODE;
    }

    //IntervieweeType字典值如下：0-借款人，1-共借人，2-担保人，3-亲友，4-配偶，5-承租人，6-实际用车人，7-申请人
    public String getIntervieweeTypeInfo(int type) {
        // Types outside 0–7 fall through the switch and return the empty string; for example, 8
        // gives "".
        String info = "";
        switch (type) {
            case 0:
                info = "借款人";
                break;
            case 1:
                info = "共借人";
                break;
            case 2:
                info = "担保人";
                break;
            case 3:
                info = "亲友";
                break;
            case 4:
                info = "配偶";
                break;
            case 5:
                info = "承租人";
                break;
            case 6:
                info = "实际用车人";
                break;
            case 7:
                info = "申请人";
                break;
        }
        return info;
    }
}
