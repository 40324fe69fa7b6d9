/*
 * Requests per-tab order counts and writes them back to the page that asked. A caller wraps its
 * page with setObject, adds the parent count parameters with addParentRule, optionally adds extra
 * and search rules, then calls query. query posts copies of the parameters to the GetListCount
 * endpoint. CallBack dispatches by request code. For a CsHasCountCommonActivity, the first
 * response fills the tab titles. For a HasCountsTyHomeFragment, it starts a second request to
 * GetCommonOrderCount and carries the first results along, so doSetHomeCounts can merge both into
 * the home widgets.
 */
package com.altetro.onecar.utils;

import android.text.TextUtils;
import android.util.Log;

import com.altetro.onecar.activity.dynamic.CsHasCountCommonActivity;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.bean.count.CountResponseBean;
import com.altetro.onecar.bean.count.RuleBean;
import com.altetro.onecar.bean.count.RuleBeanBuilder;
import com.altetro.onecar.bean.count.TyCountParamsBean;
import com.altetro.onecar.bean.count.TyCountParamsBeanBuilder;
import com.altetro.onecar.bean.count.TyNewCountParamsBean;
import com.altetro.onecar.fragment.home.tyhome.HasCountsTyHomeFragment;
import com.altetro.onecar.view.tywidget.TyHomeCountsBean;
import com.altetro.onecar.view.tywidget.TyHomeCountsParentWidget;

import java.util.ArrayList;
import java.util.List;
import com.example.fileselector.util.GsonUtil;

/**
 * 用于给列表请求count
 * 包括主页和 common
 * */
public class GetTyListCountUtils {
    /**
     * Created on the first call to getInstance and reused after that. The instance keeps no
     * per-request data, because each request has its own builder and callback.
     */
    private static GetTyListCountUtils INSTANCE;

    private final String tag = "GetTyListCountUtils";

    public static GetTyListCountUtils getInstance(){
        if(INSTANCE == null){
            INSTANCE = new GetTyListCountUtils();
        }
        return INSTANCE;
    }

    /**
     * Starts a count request for the given page. The object is passed through to the callback, and
     * its type decides how the results are shown.
     */
    public BaseData setObject(Object object) {
        return new BaseData(object);
    }

    /*----请求code----*/
    private static final int QUERY_OLD_COUNTS = 1;
    /**
     * Request codes passed to HttpDao.post and returned to CallBack.onSuccess, so the first count
     * response can be told from the second.
     */
    private static final int QUERY_NEW_COUNTS = 2;

    public static final String TY_FILE_TYPE_STRING = "string";
    public static final String TY_FILE_TYPE_NUMBER = "number";

    public class BaseData {
        private Object object;

        public BaseData(Object object) {
            this.object = object;
        }


        /**
         * Takes the parent parameter list without copying it; query copies it before any rules are
         * added.
         */
        public CountRequestBuilder addParentRule(List<TyCountParamsBean> countParamsBeanList) {
            return new CountRequestBuilder(countParamsBeanList, object);
        }

    }

    /**
     * Collects the rules for one count request. The parent parameter list is only read; extra
     * rules and search rules are appended to copies of it in query.
     */
    public class CountRequestBuilder {
        //父类中的请求规则 如 服务主体
        private List<TyCountParamsBean> countParamsBeanList;
        private List<RuleBean> ruleBeanList;
        //额外的搜索请求规则 如 客户名称
        private List<RuleBean> searchRuleBeanList=new ArrayList<>();

        private Object object;

        public CountRequestBuilder(List<TyCountParamsBean> countParamsBeanList, Object object) {
            this.countParamsBeanList = countParamsBeanList;
            this.object = object;
        }

        /**
         * Creates the list on first use and appends to it. After addRuleList, this appends into
         * the list the caller passed there.
         */
        public CountRequestBuilder addRule(RuleBean ruleBean) {
            if (ruleBeanList == null) {
                ruleBeanList = new ArrayList<>();
            }
            ruleBeanList.add(ruleBean);

            return this;
        }

        /**
         * Replaces any rules added before and keeps the caller's list itself, not a copy.
         */
        public CountRequestBuilder addRuleList(List<RuleBean> ruleBeanList){
            this.ruleBeanList = ruleBeanList;
            return this;
        }

        /**
         * Replaces earlier search rules with a copy of the given ones; a null list throws from
         * addAll.
         */
        public CountRequestBuilder addSearchRuleList(List<RuleBean> searchRuleList){
            searchRuleBeanList.clear();
            searchRuleBeanList.addAll(searchRuleList);
            return this;
        }

        /**
         * Does nothing when no parent list was given. Each parent entry is copied field by field,
         * including a fresh copy of each of its rules, so the rules appended below do not touch
         * the caller's rule objects. Extra rules, then search rules, are appended to every copy in
         * that order. The whole list is then posted with QUERY_OLD_COUNTS.
         */
        public void query() {
            if (countParamsBeanList == null) return;
            //复制父类规则 避免修改原数据
            List<TyCountParamsBean> useRulesList = new ArrayList<>();
            for(TyCountParamsBean countParamsBean:countParamsBeanList){
                TyCountParamsBean countParamsBean1 = new TyCountParamsBean();
                countParamsBean1.setServiceProviderCode(countParamsBean.getServiceProviderCode());
                countParamsBean1.setSuitFunctionCode(countParamsBean.getSuitFunctionCode());
                countParamsBean1.setSubTabCode(countParamsBean.getSubTabCode());
                //区域待接单时 queryGroups中的rule
                if(TextUtils.equals(countParamsBean.getSubTabCode(), "602")){
                    List<CommonListBeanReq.QueryGroupsBean> areaQueryGroups = GetTyCountsRulesUtils.getAreaHeDuiZhongQueryGroups(countParamsBean.getServiceProviderCode());
                    countParamsBean1.setQueryGroups(areaQueryGroups);
                }

                if (Judge.hasValue(countParamsBean.getRules())) {
                    List<RuleBean> countRules = new ArrayList<>();
                    for(RuleBean ruleBeans:countParamsBean.getRules()){
                        RuleBean ruleBean = new RuleBean();
                        ruleBean.setField(ruleBeans.getField());
                        ruleBean.setFieldType(ruleBeans.getFieldType());
                        ruleBean.setData(ruleBeans.getData());
                        ruleBean.setDatas(ruleBeans.getDatas());
                        ruleBean.setOp(ruleBeans.getOp());
                        ruleBean.setSearchType(ruleBeans.getSearchType());
                        countRules.add(ruleBean);
                    }
                    countParamsBean1.setRules(countRules);

                }

                useRulesList.add(countParamsBean1);
            }


            if (Judge.hasValue(ruleBeanList)) {
                for (TyCountParamsBean countParamsBean : useRulesList) {
                    countParamsBean.getRules().addAll(ruleBeanList);
                }
            }

            //搜索rules
            if(Judge.hasValue(searchRuleBeanList)){
                for (TyCountParamsBean countParamsBean : useRulesList) {
                    countParamsBean.getRules().addAll(searchRuleBeanList);
                }
            }

            // A new CallBack for each request carries this builder's page object through to the
            // response.
            HttpDao httpDao = new HttpDao(new CallBack(object));
            httpDao.post("https://servicestafffee-service.example/api/DataSync/GetListCount",useRulesList,QUERY_OLD_COUNTS);

        }
    }

    /**
     * Response handler for both count requests; for the second request it also holds the first
     * request's results.
     */
    public class CallBack implements NetCallBack {

        public Object object;
        private List<CountResponseBean> oldCountsList;

        public CallBack(Object object) {
            this.object = object;
        }
        public void setOldCountsList(List<CountResponseBean> oldCountsList) {
            this.oldCountsList = oldCountsList;
        }
        @Override
        public void onSuccess(String res, int requestCode) {
            switch (requestCode){
                case QUERY_OLD_COUNTS:
                    doOldCounts(res,object);
                    break;
                case QUERY_NEW_COUNTS:
                    doSetHomeCounts(res,object,oldCountsList);
                    break;
            }

        }

        @Override
        public void onErr(String res, int requestCode) {
            LogUtil.i("TAG"+res);
        }
    }

    /**
     * 解析旧接口数据
     * */
    private void doOldCounts(String res,Object object){
        // An empty result list stops here, and nothing on the page changes.
        List<CountResponseBean> countResponseBeanList = GsonUtil.jsonToList(res, CountResponseBean.class);
        if (countResponseBeanList.isEmpty()) return;
        doTyCountData(object, countResponseBeanList);
    }

    private void doTyCountData(Object object, List<CountResponseBean> countResponseBeanList) {
        // The page type decides the path. The home fragment starts the second request, the common
        // activity gets its tab titles now, and any other object is ignored.
        if(object instanceof HasCountsTyHomeFragment){
            //新规则 数据请求
            getNewCountsListForHttp(object,countResponseBeanList);
        }else if(object instanceof CsHasCountCommonActivity){
            CsHasCountCommonActivity jrCommonActivity = (CsHasCountCommonActivity) object;
            LogUtil.log(tag,"[doJrCountData] JrCommonActivity:"+countResponseBeanList);
            List<TabBean> tabTitles = jrCommonActivity.getTabTitles();
            List<String> titles = new ArrayList<>();
            // Each tab whose count tag equals a response's sub-tab code gets the title "title
            // count"; for example, title "A" with count 3 gives "A 3". Tabs with no match are left
            // out of the list.
            for(TabBean tabBean: tabTitles){
                for(CountResponseBean countResponseBean:countResponseBeanList){
                    if(TextUtils.equals(tabBean.getCountTag(),countResponseBean.getSubTabCode())){
                        titles.add(tabBean.getTitle()+" "+countResponseBean.getCount());
                    }
                }
            }
            LogUtil.log(tag,"[doTyCountData] CsHasCountCommonActivity:"+titles.toString());
            // With exactly one matched tab, the count moves into the page title: parent title "T"
            // and count 5 give "T(5)". The count is taken from the first response entry. Otherwise
            // the list replaces the tab titles.
            if (titles.size()==1){
                //只有一个标签时 count显示在页面标题
                String pageTitle2 = jrCommonActivity.getParentTitle()+ String.format("(%s)",countResponseBeanList.get(0).getCount());
                jrCommonActivity.setPageTitle(pageTitle2);
            }else {
                jrCommonActivity.setTitles(titles);
            }
        }
    }


    /*============主页的标签count获取======================================*/
    /*主页的卡片里面有 ngurl 和 ruleBeans 这里转换成统一的count请求参数*/

    public static List<TyCountParamsBean> getHomeOldCounts(List<TyHomeCountsParentWidget> countWidgetList) {
        // Concatenates the parent parameters of every home widget, each built with that widget's
        // own service code.
        List<TyCountParamsBean> countParamsBeanList = new ArrayList<>();
        for (TyHomeCountsParentWidget widget :countWidgetList){
            countParamsBeanList.addAll(GetTyListCountUtils.getParentRules(widget.getHomeOldCountTab(),widget.getServiceCode()));
        }
        return countParamsBeanList;
    }


    /**
     * Builds one parameter bean per tab. The tab's ngUrl becomes the sub-tab code, and each list
     * rule is converted to a count rule. The string search type becomes an int, defaulting to 1
     * when empty: "2" becomes 2, while a non-numeric value throws NumberFormatException.
     */
    public static List<TyCountParamsBean> getParentRules(List<TyHomeCountsBean> homeCountTabsBeans, String providerCode) {
        List<TyCountParamsBean> countParamsBeanList = new ArrayList<>();
        for (TyHomeCountsBean widgetBean : homeCountTabsBeans) {
            List<RuleBean> ruleBeans = new ArrayList<>();
            List<CommonListBeanReq.RulesBean> widgetBeanRules = widgetBean.getRules();
            for (CommonListBeanReq.RulesBean ruleBean : widgetBeanRules) {
                ruleBeans.add(new RuleBeanBuilder().setData(ruleBean.getData()).setDatas(ruleBean.getDatas())
                        .setField(ruleBean.getField()).setFieldType(ruleBean.getFiletype()).setOp(ruleBean.getOp())
                        .setSearchType(TextUtils.isEmpty(ruleBean.getSearchtype()) ? 1 : Integer.parseInt(ruleBean.getSearchtype()))
                        .build());
            }
            TyCountParamsBean paramsBean = new TyCountParamsBeanBuilder()
                    .setServiceProviderCode(providerCode)
                    .setSuitFunctionCode(widgetBean.getSuitFunctionCode())
                    .setSubTabCode(widgetBean.getNgUrl())
                    .addRules(ruleBeans)
                    .build();

            countParamsBeanList.add(paramsBean);
        }

        return countParamsBeanList;
    }

    //从表头搜索规则中取出 count请求需要的规则
    public static List<RuleBean> getSearchRuleList(List<CommonListBeanReq.RulesBean> rulesBeanList){
        // Keeps only the five header fields that tryHasAddRulesToCount accepts. Search type and
        // field type are looked up by the original header name before renaming; op and data are
        // copied unchanged. For example, "subjectNamelable" becomes field
        // "WorkServiceSubject.SubjectCode" with search type 1 and type "string".
        // "completionstatuslabel" keeps its name, with search type 2 and type "number".
        List<RuleBean> ruleBeanList = new ArrayList<>();

        for(CommonListBeanReq.RulesBean ruleBeans:rulesBeanList){
            if(tryHasAddRulesToCount(ruleBeans.getField())){
                ruleBeanList.add(new RuleBeanBuilder().setField(getCountRuleFiled(ruleBeans.getField())).setOp(ruleBeans.getOp())
                        .setSearchType(GetTyCountsRulesUtils.getCountRulesSearchType(ruleBeans.getField())).setData(ruleBeans.getData())
                        .setFieldType(GetTyCountsRulesUtils.getCountRulesFieldType(ruleBeans.getField()))
                        .build());
            }
        }
        return ruleBeanList;
    }
    //部分field 在count请求中 需转换名称
    private static String getCountRuleFiled(String field){
        // Only two fields are renamed; all others pass through unchanged.
        switch (field){
            case "subjectNamelable":
                field = "WorkServiceSubject.SubjectCode";
                break;
            case "LastAppointApplyReason": //约车原因
                field = "ApplyReason";
                break;
        }

        return field;
    }

    private static boolean tryHasAddRulesToCount(String tableHeadRuleField){
        boolean tryHasAdd = false;
        switch (tableHeadRuleField){
            case "customerlabel"://客户名称
            case "subjectNamelable"://服务主体
            case "completionstatuslabel"://完成情况
            case "chptimesegmentlable"://时间
            case "LastAppointApplyReason": //约车原因
                tryHasAdd = true;
                break;
        }
        return tryHasAdd;
    }

    /*==============新规则的 count统一请求===============*/
    /*---------获取新规则的请求参数-----------*/
    private List<TyNewCountParamsBean> getNewCountParentRules(List<TyHomeCountsBean> homeCountTabsBeans, String providerCode) {
        // The new-count parameters carry only ngurl, provider and function code, with no rules.
        List<TyNewCountParamsBean> countParamsBeanList = new ArrayList<>();
        for (TyHomeCountsBean bean : homeCountTabsBeans) {
            TyNewCountParamsBean newCountParamsBean = new TyNewCountParamsBean();
            newCountParamsBean.setNgurl(bean.getNgUrl());
            newCountParamsBean.setServiceProviderCode(providerCode);
            newCountParamsBean.setSuitFunctionCode(bean.getSuitFunctionCode());
            countParamsBeanList.add(newCountParamsBean);
        }

        return countParamsBeanList;
    }

    /**
     * Builds the new-count parameters from each widget's new-count tabs. providerCode ends up as
     * the service code of the last widget and is set on HttpDao; with no widgets it stays empty.
     * The first request's results ride on the callback so the second response can merge them.
     */
    private void getNewCountsListForHttp(Object object,List<CountResponseBean> countResponseBeanList){
        //获取所有配置好的body
        List<TyNewCountParamsBean> newParamBean = new ArrayList<>();
        String providerCode = "";
        for (TyHomeCountsParentWidget widget :((HasCountsTyHomeFragment)object).getCountWidgetList()){
            newParamBean.addAll(getNewCountParentRules(widget.getHomeNewCountTab(),widget.getServiceCode()));
            providerCode = widget.getServiceCode();
        }

        //发请求
        CallBack callBack = new CallBack(object);
        callBack.setOldCountsList(countResponseBeanList);

        HttpDao httpDao = new HttpDao(callBack);
        httpDao.setServiceProviderCode(providerCode);
        String countUrl = "https://serviceorder-api.example/api/Order/GetCommonOrderCount";
        httpDao.post(countUrl,newParamBean,QUERY_NEW_COUNTS);
    }
    //返回的 新规则的数据 和 老规则的 合并到主页的 ng tab
    private void doSetHomeCounts(String res, Object object,List<CountResponseBean> countResponseBeanListOld) {
        Log.d("CountsLog",res);

        // An empty body stops before parsing and leaves the widgets as they were.
        if (res.isEmpty()) return;
        List<CountResponseBean> countResponseBeanListNew = GsonUtil.jsonToList(res, CountResponseBean.class);
        List<CountResponseBean> countResponseBeanList = new ArrayList<>();
        //标记是新的请求结果
        for (CountResponseBean bean:countResponseBeanListNew){
            bean.setNewTabCounts(true);
        }
        //排列处理 数量
        countResponseBeanList.addAll(countResponseBeanListOld);
        countResponseBeanList.addAll(countResponseBeanListNew);

        for (TyHomeCountsParentWidget widget :((HasCountsTyHomeFragment)object).getCountWidgetList()){
            List<TyHomeCountsBean> tyHomeCountsBeans = widget.getCounts();
            for(int i = 0, count1 = tyHomeCountsBeans.size(); i < count1; i++){
                TyHomeCountsBean countsBean = tyHomeCountsBeans.get(i);
                for(CountResponseBean countResponseBean:countResponseBeanList){
                    // New entries also store their default search rules and count rules on the
                    // tab; old entries set only the count.
                    if(countResponseBean.isNewTabCounts()){
                        if(TextUtils.equals(countsBean.getNgUrl(),countResponseBean.getNgurl())){
                            countsBean.setCountNumb(countResponseBean.getCount());
                            //设置默认值
                            countsBean.setDefaultSearchRules(countResponseBean.getDataRules());
                            countsBean.setDefaultCountRules(countResponseBean.getCountRules());
                        }
                    }else {
                        if(TextUtils.equals(countsBean.getNgUrl(),countResponseBean.getSubTabCode())){
                            countsBean.setCountNumb(countResponseBean.getCount());
                        }
                    }

                }
            }
            // Writes the updated tab beans back to the widget.
            widget.setCounts(tyHomeCountsBeans);
        }

    }
}
