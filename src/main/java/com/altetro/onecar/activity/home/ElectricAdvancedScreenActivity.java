/*
 * Runs the advanced-filter screen for electric work orders. It reads a filter map passed in
 * through the launching intent and restores the text fields and toggle groups from it. The user
 * can then edit fields, pick a visit date range with two chained date pickers, and pick a
 * province, city and area with a three-level picker. setResultFinish reads everything back from
 * the views, mostly from their selected state, into the same map keys and returns the map as the
 * activity result. The sort choice is also kept in SharedPreferences under "cdSortType", and a
 * saved value overrides the one in the incoming map.
 */
package com.altetro.onecar.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CityTreeBean;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.ProvinceUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.SafeTextView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电调工单-高级筛选
 */
public class ElectricAdvancedScreenActivity extends BaseActivity {
    @BindView(R.id.et_work_order_no)
    ClearEditText etWorkOrderNo;                                                 //工单编号
    @BindView(R.id.et_car_owner_name)
    ClearEditText etCarOwnerName;                                                //车主名称
    @BindView(R.id.et_plate_number)
    ClearEditText etPlateNumber;                                                 //车牌号
    @BindView(R.id.et_hardware_encode)
    ClearEditText etHardwareEncode;                                              //硬件编码
    @BindView(R.id.tv_to_door_date)
    SafeTextView tvToDoorDate;                                                   //约定上门
    @BindView(R.id.tv_to_door_addr)
    SafeTextView tvToDoorAddr;                                                   //上门地址
    @BindView(R.id.et_customer_name)
    ClearEditText etCustomerName;                                               //加盟商/渠道
    @BindView(R.id.et_store_name)
    ClearEditText etStoreName;                                                  //门店名称
    @BindView(R.id.et_account_unit)
    ClearEditText etAccountUnit;                                                //施工单位
    @BindView(R.id.et_contact)
    ClearEditText etContact;                                                    //联系人

    @BindView(R.id.tv_wait_notice)
    TextView tvWaitNotice;                                                      //等通知
    @BindView(R.id.tv_close_apply)
    TextView tvCloseApply;                                                      //请求关闭
    @BindView(R.id.tv_change_appointment)
    TextView tvChangeAppointment;                                               //改约

    @BindView(R.id.tv_is_batch)
    TextView tvIsBatch;                                                         //是，是否播单
    @BindView(R.id.tv_not_batch)
    TextView tvNotBatch;                                                        //否, 是否播单

    @BindView(R.id.ll_record_time)
    LinearLayout llRecordTime;                                                   //record time layout
    @BindView(R.id.tv_yesterday_finish)
    TextView tvYesterdayFinish;                                                 //录入时间:昨天完成
    @BindView(R.id.tv_today_finish)
    TextView tvTodayFinish;                                                     //录入时间:今天完成

    @BindView(R.id.tv_yq_positive)
    TextView tvYqPositive;                                                      //约期升序
    @BindView(R.id.tv_yq_reverse)
    TextView tvYqReverse;                                                       //约期降序
    @BindView(R.id.tv_jd_positive)
    TextView tvJdPositive;                                                      //接单升序
    @BindView(R.id.tv_jd_reverse)
    TextView tvJdReverse;                                                       //接单降序
    @BindView(R.id.tv_door_timeout)
    TextView tvDoorTimeout; // 超期施工 -1
    @BindView(R.id.tv_door_today)
    TextView tvDoorToday; // 今日施工 0
    @BindView(R.id.tv_door_tomorrow)
    TextView tvDoorTomorrow; // 明日施工 1

    /**
     * Built once in init, but its three item lists are only filled the first time showCitys runs.
     */
    private OptionsPickerView pvAddr; // 省市区三级联动
    /**
     * Built once in init; confirming a start date opens a fresh pvEndTime, so a range is always
     * chosen start first, then end.
     */
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;

    /**
     * These three lists are parallel and indexed by picker position: options2Items.get(i) holds
     * the cities of province i, and options3Items.get(i).get(j) holds the areas of city j of that
     * province. Their sizes must line up exactly, or the picker callback's get calls go out of
     * range.
     */
    private List<CityTreeBean.CityTreeList> options1Items = new ArrayList<CityTreeBean.CityTreeList>();
    private ArrayList<ArrayList<CityTreeBean.CityTreeList>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityTreeBean.CityTreeList>>> options3Items = new ArrayList<>();
    //电调工单高级筛选
    private String workOrderNo,carOwnerName,plateNumber,hardwareEncode,toDoorDateStart,toDoorDateEnd,
            toDoorAddr,customerName,storeName,accountUnit,contact,abnormal,provinceName,cityName,areaName,
            provinceCode,cityCode,areaCode;
    /**
     * Null means no choice in that group; setResultFinish writes null into the result map for it.
     */
    private Integer isBatch = null; ///是=1 否=0 是否播单
    private Integer recordTimeState = null; // 录入时间状态 昨天完成0 今天完成1
    /**
     * Set from the incoming map, then possibly replaced by the saved "cdSortType" value in
     * initData.
     */
    private Integer sortType; // 排序方式 约期正序1 约期倒叙2 接单正序3 接单倒序4
    private Integer dateTypes;// 约期筛选 超期施工-1 今日施工0 明日施工1
    /**
     * Label of the synthetic entry that initCitysData puts at index 0 of city and area lists;
     * choosing it clears that level's name and code in the address callback.
     */
    public static final String ALL_INFO = "全部";

    /**
     * Each list backs a single-choice-or-none group handled by setSortView or setDateTypeView.
     * Their order has no numeric meaning, because the codes are assigned separately in
     * setResultFinish.
     */
    private ArrayList<TextView> sortViews;
    private ArrayList<TextView> dateTypeViews;

    /**
     * Holds the map received from the caller, if any, and is filled and returned as the result, so
     * both directions use the same keys.
     */
    private Map<String, Object> advancedScreenMap;

    @Override
    protected void setContentView() {
        // initListData copies the bound view fields into lists at call time, so it runs after the
        // layout is set; init then builds the pickers and finally restores data.
        setView(R.layout.activity_advanced_screen, false);
        initListData();
        init();
    }

    private void initListData() {
        sortViews = new ArrayList<TextView>() {{
            add(tvYqPositive);
            add(tvYqReverse);
            add(tvJdPositive);
            add(tvJdReverse);
        }};

        dateTypeViews = new ArrayList<TextView>() {{
            add(tvDoorTimeout);
            add(tvDoorToday);
            add(tvDoorTomorrow);
        }};
    }

    private void init() {

        // Upper bound for the end-date picker: now plus 100 years. Adding 0 months leaves it
        // unchanged. The lambda below captures it and reuses it every time an end picker is built.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.YEAR, 100);//100年后的日期
        selectedDate.add(Calendar.MONTH, 0);
        // The lambda parameter shadows the field: the picked date is stored in the field start,
        // then the end picker opens at once. The date text only changes when an end date is
        // confirmed.
        pvStartTime = new TimePickerBuilder(this, (start, v) -> {
            this.start = start;
            showEndChoose(selectedDate);
        })
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    //自定义控件逻辑
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                    // The custom layout replaces the picker's own buttons, so Finish must call
                    // returnData to fire the select callback before dismissing; Cancel dismisses
                    // without any callback.
                    tvFinish.setOnClickListener(v1 -> {
                        pvStartTime.returnData();
                        pvStartTime.dismiss();
                    });
                    tvCancel.setOnClickListener(v12 -> pvStartTime.dismiss());
                    tvTitle.setText("约定最早上门时间");
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.BLUE)
                .setContentTextSize(20)//年月日时分秒的文字大小
                .setBackgroundId(0x00000000)
                .setOutSideCancelable(false)
                .build();
        // If building the address picker throws, a toast tells the user to leave and retry, and
        // initData still runs afterwards.
        try {
            // The three indices point into options1Items, options2Items and options3Items in that
            // order.
            pvAddr = new OptionsPickerBuilder(this, (options1, option2, option3, v) -> {
                provinceName = options1Items.get(options1).getPickerViewText();
                // The province code is read without a null check. City and area data are checked
                // because initCitysData adds placeholder entries that have no DataBean, and those
                // give an empty code.
                provinceCode = options1Items.get(options1).getData().getCode();

                cityName = options2Items.get(options1).get(option2).getPickerViewText();
                cityCode = options2Items.get(options1).get(option2).getData() != null
                        ? options2Items.get(options1).get(option2).getData().getCode() : "";
                // Choosing the ALL_INFO city means the whole province, so the city name and code
                // are blanked.
                if (TextUtils.equals(ALL_INFO, cityName)) {
                    cityName = "";
                    cityCode = "";

                    areaName = "";
                    areaCode = "";
                }

                areaName = options3Items.get(options1).get(option2).get(option3).getPickerViewText();
                if (options3Items.get(options1).get(option2).get(option3).getData() != null) {
                    areaCode = options3Items.get(options1).get(option2).get(option3).getData().getCode();
                } else {
                    areaCode = "";
                }
                // Choosing the ALL_INFO area means the whole city, so only the area is blanked.
                if (TextUtils.equals(ALL_INFO, areaName)) {
                    areaName = "";
                    areaCode = "";
                }
                tvToDoorAddr.showText(provinceName + cityName + areaName);

            })
                    .setLayoutRes(R.layout.pickerview_custom_addr, v -> {
                        //自定义控件逻辑
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(v1 -> {
                            pvAddr.returnData();
                            pvAddr.dismiss();
                        });
                        tvCancel.setOnClickListener(v12 -> pvAddr.dismiss());
                    })
                    .setDividerColor(Color.BLUE)
                    .setContentTextSize(20)
                    .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                    .setTitleText("施工地点")
                    .setOutSideCancelable(false)
                    .build();
        } catch (Exception e) {
            ToastUtils.showToasts("省市区信息加载错误,请退出后重试");
        }
        initData();
    }

    /**
     * The chosen visit range. Both start as the current time, become null after a refresh or
     * reset, and getTime turns null into an empty string.
     */
    private Date start = new Date();
    private Date end = new Date();

    /**
     * Builds a new end picker on every call so its lower bound is the start date just chosen; the
     * range from startDate to selectedDate keeps the end from falling before the start.
     */
    private void showEndChoose(Calendar selectedDate) {
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(start);
        pvEndTime = new TimePickerBuilder(this, (end, v) -> {
            // The label is start and end in yyyy-MM-dd form joined by a dash, using the field
            // start and the picked end (the parameter shadows the field), after which the field
            // end is updated.
            tvToDoorDate.setText(getTime(start) + "—" + getTime(end));
            this.end = end;

        })
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    //自定义控件逻辑
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                    tvFinish.setOnClickListener(v1 -> {
                        pvEndTime.returnData();
                        pvEndTime.dismiss();
                    });
                    tvCancel.setOnClickListener(v12 -> pvEndTime.dismiss());
                    tvTitle.setText("约定最晚上门时间");
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.BLUE)
                .setContentTextSize(20)//年月日时分秒的文字大小
                .setRangDate(startDate, selectedDate)
                .setBackgroundId(0x00000000)
                .build();
        pvEndTime.show(false);
    }

    /**
     * Set once reset is tapped, so a back press also submits the result and the caller sees the
     * cleared filters.
     */
    private boolean hasReset = false;

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // An unchecked cast; the keys read here match the ones setResultFinish writes, and a
            // missing key simply yields null.
            advancedScreenMap = (Map<String, Object>) intent.getSerializableExtra("advancedScreen");
            if (advancedScreenMap != null) {
                workOrderNo = (String) advancedScreenMap.get("workOrderNo");
                carOwnerName = (String) advancedScreenMap.get("carOwnerName");
                plateNumber = (String) advancedScreenMap.get("plateNumber");
                hardwareEncode = (String) advancedScreenMap.get("hardwareEncode");
                toDoorDateStart = (String) advancedScreenMap.get("toDoorDateStart");
                toDoorDateEnd = (String) advancedScreenMap.get("toDoorDateEnd");
                toDoorAddr = (String) advancedScreenMap.get("toDoorAddr");
                customerName = (String) advancedScreenMap.get("customerName");
                storeName = (String) advancedScreenMap.get("storeName");
                accountUnit = (String) advancedScreenMap.get("accountUnit");
                contact = (String) advancedScreenMap.get("contact");
                abnormal = (String) advancedScreenMap.get("abnormal");
                provinceName = (String) advancedScreenMap.get("provinceName");
                cityName = (String) advancedScreenMap.get("cityName");
                areaName = (String) advancedScreenMap.get("areaName");
                provinceCode = (String) advancedScreenMap.get("provinceCode");
                cityCode = (String) advancedScreenMap.get("cityCode");
                areaCode = (String) advancedScreenMap.get("areaCode");
                isBatch = (Integer) advancedScreenMap.get("isBatch");
                recordTimeState = (Integer) advancedScreenMap.get("recordTimeState");
                sortType = (Integer) advancedScreenMap.get("sortType");
                dateTypes = (Integer) advancedScreenMap.get("dateTypes");

                if (workOrderNo != null&&workOrderNo!=null) etWorkOrderNo.setText(workOrderNo);
                if (carOwnerName != null&&carOwnerName!=null) etCarOwnerName.setText(carOwnerName);
                if (plateNumber != null&&plateNumber!=null) etPlateNumber.setText(plateNumber);
                if (hardwareEncode != null&&hardwareEncode!=null) etHardwareEncode.setText(hardwareEncode);

                // 约定上门
                if (!TextUtils.isEmpty(toDoorDateStart) && !TextUtils.isEmpty(toDoorDateEnd)) {
                    tvToDoorDate.showText(toDoorDateStart + "—" + toDoorDateEnd);
                    start = parseTime(toDoorDateStart, start);
                    end = parseTime(toDoorDateEnd, end);
                }

                // 上门地址
                tvToDoorAddr.showText(toDoorAddr);

                if (customerName != null&&customerName!=null) etCustomerName.setText(customerName);
                if (storeName != null&&storeName!=null) etStoreName.setText(storeName);
                if (accountUnit != null) etAccountUnit.setText(accountUnit);
                if (contact != null&&contact!=null) etContact.setText(contact);


                // abnormal holds a label's own text, because setResultFinish stores getText of the
                // selected view, so restoring compares against those same literals and highlights
                // the match.
                if (TextUtils.equals("请求关闭", abnormal)) {
                    tvCloseApply.setSelected(true);
                    tvCloseApply.setTextColor(0xff3e74fa);
                } else if (TextUtils.equals("改约", abnormal)) {
                    tvChangeAppointment.setSelected(true);
                    tvChangeAppointment.setTextColor(0xff3e74fa);
                } else if (TextUtils.equals("等通知", abnormal)) {
                    tvWaitNotice.setSelected(true);
                    tvWaitNotice.setTextColor(0xff3e74fa);
                }

                // 1 selects tvIsBatch and 0 selects tvNotBatch; any other value leaves both
                // unselected.
                if (isBatch != null) {
                    if (isBatch == 0) {
                        tvNotBatch.setSelected(true);
                        tvNotBatch.setTextColor(0xff3e74fa);
                    } else if (isBatch == 1) {
                        tvIsBatch.setSelected(true);
                        tvIsBatch.setTextColor(0xff3e74fa);
                    }
                }
                if (recordTimeState != null) {
                    if (recordTimeState == 0) {
                        tvYesterdayFinish.setSelected(true);
                        tvYesterdayFinish.setTextColor(0xff3e74fa);
                    } else if (recordTimeState == 1) {
                        tvTodayFinish.setSelected(true);
                        tvTodayFinish.setTextColor(0xff3e74fa);
                    }
                }

                setDateTypeData(dateTypes);
            }

            // The record-time row is shown only when jumpType is "finish". When hidden, its
            // selection is still read in setResultFinish.
            String jumpType = intent.getStringExtra("jumpType");
            llRecordTime.setVisibility(TextUtils.equals(jumpType, "finish") ? View.VISIBLE : View.GONE);
        }

        // -1 is the default for a missing key, and only positive values override the map.
        // setSortView toggles the view it is given, so this relies on no sort view being selected
        // yet at this point.
        int sortTypeSP = SharePreferenceUtils.getInt(mContext, "cdSortType", -1);
        if (sortTypeSP > 0) {
            sortType = sortTypeSP;
        }
        setSortTypeData(sortType);
    }

    /**
     * Turns the province tree into the three parallel lists the picker needs. For example, a
     * province with cities c1 (areas a1, a2, a3) and c2 (no areas) gives cities [ALL_INFO, c1, c2]
     * and areas [[placeholder], [ALL_INFO, a1, a2, a3], [placeholder]]. The placeholder at index 0
     * keeps the area lists aligned with the ALL_INFO city.
     */
    private void initCitysData() {
        options1Items = ProvinceUtils.INSTANCE.getProvinceTree(); // 省

        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<CityTreeBean.CityTreeList> options2Item = new ArrayList<>();
            ArrayList<ArrayList<CityTreeBean.CityTreeList>> options3Item = new ArrayList<>();
            // A province with no cities gets one placeholder city, and the same list object is
            // reused as its only area list, so both levels show a single empty entry.
            if (options1Items.get(i).getChildren() == null || options1Items.get(i).getChildren().isEmpty()) {
                options2Item.add(new CityTreeBean.CityTreeList());
                options2Items.add(options2Item);
                options3Item.add(options2Item);
                options3Items.add(options3Item);
                continue;
            }
            for (int j = 0; j < options1Items.get(i).getChildren().size(); j++) {
                ArrayList<CityTreeBean.CityTreeList> options3Jtem = new ArrayList<>();
                options2Item.add(options1Items.get(i).getChildren().get(j));
                // A city with no areas gets a single placeholder area and no ALL_INFO entry.
                if (options1Items.get(i).getChildren().get(j).getChildren() == null || options1Items.get(i).getChildren().get(j).getChildren().size() == 0) {
                    options3Jtem.add(new CityTreeBean.CityTreeList());
                } else {
                    List<CityTreeBean.CityTreeList> data = options1Items.get(i).getChildren().get(j).getChildren();
                    if (data != null && !data.isEmpty()) {
                        for (int k = 0; k < data.size(); k++) {//添加最后一级
                            options3Jtem.add(data.get(k));
                        }
                    }
                    CityTreeBean.CityTreeList cityAll = new CityTreeBean.CityTreeList();
                    CityTreeBean.DataBean cityAll1 = new CityTreeBean.DataBean();
                    cityAll1.setName(ALL_INFO);
                    cityAll.setData(cityAll1);
                    // ALL_INFO is inserted at index 0 after the real areas, shifting them right by
                    // one.
                    options3Jtem.add(0, cityAll);
                }
                options3Item.add(options3Jtem);
            }
            CityTreeBean.CityTreeList cityAll = new CityTreeBean.CityTreeList();
            CityTreeBean.DataBean cityAll1 = new CityTreeBean.DataBean();
            cityAll1.setName(ALL_INFO);
            cityAll.setData(cityAll1);
            options2Item.add(0, cityAll);
            options2Items.add(options2Item);
            options3Item.add(0, new ArrayList<CityTreeBean.CityTreeList>() {{
                add(0, new CityTreeBean.CityTreeList());
            }});
            options3Items.add(options3Item);

        }
    }

    /**
     * The lists are built and attached only while options1Items is empty, so later openings reuse
     * them and keep the last selection.
     */
    private void showCitys() {
        if (options1Items.isEmpty()) {
            initCitysData();
            pvAddr.setPicker(options1Items, options2Items, options3Items);
        }
        pvAddr.show(false);
    }

    @OnClick({R.id.iv_date_refresh, R.id.tv_cancel, R.id.tv_close_apply, R.id.tv_is_batch, R.id.tv_not_batch, R.id.tv_reset, R.id.tv_sure,
            R.id.tv_to_door_date, R.id.tv_to_door_addr, R.id.iv_addr_refresh, R.id.tv_wait_notice, R.id.tv_change_appointment,
            R.id.tv_yesterday_finish, R.id.tv_today_finish,
            R.id.tv_yq_positive, R.id.tv_yq_reverse, R.id.tv_jd_positive, R.id.tv_jd_reverse,
            R.id.tv_door_timeout, R.id.tv_door_today, R.id.tv_door_tomorrow
    })
    public void onViewClicked(View view) {
        // Rapid repeated taps on any of these views are dropped before any handling.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Clears the shown range and nulls both dates, so the result gets empty date strings.
            case R.id.iv_date_refresh:
                tvToDoorDate.showText("");
                start = null;
                end = null;
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            // Each abnormal-state label toggles itself and deselects the other two.
            case R.id.tv_close_apply: //请求关闭
                changeChooseState(false, tvCloseApply);
                break;
            case R.id.tv_change_appointment: //改约
                changeChooseState(false, tvChangeAppointment);
                break;
            case R.id.tv_wait_notice: //等通知
                changeChooseState(false, tvWaitNotice);
                break;
            case R.id.tv_is_batch: //是否播单
                changeBeatState(false, tvIsBatch);
                break;
            case R.id.tv_not_batch: //是否播单
                changeBeatState(false, tvNotBatch);
                break;
            case R.id.tv_yesterday_finish: //录入时间:昨天完成
                changeRecordState(false, tvYesterdayFinish);
                break;
            case R.id.tv_today_finish: //录入时间:今天完成
                changeRecordState(false, tvTodayFinish);
                break;

            case R.id.tv_yq_positive: // 约期升序
                setSortView(tvYqPositive);
                break;
            case R.id.tv_yq_reverse:  // 约期降序
                setSortView(tvYqReverse);
                break;
            case R.id.tv_jd_positive: // 接单升序
                setSortView(tvJdPositive);
                break;
            case R.id.tv_jd_reverse:  // 接单降序
                setSortView(tvJdReverse);
                break;

            case R.id.tv_door_timeout: // 超期施工
                setDateTypeView(tvDoorTimeout);
                break;
            case R.id.tv_door_today: // 今日施工
                setDateTypeView(tvDoorToday);
                break;
            case R.id.tv_door_tomorrow: // 明日施工
                setDateTypeView(tvDoorTomorrow);
                break;

            // Opens the start picker only; confirming it opens the end picker.
            case R.id.tv_to_door_date:
                pvStartTime.show(false);
                break;
            // Clears the shown address and the three codes.
            case R.id.iv_addr_refresh:
                tvToDoorAddr.showText("");
                provinceCode = "";
                cityCode = "";
                areaCode = "";
                break;
            case R.id.tv_to_door_addr:
                // If province data isn't loaded yet, a progress dialog covers the asynchronous
                // query and the picker opens from its callback.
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
            // Clears every field and toggle group and removes the saved sort, so the next opening
            // does not restore it. hasReset makes a later back press submit these cleared values.
            case R.id.tv_reset://重置
                hasReset = true;
                changeChooseState(true, null);
                changeBeatState(true, null);
                changeRecordState(true, null);
                etWorkOrderNo.setText("");
                etCarOwnerName.setText("");
                etPlateNumber.setText("");
                etHardwareEncode.setText("");
                tvToDoorDate.setText("");
                tvToDoorAddr.setText("");
                etCustomerName.setText("");
                etStoreName.setText("");
                etAccountUnit.setText("");
                etContact.setText("");

                isBatch = null;
                recordTimeState = null;
                abnormal = "";
                provinceCode = "";
                cityCode = "";
                areaCode = "";

                start = null;
                end = null;

                // setSortView(null) clears all sort views without toggling any; the field is then
                // nulled to match.
                setSortView(null);
                sortType = null;
                setDateTypeView(null);
                dateTypes = null;

                SharePreferenceUtils.remove(mContext, "cdSortType");

                break;
            case R.id.tv_sure:
                setResultFinish();
                break;

            default:
                break;
        }
    }


    /**
     * Reads the current view state into the fields and the map, returns it with RESULT_OK and
     * closes. An empty date label means no range, so start and end are nulled and the map gets
     * empty strings.
     */
    private void setResultFinish() {

        if (TextUtils.isEmpty(tvToDoorDate.getText().toString())) {
            start = null;
            end = null;
        }
        workOrderNo = etWorkOrderNo.getText().toString().trim();
        carOwnerName = etCarOwnerName.getText().toString().trim();
        plateNumber =  etPlateNumber.getText().toString().trim();
        hardwareEncode = etHardwareEncode.getText().toString().trim();
        // The address label is not trimmed, unlike the edit fields.
        toDoorAddr = tvToDoorAddr.getText().toString();

        customerName = etCustomerName.getText().toString().trim();
        storeName = etStoreName.getText().toString().trim();
        accountUnit = etAccountUnit.getText().toString().trim();
        contact = etContact.getText().toString().trim();

        // Each group is read by checking its views in a fixed order, and the first selected one
        // wins; the toggle helpers keep at most one selected.
        if (tvCloseApply.isSelected()) {
            abnormal = tvCloseApply.getText().toString();
        } else if (tvChangeAppointment.isSelected()) {
            abnormal = tvChangeAppointment.getText().toString();
        } else if (tvWaitNotice.isSelected()) {
            abnormal = tvWaitNotice.getText().toString();
        } else {
            abnormal = "";
        }

        if (tvIsBatch.isSelected()) {
            isBatch = 1;
        } else if (tvNotBatch.isSelected()) {
            isBatch = 0;
        } else {
            isBatch = null;
        }

        if (tvYesterdayFinish.isSelected()) {
            recordTimeState = 0;
        } else if (tvTodayFinish.isSelected()) {
            recordTimeState = 1;
        } else {
            recordTimeState = null;
        }

        // Sort codes: 1 and 2 are ascending and descending by appointment date, 3 and 4 by order
        // acceptance, and null means no sort.
        if (tvYqPositive.isSelected()) {
            sortType = 1;
        } else if (tvYqReverse.isSelected()) {
            sortType = 2;
        } else if (tvJdPositive.isSelected()) {
            sortType = 3;
        } else if (tvJdReverse.isSelected()) {
            sortType = 4;
        } else {
            sortType = null;
        }

        if (tvDoorTimeout.isSelected()) {
            dateTypes = -1;
        } else if (tvDoorToday.isSelected()) {
            dateTypes = 0;
        } else if (tvDoorTomorrow.isSelected()) {
            dateTypes = 1;
        } else {
            dateTypes = null;
        }
        // Created only when the caller passed no map; otherwise the received map is updated in
        // place.
        if(advancedScreenMap==null){
            advancedScreenMap = new HashMap<>();
        }
        advancedScreenMap.put("workOrderNo",workOrderNo);
        advancedScreenMap.put("carOwnerName",carOwnerName);
        advancedScreenMap.put("plateNumber",plateNumber);
        advancedScreenMap.put("hardwareEncode",hardwareEncode);
        // Dates go out as yyyy-MM-dd, or as an empty string when null.
        advancedScreenMap.put("toDoorDateStart",getTime(start));
        advancedScreenMap.put("toDoorDateEnd",getTime(end));
        advancedScreenMap.put("toDoorAddr",toDoorAddr);
        advancedScreenMap.put("customerName",customerName);
        advancedScreenMap.put("storeName",storeName);
        advancedScreenMap.put("accountUnit",accountUnit);
        advancedScreenMap.put("contact",contact);
        advancedScreenMap.put("abnormal",abnormal);
        // Names and codes come from the fields, set either by the address picker or by the
        // incoming map.
        advancedScreenMap.put("provinceName",provinceName);
        advancedScreenMap.put("cityName",cityName);
        advancedScreenMap.put("areaName",areaName);
        advancedScreenMap.put("provinceCode",provinceCode);
        advancedScreenMap.put("cityCode",cityCode);
        advancedScreenMap.put("areaCode",areaCode);
        advancedScreenMap.put("isBatch",isBatch);
        advancedScreenMap.put("recordTimeState",recordTimeState);
        advancedScreenMap.put("sortType",sortType);
        advancedScreenMap.put("dateTypes",dateTypes);

        // Only a non-null sort is saved. Clearing the sort without reset leaves the old saved
        // value, which overrides the map the next time the screen opens.
        if (sortType != null) {
            SharePreferenceUtils.setInt(mContext, "cdSortType", sortType);
        }

        Intent intent = new Intent();
        // The cast works for a new HashMap and for the map obtained through getSerializableExtra.
        intent.putExtra("advancedScreen", (Serializable) advancedScreenMap);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Handles the three abnormal-state labels as a single-choice-or-none group. With reset true,
     * all three are cleared and view is ignored. Otherwise view must be non-null: it is toggled
     * and the others are cleared, so tapping the selected label leaves none selected.
     */
    private void changeChooseState(boolean reset, TextView view) {
        if (reset) {
            tvCloseApply.setSelected(false);
            tvCloseApply.setTextColor(0xcc000000);
            tvChangeAppointment.setSelected(false);
            tvChangeAppointment.setTextColor(0xcc000000);
            tvWaitNotice.setSelected(false);
            tvWaitNotice.setTextColor(0xcc000000);
        } else {
            if (view.isSelected()) {
                view.setSelected(false);
                view.setTextColor(0xcc000000);
            } else {
                view.setSelected(true);
                view.setTextColor(0xff3e74fa);
            }
            if (view != tvCloseApply) {
                tvCloseApply.setSelected(false);
                tvCloseApply.setTextColor(0xcc000000);
            }
            if (view != tvChangeAppointment) {
                tvChangeAppointment.setSelected(false);
                tvChangeAppointment.setTextColor(0xcc000000);
            }
            if (view != tvWaitNotice) {
                tvWaitNotice.setSelected(false);
                tvWaitNotice.setTextColor(0xcc000000);
            }
        }
    }

    /**
     * The same single-choice-or-none toggle as changeChooseState, for the two batch labels.
     */
    private void changeBeatState(boolean reset, TextView view) {
        if (reset) {
            tvIsBatch.setSelected(false);
            tvIsBatch.setTextColor(0xcc000000);
            tvNotBatch.setSelected(false);
            tvNotBatch.setTextColor(0xcc000000);
        } else {
            if (view.isSelected()) {
                view.setSelected(false);
                view.setTextColor(0xcc000000);
            } else {
                view.setSelected(true);
                view.setTextColor(0xff3e74fa);
            }
            if (view != tvIsBatch) {
                tvIsBatch.setSelected(false);
                tvIsBatch.setTextColor(0xcc000000);
            }
            if (view != tvNotBatch) {
                tvNotBatch.setSelected(false);
                tvNotBatch.setTextColor(0xcc000000);
            }
        }

    }

    /**
     * A list-driven single-choice-or-none toggle over sortViews. Null clears every view; otherwise
     * the given view flips its state and every other view in the list is cleared.
     */
    private void setSortView(TextView view) {
        if (view == null) {
            for (TextView tv : sortViews) {
                tv.setSelected(false);
                tv.setTextColor(0xcc000000);
            }
            return;
        }
        if (view.isSelected()) {
            view.setSelected(false);
            view.setTextColor(0xcc000000);
        } else {
            view.setSelected(true);
            view.setTextColor(0xff3e74fa);
        }
        for (TextView tv : sortViews) {
            if (tv != view) {
                tv.setSelected(false);
                tv.setTextColor(0xcc000000);
            }
        }
    }

    /**
     * Maps a stored sort code of 1 to 4 to its view and selects it through setSortView; null or
     * any other value clears the group.
     */
    private void setSortTypeData(Integer sortType) {
        if (sortType == null) {
            setSortView(null);
            return;
        }
        switch (sortType) {
            case 1: // 约期正序1
                setSortView(tvYqPositive);
                break;
            case 2: // 约期倒叙2
                setSortView(tvYqReverse);
                break;
            case 3: // 接单正序3
                setSortView(tvJdPositive);
                break;
            case 4: // 接单倒序4
                setSortView(tvJdReverse);
                break;
            default:
                setSortView(null);
                break;
        }
    }

    /**
     * The same toggle as setSortView, over dateTypeViews.
     */
    private void setDateTypeView(TextView view) {
        if (view == null) {
            for (TextView tv : dateTypeViews) {
                tv.setSelected(false);
                tv.setTextColor(0xcc000000);
            }
            return;
        }
        if (view.isSelected()) {
            view.setSelected(false);
            view.setTextColor(0xcc000000);
        } else {
            view.setSelected(true);
            view.setTextColor(0xff3e74fa);
        }
        for (TextView tv : dateTypeViews) {
            if (tv != view) {
                tv.setSelected(false);
                tv.setTextColor(0xcc000000);
            }
        }
    }

    private void setDateTypeData(Integer dateTypes) {
        if (dateTypes == null) {
            setSortView(null);
            return;
        }
        switch (dateTypes) {
            case -1: // 超期施工
                setSortView(tvDoorTimeout);
                break;
            case 0: // 今日施工
                setSortView(tvDoorToday);
                break;
            case 1: // 明日施工
                setSortView(tvDoorTomorrow);
                break;
            default:
                setSortView(null);
                break;
        }
    }

    /**
     * The same single-choice-or-none toggle as changeChooseState, for the two record-time labels.
     */
    private void changeRecordState(boolean reset, TextView view) {

        if (reset) {
            tvYesterdayFinish.setSelected(false);
            tvYesterdayFinish.setTextColor(0xcc000000);
            tvTodayFinish.setSelected(false);
            tvTodayFinish.setTextColor(0xcc000000);
        } else {
            if (view.isSelected()) {
                view.setSelected(false);
                view.setTextColor(0xcc000000);
            } else {
                view.setSelected(true);
                view.setTextColor(0xff3e74fa);
            }
            if (view != tvYesterdayFinish) {
                tvYesterdayFinish.setSelected(false);
                tvYesterdayFinish.setTextColor(0xcc000000);
            }
            if (view != tvTodayFinish) {
                tvTodayFinish.setSelected(false);
                tvTodayFinish.setTextColor(0xcc000000);
            }
        }

    }

    /**
     * A local SimpleDateFormat is made on each call, so no formatter is shared between calls. It
     * uses the default locale and time zone.
     */
    private String getTime(Date date) {
        if (date == null) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Returns fallback instead of throwing when the text does not match yyyy-MM-dd. The only
     * caller passes non-empty strings.
     */
    private Date parseTime(String time, Date fallback) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(time);
        } catch (ParseException e) {
            return fallback;
        }
    }

    @Override
    public void onBackPressed() {
        // After a reset, a back press submits the current state instead of cancelling, so the
        // cleared filters reach the caller.
        if (hasReset) {
            setResultFinish();
            return;
        }
        super.onBackPressed();
    }
}
