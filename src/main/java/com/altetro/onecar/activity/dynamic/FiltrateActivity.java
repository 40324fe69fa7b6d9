/*
 * Builds a filter screen from two server lists and returns the chosen filter rules and an optional
 * sort to the caller. setContentView reads the caller's existing rules, sort, function code and
 * provider code, shows a progress dialog and sends two GET requests. Both onSuccess and onErr feed
 * responseLsn, which counts callbacks and builds the screen only after the second one. For each
 * filter item it adds one FiltrateBaseView child to llContent, and it adds one more for the sort
 * order. On confirm, setFiltrateRules reads the children by index and setResultFinish returns the
 * rules as RESULT_OK. Reset clears the children, and a back press after a reset also returns a
 * result.
 */
package com.altetro.onecar.activity.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.FiltrateBeanRtn;
import com.altetro.onecar.listener.ResultListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.view.FiltrateAreaView;
import com.altetro.onecar.view.FiltrateBaseView;
import com.altetro.onecar.view.FiltrateChooseView;
import com.altetro.onecar.view.FiltrateDateView;
import com.altetro.onecar.view.FiltrateEmptyView;
import com.altetro.onecar.view.FiltrateInputView;
import com.altetro.onecar.view.FiltrateListSelectCwOrderView;
import com.altetro.onecar.view.FiltrateListSelectView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 筛选
 */

public class FiltrateActivity extends BaseActivity {

    /**
     * Log tag used by responseLsn.
     */
    private String tag="FiltrateActivity";

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * These flags come back in onSuccess and decide whether the JSON fills datas1 or datas2.
     */
    private static final int ID_GET_FILTRATE =1;//获取筛选属性
    private static final int ID_GET_CW_SORT=2;//车务排序
    /**
     * Once set, back navigation delivers the cleared state to the caller instead of cancelling.
     */
    private boolean hasReset=false;//是否点击了重置按钮
    //实际展示数据
    private List<FiltrateBeanRtn> datas=new ArrayList<>();
    //筛选属性
    private List<FiltrateBeanRtn> datas1;
    //车务排序
    private List<FiltrateBeanRtn> datas2;
    //筛选传参数据
    private List<CommonListBeanReq.RulesBean> rules;
    //车务排序传参数据
    private CommonListBeanReq.SortBean sortBean;
    //车务功能编号
    private String suitFunctionCode;
    //服务商编号
    private String serviceProviderCode;

    @Override
    protected void setContentView() {
        // init must run before the two requests, because both read suitFunctionCode and
        // serviceProviderCode from it.
        setView(R.layout.activity_filtrate, false);
        init();
        showProgressDialog();
        getSearchProperty();
        getCheWuSort();
    }


    /**
     * 请求车务排序
     */
    private void getCheWuSort(){
        // The sort response is tagged ID_GET_CW_SORT, so onSuccess stores it in datas2.
        Map<String,String> map=new HashMap<>();
        map.put("suitFunctionCode",suitFunctionCode);
        // The provider code is set on httpDao for this call; it is an empty string when the intent
        // carried none.
        httpDao.setServiceProviderCode(serviceProviderCode)
                .get("ListSearchManagement/GetSearchProperySortOrders",map,ID_GET_CW_SORT);
    }


    /**
     * 请求页面筛选对象
     */
    private void getSearchProperty(){
        // The response is tagged ID_GET_FILTRATE and parsed into datas1.
        Map<String,String> map=new HashMap<>();
        map.put("suitFunctionCode",suitFunctionCode);
        httpDao.setServiceProviderCode(serviceProviderCode)
                .get("ListSearchManagement/GetSearchPropertyCache",map,ID_GET_FILTRATE);
    }



    private void init(){
        // Empty defaults hold only when there is no bundle; Bundle.getString returns null for a
        // missing key, so these can still end up null.
        suitFunctionCode="";
        serviceProviderCode="";
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                // An unchecked cast of the caller's list; when it is absent, the fallback below
                // gives an empty list, so clear and add need no null check.
                rules= (List<CommonListBeanReq.RulesBean>) bundle.getSerializable("filtrateRules");
                sortBean= (CommonListBeanReq.SortBean) bundle.getSerializable("sortBean");
                suitFunctionCode=bundle.getString("suitFunctionCode");
                serviceProviderCode=bundle.getString("serviceProviderCode");
            }
        }
        if(rules==null){
            rules=new ArrayList<>();
        }

    }


    @OnClick({R.id.tv_cancel, R.id.tv_reset, R.id.tv_sure})
    public void onViewClicked(View view) {
        // When CommonUtil.isFastDoubleClick reports true, the click is ignored.
        if (CommonUtil.isFastDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_reset:
                // Each child view clears its own input, and rules and sortBean are emptied, so an
                // immediate back press returns no filters.
                hasReset=true;
                if(llContent.getChildCount()>0){
                    FiltrateBaseView view1=null;
                    for(int n=0;n<llContent.getChildCount();n++){
                        // The cast relies on every child being a FiltrateBaseView, which holds for
                        // every view that responseLsn adds.
                        view1= (FiltrateBaseView) llContent.getChildAt(n);
                        view1.clear();
                    }
                }
                if (rules!=null)
                rules.clear();
                // A null sortBean makes setResultFinish leave the sort extra out.
                sortBean=null;
                break;
            case R.id.tv_sure:
                // Rules are rebuilt from the current view values before they are returned.
                setFiltrateRules();
                setResultFinish();
                break;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FiltrateBeanRtn> getRespList() {
        return datas;
    }

    public LinearLayout getRoot() {
        return llContent;
    }

    public List<CommonListBeanReq.RulesBean> getRules() {
        return rules;
    }
    /**
     * Counts finished requests, whether they succeeded or failed, so that the UI is built once
     * both replies are in.
     */
    private AtomicInteger requestCount=new AtomicInteger();
    /**
     * 接口请求的回调
     */
    private ResultListener responseLsn=success -> {
        requestCount.incrementAndGet();
        LogUtil.log(tag,"[responseLsn] "+requestCount.get());
        if(requestCount.get()==2){
            // The count is reset to 0, so a later pair of replies would trigger another build.
            requestCount.set(0);
        if(Judge.hasValue(datas1)){
            // Filter items go into datas first and sort items after, matching the order in which
            // the children are added, because setFiltrateRules looks up datas by child index.
            datas.addAll(datas1);
            //请求成功设置UI
            for(int n=0;n<datas1.size();n++){
                FiltrateBeanRtn rtn=datas1.get(n);
                if(rtn!=null){
                    // A customerlabel field always gets a placeholder view, whatever its data
                    // type.
                    if(TextUtils.equals(rtn.getDataFieldName(),"customerlabel")){
                        FiltrateEmptyView view=new FiltrateEmptyView(this);
                        llContent.addView(view);
                    }else{
                        // The data type picks the editor: radio or checkbox give a list, the four
                        // date kinds a date picker, the pro types an area picker, text an input,
                        // select a chooser, and anything else a placeholder.
                        switch (rtn.getDataType()){
                            case "radio":
                            case "checkbox":
                                FiltrateListSelectView view=new FiltrateListSelectView(this,rtn,serviceProviderCode);
                                llContent.addView(view);
                                break;
                            case "date-hour":
                            case "date-same":
                            case "date-next":
                            case "date-interval":
                                FiltrateDateView view1=new FiltrateDateView(this,rtn);
                                llContent.addView(view1);
                                break;
                            case "pro-urban-areas":
                            case "pro-cities":
                                FiltrateAreaView view2=new FiltrateAreaView(this,rtn);
                                llContent.addView(view2);
                                break;
                            case "text":
                                FiltrateInputView view3=new FiltrateInputView(this,rtn);
                                llContent.addView(view3);
                                break;
                            case "select":
                                FiltrateChooseView view4=new FiltrateChooseView(this,rtn,serviceProviderCode);
                                llContent.addView(view4);
                                break;
                            default:
                                FiltrateEmptyView view5=new FiltrateEmptyView(this);
                                llContent.addView(view5);
                                break;
                        }
                    }
                }
            }
        }
        if(Judge.hasValue(datas2)){
            datas.addAll(datas2);
            // Only the first sort item is shown, and only when its search condition is "order";
            // the current sortBean is passed in so the previous choice can be shown.
            FiltrateBeanRtn rtn=datas2.get(0);
            if(rtn!=null&&"order".equals(rtn.getSearchCondition())){
                switch (rtn.getDataType()){
                    case "radio":
                        FiltrateListSelectCwOrderView view=new FiltrateListSelectCwOrderView(this,rtn,sortBean,serviceProviderCode);
                        llContent.addView(view);
                        break;
                    default:
                        FiltrateEmptyView view1=new FiltrateEmptyView(this);
                        llContent.addView(view1);
                        break;
                }
            }
        }

        //设置最后一个view的分割线属性gone
        if(llContent.getChildCount()>0){
            FiltrateBaseView view=null;
            view= (FiltrateBaseView) llContent.getChildAt(llContent.getChildCount()-1);
            view.hideDivideLine();
        }

            // The progress dialog is dismissed only when both replies have been counted.
            dismissProgressDialog();
        }
    };
    @Override
    public void onErr(String msg, int flag) {
        super.onErr(msg, flag);
        // Errors are reported to the listener too; otherwise the count would stay at 1 and the
        // screen would never build.
        responseLsn.onResult(false);
    }

    @Override
    public void onSuccess(String json, int flag) {
        super.onSuccess(json, flag);
        switch (flag){
            case ID_GET_FILTRATE:
                // The flag routes the JSON to its list; both cases then fall through to the shared
                // counter below.
                datas1= JsonUtils.json2list(json, FiltrateBeanRtn.class);
                break;
            case ID_GET_CW_SORT:
                datas2= JsonUtils.json2list(json, FiltrateBeanRtn.class);
                break;
        }
        responseLsn.onResult(true);
    }

    @Override
    public void onBackPressed() {
        // After a reset, back returns RESULT_OK with the emptied filters rather than cancelling.
        if(hasReset){
            setResultFinish();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 筛选属性传参
     */
    private void setFiltrateRules(){
        // The rules are rebuilt from scratch. sortBean is replaced only when the sort view has a
        // value, otherwise the earlier one remains.
        rules.clear();
        if(llContent.getChildCount()>0){
            for(int n=0;n<llContent.getChildCount();n++){
                FiltrateBaseView baseView= (FiltrateBaseView) llContent.getChildAt(n);
                String val=baseView.getValue();
                if(!TextUtils.isEmpty(val)){
                    if(baseView instanceof FiltrateListSelectCwOrderView){
                        // The sort view's value has the form field,direction, so "x,asc" gives
                        // field "x" and sort "asc".
                        String[] str=val.split(",");
                        sortBean=new CommonListBeanReq.SortBean();
                        sortBean.setField(str[0]);
                        sortBean.setSort(str[1]);
                    }else{
                        // Child n is paired with datas entry n to get the field name, operator and
                        // type for the rule.
                        FiltrateBeanRtn rtn=datas.get(n);
                        CommonListBeanReq.RulesBean rulesBean=new CommonListBeanReq.RulesBean();
                        rulesBean.setField(rtn.getDataFieldName());
                        // The item's search condition becomes the rule's operator.
                        rulesBean.setOp(rtn.getSearchCondition());
                        rulesBean.setData(val);
                        String dataType=rtn.getDataType();
                        if(TextUtils.equals("date-hour",dataType)||
                                TextUtils.equals("date-same",dataType)||
                                TextUtils.equals("date-next",dataType)||
                                TextUtils.equals("date-interval",dataType)){//区间类型
                            // Range types also carry the value split into parts, so "a,b" gives
                            // ["a","b"], while data keeps the raw string.
                            rulesBean.setDatas(val.split(","));
                        }
                        rules.add(rulesBean);
                    }

                }
            }
        }
    }
    /**
     * 设置返回结果
     */
    private void setResultFinish(){
        // The rules list is always returned, even when empty; the sort is added only when present.
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("filtrateRules", (Serializable) rules);
        if(Judge.hasValue(sortBean))
        bundle.putSerializable("sortBean",sortBean);
        intent.putExtras(bundle);
        // The caller receives RESULT_OK together with the bundle, and the screen closes.
        setResult(RESULT_OK,intent);
        finish();
    }
}
