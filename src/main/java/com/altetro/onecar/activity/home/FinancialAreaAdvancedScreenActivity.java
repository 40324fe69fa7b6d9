/*
 * Edits the filters for the area variant of the financial list: organ, service employee, contract
 * number, VIN, service province and city, and return types. The result goes back to the calling
 * screen. Current values come in as a serializable map in the launching intent, and initData
 * copies them into fields and views. setResultFinish then writes the views and the picker's stored
 * names and codes back into that map and returns it with RESULT_OK. The extra key is the same one
 * the non-area screen uses, and the only added entry is "serviceEmp".
 */
package com.altetro.onecar.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CityTreeBean;
import com.altetro.onecar.bean.SelectDataBean;
import com.altetro.onecar.utils.AnimationUtil;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.ProvinceUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.myView.FormSelectView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialAreaAdvancedScreenActivity extends BaseActivity {
    @BindView(R.id.et_organ)
    ClearEditText edOrgan;
    @BindView(R.id.et_contract_no)
    ClearEditText edContractNo;
    @BindView(R.id.et_vin_number)
    ClearEditText edVinNumber;
    @BindView(R.id.tv_service_addr)
    SafeTextView tvServiceAddr;
    @BindView(R.id.iv_addr_refresh)
    ImageView ivAddrRefresh;
    @BindView(R.id.form_select_view)
    FormSelectView formSelectView;
    @BindView(R.id.et_service_emp)
    ClearEditText edServiceEmp;
    /**
     * Turned on by doReset and never turned off. With it set, back and cancel return the cleared
     * filters instead of closing without a result.
     */
    private boolean hasReset = false;
    /**
     * The caller's map, reused for the result, so entries this screen never writes pass back
     * unchanged.
     */
    private Map<String, Object> advancedScreenMap;
    /**
     * Name of the leading entry in each province's city list. Choosing it selects the whole
     * province and ends up as an empty city name and code.
     */
    private static final String ALL = "全部";

    private String organ;
    private String serviceEmp;
    private String contractNo;
    private String vinNumber;
    private String serviceAddr;
    private String cityCode;
    private String cityName;
    private String provinceCode;
    private String provinceName;
    AnimationUtil animationUtil;

    private OptionsPickerView pvAddr;
    /**
     * Parallel picker lists: options2Items.get(i) holds the cities of options1Items.get(i), with
     * the "all" entry first.
     */
    private List<CityTreeBean.CityTreeList> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityTreeBean.CityTreeList>> options2Items = new ArrayList<>();
    SelectDataBean selectDataBean = new SelectDataBean();
    private List<String> selectedCodeList;
    Map<String, String> receivableMap = new HashMap();

    @Override
    protected void setContentView() {
        setView(R.layout.activity_area_advanced_screen_financial, false);
        // Called after the layout is set, since initData fills the bound views.
        init();

    }


    @OnClick({R.id.tv_cancel, R.id.tv_service_addr, R.id.tv_sure, R.id.tv_reset, R.id.iv_addr_refresh})
    public void onClick(View view) {
        // Rapid repeat taps, as judged by CommonUtil, are ignored, so confirm cannot run
        // setResultFinish twice in a row.
        if (CommonUtil.isFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.iv_addr_refresh:
                // Blanks the shown address and the province and city codes, then starts the
                // refresh icon's rotation.
                tvServiceAddr.showText("");
                provinceCode = "";
                cityCode = "";
                animationUtil.startRotationView(ivAddrRefresh, 360, 1000);
                break;
            case R.id.tv_cancel:
                // Routed through onBackPressed so that, after a reset, cancel also delivers the
                // cleared filters.
                onBackPressed();
                break;
            case R.id.tv_reset:
                doReset();
                break;
            case R.id.tv_service_addr:
                // If the province data is not ready, a progress dialog stays up while it loads,
                // and the callback then hides it and the keyboard before opening the picker.
                if (ProvinceUtils.INSTANCE.isProvinceOk()) {
                    showCityPicker();
                } else {
                    showProgressDialog();
                    ProvinceUtils.INSTANCE.queryProvinces(() -> {
                        dismissProgressDialog();
                        hideInput();
                        showCityPicker();
                    });

                }
                break;
            case R.id.tv_sure:
                setResultFinish();
                break;
        }
    }

    private void init() {
        animationUtil = AnimationUtil.builder().setContext(this).setAnimationTime(1000).build();
        // Receives wheel indexes. options1 picks the province, and options2 picks from that
        // province's list, whose entry 0 is the "all" entry. Example: options1 = 1 and options2 =
        // 0 store province 1's name and code with empty city fields, and the field shows the
        // province alone. options2 = 2 reads child 1 of province 1.
        pvAddr = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            provinceName = options1Items.get(options1).getPickerViewText();
            cityName = options2Items.get(options1).get(options2).getPickerViewText();
            // An empty name gives an empty code, so no code is read from that entry's data.
            if (TextUtils.isEmpty(provinceName)) {
                provinceCode = "";
            } else {
                provinceCode = options1Items.get(options1).getData().getCode();
            }
            if (TextUtils.isEmpty(cityName)) {
                cityCode = "";
            } else {
                if (TextUtils.equals(ALL, cityName)) {
                    cityCode = "";
                    cityName = "";
                } else {
                    cityCode = options2Items.get(options1).get(options2).getData().getCode();
                }
            }
            tvServiceAddr.showText(provinceName + cityName);
        }).setLayoutRes(R.layout.pickerview_custom_addr, v -> {
            TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
            TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
            tvFinish.setOnClickListener(v1 -> {
                pvAddr.returnData();
                pvAddr.dismiss();
            });
            ivCancel.setOnClickListener(v1 -> pvAddr.dismiss());
        }).setDividerColor(Color.BLUE).setContentTextSize(20).isRestoreItem(true)
                .setTitleText("服务地址").setOutSideCancelable(false).build();

        initData();

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast. String values are expected for the filter keys and a List<String>
            // under "returnedTypeCode"; any other type makes the casts below throw
            // ClassCastException.
            advancedScreenMap = (Map<String, Object>) intent.getSerializableExtra("advancedScreenFinancial");

            if (advancedScreenMap != null) {
                organ = (String) advancedScreenMap.get("organ");
                contractNo = (String) advancedScreenMap.get("contractNo");
                vinNumber = (String) advancedScreenMap.get("vinNumber");
                serviceAddr = (String) advancedScreenMap.get("serviceAddr");

                // The service employee is restored from its own key, which only this area screen
                // reads and writes.
                serviceEmp = (String) advancedScreenMap.get("serviceEmp");
                provinceName = (String) advancedScreenMap.get("provinceName");
                // Codes are restored next to names, so confirming without touching the picker
                // keeps the earlier area.
                provinceCode = (String) advancedScreenMap.get("provinceCode");
                cityName = (String) advancedScreenMap.get("cityName");
                cityCode = (String) advancedScreenMap.get("cityCode");
                // Stored in selectDataBean before setFormInfo gives that bean to formSelectView,
                // so the earlier choices reach the view with the options.
                selectedCodeList = (List<String>) advancedScreenMap.get("returnedTypeCode");
                if (selectedCodeList != null) {
                    selectDataBean.setSelected(selectedCodeList);
                }
                // Empty or absent values are skipped and leave each view as inflated.
                if (!TextUtils.isEmpty(organ)) {
                    edOrgan.setText(organ);
                }
                if (!TextUtils.isEmpty(contractNo)) {
                    edContractNo.setText(contractNo);
                }
                if (!TextUtils.isEmpty(vinNumber)) {
                    edVinNumber.setText(vinNumber);
                }
                if (!TextUtils.isEmpty(serviceEmp)) {
                    edServiceEmp.setText(serviceEmp);
                }

                if (!TextUtils.isEmpty(serviceAddr)) {
                    tvServiceAddr.setText(serviceAddr);
                }

            }
        }
        // Called whether or not a map came in, so the return-type options are set up either way.
        setFormInfo();

    }

    private void setFormInfo() {
        // Each cached entry becomes one option: the key is the option's value and the mapped
        // string is its title, in the map's key order.
        receivableMap = SharePreferenceUtils.getMap("receivable");

        selectDataBean.setTitle("回款类型");
        List<SelectDataBean.SelectKeyDTO> selectKey = new ArrayList<>();
        for (String string : receivableMap.keySet()) {
            SelectDataBean.SelectKeyDTO selectKeyDTO = new SelectDataBean.SelectKeyDTO();
            selectKeyDTO.setValue(string);
            selectKeyDTO.setTitle(receivableMap.get(string));
            selectKey.add(selectKeyDTO);
        }

        selectDataBean.setSelectKey(selectKey);
        formSelectView.setDataInfo(selectDataBean);
    }


    private void showCityPicker() {
        // Lists are built once, on the first open. initCityData appends to options2Items, so a
        // second run would add lists that no longer match options1Items by index.
        if (options1Items.isEmpty()) {
            initCityData();
            pvAddr.setPicker(options1Items, options2Items);
        }
        pvAddr.show(true);
    }

    private void initCityData() {
        // One city list is built per province in the same order, which keeps the index lookups in
        // the picker listener valid.
        options1Items = ProvinceUtils.INSTANCE.getProvinceTree();

        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<CityTreeBean.CityTreeList> branchList = new ArrayList<>();
            // The placeholder has a name but no code, which is why the listener tests for the
            // "all" name before reading a code.
            CityTreeBean.CityTreeList provinceList = new CityTreeBean.CityTreeList();
            CityTreeBean.DataBean provinceDataBean = new CityTreeBean.DataBean();
            provinceDataBean.setName(ALL);
            provinceList.setData(provinceDataBean);
            branchList.add(provinceList);
            branchList.addAll(options1Items.get(i).getChildren());
            options2Items.add(branchList);
        }
    }


    /**
     * Blanks every input, including the service employee, along with the area names and codes and
     * the return-type selection. The screen stays open.
     */
    private void doReset() {
        hasReset = true;
        edContractNo.setText("");
        edOrgan.setText("");
        edVinNumber.setText("");
        edServiceEmp.setText("");
        tvServiceAddr.setText("");
        provinceName = "";
        provinceCode = "";
        cityName = "";
        cityCode = "";
        formSelectView.reset();
    }

    private void setResultFinish() {
        // Text is read from the views at confirm time. The area names and codes are whatever the
        // picker, the refresh icon or a reset last left, or null if nothing set them.
        organ = edOrgan.getText().toString();
        contractNo = edContractNo.getText().toString();
        vinNumber = edVinNumber.getText().toString();
        serviceAddr = tvServiceAddr.getText().toString();
        serviceEmp = edServiceEmp.getText().toString();
        // Without an incoming map, a new one is made so a result can still be sent.
        if (advancedScreenMap == null) {
            advancedScreenMap = new HashMap<>();
        }
        advancedScreenMap.put("organ", organ);
        advancedScreenMap.put("contractNo", contractNo);
        advancedScreenMap.put("vinNumber", vinNumber);
        advancedScreenMap.put("serviceEmp", serviceEmp);
        advancedScreenMap.put("serviceAddr", serviceAddr);
        advancedScreenMap.put("provinceName", provinceName);
        advancedScreenMap.put("cityName", cityName);
        advancedScreenMap.put("provinceCode", provinceCode);
        advancedScreenMap.put("cityCode", cityCode);
        List<String> selected = formSelectView.getData().getSelected();
        advancedScreenMap.put("returnedTypeCode", selected);
        Intent intent = new Intent();
        // Sent back under the key it arrived with, so the caller can hand the same map to the next
        // launch.
        intent.putExtra("advancedScreenFinancial", (Serializable) advancedScreenMap);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public void onBackPressed() {
        // Once reset, back sends the cleared filters with RESULT_OK. Otherwise the default back
        // behaviour runs and no result is set here.
        if (hasReset) {
            setResultFinish();
            return;
        }

        super.onBackPressed();
    }

}
