package com.altetro.onecar.utils;

import android.text.TextUtils;

import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.count.RuleBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.example.fileselector.util.GsonUtil;

/**
 * 信息费 各个标签请求的数据规则方法
 * */
public class GetTyCountsRulesUtils {
    /**
     * Client tags accepted by getCDZClientId; any other int gets an empty string back.
     */
    public static final int CLIENT_GUANG_QI_NENG_YUAN_TAG = 1;
    public static final int CLIENT_LIAN_ZHUANG_TAG = 2;
    public static final int CLIENT_WU_LING_TAG = 3;
    public static final int CLIENT_OTHER_TAG = 4;

    /**
     * isCeshi  isShengchan
     * */
    private static final String IS_CE_SHI_TAG = "isCeshi";

    /**
     * Returns a typed rule list for a tab code and never returns null. The builders hand back
     * List<Object>, so the list is serialized and read back as RulesBean. A code that getRulesStr
     * does not handle gives an empty string and so an empty list, and so does a null parse result.
     * For example, "504" yields one date-range rule on the done-order end time.
     */
    public static List<CommonListBeanReq.RulesBean> getTabSelectRulesByNgUrl(String ngUrl
            ,String providerCode){
        String ruleStr = getRulesStr(ngUrl, providerCode);
        if (TextUtils.isEmpty(ruleStr)) return new ArrayList<>();
        List<CommonListBeanReq.RulesBean> rulesBeanList = GsonUtil.jsonToList(ruleStr, CommonListBeanReq.RulesBean.class);

        return rulesBeanList == null ? new ArrayList<>() : rulesBeanList;
    }

    /**
     * Picks the builder for the tab code and returns its rules as JSON, or an empty string for any
     * other code such as "5" or "600". The string switch throws NullPointerException for a null
     * ngUrl.
     */
    private static String getRulesStr(String ngUrl,String serviceProviderCode){
        String ruleStr="";
        switch (ngUrl){
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
                List<Object> todoRuleObjs = getTodoRules(ngUrl, serviceProviderCode);
                ruleStr = GsonUtil.toJson(todoRuleObjs);
                break;
            case "504":
                List<Object> rules504 = getFinisRules(serviceProviderCode);
                ruleStr = GsonUtil.toJson(rules504);
                break;
            case "601":
            case "602":
            case "603":
            case "604":
                List<Object> areaRulesList = getAreaRulesList(ngUrl, serviceProviderCode);
                ruleStr = GsonUtil.toJson(areaRulesList);
                break;
        }

        return ruleStr;
    }

    /**
     * 根据ngUlrl 获取对应权限Code
     * */
    public static String getSuitFunctionCode(String ngUrl){
       String functionCode = "myToDoOrder";
       switch (ngUrl){
           case "0"://待接单
           case "1"://进行中
           case "2"://待申请回款
           case "3"://待回访
           case "4"://我的待办
           default:
               functionCode = "myToDoOrder";
               break;
           case "504"://我的已办
               functionCode = "myDoneOrder";
               break;
           case "601"://我区域中工单
           case "602"://区域待接单
           case "603"://区域待分配
           case "604"://全部工单
               functionCode = "myAreaOrder";
               break;

       }

       return functionCode;
    }

    /**
     * 我的已办 请求规则
     * */
    public static List<Object> getFinisRules(String serviceProviderCode){
        // Builds exactly one rule: the done-order end time between 30 days before now and now.
        // Both bounds come from DataUtils.delDateDay applied to the same Date, so they share one
        // instant.
        List<Object> objRes = new ArrayList<>();
        CommonListBeanReq.RulesBean ruleBean = new CommonListBeanReq.RulesBean();

        String endDateStr = null;
        String startDateStr = null;
        Date currData = new Date();

        // The offsets are days relative to currData: -30 for the start and 0 for today.
        startDateStr = DataUtils.delDateDay(currData, -30);
        endDateStr = DataUtils.delDateDay(currData, 0);
        // Provider "1067" filters on its own end-time field; every other provider uses the shared
        // one.
        if(TextUtils.equals(serviceProviderCode, "1067")) {
            ruleBean.setField("chpmydoneorderendtime");
        } else {
            ruleBean.setField("mydoneorderendtime");
        }
        // The range is sent twice: joined as "start,end" in data, and as a two-element array in
        // datas.
        ruleBean.setData(startDateStr+","+endDateStr);
        String[] dataSize = new String[2];
        dataSize[0] = startDateStr;
        dataSize[1] = endDateStr;
        ruleBean.setDatas(dataSize);
        ruleBean.setOp("bt");
        ruleBean.setSearchtype("2");
        ruleBean.setFiletype("date");

        objRes.add(ruleBean);

        return objRes;
    }

    /**
     * Returns the status rule for the area tab, when there is one, followed by the CreateType
     * rule, which every code gets. For example, "603" for provider "1067" gives [WorkStatus in
     * 9,27; CreateType in 1,2,3,4]. "602" or an unknown code gives only the CreateType rule.
     */
    public static List<Object> getAreaRulesList(String ngUrl,String serviceCode){
        boolean isProvider1067 = TextUtils.equals(serviceCode, "1067");
        List<Object> objRes = new ArrayList<>();

        CommonListBeanReq.RulesBean orderTypeRulesBean = new CommonListBeanReq.RulesBean();
        orderTypeRulesBean.setField("CreateType");
        orderTypeRulesBean.setSearchtype("1");
        orderTypeRulesBean.setOp("in");
        orderTypeRulesBean.setFiletype("number");
        orderTypeRulesBean.setData("1,2,3,4");

        CommonListBeanReq.RulesBean statusRuleBean = null;
        switch (ngUrl){
            case "601":
                statusRuleBean = new CommonListBeanReq.RulesBean();
                statusRuleBean.setField("WorkStatus");
                if(isProvider1067) {
                    statusRuleBean.setData("3,4,5,6,12,13,14,17,21,33,34,24,28,29,30,26,32");
                } else {
                    statusRuleBean.setData("3,4,5,6,12,13,14,17");
                }
                statusRuleBean.setOp("in");
                statusRuleBean.setSearchtype("1");
                statusRuleBean.setFiletype("number");
                break;
            // No status rule is made here. For sub-tab "602", query() attaches the status
            // condition as an "or" query group from getAreaHeDuiZhongQueryGroups.
            case "602":
                // 状态规则改为或逻辑 放在 parent下的 queryGroups
                break;
            case "603":
                //WorkStatus 	服务	9
                statusRuleBean = new CommonListBeanReq.RulesBean();
                statusRuleBean.setField("WorkStatus");
                if(isProvider1067) {
                    statusRuleBean.setData("9,27");
                } else{
                    statusRuleBean.setData("9");
                }
                statusRuleBean.setOp("in");
                statusRuleBean.setSearchtype("1");
                statusRuleBean.setFiletype("number");
                break;
            case "604":
                statusRuleBean = new CommonListBeanReq.RulesBean();
                statusRuleBean.setField("WorkStatus");
                if(isProvider1067) {
                    statusRuleBean.setData("3,4,5,6,7,9,11,12,13,14,17,21,33,34,24,28,29,30,26,32,25,31,27");
                }else {
                    statusRuleBean.setData("3,4,5,6,7,9,11,12,13,14,17");
                }
                statusRuleBean.setOp("in");
                statusRuleBean.setSearchtype("1");
                statusRuleBean.setFiletype("number");
                break;
        }

        if(statusRuleBean!=null)objRes.add(statusRuleBean);

        objRes.add(orderTypeRulesBean);

        return objRes;
    }

    /**
     * 获取待办Rules
     * */
    public static List<Object> getTodoRules(String ngUrl,String serviceProviderCode){
        // Every tab except "4" pairs a WorkStatus rule with a close-status-name rule, status first
        // and close rule second. Tabs "0", "1" and "3" keep orders whose close status name is not
        // one of the two close-request values (op "ne"). Tab "2" flips both conditions: status ne
        // 10 and close status name in those values. Tab "4" has only the status rule, and unknown
        // codes return an empty list.
        boolean isProvider1067 = TextUtils.equals(serviceProviderCode, "1067");
        List<Object> objRes = new ArrayList<>();

        CommonListBeanReq.RulesBean workStatusRule = null;
        CommonListBeanReq.RulesBean workOdrCloseRule = null;
        switch (ngUrl){
            case "0":
                workStatusRule = new CommonListBeanReq.RulesBean();
                workStatusRule.setField("WorkStatus");
                // Provider "1067" gets a longer status list; other providers get a subset of it.
                // The same split repeats in the cases below.
                if(isProvider1067) {
                    workStatusRule.setData("6,13,14,15,17,24,30");
                } else{
                    workStatusRule.setData("6,13,14,15,17");
                }
                workStatusRule.setOp("in");
                workStatusRule.setSearchtype("1");
                workStatusRule.setFiletype("number");
                workOdrCloseRule = new CommonListBeanReq.RulesBean();
                workOdrCloseRule.setField("WorkOdrCloseStatusName");
                workOdrCloseRule.setData("请求关闭,请求关闭（客户审核）");
                workOdrCloseRule.setOp("ne");
                workOdrCloseRule.setSearchtype("1");
                workOdrCloseRule.setFiletype("string");
                break;
            case "1":
                workStatusRule = new CommonListBeanReq.RulesBean();
                workStatusRule.setField("WorkStatus");
                if(isProvider1067) {
                    workStatusRule.setData("3,4,5,21,33,34,28,29");
                } else{
                    workStatusRule.setData("3,4,5");
                }
                workStatusRule.setOp("in");
                workStatusRule.setSearchtype("1");
                workStatusRule.setFiletype("number");
                workOdrCloseRule = new CommonListBeanReq.RulesBean();
                workOdrCloseRule.setField("WorkOdrCloseStatusName");
                workOdrCloseRule.setData("请求关闭,请求关闭（客户审核）");
                workOdrCloseRule.setOp("ne");
                workOdrCloseRule.setSearchtype("1");
                workOdrCloseRule.setFiletype("string");
                break;
            case "2":
                //WorkStatus 	服务	10
                workStatusRule = new CommonListBeanReq.RulesBean();
                workStatusRule.setField("WorkStatus");
                workStatusRule.setData("10");
                workStatusRule.setOp("ne");
                workStatusRule.setSearchtype("1");
                workStatusRule.setFiletype("number");
                workOdrCloseRule = new CommonListBeanReq.RulesBean();
                workOdrCloseRule.setField("WorkOdrCloseStatusName");
                workOdrCloseRule.setData("请求关闭,请求关闭（客户审核）");
                workOdrCloseRule.setOp("in");
                workOdrCloseRule.setSearchtype("1");
                workOdrCloseRule.setFiletype("string");
                break;
            case "3":
                workStatusRule = new CommonListBeanReq.RulesBean();
                workStatusRule.setField("WorkStatus");
                if(isProvider1067) {
                    workStatusRule.setData("8,12,26,32");
                } else{
                    workStatusRule.setData("8,12");
                }
                workStatusRule.setOp("in");
                workStatusRule.setSearchtype("1");
                workStatusRule.setFiletype("number");
                workOdrCloseRule = new CommonListBeanReq.RulesBean();
                workOdrCloseRule.setField("WorkOdrCloseStatusName");
                workOdrCloseRule.setData("请求关闭,请求关闭（客户审核）");
                workOdrCloseRule.setOp("ne");
                workOdrCloseRule.setSearchtype("1");
                workOdrCloseRule.setFiletype("string");
                break;
            case "4":
                workStatusRule = new CommonListBeanReq.RulesBean();
                workStatusRule.setField("WorkStatus");
                if(isProvider1067) {
                    workStatusRule.setData("3,4,5,6,8,12,13,14,15,17,24,30,21,33,34,28,29,26,32");
                } else {
                    workStatusRule.setData("3,4,5,6,8,12,13,14,15,17");
                }
                workStatusRule.setOp("in");
                workStatusRule.setSearchtype("1");
                workStatusRule.setFiletype("number");
                break;
        }
        if(workStatusRule!=null)objRes.add(workStatusRule);
        if(workOdrCloseRule!=null)objRes.add(workOdrCloseRule);
        return objRes;
    }

    /**
     * 区域待接单 queryGroups 或逻辑规则
     * */
    public static List<CommonListBeanReq.QueryGroupsBean> getAreaHeDuiZhongQueryGroups(String serviceProviderCode) {
        // Returns a single query group with op "or". It holds two count-style RuleBeans, which use
        // an int search type and fieldType. The first is WorkStatus in the area-pending values
        // (four for "1067", two otherwise); the second is the close-request status names. query()
        // sets this group on each copied count parameter whose sub-tab code is "602".
        boolean isProvider1067 = TextUtils.equals(serviceProviderCode, "1067");
        /*-----add  or-----*/
        CommonListBeanReq.QueryGroupsBean queryGroupsBean1 = new CommonListBeanReq.QueryGroupsBean();
        queryGroupsBean1.setOp("or");
        List<Object> objRes = new ArrayList<>();
        //区域待接单 //WorkStatus 	服务	7,11
        RuleBean rulesBean = new RuleBean();
        rulesBean.setField("WorkStatus");
        if(isProvider1067) {
            rulesBean.setData("7,11,25,31");
        }else{
            rulesBean.setData("7,11");
        }
        rulesBean.setOp("in");
        rulesBean.setSearchType(1);
        rulesBean.setFieldType("number");

        RuleBean ruleChild1 = new RuleBean();
        ruleChild1.setField("WorkOdrCloseStatusName");
        ruleChild1.setData("请求关闭,请求关闭（客户审核）");
        ruleChild1.setOp("in");
        ruleChild1.setSearchType(1);
        ruleChild1.setFieldType("string");

        objRes.add(rulesBean);
        objRes.add(ruleChild1);
        queryGroupsBean1.setRules(objRes);
        List<CommonListBeanReq.QueryGroupsBean> queryRes = new ArrayList<>();
        queryRes.add(queryGroupsBean1);
        return queryRes;
    }

    /*-------表头内部 单独规则 请求条数-----*/
    public static int getCountRulesSearchType(String field){
        // Search type is 2 for the customer, completion and time fields, and 1 for everything
        // else, including unknown fields. The switch throws NullPointerException for a null field.
        int request = 1;
        switch (field){
            case "customerlabel"://客户名称
            case "completionstatuslabel"://完成情况
            case "chptimesegmentlable"://时间
                request = 2;
                break;
            case "subjectNamelable"://服务主体
            case "LastAppointApplyReason": //约车原因
            default:
                request = 1;
                break;
        }
        return request;
    }

    public static String getCountRulesFieldType(String field){
        // Only "completionstatuslabel" maps to "number"; every other field, listed or not, stays
        // "string".
        String fieldType = "string";
        switch (field){
            case "customerlabel"://客户名称
            case "subjectNamelable"://服务主体
            case "chptimesegmentlable"://时间
            case "LastAppointApplyReason": //约车原因
                break;
            case "completionstatuslabel"://完成情况
                fieldType = "number";
                break;
        }

        return fieldType;
    }

    /**
     * 根据客户标识和当前环境 获取客户Id
     * */
    public static String getCDZClientId(int clientTag){
        // isCeShi picks which set of four ids to use. The OTHER tag returns the other three ids
        // joined by "|" with a leading "!"; the first set, for example, gives
        // "!CR0000011443|CR0000004813|CR0000011256". A tag outside 1–4 returns an empty string.
        if(isCeShi()){
            if(clientTag == CLIENT_GUANG_QI_NENG_YUAN_TAG) return "CR0000011443";
            if(clientTag == CLIENT_LIAN_ZHUANG_TAG) return "CR0000004813";
            if(clientTag == CLIENT_WU_LING_TAG) return "CR0000011256";
            if(clientTag == CLIENT_OTHER_TAG) return "!CR0000011443|CR0000004813|CR0000011256";
        }else {
            if(clientTag == CLIENT_GUANG_QI_NENG_YUAN_TAG) return "CR0000028364";
            if(clientTag == CLIENT_LIAN_ZHUANG_TAG) return "CR0000023882";
            if(clientTag == CLIENT_WU_LING_TAG) return "CR0000027038";
            if(clientTag == CLIENT_OTHER_TAG) return "!CR0000027038|CR0000023882|CR0000028364";
        }
        return "";
    }

    public static boolean isCeShi(){
        // Compares the constant IS_CE_SHI_TAG with "isShengchan", so the answer is fixed by that
        // constant and not by any runtime input.
        return TextUtils.equals(IS_CE_SHI_TAG, "isShengchan");
    }

    /*-----------是否显示小红点---------*/
    public static boolean isShowRed(String subTabTag){
        // Returns true only for the eleven listed sub-tab tags; for example, "60512" gives true
        // and "60513" gives false.
        boolean isShow = true;
        switch (subTabTag){
            case "1":
            case "3":
            case "00512":
            case "00516":
            case "00518":
            case "00514":
            case "60517":
            case "60516":
            case "60514":
            case "60512":
            case "60518":
                isShow = true;
                break;
            default:
                isShow = false;
                break;
        }

        return isShow;
    }
}
