/*
 * Shows a full-screen itinerary web page on top of the parent order-detail web activity and adds a
 * map-specific JavaScript bridge. Creation reads the financialActBean and pageType extras first,
 * then runs the parent's setup. loadUrl picks type 2 for the area-order function code and type 1
 * otherwise. For type 1 it turns the bean's subject rule into repeated list query parameters, read
 * from a bundled JSON file. When a launched screen returns with MAP_RESULT_CODE and RESULT_OK, the
 * page's initMap function is invoked.
 */
package com.altetro.onecar.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.altetro.onecar.api.webJs.WebMapJsInterface;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.financial.FinancialActBean;
import com.altetro.onecar.utils.GetJsonDataUtil;
import com.example.fileselector.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebMapDetailActivity extends FinancialWebOrderDetailActivity {

    /**
     * Request code matched in onActivityResult to trigger initMap in the page.
     */
    public static final int MAP_RESULT_CODE = 0x45;
    FinancialActBean financialActBean;

    /**
     * Set by loadUrl to 2 for myAreaOrder_1002 and to 1 for any other function code; it reads 0
     * before loadUrl runs.
     */
    private int type;
    String pageType = "";

    public int getType() {
        return type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the bean is already present if the parent's
        // creation calls loadUrl or setJavascriptInterface.
        Intent intent = getIntent();
        if (intent != null) {
            pageType = intent.getStringExtra("pageType");
            financialActBean = (FinancialActBean) intent.getSerializableExtra("financialActBean");
            // An area page launched without a bean gets one carrying myAreaOrder_1002, which
            // loadUrl maps to type 2 with no list parameters.
            if (financialActBean == null && TextUtils.equals("area", pageType)) {
                financialActBean = new FinancialActBean();
                financialActBean.setSuitFunctionCode("myAreaOrder_1002");
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        super.setContentView();
        // Hides the parent's title bar.
        baseTitleTop.setVisibility(View.GONE);
    }

    @Override
    protected void loadUrl(String webUrl) {
        // For a first rule whose data is "A,B", the loop builds "&list=A&list=B", giving
        // ...itineraryPlan?type=1&list=A&list=B; only the first rule in the list is used.
        String listParams;
        if (TextUtils.equals("myAreaOrder_1002", financialActBean.getSuitFunctionCode())) {
            type = 2;
            listParams = "";
        } else {
            type = 1;
            List<CommonListBeanReq.RulesBean> list = getSubjectCodeListUtil(financialActBean.getSubjectRule(), "jr_subject_rule.json");
            if (list == null || list.isEmpty()) {
                listParams = "";
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                String data = list.get(0).getData();
                String[] split = data.split(",");
                for (String s : split) {
                    stringBuffer.append("&list=");
                    stringBuffer.append(s);
                }
                listParams = stringBuffer.toString();
            }
        }
        // The webUrl argument is replaced, so the loaded address depends only on type and
        // listParams.
        webUrl = "https://serviceplatformforapp.example/#/generalBusiness/itineraryPlan?type=" + type + listParams;
        wb_webview.loadUrl(webUrl);
    }

    @Override
    protected void setJavascriptInterface() {
        super.setJavascriptInterface();
        // Added after the parent's interfaces under its own name, and given the bean so the page
        // side works with the same function code.
        wb_webview.addJavascriptInterface(new WebMapJsInterface(this, wb_webview, this,financialActBean), "NativeInterfaceMap");
    }


    /**
     * Looks up subjectRule as a key in the named JSON asset; that key's value must be a string
     * holding a JSON array of rules. An empty rule returns an empty list without reading the file.
     */
    private List<CommonListBeanReq.RulesBean> getSubjectCodeListUtil(String subjectRule, String fileName) {
        if (TextUtils.isEmpty(subjectRule)) {
            return new ArrayList<>();
        }
        String json = GetJsonDataUtil.getJson(mContext, fileName);
        Map<String, Object> objectMap = GsonUtil.jsonToMaps(json);
        String subjectCodeJson = (String) objectMap.get(subjectRule);
        return GsonUtil.jsonToList(subjectCodeJson, CommonListBeanReq.RulesBean.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // initMap runs only when both the request code matches and the result is RESULT_OK.
        if (requestCode == MAP_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                invokeTheWeb("javascript:initMap()");
            }
        }
    }
}
