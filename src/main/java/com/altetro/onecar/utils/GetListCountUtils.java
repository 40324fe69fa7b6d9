/*
 * Builds request bodies for the list-count endpoint, posts them, and writes the returned counts
 * into the page that asked for them. Callers take parent CountParamsBean entries from one of the
 * static ...ParentRule builders and may add extra RuleBeans from the ...SubjectRule builders. They
 * then chain getInstance().setObject(page).addParentRule(parents).addRule(...).query(). query
 * copies the parents, appends the shared extra rules to every copy and posts the list. The
 * CallBack parses the reply into CountResponseBean items and passes them to doJrCountData, which
 * chooses the update by the page object's runtime type and matches each response's subTabCode
 * against a tab's countTag. The page object travels from setObject through the builder into the
 * callback, so the reply goes back to the page that started the chain.
 */
package com.altetro.onecar.utils;

import android.text.TextUtils;

import com.altetro.onecar.activity.dynamic.JrCommonActivity;
import com.altetro.onecar.activity.financial.FinancialMyAreaReceivableActivity;
import com.altetro.onecar.activity.financial.FinancialMySubmitActivity;
import com.altetro.onecar.adapter.JRTodoTitleAdapter;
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
import com.altetro.onecar.fragment.dynamic.JrFinishInterviewListFragment;
import com.altetro.onecar.fragment.home.JrHomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.example.fileselector.util.GsonUtil;

/**
 * @Description listCount接口工具类
 */
public class GetListCountUtils {
    /**
     * Log tag used by every LogUtil.log call in doJrCountData.
     */
    private final String tag = GetListCountUtils.class.getSimpleName();
    /**
     * Shared instance, created lazily on the first getInstance call and returned unchanged on
     * every later call.
     */
    private static GetListCountUtils instance;

    public static GetListCountUtils getInstance() {
        if (instance == null) {
            instance = new GetListCountUtils();
        }
        return instance;
    }

    /**
     * Starts a request chain. The given object is the page that will receive the counts;
     * doJrCountData later tests its runtime type, and an object of any other type gets no update.
     */
    public BaseData setObject(Object o) {
        return new BaseData(o);
    }

    //以下常量是需要传递给接口作为参数的

    //待办
    public static final String JR_FILE_TYPE_STRING = "string";
    public static final String JR_FILE_TYPE_NUMBER = "number";
    /**
     * Every parent bean built by the static builders in this class uses this serviceProviderCode.
     */
    public static final String JR_SERVICE_PROVIDER_CODE = "1002";
    public static final String JR_SUIT_FUNCTION_CODE = "myToDoOrder";
    /**
     * Field the default parent rules filter on. Its data is a comma-joined value list such as
     * "9,11" for op in.
     */
    public static final String JR_FIELD_WORK_STATUS = "WorkStatus";

    //已办（新）
    public static final String JR_FINISH_ORDER_NEW_FUNCTION_CODE = "myDoneOrder";
    public static final String JR_FIELD_AFC_FOLLOW_FREQUENCY = "AFCFollowFrequency";

    //录入面谈
    public static final String JR_FIELD_SUBJECT = "WorkServiceSubject.SubjectName";
    public static final String JR_FIELD_SERVICE_NAME = "ServiceName";

    //区域件
    public static final String JR_AREA_ORDER_FUNCTION_CODE = "myAreaOrder";
    public static final String JR_FIELD_AREA_CODE = "AreaCode";

    //提交回款件统计
    public static final String JR_SUBMIT_PAYMENT_FUNCTION_CODE = "mySubmitPayment";

    //区域回款件统计
    public static final String JR_AREA_RETURNED_PAYMENT_FUNCTION_CODE = "myAreaPayment";

    //搜索条件类型   普通 / 自定义
    public static int JR_SEARCH_TYPE_GENERAL = 1;
    /**
     * Search type 2 appears only in the fixed subject rules of the done and interview defaults;
     * every rule built from caller input uses 1.
     */
    public static int JR_SEARCH_TYPE_DEFINE = 2;

    //条件判断  相等 eq  包含in
    public static final String JR_OP_EQ = "eq";
    /**
     * With op in, data holds comma-joined values ("9,11", "1,0"); with op eq it holds a single
     * value, as in the interview defaults' "1" and "0".
     */
    public static final String JR_OP_IN = "in";

    //最外层对象
    public class BaseData {
        /**
         * The page object, handed unchanged to the builder and from there to the callback.
         */
        private Object object;

        public BaseData(Object object) {
            this.object = object;
        }

        /**
         * 页面外层的rule集合
         */
        public CountRequestBuilder addParentRule(List<CountParamsBean> list) {
            // Passes the caller's parent list itself. query copies it before appending rules, so
            // the caller's beans keep their original rules.
            return new CountRequestBuilder(list, object);
        }
    }

    /**
     * 设置集合查询条件，只在需要请求设置查询参数时调用
     */
    public class CountRequestBuilder {
        /**
         * Parent entries, one per counted sub-tab. If this is null, query sends nothing.
         */
        private List<CountParamsBean> countParamsBeanList;
        /**
         * Extra rules shared by all parents. It stays null until addRule or addRuleList sets it.
         */
        private List<RuleBean> ruleBeanList;
        private Object object;

        public CountRequestBuilder(List<CountParamsBean> list, Object o) {
            countParamsBeanList = list;
            object = o;
        }

        /**
         * 筛选请求所需数据添加rule里，会追加到每个外层对象的rules中。
         */
        public CountRequestBuilder addRule(RuleBean bean) {
            // Created on the first add; if neither addRule nor addRuleList runs, it stays null and
            // query appends nothing.
            if (ruleBeanList == null) {
                ruleBeanList = new ArrayList<>();
            }
            ruleBeanList.add(bean);
            return this;
        }

        /**
         * 筛选请求所需数据添加rule里，会追加到每个外层对象的rules中。
         */
        public CountRequestBuilder addRuleList(List<RuleBean> list) {
            // Replaces whatever addRule collected rather than merging, and stores the caller's
            // list object itself, so a later addRule call adds to that same list.
            ruleBeanList = list;
            return this;
        }

        /**
         * 开始请求数据
         */
        public void query() {
            // With no parents there is no request and no callback, so the page keeps the counts it
            // already shows.
            if (countParamsBeanList == null) {
                return;
            }
            // Each parent and each of its rules is copied into new objects, so the shared rules
            // appended below land only in these copies. Reusing one parent list for several
            // queries therefore does not pile up rules from earlier calls.
            List<CountParamsBean> beans = new ArrayList<>();
            for (CountParamsBean paramsBean : countParamsBeanList) {
                CountParamsBean tempBean = new CountParamsBean();
                tempBean.setServiceProviderCode(paramsBean.getServiceProviderCode());
                tempBean.setSuitFunctionCode(paramsBean.getSuitFunctionCode());
                tempBean.setSubTabCode(paramsBean.getSubTabCode());

                // Rules are copied field by field only when Judge.hasValue accepts the parent's
                // rule list.
                if (Judge.hasValue(paramsBean.getRules())) {
                    List<RuleBean> ruleBeanList = new ArrayList<>();
                    for (RuleBean rule : paramsBean.getRules()) {
                        RuleBean ruleBean = new RuleBean();
                        ruleBean.setField(rule.getField());
                        ruleBean.setFieldType(rule.getFieldType());
                        ruleBean.setData(rule.getData());
                        ruleBean.setOp(rule.getOp());
                        ruleBean.setSearchType(rule.getSearchType());
                        ruleBeanList.add(ruleBean);
                    }
                    tempBean.setRules(ruleBeanList);
                }
                beans.add(tempBean);
            }
            // Every copy gets the same extra RuleBean instances appended after its own rules. For
            // example, a parent with one WorkStatus rule plus two subject rules from addRuleList
            // is sent with three rules.
            if (Judge.hasValue(ruleBeanList)) {
                for (CountParamsBean bean : beans) {
                    bean.getRules().addAll(ruleBeanList);
                }
            }
            // The callback is bound to the page object, so the reply is applied to the page that
            // started this chain.
            new HttpDao(new CallBack(object)).post("https://servicestafffee-service.example/api/DataSync/GetListCount", beans, 0);
        }
    }

    /**
     * 回调
     */
    public class CallBack implements NetCallBack {
        public Object object;

        public CallBack(Object o) {
            object = o;
        }

        @Override
        public void onSuccess(String json, int n) {
            // The reply is read as a JSON array of CountResponseBean. An empty array leaves the
            // page untouched, which also guarantees that the payment branches of doJrCountData can
            // read index 0.
            List<CountResponseBean> beans = GsonUtil.jsonToList(json, CountResponseBean.class);
            if (beans.isEmpty()) {
                return;
            }
            doJrCountData(object, beans);
        }


        @Override
        public void onErr(String s, int n) {
            // Failures are only logged, and the counts already on the page stay as they were.
            LogUtil.i("TAG" + s);
        }
    }

    /**
     * 窗体赋值
     */
    private void doJrCountData(Object object, List<CountResponseBean> responseBeans) {
        // Each branch handles one page type. The home fragment stores numbers on its tabs; the
        // list pages get rebuilt title strings; the payment pages get one number.
        if (object instanceof JrHomeFragment) {//首页
            LogUtil.log(tag, "[doJrCountData] JrHomeFragment:");
            JrHomeFragment jrHomeFragment = (JrHomeFragment) object;
            // Counts are written into the fragment's own TabBean list in place, matching a tab's
            // countTag to a response's subTabCode. Tabs with no matching response keep their
            // previous countNumb, and if two responses share a subTabCode the later one wins.
            for (TabBean bean : jrHomeFragment.getTitles()) {
                for (CountResponseBean countResponseBean : responseBeans) {
                    if (TextUtils.equals(bean.getCountTag(), countResponseBean.getSubTabCode())) {
                        bean.setCountNumb(countResponseBean.getCount());
                        LogUtil.log(tag, "[doJrCountData] JrHomeFragment:" + bean.toString());
                    }
                }
            }
            // The adapter may not exist yet; the numbers are still stored on the TabBeans and show
            // up once it is created.
            JRTodoTitleAdapter titleAdapter = jrHomeFragment.getAdapter();
            if (titleAdapter != null) {
                titleAdapter.notifyDataSetChanged();
            }
        } else if (object instanceof JrCommonActivity) {//待办  已办
            LogUtil.log(tag, "[doJrCountData] JrCommonActivity:" + responseBeans);
            JrCommonActivity commonActivity = (JrCommonActivity) object;
            List<TabBean> tempTabBeans = commonActivity.getTabTitles();
            // Builds one "title count" label per matched tab in tab order. For example, a tab
            // titled A with countTag t1 and a response for t1 with count 5 gives "A 5". Tabs with
            // no matching response are left out, so the list can be shorter than the tab list.
            List<String> titles = new ArrayList<>();
            for (TabBean bean : tempTabBeans) {
                for (CountResponseBean countResponseBean : responseBeans) {
                    if (TextUtils.equals(bean.getCountTag(), countResponseBean.getSubTabCode())) {
                        titles.add(bean.getTitle() + " " + countResponseBean.getCount());
                    }
                }
            }
            LogUtil.log(tag, "[doJrCountData] JrCommonActivity:" + titles.toString());
            commonActivity.setTitles(titles);
        } else if (object instanceof JrFinishInterviewListFragment) {//面访谈页面
            LogUtil.log(tag, "[doJrCountData] JrFinishInterviewListFragment:" + responseBeans);
            JrFinishInterviewListFragment finishInterviewListFragment = (JrFinishInterviewListFragment) object;
            List<TabBean> tempTabBeans = finishInterviewListFragment.getTabTitles();
            // Same label building as the to-do/done branch, applied to the interview list
            // fragment's tabs.
            List<String> titles = new ArrayList<>();
            for (TabBean bean : tempTabBeans) {
                for (CountResponseBean countResponseBean : responseBeans) {
                    if (TextUtils.equals(bean.getCountTag(), countResponseBean.getSubTabCode())) {
                        titles.add(bean.getTitle() + " " + countResponseBean.getCount());
                    }
                }
            }
            LogUtil.log(tag, "[doJrCountData] JrFinishInterviewListFragment:" + titles.toString());
            finishInterviewListFragment.setTitles(titles);
        } else if (object instanceof FinancialMySubmitActivity) {//金融提交回款件
            // Submit and area payment requests carry a single parent with no subTabCode, so only
            // the first response's count is used.
            LogUtil.log(tag, "[doJrCountData] FinancialMySubmitActivity:" + responseBeans.toString());
            ((FinancialMySubmitActivity) object).setTitleNum(responseBeans.get(0).getCount());
        } else if (object instanceof FinancialMyAreaReceivableActivity) {//金融区域回款件
            LogUtil.log(tag, "[doJrCountData] FinancialMyAreaReceivableActivity:" + responseBeans.toString());
            ((FinancialMyAreaReceivableActivity) object).setTitleNum(responseBeans.get(0).getCount());
        }
    }

    /**
     * 待办默认rule
     */
    public static List<CountParamsBean> getHomeParentRule(List<TabBean> list) {
        // CountListDataUtils supplies one map per tab, and each map is read here only by the keys
        // "data" and "countTag".
        List<Map<String, String>> maps = CountListDataUtils.getHomeCountDataList(list);
        List<CountParamsBean> countParamsBeans = new ArrayList<>();
        for (Map<String, String> map : maps) {
            // Each map becomes one parent under the to-do function code: a WorkStatus in-rule
            // carrying the map's data, with the map's countTag as subTabCode.
            RuleBean ruleBean = new RuleBeanBuilder()
                    .setData(map.get("data"))
                    .setField(JR_FIELD_WORK_STATUS)
                    .setOp(JR_OP_IN)
                    .setSearchType(JR_SEARCH_TYPE_GENERAL)
                    .setFieldType(JR_FILE_TYPE_NUMBER).build();
            CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                    .setServiceProviderCode(JR_SERVICE_PROVIDER_CODE)
                    .setSuitFunctionCode(JR_SUIT_FUNCTION_CODE)
                    .setSubTabCode(map.get("countTag"))
                    .addRule(ruleBean)
                    .build();
            countParamsBeans.add(countParamsBean);
        }
        return countParamsBeans;
    }

    /**
     * 待办自定义rule-----业务类型
     */
    public static List<RuleBean> getJrTodoSubjectRule(List<CommonListBeanReq.RulesBean> list) {
        // Makes one subject-name in-rule per caller rule, copying only its data. When
        // Judge.hasValue rejects the input, an empty list is returned.
        List<RuleBean> beans = new ArrayList<>();
        if (Judge.hasValue(list)) {
            for (CommonListBeanReq.RulesBean rulesBean : list) {
                RuleBean ruleBean = new RuleBeanBuilder().setData(rulesBean.getData())
                        .setField(JR_FIELD_SUBJECT)
                        .setOp(JR_OP_IN)
                        .setSearchType(JR_SEARCH_TYPE_GENERAL)
                        .setFieldType(JR_FILE_TYPE_STRING).build();
                beans.add(ruleBean);
            }
        }
        return beans;
    }

    /**
     * 已办(新)默认rule
     */
    public static List<CountParamsBean> getJrFinishOrderNewParentRule(List<TabBean> list) {
        // Only the first two tabs produce parents. Index 0 gets the WorkStatus rule alone; index 1
        // also gets a follow-frequency in-rule and a fixed subject rule with search type 2.
        // Further tabs are skipped, a one-tab list yields one parent, and an empty list yields
        // none.
        List<CountParamsBean> countParamsBeans = new ArrayList<>();
        for (int m = 0; m < list.size(); m++) {
            if (m == 0 || m == 1) {
                if (m == 0) {
                    RuleBean ruleBean = new RuleBeanBuilder()
                            .setData("9,11")
                            .setField(JR_FIELD_WORK_STATUS)
                            .setOp(JR_OP_IN)
                            .setSearchType(JR_SEARCH_TYPE_GENERAL)
                            .setFieldType(JR_FILE_TYPE_NUMBER).build();
                    CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                            .setServiceProviderCode(JR_SERVICE_PROVIDER_CODE)
                            .setSuitFunctionCode(JR_FINISH_ORDER_NEW_FUNCTION_CODE)
                            .setSubTabCode(list.get(m).getCountTag())
                            .addRule(ruleBean)
                            .build();
                    countParamsBeans.add(countParamsBean);
                } else {
                    RuleBean ruleBean = new RuleBeanBuilder()
                            .setData("9,11")
                            .setField(JR_FIELD_WORK_STATUS)
                            .setOp(JR_OP_IN)
                            .setSearchType(JR_SEARCH_TYPE_GENERAL)
                            .setFieldType(JR_FILE_TYPE_NUMBER).build();
                    RuleBean ruleBe = new RuleBeanBuilder()
                            .setData("1,0")
                            .setField(JR_FIELD_AFC_FOLLOW_FREQUENCY)
                            .setOp(JR_OP_IN)
                            .setSearchType(JR_SEARCH_TYPE_GENERAL)
                            .setFieldType(JR_FILE_TYPE_STRING).build();
                    RuleBean ruleBeanTwo = new RuleBeanBuilder()
                            .setData("面访谈判,电话协催+面访谈判")
                            .setField(JR_FIELD_SUBJECT)
                            .setOp(JR_OP_IN)
                            .setSearchType(JR_SEARCH_TYPE_DEFINE)
                            .setFieldType(JR_FILE_TYPE_STRING).build();
                    CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                            .setServiceProviderCode(JR_SERVICE_PROVIDER_CODE)
                            .setSuitFunctionCode(JR_FINISH_ORDER_NEW_FUNCTION_CODE)
                            .setSubTabCode(list.get(m).getCountTag())
                            .addRule(ruleBean)
                            .addRule(ruleBe)
                            .addRule(ruleBeanTwo)
                            .build();
                    countParamsBeans.add(countParamsBean);
                }
            }
        }
        return countParamsBeans;
    }

    /**
     * 面谈默认rule
     */
    public static List<CountParamsBean> getJrInterviewParentRule(List<TabBean> list) {
        // Expects at least two tabs and reads the countTags at index 0 and 1. Both parents use the
        // done-order function code and the same WorkStatus and subject rules. They differ only in
        // the follow-frequency rule: eq "1" for the first tab and eq "0" for the second.
        List<CountParamsBean> countParamsBeans = new ArrayList<>();
        RuleBean rule = new RuleBeanBuilder().setData("9,11").setField(JR_FIELD_WORK_STATUS).setOp(JR_OP_IN).setSearchType(JR_SEARCH_TYPE_GENERAL).setFieldType(JR_FILE_TYPE_NUMBER).build();
        RuleBean ruleBe = new RuleBeanBuilder().setData("1").setField(JR_FIELD_AFC_FOLLOW_FREQUENCY).setOp(JR_OP_EQ).setSearchType(JR_SEARCH_TYPE_GENERAL).setFieldType(JR_FILE_TYPE_STRING).build();
        RuleBean ruleBeanTwo = new RuleBeanBuilder().setData("面访谈判,电话协催+面访谈判").setField(JR_FIELD_SUBJECT).setOp(JR_OP_IN).setSearchType(JR_SEARCH_TYPE_DEFINE).setFieldType(JR_FILE_TYPE_STRING).build();
        CountParamsBean countParamsBean = new CountParamsBeanBuilder().setServiceProviderCode(JR_SERVICE_PROVIDER_CODE).setSuitFunctionCode(JR_FINISH_ORDER_NEW_FUNCTION_CODE).setSubTabCode(list.get(0).getCountTag()).addRule(rule).addRule(ruleBe).addRule(ruleBeanTwo).build();
        countParamsBeans.add(countParamsBean);
        RuleBean ruleBean = new RuleBeanBuilder().setData("9,11").setField(JR_FIELD_WORK_STATUS).setOp(JR_OP_IN).setSearchType(JR_SEARCH_TYPE_GENERAL).setFieldType(JR_FILE_TYPE_NUMBER).build();
        RuleBean ruleBeanThree = new RuleBeanBuilder().setData("0").setField(JR_FIELD_AFC_FOLLOW_FREQUENCY).setOp(JR_OP_EQ).setSearchType(JR_SEARCH_TYPE_GENERAL).setFieldType(JR_FILE_TYPE_STRING).build();
        RuleBean ruleBeanFour = new RuleBeanBuilder().setData("面访谈判,电话协催+面访谈判").setField(JR_FIELD_SUBJECT).setOp(JR_OP_IN).setSearchType(JR_SEARCH_TYPE_DEFINE).setFieldType(JR_FILE_TYPE_STRING).build();
        CountParamsBean countParamsBeans2 = new CountParamsBeanBuilder().setServiceProviderCode(JR_SERVICE_PROVIDER_CODE).setSuitFunctionCode(JR_FINISH_ORDER_NEW_FUNCTION_CODE).setSubTabCode(list.get(1).getCountTag()).addRule(ruleBean).addRule(ruleBeanThree).addRule(ruleBeanFour).build();
        countParamsBeans.add(countParamsBeans2);
        return countParamsBeans;
    }

    /**
     * 面谈rule  业务类型自定义
     */
    public static List<RuleBean> getJrInterviewRule(List<CommonListBeanReq.RulesBean> list) {
        // Same shape as getJrTodoSubjectRule: one subject-name in-rule with search type 1 per
        // input rule, or an empty list when the input has no value.
        List<RuleBean> ruleBeans = new ArrayList<>();
        if (Judge.hasValue(list)) {
            for (CommonListBeanReq.RulesBean rulesBean : list) {
                RuleBean ruleBean = new RuleBeanBuilder().setData(rulesBean.getData()).setField(JR_FIELD_SUBJECT)
                        .setOp(JR_OP_IN)
                        .setSearchType(JR_SEARCH_TYPE_GENERAL)
                        .setFieldType(JR_FILE_TYPE_STRING).build();
                ruleBeans.add(ruleBean);
            }
        }
        return ruleBeans;
    }

    /**
     * 已办（新）  业务类型自定义
     */
    public static List<RuleBean> getJrFinishOrderNewSubjectRule(List<CommonListBeanReq.RulesBean> list) {
        // Same shape as getJrTodoSubjectRule. The result is meant to be appended by query to every
        // done-order parent.
        List<RuleBean> ruleBeans = new ArrayList<>();
        if (Judge.hasValue(list)) {
            for (CommonListBeanReq.RulesBean rulesBean : list) {
                RuleBean ruleBean = new RuleBeanBuilder().setData(rulesBean.getData()).setField(JR_FIELD_SUBJECT)
                        .setOp(JR_OP_IN)
                        .setSearchType(JR_SEARCH_TYPE_GENERAL)
                        .setFieldType(JR_FILE_TYPE_STRING).build();
                ruleBeans.add(ruleBean);
            }
        }
        return ruleBeans;
    }

    /**
     * 区域件默认rule
     */
    public static List<CountParamsBean> getJrAreaOrderParentRule(List<TabBean> list) {
        // Parents come out in the enum's declaration order, not in tab order. Each enum constant
        // adds at most one parent, and only when some tab's countTag equals its own; the break
        // stops duplicates when several tabs share that tag. Rule data and subTabCode are taken
        // from the enum constant, not from the tab.
        List<CountParamsBean> countParamsBeans = new ArrayList<>();
        for (FinancialAreaStateEnum areaStateEnum : FinancialAreaStateEnum.values()) {
            for (int m = 0; m < list.size(); m++) {
                if (!TextUtils.equals(list.get(m).getCountTag(), areaStateEnum.getCountTag())) {
                    continue;
                }
                RuleBean rule = new RuleBeanBuilder().setData(areaStateEnum.getData()).setField(JR_FIELD_WORK_STATUS).setOp(JR_OP_IN).setSearchType(JR_SEARCH_TYPE_GENERAL).setFieldType(JR_FILE_TYPE_NUMBER).build();
                CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                        .setServiceProviderCode(JR_SERVICE_PROVIDER_CODE)
                        .setSuitFunctionCode(JR_AREA_ORDER_FUNCTION_CODE)
                        .setSubTabCode(areaStateEnum.getCountTag())
                        .addRule(rule).build();
                countParamsBeans.add(countParamsBean);
                break;
            }
        }
        return countParamsBeans;
    }

    /**
     * 区域件业务类型自定义rule
     */
    public static List<RuleBean> getJrAreaOrderSubjectRule(List<CommonListBeanReq.RulesBean> list) {
        // Same shape as the other subject builders, producing in-rules on the subject-name field
        // for the area-order parents.
        List<RuleBean> ruleBeans = new ArrayList<>();
        if (Judge.hasValue(list)) {
            for (CommonListBeanReq.RulesBean rulesBean : list) {
                RuleBean ruleBean = new RuleBeanBuilder().setData(rulesBean.getData()).setField(JR_FIELD_SUBJECT)
                        .setOp(JR_OP_IN)
                        .setSearchType(JR_SEARCH_TYPE_GENERAL)
                        .setFieldType(JR_FILE_TYPE_STRING).build();
                ruleBeans.add(ruleBean);
            }
        }
        return ruleBeans;
    }

    /**
     * 提交回款件默认rule
     */
    public static List<CountParamsBean> getJrSubmitPaymentParentRule() {
        // Builds a single parent with neither subTabCode nor rules. doJrCountData then uses only
        // the first response for the submit page.
        List<CountParamsBean> countParamsBeans = new ArrayList<>();
        CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                .setServiceProviderCode(JR_SERVICE_PROVIDER_CODE)
                .setSuitFunctionCode(JR_SUBMIT_PAYMENT_FUNCTION_CODE)
                .build();
        countParamsBeans.add(countParamsBean);
        return countParamsBeans;
    }

    /**
     * 区域回款件数量
     */
    public static List<CountParamsBean> getJrAreaReturnedPaymentParentRule() {
        // Builds a single parent with neither subTabCode nor rules, read back by doJrCountData as
        // the first response for the area payment page.
        List<CountParamsBean> countParamsBeans = new ArrayList<>();
        CountParamsBean countParamsBean = new CountParamsBeanBuilder()
                .setServiceProviderCode(JR_SERVICE_PROVIDER_CODE)
                .setSuitFunctionCode(JR_AREA_RETURNED_PAYMENT_FUNCTION_CODE)
                .build();
        countParamsBeans.add(countParamsBean);
        return countParamsBeans;
    }
}
