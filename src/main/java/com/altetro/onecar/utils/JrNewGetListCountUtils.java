/*
 * Builds count-query parameters for the finance work-order screens, posts them to a list-count
 * service and writes the returned counts back onto the screen that asked for them. Static helpers
 * produce lists of CountParamsBean, each carrying the service provider code, a function code, a
 * sub-tab code and filter rules; the rules come either from local JSON asset files keyed by a rule
 * code or from fixed field, operator and value settings. A request is chained as
 * getInstance().setObject(screen).addParentRule(params), optionally followed by addRule or
 * addRuleList, and ends with query(). query copies the parameters, appends the extra rules and
 * sends them; CallBack parses the reply, and doJrCountData matches counts to tabs, labels or
 * titles by sub-tab code, choosing the branch by the screen's runtime type.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.text.TextUtils;

import com.altetro.onecar.activity.dynamic.JrNewCommonActivity;
import com.altetro.onecar.activity.financial.FinancialMyAreaReceivableActivity;
import com.altetro.onecar.activity.financial.FinancialMySubmitActivity;
import com.altetro.onecar.adapter.dynamic.financial.JrHomeParentAdapter;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.FinancialAreaStateEnum;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.bean.count.CountParamsBean;
import com.altetro.onecar.bean.count.CountParamsBeanBuilder;
import com.altetro.onecar.bean.count.CountResponseBean;
import com.altetro.onecar.bean.count.RuleBean;
import com.altetro.onecar.bean.count.RuleBeanBuilder;
import com.altetro.onecar.bean.financial.FinancialActBean;
import com.altetro.onecar.bean.financial.FinancialHomeBean;
import com.altetro.onecar.bean.financial.FinancialSearchLabelBean;
import com.altetro.onecar.bean.financial.FinancialTabBean;
import com.altetro.onecar.fragment.dynamic.JrCommonListFragment;
import com.altetro.onecar.fragment.home.JrNewHomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.example.fileselector.util.GsonUtil;

public class JrNewGetListCountUtils {
    /**
     * Log tag used by every doJrCountData branch.
     */
    private final String tag = JrNewGetListCountUtils.class.getSimpleName();


    //========================================================================================
    public final static String JR_FILE_TYPE_STRING = "string";
    /**
     * Field-type value for numeric fields; only the WorkStatus rules use it, and every other rule
     * is sent with the string type.
     */
    public final static String JR_FILE_TYPE_NUMBER = "number";
    /**
     * Subject field path; every subject rule built here pairs it with the "in" operator.
     */
    public final static String JR_FIELD_SUBJECT = "WorkServiceSubject.SubjectName";

    public final static String JR_FIELD_SERVICE_NAME = "ServiceName";
    public final static String JR_FIELD_AREA_CODE = "AreaCode";
    public final static String JR_FIELD_WORK_STATUS = "WorkStatus";
    public final static String JR_FIELD_AFC_FOLLOW_FREQUENCY = "AFCFollowFrequency";

    public final static String JR_OP_EQ = "eq";
    public final static String JR_OP_IN = "in";
    /**
     * Search-type values written into each RuleBean. These are static but not final, so every
     * builder reads whatever value they hold when it runs.
     */
    public static int JR_SEARCH_TYPE_DEFINE = 2;// 自定义
    public static int JR_SEARCH_TYPE_GENERAL = 1;// 常规
    //========================================================================================
    public final static String JR_SERVICE_PROVIDER_CODE = "1002";
    //我的工单的功能编码
    //待办
    public final static String JR_SUIT_FUNCTION_CODE = "myToDoOrder";
    //已办
    public final static String JR_FINISH_ORDER_NEW_FUNCTION_CODE = "myDoneOrder";
    //区域回款
    public final static String JR_AREA_RETURNED_PAYMENT_FUNCTION_CODE = "myAreaPayment";
    //区域工单
    public final static String JR_AREA_ORDER_FUNCTION_CODE = "myAreaOrder";
    //我的提交
    public final static String JR_SUBMIT_PAYMENT_FUNCTION_CODE = "mySubmitPayment";


    //========================================================================================
    private static JrNewGetListCountUtils instance;

    /**
     * Replaces the static field with a fresh instance on each call, so each request chain gets its
     * own outer object. BaseData, CountRequestBuilder and CallBack are inner (non-static) classes
     * and need that outer instance to exist.
     */
    public static JrNewGetListCountUtils getInstance() {
        // 每次调用都创建新实例
        instance = new JrNewGetListCountUtils();
        return instance;
    }

    /**
     * Starts a request chain. The object passed here is the screen that will receive the counts,
     * and its runtime type picks the branch in doJrCountData when the reply arrives.
     */
    public BaseData setObject(Object object) {
        return new BaseData(object);
    }

    /**
     * Carries the target screen between setObject and addParentRule; it holds no other state.
     */
    public class BaseData {
        private Object object;

        public BaseData(Object object) {
            this.object = object;
        }

        /**
         * Hands the base parameter list and the target screen to a new builder. Each element
         * becomes one count entry in the posted body.
         */
        public CountRequestBuilder addParentRule(List<CountParamsBean> countParamsBeanList) {
            return new CountRequestBuilder(countParamsBeanList, object);
        }
    }

    /**
     * 创建请求参数构建类
     */
    public class CountRequestBuilder {
        private List<CountParamsBean> countParamsBeanList;
        /**
         * Extra rules appended to every entry at query time; null until addRule or addRuleList is
         * called.
         */
        private List<RuleBean> ruleBeanList;
        private Object object;

        public CountRequestBuilder(List<CountParamsBean> countParamsBeanList, Object object) {
            this.countParamsBeanList = countParamsBeanList;
            this.object = object;
        }

        /**
         * Creates the list on first use, so addRule can be called any number of times. Rules keep
         * their call order.
         */
        public CountRequestBuilder addRule(RuleBean ruleBean) {
            if (ruleBeanList == null) ruleBeanList = new ArrayList<>();
            ruleBeanList.add(ruleBean);
            return this;
        }

        /**
         * Replaces any list built by earlier addRule calls, which drops those rules. The caller's
         * list is kept by reference, so a later addRule appends into the caller's own list.
         */
        public CountRequestBuilder addRuleList(List<RuleBean> ruleBeanList) {
            this.ruleBeanList = ruleBeanList;
            return this;
        }

        /**
         * With a null parameter list nothing is sent and the screen is never called back.
         */
        public void query() {
            if (countParamsBeanList == null) {
                return;
            }
            // Deep-copies each entry and its rules so that appending the extra rules below leaves
            // the caller's beans unchanged. Without the copy, reusing the same parent list for a
            // second query would keep piling extra rules onto it.
            List<CountParamsBean> countParamsBeanList2 = new ArrayList<>();
            for (CountParamsBean countParamsBean : countParamsBeanList) {
                CountParamsBean countParamsBean2 = new CountParamsBean();
                countParamsBean2.setServiceProviderCode(countParamsBean.getServiceProviderCode());
                countParamsBean2.setSuitFunctionCode(countParamsBean.getSuitFunctionCode());
                countParamsBean2.setSubTabCode(countParamsBean.getSubTabCode());
                if (Judge.hasValue(countParamsBean.getRules())) {
                    List<RuleBean> ruleBeans2 = new ArrayList<>();
                    for (RuleBean ruleBean : countParamsBean.getRules()) {
                        RuleBean ruleBean2 = new RuleBean();
                        ruleBean2.setField(ruleBean.getField());
                        ruleBean2.setFieldType(ruleBean.getFieldType());
                        ruleBean2.setData(ruleBean.getData());
                        ruleBean2.setOp(ruleBean.getOp());
                        ruleBean2.setSearchType(ruleBean.getSearchType());
                        ruleBeans2.add(ruleBean2);
                    }
                    countParamsBean2.setRules(ruleBeans2);
                }
                countParamsBeanList2.add(countParamsBean2);
            }

            // Appends the same extra RuleBean instances to every copied entry. For example, 3
            // entries and 2 extra rules give 3 posted entries, each ending with those 2 shared
            // rules.
            if (Judge.hasValue(ruleBeanList)) {
                for (CountParamsBean countParamsBean : countParamsBeanList2) {
                    countParamsBean.getRules().addAll(ruleBeanList);
                }
            }
            // Sends the copied list as the POST body with request code 0. The CallBack keeps the
            // target screen for the reply.
            new HttpDao(new CallBack(object))
                    .post("http://count-service.example/api/DataSync/GetListCount", countParamsBeanList2, 0);
        }
    }

    /**
     * Bridges the network reply back to doJrCountData, carrying the target screen captured when
     * query ran.
     */
    public class CallBack implements NetCallBack {
        public Object object;

        public CallBack(Object object) {
            this.object = object;
        }

        @Override
        public void onSuccess(String s, int requestCode) {
            // The reply is parsed as a JSON array of count entries. An empty array ends here, so
            // the screen keeps its previous numbers.
            List<CountResponseBean> countResponseBeans = GsonUtil.jsonToList(s, CountResponseBean.class);

            if (countResponseBeans.isEmpty()) {
                return;
            }
            doJrCountData(object, countResponseBeans);
        }

        /**
         * Failures are only logged, so the counts shown on screen stay as they were.
         */
        @Override
        public void onErr(String s, int requestCode) {
            LogUtil.i("" + "TAG" + s);
        }
    }

    /**
     * Chooses how to apply the counts by the target's runtime type. A target matching none of the
     * five types is ignored.
     */
    private void doJrCountData(Object object, List<CountResponseBean> countResponseBeans) {
        // For the home fragment, each response is checked against every child act of every home
        // tab, and its count is written where the act tag equals the sub-tab code. If two
        // responses share a code, the later one wins.
        if (object instanceof JrNewHomeFragment) {
            LogUtil.log(tag, "[doJrCountData] JrHomeFragment:");
            JrNewHomeFragment jrHomeFragment = (JrNewHomeFragment) object;
            List<FinancialHomeBean> financialHomeBeanList = jrHomeFragment.getHomeTabList();
            for (CountResponseBean countResponseBean : countResponseBeans) {
                for (FinancialHomeBean financialHomeBean : financialHomeBeanList) {
                    if (financialHomeBean.getChildActList() == null) {
                        continue;
                    }
                    for (FinancialActBean financialActBean : financialHomeBean.getChildActList()) {
                        if (TextUtils.equals(financialActBean.getTag(), countResponseBean.getSubTabCode())) {
                            financialActBean.setNumbInfo(countResponseBean.getCount());
                        }
                    }
                }
            }
            // The counts were written into the adapter's beans in place, so a full refresh is
            // needed to show them.
            JrHomeParentAdapter adapter = jrHomeFragment.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (object instanceof JrNewCommonActivity) {
            LogUtil.log(tag, "[doJrCountData] JrCommonActivity:" + countResponseBeans);
            JrNewCommonActivity jrCommonActivity = (JrNewCommonActivity) object;
            List<FinancialTabBean> financialTabBeans = jrCommonActivity.getTabBeanList();
            if (financialTabBeans == null) {
                return;
            }
            List<String> stringList = new ArrayList<>();
            for (FinancialTabBean financialTabBean : financialTabBeans) {
                for (CountResponseBean countResponseBean : countResponseBeans) {
                    if (TextUtils.equals(financialTabBean.getTag(), countResponseBean.getSubTabCode())) {
                        stringList.add(financialTabBean.getTabTitle() + " " + countResponseBean.getCount());
                    }
                }
            }
            LogUtil.log(tag, "[doJrCountData] JrCommonActivity:" + stringList.toString());
            jrCommonActivity.setTitles(stringList);
        } else if (object instanceof JrCommonListFragment) {
            LogUtil.log(tag, "[doJrCountData] JrFinishInterviewListFragment:" + countResponseBeans);
            JrCommonListFragment jrCommonListFragment = (JrCommonListFragment) object;
            List<FinancialSearchLabelBean> labelBeanList = jrCommonListFragment.getLabelBeanList();
            for (FinancialSearchLabelBean financialSearchLabelBean : labelBeanList) {
                for (CountResponseBean countResponseBean : countResponseBeans) {
                    if (TextUtils.equals(financialSearchLabelBean.getTag(), countResponseBean.getSubTabCode())) {
                        // The label titled "全部" never takes a count, even when its tag matches a
                        // response.
                        if (TextUtils.equals("全部", financialSearchLabelBean.getSearchLabelTitle())) {
                            continue;
                        }
                        financialSearchLabelBean.setNumbInfo(countResponseBean.getCount());
                    }
                }
            }
            jrCommonListFragment.setLabelList(labelBeanList);
        } else if (object instanceof FinancialMySubmitActivity) {
            LogUtil.log(tag, "[doJrCountData] FinancialMySubmitActivity:" + countResponseBeans.toString());
            FinancialMySubmitActivity mySubmitActivity = (FinancialMySubmitActivity) object;
            mySubmitActivity.setTitleNum(countResponseBeans.get(0).getCount());
        }else if (object instanceof FinancialMyAreaReceivableActivity) {
            LogUtil.log(tag, "[doJrCountData] FinancialMyAreaReceivableActivity:" + countResponseBeans.toString());
            FinancialMyAreaReceivableActivity mySubmitActivity = (FinancialMyAreaReceivableActivity) object;
            mySubmitActivity.setTitleNum(countResponseBeans.get(0).getCount());
        }
    }


    /**
     * 设置首页查询数量参数-父页面
     *
     * @param actBeanList
     */
    public static List<CountParamsBean> getNewHomeRules(List<FinancialActBean> actBeanList, Context context) {

        List<CountParamsBean> countParamsBeanList = new ArrayList<>();
        for (FinancialActBean financialActBean : actBeanList) {

            //订单规则
            List<RuleBean> orderRuleBeanList = getRuleListUtil(financialActBean.getOrderRule(), "jr_order_type_count_rule.json", context);
            //事项规则
            List<RuleBean> subjectRuleBeanList = getRuleListUtil(financialActBean.getSubjectRule(), "jr_subject_count_rule.json", context);

            List<RuleBean> allRuleBeanList = new ArrayList<>();
            allRuleBeanList.addAll(orderRuleBeanList);
            allRuleBeanList.addAll(subjectRuleBeanList);

            CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                    .setServiceProviderCode(JrNewGetListCountUtils.JR_SERVICE_PROVIDER_CODE)
                    .setSuitFunctionCode(financialActBean.getSuitFunctionForCountCode())
                    .setSubTabCode(financialActBean.getTag())
                    .setRules(allRuleBeanList)
                    .build();
            countParamsBeanList.add(countParamsBean);
        }
        return countParamsBeanList;
    }


    /**
     * Makes one entry per tab of the act, keyed by the tab's tag. The rules combine the act's
     * order and subject rules with the tab's own rules, in that order. The asset files are read
     * again for every tab.
     */
    public static List<CountParamsBean> getTabRuleListUtil(FinancialActBean childActBean, Context context) {
        List<CountParamsBean> countParamsBeanList = new ArrayList<>();
        //null处理
        if (childActBean == null) return countParamsBeanList;
        if (childActBean.getTabList() == null) {
            return countParamsBeanList;
        }
        //遍历查询
        for (FinancialTabBean financialTabBean : childActBean.getTabList()) {
            //订单规则
            List<RuleBean> orderRuleBeanList = getRuleListUtil(childActBean.getOrderRule(), "jr_order_type_count_rule.json", context);
            //事项规则
            List<RuleBean> subjectRuleBeanList = getRuleListUtil(childActBean.getSubjectRule(), "jr_subject_count_rule.json", context);
            //tab页规则
            List<RuleBean> tabRuleBeanList = getRuleListUtil(financialTabBean.getTabRule(), "jr_tab_count_rule.json", context);

            List<RuleBean> allRuleBeanList = new ArrayList<>();
            allRuleBeanList.addAll(orderRuleBeanList);
            allRuleBeanList.addAll(subjectRuleBeanList);
            allRuleBeanList.addAll(tabRuleBeanList);

            CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                    .setServiceProviderCode(JrNewGetListCountUtils.JR_SERVICE_PROVIDER_CODE)
                    .setSuitFunctionCode(childActBean.getSuitFunctionForCountCode())
                    .setSubTabCode(financialTabBean.getTag())
                    .setRules(allRuleBeanList)
                    .build();
            countParamsBeanList.add(countParamsBean);
        }
        return countParamsBeanList;
    }

    /**
     * Makes one entry per search label of the given tab, keyed by the label's tag. The rules
     * combine four levels: order, subject, tab and label, in that order.
     */
    public static List<CountParamsBean> getLabelRule(FinancialActBean childActBean,
                                                     FinancialTabBean financialTabBean,
                                                     Context context) {
        List<CountParamsBean> countParamsBeanList = new ArrayList<>();
        //null处理
        if (childActBean == null) return countParamsBeanList;
        if (childActBean.getTabList() == null) return countParamsBeanList;

        //遍历查询
        for (FinancialSearchLabelBean labelBean : financialTabBean.getSearchLabelList()) {
            //订单规则
            List<RuleBean> orderRuleBeanList = getRuleListUtil(childActBean.getOrderRule(), "jr_order_type_count_rule.json", context);
            //事项规则
            List<RuleBean> subjectRuleBeanList = getRuleListUtil(childActBean.getSubjectRule(), "jr_subject_count_rule.json", context);
            //tab页规则
            List<RuleBean> tabRuleBeanList = getRuleListUtil(financialTabBean.getTabRule(), "jr_tab_count_rule.json", context);
            //label规则
            List<RuleBean> labelRuleBeanList = getRuleListUtil(labelBean.getLabelRule(), "jr_label_count_rule.json", context);

            List<RuleBean> allRuleBeanList = new ArrayList<>();
            allRuleBeanList.addAll(orderRuleBeanList);
            allRuleBeanList.addAll(subjectRuleBeanList);
            allRuleBeanList.addAll(tabRuleBeanList);
            allRuleBeanList.addAll(labelRuleBeanList);
            CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                    .setServiceProviderCode(JrNewGetListCountUtils.JR_SERVICE_PROVIDER_CODE)
                    .setSuitFunctionCode(childActBean.getSuitFunctionForCountCode())
                    .setSubTabCode(labelBean.getTag())
                    .setRules(allRuleBeanList)
                    .build();
            countParamsBeanList.add(countParamsBean);
        }
        return countParamsBeanList;
    }

    /**
     * 按规则编码从json文件中读取查询数量规则
     *
     * @param typeCode
     * @return
     */
    private static List<RuleBean> getRuleListUtil(String typeCode, String fileName, Context context) {
        if (TextUtils.isEmpty(typeCode)) {
            return new ArrayList<>();
        }

        String json = GetJsonDataUtil.getJson(context, fileName);
        Map ruleJsonMap = GsonUtil.jsonToMaps(json);
        String ruleJson = (String) ruleJsonMap.get(typeCode);
        return GsonUtil.jsonToList(ruleJson, RuleBean.class);
    }

    /**
     * 设置{待办}查询数量参数-事项规则
     *
     * @param rulesBeanList
     */
    public static List<RuleBean> getJrTodoSubjectRule(List<CommonListBeanReq.RulesBean> rulesBeanList) {
        List<RuleBean> ruleBeanList = new ArrayList<>();
        // 事项规则
        if (Judge.hasValue(rulesBeanList)) {
            for (CommonListBeanReq.RulesBean rulesBean : rulesBeanList) {
                RuleBean ruleBean = new RuleBeanBuilder()
                        .setData(rulesBean.getData())
                        .setField(JrNewGetListCountUtils.JR_FIELD_SUBJECT)
                        .setOp(JrNewGetListCountUtils.JR_OP_IN)
                        .setSearchType(JR_SEARCH_TYPE_GENERAL)
                        .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_STRING)
                        .build();
                ruleBeanList.add(ruleBean);
            }
        }
        return ruleBeanList;
    }

    /**
     * 设置已办父页面查询数量参数
     *
     * @param financialTabBeans
     */
    public static List<CountParamsBean> getJrFinishOrderNewParentRule(List<TabBean> financialTabBeans) {
        List<CountParamsBean> countParamsBeanList = new ArrayList<>();
        for (int i = 0; i < financialTabBeans.size(); i++) {
            if (i == 0) {
                RuleBean ruleBean1 = new RuleBeanBuilder()
                        .setData("9,11")
                        .setField(JrNewGetListCountUtils.JR_FIELD_WORK_STATUS)
                        .setOp(JrNewGetListCountUtils.JR_OP_IN)
                        .setSearchType(JR_SEARCH_TYPE_GENERAL)
                        .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_NUMBER)
                        .build();

                CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                        .setServiceProviderCode(JrNewGetListCountUtils.JR_SERVICE_PROVIDER_CODE)
                        .setSuitFunctionCode(JrNewGetListCountUtils.JR_FINISH_ORDER_NEW_FUNCTION_CODE)
                        .setSubTabCode(financialTabBeans.get(i).getCountTag())
                        .addRule(ruleBean1)
                        .build();
                countParamsBeanList.add(countParamsBean);
            } else if (i == 1) {
                RuleBean ruleBean1 = new RuleBeanBuilder()
                        .setData("9,11")
                        .setField(JrNewGetListCountUtils.JR_FIELD_WORK_STATUS)
                        .setOp(JrNewGetListCountUtils.JR_OP_IN)
                        .setSearchType(JR_SEARCH_TYPE_GENERAL)
                        .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_NUMBER)
                        .build();
                RuleBean ruleBean2 = new RuleBeanBuilder()
                        .setData("1,0")
                        .setField(JrNewGetListCountUtils.JR_FIELD_AFC_FOLLOW_FREQUENCY)
                        .setOp(JrNewGetListCountUtils.JR_OP_IN)
                        .setSearchType(JR_SEARCH_TYPE_GENERAL)
                        .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_STRING)
                        .build();
                RuleBean ruleBean3 = new RuleBeanBuilder()
                        .setData("面访谈判,电话协催+面访谈判")
                        .setField(JrNewGetListCountUtils.JR_FIELD_SUBJECT)
                        .setOp(JrNewGetListCountUtils.JR_OP_IN)
                        .setSearchType(JR_SEARCH_TYPE_DEFINE)
                        .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_STRING)
                        .build();
                CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                        .setServiceProviderCode(JrNewGetListCountUtils.JR_SERVICE_PROVIDER_CODE)
                        .setSuitFunctionCode(JrNewGetListCountUtils.JR_FINISH_ORDER_NEW_FUNCTION_CODE)
                        .setSubTabCode(financialTabBeans.get(i).getCountTag())
                        .addRule(ruleBean1)
                        .addRule(ruleBean2)
                        .addRule(ruleBean3)
                        .build();
                countParamsBeanList.add(countParamsBean);
            }
        }
        return countParamsBeanList;
    }

    /**
     * Always reads tabs 0 and 1, so a list with fewer than two tabs throws
     * IndexOutOfBoundsException. The two entries share the work-status and subject rules and
     * differ only in the follow-frequency value matched with "eq". Both use the finished-order
     * function code.
     */
    public static List<CountParamsBean> getJrInterviewParentRule(List<TabBean> financialTabBeans) {
        List<CountParamsBean> countParamsBeanList = new ArrayList<>();
//        未回访
        RuleBean ruleBean1 = new RuleBeanBuilder()
                .setData("9,11")
                .setField(JrNewGetListCountUtils.JR_FIELD_WORK_STATUS)
                .setOp(JrNewGetListCountUtils.JR_OP_IN)
                .setSearchType(JR_SEARCH_TYPE_GENERAL)
                .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_NUMBER)
                .build();
        RuleBean ruleBean2 = new RuleBeanBuilder()
                .setData("1")
                .setField(JrNewGetListCountUtils.JR_FIELD_AFC_FOLLOW_FREQUENCY)
                .setOp(JrNewGetListCountUtils.JR_OP_EQ)
                .setSearchType(JR_SEARCH_TYPE_GENERAL)
                .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_STRING)
                .build();
        RuleBean ruleBean3 = new RuleBeanBuilder()
                .setData("面访谈判,电话协催+面访谈判")
                .setField(JrNewGetListCountUtils.JR_FIELD_SUBJECT)
                .setOp(JrNewGetListCountUtils.JR_OP_IN)
                .setSearchType(JR_SEARCH_TYPE_DEFINE)
                .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_STRING)
                .build();
        CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                .setServiceProviderCode(JrNewGetListCountUtils.JR_SERVICE_PROVIDER_CODE)
                .setSuitFunctionCode(JrNewGetListCountUtils.JR_FINISH_ORDER_NEW_FUNCTION_CODE)
                .setSubTabCode(financialTabBeans.get(0).getCountTag())
                .addRule(ruleBean1)
                .addRule(ruleBean2)
                .addRule(ruleBean3)
                .build();
        countParamsBeanList.add(countParamsBean);

//        已回访
        RuleBean ruleBean4 = new RuleBeanBuilder()
                .setData("9,11")
                .setField(JrNewGetListCountUtils.JR_FIELD_WORK_STATUS)
                .setOp(JrNewGetListCountUtils.JR_OP_IN)
                .setSearchType(JR_SEARCH_TYPE_GENERAL)
                .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_NUMBER)
                .build();
        RuleBean ruleBean5 = new RuleBeanBuilder()
                .setData("0")
                .setField(JrNewGetListCountUtils.JR_FIELD_AFC_FOLLOW_FREQUENCY)
                .setOp(JrNewGetListCountUtils.JR_OP_EQ)
                .setSearchType(JR_SEARCH_TYPE_GENERAL)
                .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_STRING)
                .build();
        RuleBean ruleBean6 = new RuleBeanBuilder()
                .setData("面访谈判,电话协催+面访谈判")
                .setField(JrNewGetListCountUtils.JR_FIELD_SUBJECT)
                .setOp(JrNewGetListCountUtils.JR_OP_IN)
                .setSearchType(JR_SEARCH_TYPE_DEFINE)
                .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_STRING)
                .build();
        CountParamsBean countParamsBean1 = new CountParamsBeanBuilder()
                .setServiceProviderCode(JrNewGetListCountUtils.JR_SERVICE_PROVIDER_CODE)
                .setSuitFunctionCode(JrNewGetListCountUtils.JR_FINISH_ORDER_NEW_FUNCTION_CODE)
                .setSubTabCode(financialTabBeans.get(1).getCountTag())
                .addRule(ruleBean4)
                .addRule(ruleBean5)
                .addRule(ruleBean6)
                .build();
        countParamsBeanList.add(countParamsBean1);

        return countParamsBeanList;
    }

    /**
     * 设置已办查询数量参数-事项规则
     *
     * @param rulesBeanList
     */
    public static List<RuleBean> getJrInterviewRule(List<CommonListBeanReq.RulesBean> rulesBeanList) {
        List<RuleBean> ruleBeanList = new ArrayList<>();
        // 事项规则
        if (Judge.hasValue(rulesBeanList)) {
            for (CommonListBeanReq.RulesBean rulesBean : rulesBeanList) {
                RuleBean ruleBean = new RuleBeanBuilder()
                        .setData(rulesBean.getData())
                        .setField(JrNewGetListCountUtils.JR_FIELD_SUBJECT)
                        .setOp(JrNewGetListCountUtils.JR_OP_IN)
                        .setSearchType(JR_SEARCH_TYPE_GENERAL)
                        .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_STRING)
                        .build();
                ruleBeanList.add(ruleBean);
            }
        }
        return ruleBeanList;
    }

    /**
     * 设置已办查询数量参数-事项规则
     *
     * @param rulesBeanList
     */
    public static List<RuleBean> getJrFinishOrderNewSubjectRule(List<CommonListBeanReq.RulesBean> rulesBeanList) {
        List<RuleBean> ruleBeanList = new ArrayList<>();
        // 事项规则
        if (Judge.hasValue(rulesBeanList)) {
            for (CommonListBeanReq.RulesBean rulesBean : rulesBeanList) {
                RuleBean ruleBean = new RuleBeanBuilder()
                        .setData(rulesBean.getData())
                        .setField(JrNewGetListCountUtils.JR_FIELD_SUBJECT)
                        .setOp(JrNewGetListCountUtils.JR_OP_IN)
                        .setSearchType(JR_SEARCH_TYPE_GENERAL)
                        .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_STRING)
                        .build();
                ruleBeanList.add(ruleBean);
            }
        }
        return ruleBeanList;
    }

    /**
     * 设置区域规则查询数量参数
     *
     * @param financialTabBeans
     * @return
     */
    public static List<CountParamsBean> getJrAreaOrderParentRule(List<TabBean> financialTabBeans) {
        List<CountParamsBean> countParamsBeanList = new ArrayList<>();
        for (FinancialAreaStateEnum state : FinancialAreaStateEnum.values()) {
            for (TabBean tabBean : financialTabBeans) {
                if (TextUtils.equals(tabBean.getCountTag(), state.getCountTag())) {
                    RuleBean ruleBean1 = new RuleBeanBuilder()
                            .setData(state.getData())
                            .setField(JrNewGetListCountUtils.JR_FIELD_WORK_STATUS)
                            .setOp(JrNewGetListCountUtils.JR_OP_IN)
                            .setSearchType(JR_SEARCH_TYPE_GENERAL)
                            .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_NUMBER)
                            .build();
                    CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                            .setServiceProviderCode(JrNewGetListCountUtils.JR_SERVICE_PROVIDER_CODE)
                            .setSuitFunctionCode(JrNewGetListCountUtils.JR_AREA_ORDER_FUNCTION_CODE)
                            .setSubTabCode(state.getCountTag())
                            .addRule(ruleBean1)
                            .build();
                    countParamsBeanList.add(countParamsBean);
                    // Stops at the first matching tab, so duplicate tabs for one state still give
                    // a single entry.
                    break;
                }
            }
        }
        return countParamsBeanList;
    }

    /**
     * Same subject "in" mapping, applied to the area-order screen.
     */
    public static List<RuleBean> getJrAreaOrderSubjectRule(List<CommonListBeanReq.RulesBean> rulesBeanList) {
        List<RuleBean> ruleBeanList = new ArrayList<>();
        // 事项规则
        if (Judge.hasValue(rulesBeanList)) {
            for (CommonListBeanReq.RulesBean rulesBean : rulesBeanList) {
                RuleBean ruleBean = new RuleBeanBuilder()
                        .setData(rulesBean.getData())
                        .setField(JrNewGetListCountUtils.JR_FIELD_SUBJECT)
                        .setOp(JrNewGetListCountUtils.JR_OP_IN)
                        .setSearchType(JR_SEARCH_TYPE_GENERAL)
                        .setFieldType(JrNewGetListCountUtils.JR_FILE_TYPE_STRING)
                        .build();
                ruleBeanList.add(ruleBean);
            }
        }
        return ruleBeanList;
    }


    /**
     * 设置我的提交查询回款数量参数
     *
     * @return
     */
    public static List<CountParamsBean> getJrSubmitPaymentParentRule() {
        List<CountParamsBean> countParamsBeanList = new ArrayList<>();
        CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                .setServiceProviderCode(JrNewGetListCountUtils.JR_SERVICE_PROVIDER_CODE)
                .setSuitFunctionCode(JrNewGetListCountUtils.JR_SUBMIT_PAYMENT_FUNCTION_CODE)
                .build();
        countParamsBeanList.add(countParamsBean);
        return countParamsBeanList;
    }


    /**
     * 设置区域回款查询回款数量参数
     *
     * @return
     */
    public static List<CountParamsBean> getJrAreaReturnedPaymentParentRule() {
        List<CountParamsBean> countParamsBeanList = new ArrayList<>();
        CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                .setServiceProviderCode(JrNewGetListCountUtils.JR_SERVICE_PROVIDER_CODE)
                .setSuitFunctionCode(JrNewGetListCountUtils.JR_AREA_RETURNED_PAYMENT_FUNCTION_CODE)
                .build();
        countParamsBeanList.add(countParamsBean);
        return countParamsBeanList;
    }
}
