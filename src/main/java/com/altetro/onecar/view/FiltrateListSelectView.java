/*
 * Builds one filter row with a title and a wrap-around set of selectable chips. The options come
 * either from a fixed JSON list or from a network request described by the filter definition. The
 * constructor reads the value applied earlier for this field from getRules() and splits it on
 * SUB_TAG, so matching chips start selected. When options come over the network, onSuccess fills
 * resourceBeanList and builds the chips later. getValue and clear then read or reset the chips,
 * relying on chip order in flList matching resourceBeanList.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.FiltrateBeanRtn;
import com.altetro.onecar.bean.FixedResourceBean;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FiltrateListSelectView extends FiltrateBaseView implements NetCallBack {

    private TextView tvName;
    private FiltrateBeanRtn beanRtn;
    private FlowLayout flList;
    /**
     * Options in display order; once setListView has run, entry i here belongs to child i of
     * flList.
     */
    private List<FixedResourceBean> resourceBeanList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Values applied earlier for this field, used only to preselect chips when they are built.
     */
    private List<String> selectedLast = new ArrayList<>();
    private HttpDao httpDao;
    private String serviceProviderCode;

    public FiltrateListSelectView(Context context, FiltrateBeanRtn beanRtn, String serviceProviderCode) {
        super(context);
        this.context = context;
        // A null definition is replaced by an empty bean so the getters below can be called
        // without null checks.
        this.beanRtn = beanRtn == null ? new FiltrateBeanRtn() : beanRtn;
        this.serviceProviderCode = serviceProviderCode;
        init();
    }

    private View divideView;

    private void init() {

        // Finds the rule whose field equals this definition's data field name, and only the first
        // match is used. A stored value "01α02" becomes the two entries "01" and "02", while "01"
        // stays a single entry.
        List<CommonListBeanReq.RulesBean> filterFields = getRules();
        if (filterFields != null && !filterFields.isEmpty()) {
            for (int i = 0; i < filterFields.size(); i++) {
                CommonListBeanReq.RulesBean filterField = filterFields.get(i);
                if (TextUtils.equals(filterField.getField(), beanRtn.getDataFieldName())) {
                    if (filterField.getData().contains(SUB_TAG)) {
                        String[] values = filterField.getData().split(SUB_TAG);
                        // String.split drops trailing empty pieces, so "01α" yields just "01".
                        if (values.length > 0) selectedLast.addAll(Arrays.asList(values));
                    } else {
                        selectedLast.add(filterField.getData());
                    }
                    break;
                }
            }
        }

        // HttpDao reports the result back to onSuccess or onErr on this view.
        httpDao = new HttpDao(this);
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflated without a parent; it is added to this view, followed by the divider, at the end
        // of init.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_filtrate_list, null);
        if (rootView != null) {
            tvName = rootView.findViewById(R.id.tv_name);
            flList = rootView.findViewById(R.id.fl_list);

            tvName.setText(beanRtn.getPropertyName());

            // Data source type "1" means the JSON is the option list itself; any other type means
            // the JSON describes a request.
            if (TextUtils.equals("1", beanRtn.getDataSourceType())) {
                String dataSourceJson = CommonUtil.replaceBlank(beanRtn.getDataSourceJson());
                // resourceBeanList is a fresh empty list at this point, so the parsed definition
                // list replaces it.
                if (resourceBeanList.isEmpty()) {
                    resourceBeanList = JsonUtils.json2list(dataSourceJson, FixedResourceBean.class);
                }
                setListView();
            } else {
                if (resourceBeanList.isEmpty()) {
                    // The progress indicator stays up until onSuccess or onErr runs, or until the
                    // catch below if the request description cannot be parsed.
                    showProgress();
                    String request2API = CommonUtil.replaceBlank(beanRtn.getDataSourceJson());
                    // The template is passed through CommonUtil.replaceParams with getRespList()
                    // and getRoot() before being read as JSON with a "url" key and an optional
                    // "model" key.
                    String request = CommonUtil.replaceParams(request2API, getRespList(), getRoot());
                    try {
                        JSONObject json = new JSONObject(request);
                        String url = json.optString("url");
                        String model = json.optString("model");
                        // Without a model the request is a GET with no body; with one, the model
                        // string is posted. Request type 1 is handed back in the callbacks.
                        if (TextUtils.isEmpty(model)) {
                            httpDao.setServiceProviderCode(serviceProviderCode).get(url, null, 1);
                        } else {
                            httpDao.setServiceProviderCode(serviceProviderCode).post(url, model, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgress();
                    }
                } else {
                    setListView();
                }
            }
        }

        // Thin divider under the row, 0.5dp high and inset 14dp from the left; hideDivideLine
        // removes it from the layout.
        divideView = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 0.5f));
        params.setMargins(CommonUtil.dip2px(context, 14), 0, 0, 0);
        divideView.setLayoutParams(params);
        divideView.setBackgroundColor(Color.parseColor("#1A000000"));
        addView(rootView);
        addView(divideView);

        // Applies the title again, and hides it while keeping its space unless isPropertyShow is
        // 1.
        if (beanRtn != null) {
            setNameAndHint(beanRtn.getPropertyName(), beanRtn.getIsPropertyShow());
        }
    }

    /**
     * Inflates one chip per option and appends it to flList. A chip starts selected when its value
     * equals any entry in selectedLast. Each call adds chips after any already in flList.
     */
    private void setListView() {
        if (!resourceBeanList.isEmpty() && flList != null) {
            for (int i = 0; i < resourceBeanList.size(); i++) {
                FixedResourceBean fixedResourceBean = resourceBeanList.get(i);
                View view = inflater.inflate(R.layout.layout_filtrate_select, null);
                TextView tvSelect = view.findViewById(R.id.tv_select);
                boolean isSelected = false;
                if (!selectedLast.isEmpty()) {
                    for (int j = 0; j < selectedLast.size(); j++) {
                        if (TextUtils.equals(fixedResourceBean.getValue(), selectedLast.get(j))) {
                            isSelected = true;
                        }
                    }
                }
                tvSelect.setSelected(isSelected);
                tvSelect.setText(fixedResourceBean.getLabel());
                // A tap on a selected chip deselects it. In single-select mode (not multi-select
                // and data type not "checkbox"), a tap on an unselected chip selects it and
                // deselects every other chip. Otherwise the tap only selects that chip.
                tvSelect.setOnClickListener(view1 -> {
                    TextView textView = (TextView) view1;
                    if (textView.isSelected()) {
                        textView.setSelected(false);
                    } else {

                        if (!beanRtn.isMultiSelect() && !TextUtils.equals("checkbox", beanRtn.getDataType())) {
                            //单选
                            for (int j = 0; j < flList.getChildCount(); j++) {
                                TextView tvItem = flList.getChildAt(j).findViewById(R.id.tv_select);
                                tvItem.setSelected(tvItem == textView);
                            }
                        } else {
                            textView.setSelected(true);
                        }
                    }
                });
                flList.addView(view);
            }
        }
    }

    private void setNameAndHint(String name, int isPropertyShow) {
        if (tvName != null) {
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(name);
            }
            // INVISIBLE rather than GONE, so the hidden title still takes up its space.
            tvName.setVisibility(isPropertyShow == 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Joins the values of selected chips in display order with SUB_TAG. Selecting the first and
     * third chip of options "A", "B", "C" gives "AαC", and no selection gives "". In single-select
     * mode only the first selected chip counts. Child i is mapped back through resourceBeanList
     * index i.
     */
    @Override
    public String getValue() {
        String value = "";
        if (flList.getChildCount() > 0) {
            for (int i = 0; i < flList.getChildCount(); i++) {
                TextView tvSelect = flList.getChildAt(i).findViewById(R.id.tv_select);
                if (tvSelect.isSelected()) {
                    if (TextUtils.isEmpty(value)) {
                        value = resourceBeanList.get(i).getValue();
                    } else {
                        value = value + SUB_TAG + resourceBeanList.get(i).getValue();
                    }

                    if (!beanRtn.isMultiSelect() && !TextUtils.equals("checkbox", beanRtn.getDataType())) {
                        //单选
                        break;
                    }
                }
            }
        }
        return value;
    }

    /**
     * Deselects every chip; selectedLast and the option list are left unchanged.
     */
    @Override
    public void clear() {
        if (flList.getChildCount() > 0) {
            for (int i = 0; i < flList.getChildCount(); i++) {
                TextView tvSelect = flList.getChildAt(i).findViewById(R.id.tv_select);
                tvSelect.setSelected(false);
            }
        }
    }

    @Override
    public void hideDivideLine() {
        if (divideView != null) {
            divideView.setVisibility(GONE);
        }
    }

    /**
     * Separator between multiple values, used both when splitting the stored rule value and when
     * building getValue.
     */
    public static final String SUB_TAG = "α";

    /**
     * Expects a JSON object whose "data" array holds option objects. Label and value are read from
     * the keys named by the definition, and optString yields "" when a key is missing. Parsed
     * options are appended and then the chips are built. Empty data only closes the progress
     * indicator; a parse failure shows a toast.
     */
    @Override
    public void onSuccess(String data, int type) {
        dismissProgress();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String label = jsonObject.optString(beanRtn.getLableField());
                    String value = jsonObject.optString(beanRtn.getValueField());
                    FixedResourceBean bean = new FixedResourceBean();
                    bean.setLabel(label);
                    bean.setValue(value);
                    resourceBeanList.add(bean);
                }
                setListView();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToasts("数据解析异常");
            }
        }
    }

    @Override
    public void onErr(String data, int type) {
        // Closes the progress indicator and shows the error text as a toast; no chips are built.
        dismissProgress();
        ToastUtils.showToasts(data);
    }
}
