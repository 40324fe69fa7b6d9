/*
 * Renders one filter row whose options come either from a fixed JSON list in the bean (data source
 * type "1") or from a server request described by that JSON, and shows them in a single-wheel
 * picker. The options are loaded once, on the first tap, into resourceBeanList and showList, and
 * the picker callback stores the chosen label and value. The constructor restores an earlier
 * choice from the host's rules, and getValue writes the value and label joined by SEPARATOR.
 * Server results arrive in onSuccess or onErr, which close the progress dialog that the tap
 * opened.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FiltrateChooseView extends FiltrateBaseView implements NetCallBack {
    private ImageView ivRefresh;
    private View divideView;
    /**
     * Holds the chosen option, set by the picker or restored from rules. Clearing the text leaves
     * these fields in place, but getValue ignores them while the text is empty.
     */
    private String label, value;
    private TextView tvName;
    private SafeTextView tvChoose;
    private FiltrateBeanRtn beanRtn;
    private OptionsPickerView pvSelector;
    /**
     * Parallel lists: showList.get(i) is the label of resourceBeanList.get(i), and the picker
     * index selects from both.
     */
    private List<FixedResourceBean> resourceBeanList = new ArrayList<>();
    private List<String> showList = new ArrayList<>();
    private HttpDao httpDao;
    private String serviceProviderCode;
    private Context context;

    public FiltrateChooseView(Context context, FiltrateBeanRtn beanRtn, String serviceProviderCode) {
        super(context);
        this.context = context;
        this.beanRtn = beanRtn;
        if (beanRtn == null) this.beanRtn = new FiltrateBeanRtn();
        this.serviceProviderCode = serviceProviderCode;
        init();
    }

    private void init() {
        // HttpDao reports back to this view's onSuccess and onErr.
        httpDao = new HttpDao(this);
        initPickerView(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_filtrate_choose, null);
        if (root != null) {
            tvName = root.findViewById(R.id.tv_name);
            tvChoose = root.findViewById(R.id.tv_choose);
            tvChoose.setOnClickListener(v -> {
                // Fixed source: the JSON is parsed into options on the first tap only; later taps
                // reuse the lists and just show the picker.
                if (TextUtils.equals("1", beanRtn.getDataSourceType())) {
                    String dataSourceJson = CommonUtil.replaceBlank(beanRtn.getDataSourceJson());
                    if (resourceBeanList.isEmpty()) {
                        resourceBeanList = JsonUtils.json2list(dataSourceJson, FixedResourceBean.class);
                        for (int i = 0; i < resourceBeanList.size(); i++) {
                            showList.add(resourceBeanList.get(i).getLabel());
                        }
                        pvSelector.setPicker(showList);
                    }
                    pvSelector.show(false);
                } else {
                    // Remote source: the first tap sends the request, and the picker is shown from
                    // onSuccess; once options exist, taps only show the picker.
                    if (resourceBeanList.isEmpty()) {
                        showProgress();
                        try {
                            // The JSON is filled in with values from the host's responses and root
                            // layout before parsing. Its "url" is the request target, and a
                            // non-empty "model" selects POST with that model instead of GET.
                            String dataSourceJson = CommonUtil.replaceParams(CommonUtil.replaceBlank(beanRtn.getDataSourceJson()), getRespList(), getRoot());
                            JSONObject obj = new JSONObject(dataSourceJson);
                            String params = obj.optString("url");
                            String model = obj.optString("model");
                            if (TextUtils.isEmpty(model)) {
                                httpDao.setServiceProviderCode(serviceProviderCode).get(params, null, 1);
                            } else {
                                httpDao.setServiceProviderCode(serviceProviderCode).post(params, model, 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgress();
                        }
                    } else {
                        pvSelector.show(false);
                    }
                }
            });
            ivRefresh = root.findViewById(R.id.iv_refresh);
            // Refresh only blanks the text; label and value are kept, but getValue returns an
            // empty string while the text is empty.
            ivRefresh.setOnClickListener(v -> tvChoose.setText(""));
            tvName.setText(this.beanRtn.getPropertyName());
        }
        divideView = new View(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 0.5f));
        params.setMargins(CommonUtil.dip2px(context, 14), 0, 0, 0);
        divideView.setLayoutParams(params);
        divideView.setBackgroundColor(0xFF000000 & 0x1A000000);
        addView(root);
        addView(divideView);
        setNameAndHint(this.beanRtn.getPropertyName(), this.beanRtn.getRemindRemark(), this.beanRtn.getIsPropertyShow());
        List<CommonListBeanReq.RulesBean> rules = getRules();
        if (rules == null || rules.isEmpty()) return;
        // Restores from the first rule whose field matches this bean's data field name. Stored
        // data has the form "value&label", so "7&Red" gives value 7 and label Red.
        for (int i = 0; i < rules.size(); i++) {
            CommonListBeanReq.RulesBean rulesBean = rules.get(i);
            if (TextUtils.equals(rulesBean.getField(), this.beanRtn.getDataFieldName())) {
                if (!rulesBean.getData().contains(SEPARATOR)) {
                    break;
                }
                String[] split = rulesBean.getData().split(SEPARATOR);
                this.value = split[0];
                this.label = split[1];
                tvChoose.showText(label);
                break;
            }
        }
    }

    private void initPickerView(Context context) {
        pvSelector = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            // options1 indexes resourceBeanList directly, which works because showList was built
            // in the same order.
            label = resourceBeanList.get(options1).getLabel();
            value = resourceBeanList.get(options1).getValue();
            tvChoose.setText(label);
        })
                .setLayoutRes(R.layout.pickerview_common, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    final TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText(beanRtn.getPropertyName());
                    tvFinish.setOnClickListener(vv -> {
                        pvSelector.returnData();
                        pvSelector.dismiss();
                    });
                    tvCancel.setOnClickListener(vv -> pvSelector.dismiss());
                })
                .setDividerColor(Color.BLUE)
                .setContentTextSize(20)
                .isRestoreItem(true)
                .setOutSideCancelable(false)
                .build();
    }

    private void setNameAndHint(String name, String hint, int visible) {
        if (tvName != null) {
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(name);
            }
            tvName.setVisibility(visible == 1 ? VISIBLE : INVISIBLE);
        }
        if (!TextUtils.isEmpty(hint)) {
            if (tvChoose != null) {
                tvChoose.setHint(hint);
            }
        }
    }

    @Override
    public String getValue() {
        String str = tvChoose.getText().toString().trim();
        // Empty text yields an empty string; otherwise value 7 and label Red give "7&Red", the
        // form that init reads back.
        return (TextUtils.isEmpty(str)) ? str : value + SEPARATOR + label;
    }

    @Override
    public void clear() {
        if (tvChoose != null) tvChoose.setText("");
    }

    @Override
    public void hideDivideLine() {
        if (divideView != null) divideView.setVisibility(GONE);
    }

    @Override
    public void onSuccess(String data, int type) {
        dismissProgress();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray arr = new JSONObject(data).getJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    String label = obj.optString(beanRtn.getLableField());
                    String value = obj.optString(beanRtn.getValueField());
                    FixedResourceBean bean = new FixedResourceBean();
                    bean.setLabel(label);
                    bean.setValue(value);
                    resourceBeanList.add(bean);
                    showList.add(label);
                }
                pvSelector.setPicker(showList);
                pvSelector.show(false);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToasts("数据解析异常");
            }
        }
    }

    @Override
    public void onErr(String data, int type) {
        dismissProgress();
        ToastUtils.showToasts(data);
    }
}
