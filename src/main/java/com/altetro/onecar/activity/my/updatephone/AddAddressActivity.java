/*
 * Lets the user pick a province, city and area from a three-level picker and type a detailed
 * address, then posts both, with the stored user id and phone, to the address endpoint. Tapping
 * the location row hides the keyboard and makes sure ProvinceUtils has loaded the province tree.
 * The tree is then flattened once into three parallel lists that the picker indexes, and the
 * picker is shown. Confirming in the picker copies the chosen names and codes into fields and
 * displays them. Save validates those fields and posts them, and a reply whose "data" is true
 * closes the screen.
 */
package com.altetro.onecar.activity.my.updatephone;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CityTreeBean;
import com.altetro.onecar.utils.JsonUtil;
import com.altetro.onecar.utils.ProvinceUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加地址
 */
public class AddAddressActivity extends BaseActivity {


    /**
     * Request id passed with the address post and checked in onSuccess to recognise its reply.
     */
    private static final int ID_ADD_ADDRESS = 0;

    private Bundle bundle;
    /**
     * Name and code of the chosen province, city and area. All stay null until the picker's finish
     * button fires the select listener; a city or area code becomes an empty string when the
     * chosen entry is a placeholder with no data.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;

    private String detailedAddress;

    @BindView(R.id.tv_Location)
    TextView tvLocation;
    @BindView(R.id.et_detailed_address)
    EditText edDetailedAddress;


    private String id;

    private OptionsPickerView pvAddr;
    /**
     * Picker data in parallel form: options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the areas of city c in that province, so the three wheel
     * indexes address all three lists directly.
     */
    private List<CityTreeBean.CityTreeList> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityTreeBean.CityTreeList>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityTreeBean.CityTreeList>>> options3Items = new ArrayList<>();

    @Override
    protected void setContentView() {
        setView(R.layout.activity_address,"添加地址");
        initEvent();
        // Builds the picker during setup so pvAddr exists before a tap on the location row reaches
        // showCitys.
        initAddressPv();
    }

    /**
     * 地址选择器
     */
    private void initAddressPv() {
        // The listener receives the three wheel indexes when tvFinish calls returnData.
        // initCitysData puts at least one entry at every city and area level, so the nested get
        // calls stay in range; placeholder entries can have null data, which is why the code
        // lookups are guarded.
        pvAddr = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            provinceName = options1Items.get(options1).getPickerViewText();
            provinceCode = options1Items.get(options1).getData().getCode();
            cityName = options2Items.get(options1).get(options2).getPickerViewText();
            cityCode = options2Items.get(options1).get(options2).getData() != null
                    ? options2Items.get(options1).get(options2).getData().getCode() : "";
            areaName = options3Items.get(options1).get(options2).get(options3).getPickerViewText();
            areaCode = options3Items.get(options1).get(options2).get(options3).getData() != null
                    ? options3Items.get(options1).get(options2).get(options3).getData().getCode() : "";
            // Turns the location text black once a region has been chosen.
            tvLocation.setTextColor(Color.parseColor("#FF000000"));
            tvLocation.setText(provinceName + cityName + areaName);
        })
                .setLayoutRes(R.layout.pickerview_custom_addr, view -> {
                    TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
                    TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                    tvFinish.setOnClickListener(v -> {
                        pvAddr.returnData();
                        pvAddr.dismiss();
                    });
                    tvCancel.setOnClickListener(v -> pvAddr.dismiss());
                })
                .setDividerColor(Color.BLUE)
                .setContentTextSize(20)
                .isRestoreItem(true)
                .setTitleText("所在地区")
                .setOutSideCancelable(false)
                .build();

    }

    private void initEvent() {
    }

    /**
     * Handles the save button and the location row, both of which the binding class routes here.
     */
    @OnClick({R.id.btn_save, R.id.ll_Location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                postResponseAddress();
                break;
            case R.id.ll_Location:
                // Hides the soft keyboard first so it does not stay over the picker.
                InputMethodManager im= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(im.isActive()){
                    im.hideSoftInputFromWindow(view.getWindowToken(),0);
                }
                // When ProvinceUtils already holds the tree, the picker opens at once. Otherwise a
                // progress dialog covers the query, and its callback closes the dialog and then
                // opens the picker.
                if (ProvinceUtils.INSTANCE.isProvinceOk()) {
                    showCitys();
                } else {
                    showProgressDialog();
                    ProvinceUtils.INSTANCE.queryProvinces(() -> {
                        dismissProgressDialog();
                        showCitys();
                    });
                }

                break;
            default:
                break;
        }
    }

    private void showCitys() {
        // The lists are filled and handed to the picker only on the first call, and later calls
        // reuse them. If the province tree comes back empty, the lists stay empty and the build is
        // tried again on the next tap.
        if (options1Items.isEmpty()) {
            initCitysData();
            pvAddr.setPicker(options1Items, options2Items, options3Items);
        }
        pvAddr.show(false);
    }

    /**
     * 初始化地址数据
     */
    private void initCitysData() {
        // Walks the province tree and appends, for each province, one city list to options2Items
        // and one list of area lists to options3Items, keeping both aligned with options1Items. A
        // city without areas gets a single empty CityTreeList as its area list. Example: a
        // province with cities X (areas a, b) and Y (no areas) adds [X, Y] and [[a, b], [empty]].
        options1Items = ProvinceUtils.INSTANCE.getProvinceTree();

        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<CityTreeBean.CityTreeList> cityList = new ArrayList<>();
            ArrayList<ArrayList<CityTreeBean.CityTreeList>> provinceAreaList = new ArrayList<>();
            if (options1Items.get(i).getChildren() != null && !options1Items.get(i).getChildren().isEmpty()) {
                for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {
                    ArrayList<CityTreeBean.CityTreeList> cityAreaList = new ArrayList<>();
                    cityList.add(options1Items.get(i).getChildren().get(c));
                    if (options1Items.get(i).getChildren().get(c).getChildren() == null || options1Items.get(i).getChildren().get(c).getChildren().size() == 0) {
                        cityAreaList.add(new CityTreeBean.CityTreeList());
                    } else {
                        ArrayList<CityTreeBean.CityTreeList> thisCityList = new ArrayList<>();
                        List<CityTreeBean.CityTreeList> children = options1Items.get(i).getChildren().get(c).getChildren();
                        if (children != null && !children.isEmpty()) {
                            for (int a = 0; a < children.size(); a++) {
                                thisCityList.add(children.get(a));
                            }
                        }
                        cityAreaList.addAll(thisCityList);
                    }
                    provinceAreaList.add(cityAreaList);
                }

                options2Items.add(cityList);
                options3Items.add(provinceAreaList);
            } else {
                // For a province without cities, this one-element list serves as both the city
                // list and its only area list.
                cityList.add(new CityTreeBean.CityTreeList());

                options2Items.add(cityList);
                provinceAreaList.add(cityList);
                options3Items.add(provinceAreaList);
            }
        }
    }

    /**
     * 校验所填信息并提交地址
     */
    private void postResponseAddress() {
        // Fills the shared request map before validating, so region fields that were never chosen
        // go in as null. The post is sent only when the detailed address is non-empty and a
        // province was chosen; otherwise a toast asks for the detailed address or for a region.
        // The user id comes from the stored "sub" preference.
        detailedAddress = edDetailedAddress.getText().toString();

        String id = SharePreferenceUtils.getString(mContext, "sub");
        String userTel = SharePreferenceUtils.getString(mContext, "userTel");
        map.put("userCenterId", id);
        map.put("userTel", userTel);
        map.put("providerCode", "1003");
        map.put("userExpressProCode", provinceCode);
        map.put("userExpressProName", provinceName);
        map.put("userExpressCityCode", cityCode);
        map.put("userExpressCityName", cityName);
        map.put("userExpressAreaCode", areaCode);
        map.put("userExpressAreaName", areaName);
        map.put("userExpressAddress", detailedAddress);
        if (detailedAddress.length() > 0 && provinceName != null) {
            httpDao.post("UserInfoManage/UserInfo/EditUserAddress", map, ID_ADD_ADDRESS);
        } else if (provinceName != null && detailedAddress.length() == 0) {
            ToastUtils.showToasts("请填写详细地址");
        } else if (detailedAddress.length() > 0 && provinceName == null) {
            ToastUtils.showToasts("请选择所在地区");
        } else {
            ToastUtils.showToasts("请选择所在地区");
        }
    }

    /**
     * Only a reply to the address post whose "data" JsonUtil reads as true shows the added toast
     * and closes the screen. Any other reply leaves the screen open after the base handling.
     */
    @Override
    public void onSuccess(String result, int id) {
        super.onSuccess(result, id);
        if (id == ID_ADD_ADDRESS && JsonUtil.getJsonBoolean(result, "data")) {
            ToastUtils.showToasts("添加成功");
            finish();
        }
    }

    @Override
    public void onErr(String result, int id) {
        super.onErr(result, id);
    }

}
