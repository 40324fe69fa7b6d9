/*
 * Edits an existing delivery address. The launching Intent's extras prefill the region names,
 * codes and detailed address, and the user can pick a new province, city and area from a
 * three-level picker. Save posts the result to the same endpoint the add screen uses. Region
 * loading, flattening of the province tree into parallel lists, and the picker flow work as on the
 * add screen, and a confirmed selection replaces all six region fields. The user id sent with the
 * post comes from the extras, and a reply whose "data" is true closes the screen.
 */
package com.altetro.onecar.activity.my.updatephone;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.util.HashMap;
import java.util.List;

/**
 * 编辑地址
 */
public class EditAddressActivity extends BaseActivity {

    /**
     * Request id of the save post, matched in onSuccess.
     */
    private static final int ID_ADD_ADDRESS = 0;

    private String address;

    private String id;

    private Bundle bundle;
    /**
     * Region names and codes are first taken from the extras in initEvent and are overwritten
     * together when a picker selection is confirmed. City and area codes become an empty string
     * for a placeholder entry.
     */
    private String cityName;
    private String cityCode;
    private String proName;
    private String proCode;
    private String areaName;
    private String areaCode;

    @BindView(R.id.tv_Location)
    TextView tvLocation;
    @BindView(R.id.ll_Location)
    LinearLayout llLocation;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;

    private OptionsPickerView pvAddr;
    /**
     * options2Items.get(p) is the city list of province p, and options3Items.get(p).get(c) is the
     * area list of that city, matching the picker's three wheel indexes.
     */
    private List<CityTreeBean.CityTreeList> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityTreeBean.CityTreeList>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityTreeBean.CityTreeList>>> options3Items = new ArrayList<>();

    @Override
    protected void setContentView() {
        setView(R.layout.activity_address, "编辑地址");
        // Lets the detailed address wrap over several lines instead of scrolling sideways.
        etDetailedAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etDetailedAddress.setSingleLine(false);
        etDetailedAddress.setHorizontallyScrolling(false);
        // initEvent fills the bound views from the extras before the picker is built.
        initEvent();
        initAddressPv();
    }

    /**
     * 地址选择器
     */
    private void initAddressPv() {
        // Fired by returnData from the finish button with the wheel indexes. Every province has at
        // least one city entry and every city at least one area entry, so the nested lookups stay
        // in range; placeholder entries whose data is null give empty codes.
        pvAddr = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            proName = options1Items.get(options1).getPickerViewText();
            proCode = options1Items.get(options1).getData().getCode();
            cityName = options2Items.get(options1).get(options2).getPickerViewText();
            cityCode = options2Items.get(options1).get(options2).getData() != null
                    ? options2Items.get(options1).get(options2).getData().getCode() : "";
            areaName = options3Items.get(options1).get(options2).get(options3).getPickerViewText();
            areaCode = options3Items.get(options1).get(options2).get(options3).getData() != null
                    ? options3Items.get(options1).get(options2).get(options3).getData().getCode() : "";
            // The text colour is not set here because initEvent has already made it black.
            tvLocation.setText(proName + cityName + areaName);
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
        // Without extras, every field stays null and the location text ends up empty. The text
        // joins the parts present only in the four handled cases, all three parts or any two; one
        // part alone, or none, gives an empty text. Example: proName "A", cityName "B", areaName
        // null shows "AB".
        bundle = getIntent().getExtras();
        if (bundle != null) {
            address = bundle.getString("address");
            proName = bundle.getString("proName");
            proCode = bundle.getString("proCode");
            cityName = bundle.getString("cityName");
            cityCode = bundle.getString("cityCode");
            areaName = bundle.getString("areaName");
            areaCode = bundle.getString("areaCode");
        }
        if (proName != null && cityName != null && areaName == null) {
            tvLocation.setText(proName + cityName);
        } else if (proName != null && cityName == null && areaName != null) {
            tvLocation.setText(proName + areaName);
        } else if (proName == null && cityName != null && areaName != null) {
            tvLocation.setText(cityName + areaName);
        } else if (proName != null && cityName != null && areaName != null) {
            tvLocation.setText(proName + cityName + areaName);
        } else {
            tvLocation.setText("");
        }
        tvLocation.setTextColor(Color.parseColor("#FF000000"));
        // A missing address yields an empty input.
        if (address != null) {
            etDetailedAddress.setText(address);
        } else {
            etDetailedAddress.setText("");
        }
    }

    /**
     * Save validates and posts. The location row hides the keyboard and opens the picker, loading
     * the province tree first when ProvinceUtils reports it is not ready.
     */
    @OnClick({R.id.btn_save, R.id.ll_Location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                postResponseAddress();
                break;
            case R.id.ll_Location:
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im.isActive()) {
                    im.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                if (ProvinceUtils.INSTANCE.isProvinceOk()) {
                    showCitys();
                } else {
                    showProgressDialog();
                    // The query callback closes the progress dialog and then opens the picker.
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
        // Lists are built and passed to the picker only while options1Items is empty, so normally
        // once per screen.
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
        // Flattens the province tree into options2Items and options3Items, one entry per province
        // in the order of options1Items. A city without areas gets one empty CityTreeList as its
        // area list. A province without cities gets one empty entry, and that same list doubles as
        // its single area list. Example: province P with cities X (areas a, b, c) and Y (none)
        // adds [X, Y] and [[a, b, c], [empty]].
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
        // Builds a fresh map on each save, taking the user id from the extras' "id" and the phone
        // from preferences. Region fields are sent as stored, so an unchanged region sends the
        // prefilled values. The post goes out only with a non-empty detailed address and a
        // non-null province name; otherwise a toast asks for the detailed address or a region.
        HashMap map = new HashMap<>();
        id = bundle.getString("id");
        String userTel = SharePreferenceUtils.getString(mContext, "userTel");
        String detailedAddress = etDetailedAddress.getText().toString();
        map.put("userCenterId", id);
        map.put("userTel", userTel);
        map.put("providerCode", "1003");
        map.put("userExpressProCode", proCode);
        map.put("userExpressProName", proName);
        map.put("userExpressCityCode", cityCode);
        map.put("userExpressCityName", cityName);
        map.put("userExpressAreaCode", areaCode);
        map.put("userExpressAreaName", areaName);
        map.put("userExpressAddress", detailedAddress);
        if (detailedAddress.length() > 0 && proName != null) {
            httpDao.post("UserInfoManage/UserInfo/EditUserAddress", map, ID_ADD_ADDRESS);
        } else if (proName != null && detailedAddress.length() == 0) {
            ToastUtils.showToasts("请填写详细地址");
        } else if (detailedAddress.length() > 0 && proName == null) {
            ToastUtils.showToasts("请选择所在地区");
        } else {
            ToastUtils.showToasts("请选择所在地区");
        }
    }

    /**
     * A reply to the save post whose "data" JsonUtil reads as true shows the modified toast and
     * closes the screen. Other replies get only the base handling.
     */
    @Override
    public void onSuccess(String result, int id) {
        super.onSuccess(result, id);
        if (id == ID_ADD_ADDRESS && JsonUtil.getJsonBoolean(result, "data")) {
            ToastUtils.showToasts("修改成功");
            finish();
        }
    }

    @Override
    public void onErr(String result, int id) {
        super.onErr(result, id);
    }
}
