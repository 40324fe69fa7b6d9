/*
 * Filter row showing a flow of selectable tags, one per label/value entry, and reporting the
 * values of the selected tags as a comma-joined string. Entries come from JSON configured on the
 * bean when its data source type is "1", or else from a network response handled in onSuccess.
 * Either way setListView adds one tag per entry in list order, so tag i stands for entry i. The
 * bean decides between single and multi selection, and a previously chosen sort field and
 * direction pre-selects the tag whose value matches it.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.FiltrateBeanRtn;
import com.altetro.onecar.bean.FixedResourceBean;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择列表工单
 */
public class FiltrateListSelectCwOrderView extends FiltrateBaseView implements NetCallBack {

    private Context context;
    private FiltrateBeanRtn beanRtn;
    private TextView tvName;
    private FlowLayout flList;
    private View divideView;

    private LayoutInflater inflater;
    /**
     * Entries behind the tags; getValue relies on entry i matching child i of flList.
     */
    private List<FixedResourceBean> resourceBeanList = new ArrayList<>();//selects列表
    /**
     * Values shown as selected when the tags are built; filled only from the constructor's
     * sortBean.
     */
    private List<String> selectedLast = new ArrayList<>();//上次选中的selects
    private CommonListBeanReq.SortBean sortBean;//上次选中的sort
    private String serviceProviderCode;//企业code

    public FiltrateListSelectCwOrderView(Context context, FiltrateBeanRtn beanRtn, CommonListBeanReq.SortBean sortBean, String serviceProviderCode) {
        super(context);
        this.context = context;
        this.beanRtn = beanRtn == null ? new FiltrateBeanRtn() : beanRtn;
        this.sortBean = sortBean;
        this.serviceProviderCode = serviceProviderCode;
        init();
    }

    private void init() {
        if (Judge.hasValue(sortBean)) {
            // The saved sort is stored as field and sort joined by a comma, so it pre-selects only
            // an entry whose value is exactly that string; field "x" with sort "asc" matches the
            // value "x,asc".
            selectedLast.add(sortBean.getField() + "," + sortBean.getSort());
        }
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_filtrate_list, null);
        if (layout != null) {
            tvName = layout.findViewById(R.id.tv_name);
            flList = layout.findViewById(R.id.fl_list);

            tvName.setText(beanRtn.getPropertyName());
            //数据源类型为1时从配置的json解析selects
            if (TextUtils.equals("1", beanRtn.getDataSourceType())) {
                String json = CommonUtil.replaceBlank(beanRtn.getDataSourceJson());
                // The list is replaced only while it is still empty; for other data source types
                // it is filled later by onSuccess.
                if (resourceBeanList.isEmpty()) {
                    resourceBeanList = JsonUtils.json2list(json, FixedResourceBean.class);
                }
                setListView();
            }

        }
        divideView = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 0.5f));
        lineParams.setMargins(CommonUtil.dip2px(context, 14.0f), 0, 0, 0);
        divideView.setLayoutParams(lineParams);
        divideView.setBackgroundColor(436207616);
        addView(layout);
        addView(divideView);
        if (beanRtn != null) {
            setNameAndHint(beanRtn.getPropertyName(), beanRtn.getIsPropertyShow());
        }
    }

    private void setListView() {
        // With no entries no tags are added, so getValue and clear return early on the empty flow.
        if (resourceBeanList.isEmpty()) return;
        if (flList != null) {
            for (int i = 0; i < resourceBeanList.size(); i++) {
                FixedResourceBean bean = resourceBeanList.get(i);
                View view = inflater.inflate(R.layout.layout_filtrate_select, null);
                //保持之前选中的状态
                TextView tvSelect = view.findViewById(R.id.tv_select);
                // A tag starts selected when its value equals any string in selectedLast.
                boolean hasSelecte = false;
                if (!selectedLast.isEmpty()) {
                    for (int j = 0; j < selectedLast.size(); j++) {
                        if (TextUtils.equals(bean.getValue(), selectedLast.get(j))) {
                            hasSelecte = true;
                        }
                    }
                }
                tvSelect.setSelected(hasSelecte);
                tvSelect.setText(bean.getLabel());
                //点击切换状态
                tvSelect.setOnClickListener(v -> {
                    TextView v1 = (TextView) v;
                    //是否重复点
                    if (v1.isSelected()) {
                        // Tapping a selected tag deselects it in both modes, so a single-select
                        // row can end up with nothing selected.
                        v1.setSelected(false);
                        return;
                    }
                    //是否是单选
                    if (beanRtn.isMultiSelect() || TextUtils.equals("checkbox", beanRtn.getDataType())) {
                        //多选
                        v1.setSelected(true);
                    } else {
                        //单选
                        for (int j = 0; j < flList.getChildCount(); j++) {
                            TextView tView = flList.getChildAt(j).findViewById(R.id.tv_select);
                            // Identity comparison selects only the tapped tag and clears every
                            // other tag in the flow.
                            tView.setSelected(tView == v1);
                        }
                    }
                });
                flList.addView(view);
            }
        }
    }

    private void setNameAndHint(String name, int visibility) {
        if (tvName != null) {
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(name);
            }
            tvName.setVisibility(visibility == 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public String getValue() {
        // Walks the tags in order and appends the value of entry i for each selected tag i. With
        // values a, b, c and b and c selected, multi-select gives "b,c", while single-select
        // returns "b" at the first hit. No selection gives an empty string.
        if (flList.getChildCount() <= 0) return "";
        String allSelectOne = "";
        for (int i = 0; i < flList.getChildCount(); i++) {
            TextView tvSelect = flList.getChildAt(i).findViewById(R.id.tv_select);
            if (tvSelect.isSelected()) {
                if (TextUtils.isEmpty(allSelectOne)) {
                    allSelectOne = resourceBeanList.get(i).getValue();
                } else {
                    allSelectOne = allSelectOne + "," + resourceBeanList.get(i).getValue();
                }
                //单选时只取第一个
                if (!beanRtn.isMultiSelect() && !TextUtils.equals("checkbox", beanRtn.getDataType())) {
                    return allSelectOne;
                }
            }
        }
        return allSelectOne;
    }

    @Override
    public void clear() {
        // Only the selected state is reset; the entries and tags stay in place.
        if (flList.getChildCount() <= 0) return;
        for (int i = 0; i < flList.getChildCount(); i++) {
            TextView tvSelect = flList.getChildAt(i).findViewById(R.id.tv_select);
            tvSelect.setSelected(false);
        }
    }

    @Override
    public void hideDivideLine() {
        if (divideView != null) divideView.setVisibility(GONE);
    }


    @Override
    public void onSuccess(String json, int type) {
        // Expects an object whose "data" array holds items read through the bean's label and value
        // field names, and a missing key gives an empty string through optString. New entries are
        // appended and the tags are rebuilt. A parse error is printed and shown as a toast, and
        // any entries appended before it stay in the list.
        dismissProgress();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    String lablel = jo.optString(beanRtn.getLableField());
                    String value = jo.optString(beanRtn.getValueField());
                    FixedResourceBean bean = new FixedResourceBean();
                    bean.setLabel(lablel);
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
    public void onErr(String msg, int what) {
        // Calls dismissProgress as on success, then shows the message as a toast, leaving the tags
        // unchanged.
        dismissProgress();
        ToastUtils.showToasts(msg);
    }
}
