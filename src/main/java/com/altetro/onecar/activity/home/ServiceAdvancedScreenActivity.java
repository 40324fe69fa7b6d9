/*
 * Lets the user edit a set of work-order filter conditions and hands them back to the screen that
 * opened it. A serializable map under the "advancedScreen" extra is read from the launching
 * intent. Its values fill the text fields, three single-choice toggle groups, the pause pair and
 * the picker labels. The user changes them through clicks, three option pickers and a chained
 * start/end time picker, which write names, codes and dates into shared fields. On confirm, or on
 * back after a reset, setResultFinish reads those fields and the views' selection states back into
 * the same map and returns it with RESULT_OK.
 */
package com.altetro.onecar.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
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
import com.altetro.onecar.bean.GetDmvBeanRtn;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.ProvinceUtils;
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
 * @Description: 筛选页
 **/
public class ServiceAdvancedScreenActivity extends BaseActivity {

    /**
     * Label for the placeholder row that initCitysData puts at position 0 of city and area lists;
     * choosing it clears that level's name and code, so the filter does not narrow below the level
     * above.
     */
    public static final String ALL_INFO = "全部";
    /**
     * Map read from the intent and written back on confirm; because it is reused, any caller keys
     * that setResultFinish does not overwrite are returned unchanged.
     */
    private Map<String, Object> advancedScreenMap;
    private String workOrderNo;
    private String serviceObject;
    /**
     * Both ends use the "yyyy-MM-dd HH:mm:ss" form that initData parses and getTime(..., true)
     * produces; an empty string means no date range.
     */
    private String toDoorDateStart;
    private String toDoorDateEnd;
    private String customerName;
    private String applyNumber;
    private String contact;
    private String subsidiary;
    private String plateNumber;
    private String vin;
    private String mortgagee;
    private String abnormal;
    /**
     * The address picker sets these names and codes; the refresh icon and reset clear them to "",
     * and an empty value means no restriction at that level.
     */
    private String provinceName;//服务地址
    private String cityName;
    private String areaName;
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String dmvName; //车管所
    private String orderStatus; //工单状态
    /**
     * Null means nothing chosen; 1 selects tvPause and 0 selects tvNotPause, in both initData and
     * setResultFinish.
     */
    private Integer isPause; //暂停单
    /**
     * Codes 0, 1 and 2 map to tvTimeout, tvToday and tvTomorrow; any other value, or null, clears
     * the group.
     */
    private Integer handleTime; //处理时间
    /**
     * Codes 1 to 4 map in order to tvYqPositive, tvYqReverse, tvJdPositive and tvJdReverse.
     */
    private Integer sortType; //排序
    /**
     * Codes 0, 1 and 2 map to tvIsHave, tvNoHave and tvNoHave30.
     */
    private Integer receiptState; //接单状态
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    private OptionsPickerView pvAddr; //服务地址的填充数据
    private OptionsPickerView pvDmv; //车管所的填充数据
    private OptionsPickerView pvOrderStatus; //工单状态的填充数据
    /**
     * These three lists run in parallel: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the areas of city j in that province. showCitys fills them
     * on the first address click.
     */
    private List<CityTreeBean.CityTreeList> options1Items = new ArrayList<>();
    private List<List<CityTreeBean.CityTreeList>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityTreeBean.CityTreeList>>> options3Items = new ArrayList<>();
    /**
     * Request id passed to httpDao.get and matched in onSuccess to route the DMV response.
     */
    private static final int ID_GET_DMV = 0x0001;
    /**
     * Kept in the same order as the names given to pvDmv, so a picker row index is also an index
     * into this list.
     */
    private List<GetDmvBeanRtn.DataBean> dmvList = new ArrayList<>(); //车管所的数据
    private List<String> orderStatusList = new ArrayList<>(); //工单 状态的数据
    /**
     * Both start as the current time. The date refresh icon and reset set them to null, and
     * getTime then turns null into "".
     */
    private Date start = new Date();
    private Date end = new Date();

    @BindView(R.id.et_work_order_no)
    ClearEditText etWorkOrderNo; //工单编号
    @BindView(R.id.et_service_object)
    ClearEditText etServiceObject; //服务对象
    @BindView(R.id.tv_choose_order_state)
    SafeTextView tvChooseOrderState; //工单状态
    @BindView(R.id.tv_ask_for_date)
    SafeTextView tvAskForDate; //上门时间
    @BindView(R.id.tv_service_addr)
    SafeTextView tvServiceAddr; //服务地址
    @BindView(R.id.et_customer)
    ClearEditText etCustomer; //客户名称
    @BindView(R.id.et_apply_number)
    ClearEditText etApplyNumber; //申请单号
    @BindView(R.id.et_contact)
    ClearEditText etContact; //联系人
    @BindView(R.id.et_subsidiary)
    ClearEditText etSubsidiary;
    @BindView(R.id.tv_choose_dmv)
    SafeTextView tvChooseDmv;//车管所
    @BindView(R.id.et_plate_number)
    ClearEditText etPlateNumber; //车牌
    @BindView(R.id.et_vin)
    ClearEditText etVin; //车架号
    @BindView(R.id.et_car_owner)
    ClearEditText etCarOwner; //车主
    @BindView(R.id.et_mortgagee)
    ClearEditText etMortgagee; //抵押人
    @BindView(R.id.tv_no_feedback)
    TextView tvNoFeedback; //未反馈
    @BindView(R.id.tv_wait_notice)
    TextView tvWaitNotice; //等通知
    @BindView(R.id.tv_change_appointment)
    TextView tvChangeAppointment; //改约
    @BindView(R.id.tv_pause)
    TextView tvPause; //暂停单
    @BindView(R.id.tv_not_pause)
    TextView tvNotPause; //不是暂停单
    @BindView(R.id.tv_timeout)
    TextView tvTimeout; //超时
    @BindView(R.id.tv_today)
    TextView tvToday; //一天内
    @BindView(R.id.tv_tomorrow)
    TextView tvTomorrow; //两天内
    @BindView(R.id.tv_yq_positive)
    TextView tvYqPositive;
    @BindView(R.id.tv_yq_reverse)
    TextView tvYqReverse;
    @BindView(R.id.tv_jd_positive)
    TextView tvJdPositive;
    @BindView(R.id.tv_jd_reverse)
    TextView tvJdReverse;
    @BindView(R.id.tv_is_have)
    TextView tvIsHave; //已接
    @BindView(R.id.tv_no_have)
    TextView tvNoHave; //未接
    @BindView(R.id.tv_no_have_30)
    TextView tvNoHave30; //超30分钟未接
    /**
     * Set only by the reset button; onBackPressed checks it so that backing out after a reset
     * still returns the cleared filters.
     */
    private boolean hasReset = false;
    /**
     * Each list below is a single-choice group; the set*View helpers walk it to deselect every
     * member except the one clicked.
     */
    private ArrayList<TextView> dealTimeViews;
    private ArrayList<TextView> sortViews;
    private ArrayList<TextView> receiptStateViews;

    @Override
    protected void setContentView() {
        // initListData copies the @BindView fields into lists, so it runs after the layout is set.
        // init then builds the pickers and loads the incoming filters into those views.
        setView(R.layout.activity_service_advanced_screen, false);
        initListData();
        init();
    }

    private void initListData() {
        // Anonymous ArrayList subclasses filled by instance initializers; the helpers compare
        // members by reference, so the order here does not matter.
        dealTimeViews = new ArrayList<TextView>() {{
            add(tvTimeout);
            add(tvToday);
            add(tvTomorrow);
        }};
        sortViews = new ArrayList<TextView>() {{
            add(tvYqPositive);
            add(tvYqReverse);
            add(tvJdPositive);
            add(tvJdReverse);
        }};
        receiptStateViews = new ArrayList<TextView>() {{
            add(tvIsHave);
            add(tvNoHave);
            add(tvNoHave30);
        }};

    }

    private void init() {
        // Row order of the status picker; its callback looks up the chosen text by row index, and
        // setResultFinish later reads that text back from tvChooseOrderState.
        orderStatusList.add("调度中");
        orderStatusList.add("等待工程师接单");
        orderStatusList.add("重新调度");
        orderStatusList.add("已接单");
        orderStatusList.add("质检中");
        orderStatusList.add("质检驳回");
        orderStatusList.add("已完成");
        orderStatusList.add("已关闭");
        orderStatusList.add("待补录");
        orderStatusList.add("补录审核中");
        orderStatusList.add("补录审核驳回");

        // 时间选择器 最晚可选时间
        Calendar maxDate = Calendar.getInstance();
        // Upper bound for the end-time picker: now plus 100 years. The MONTH add of 0 changes
        // nothing.
        maxDate.add(Calendar.YEAR, 100); //+100年
        maxDate.add(Calendar.MONTH, 0); //+0月
        // Confirming a start time only stores it and opens the end picker, bounded below by that
        // start; tvAskForDate is written only when an end time is confirmed.
        pvStartTime = new TimePickerBuilder(this, (date, v) -> {
            start = date;
            showEndChoose(maxDate);
        })
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    final TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvFinish.setOnClickListener(view -> {
                        // returnData passes the wheels' current values to the selection callback
                        // above, then the dialog closes.
                        pvStartTime.returnData();
                        pvStartTime.dismiss();
                    });
                    tvCancel.setOnClickListener(view -> pvStartTime.dismiss());
                    tvTitle.setText("约定最早时间");
                })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .setDividerColor(Color.BLUE)
                .setContentTextSize(20)
                .setBackgroundId(0)
                .setOutSideCancelable(false)
                .build();

        //城市联动控件的参数初始化
        pvAddr = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            provinceName = options1Items.get(options1).getPickerViewText();
            // options1, option2 and options3 index the three parallel lists built by
            // initCitysData. For a province without cities, option2 can only be 0, the placeholder
            // row.
            provinceCode = options1Items.get(options1).getData().getCode();
            // For a province with no cities this name is ALL_INFO, so the check below blanks the
            // city.
            cityName = options2Items.get(options1).get(option2).getPickerViewText();
            cityCode = options2Items.get(options1).get(option2).getData().getCode();
            if (TextUtils.equals(ALL_INFO, cityName)) {
                cityName = "";
                cityCode = "";
                areaName = "";
                areaCode = "";
            }

            // Placeholder area rows are created without data (the index-0 row of each province and
            // the single row of a city without districts), so the code starts as "" and is read
            // only when getData() is non-null.
            areaCode = "";
            areaName = options3Items.get(options1).get(option2).get(options3).getPickerViewText();
            if (options3Items.get(options1).get(option2).get(options3).getData() != null) {
                areaCode = options3Items.get(options1).get(option2).get(options3).getData().getCode();
            }

            // Choosing the placeholder area keeps the city but drops the area, so the filter
            // covers the whole city.
            if (TextUtils.equals(ALL_INFO, areaName)) {
                areaName = "";
                areaCode = "";
            }
            //赋值 服务地址
            tvServiceAddr.showText(provinceName + cityName + areaName);
            //当地址改变时 车管所也跟着重置
            tvChooseDmv.showText("");
            // The DMV list is fetched by cityCode, so a previously chosen DMV name is dropped
            // whenever the address changes.
            dmvName = "";
        })
                .setLayoutRes(R.layout.pickerview_addr_pro_city, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvFinish.setOnClickListener(v1 -> {
                        pvAddr.returnData();
                        pvAddr.dismiss();
                    });
                    tvCancel.setOnClickListener(v2 -> pvAddr.dismiss());
                })
                .setDividerColor(Color.BLUE)
                .setContentTextSize(20)
                .isRestoreItem(true)
                .setOutSideCancelable(false)
                .build();

        //车管所的参数初始化
        pvDmv = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //这里如果没有填充数据，会出现角标越界的问题
            GetDmvBeanRtn.DataBean dataBean = dmvList.get(options1);
            // The row index maps straight into dmvList because onSuccess built this picker's names
            // from dmvList in the same order.
            dmvName = dataBean.getName();
            tvChooseDmv.showText(dataBean.getName());
        })
                .setLayoutRes(R.layout.pickerview_addr_pro_city, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    final TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText("车管所");
                    tvFinish.setOnClickListener(v1 -> {
                        pvDmv.returnData();
                        pvDmv.dismiss();
                    });
                    tvCancel.setOnClickListener(v2 -> pvDmv.dismiss());
                })
                .setDividerColor(Color.BLUE)
                .setContentTextSize(20)
                .isRestoreItem(true)
                .setOutSideCancelable(false)
                .build();
        //工单筛选状态的初始化
        pvOrderStatus = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //这里如果没有填充数据，会出现角标越界的问题
            tvChooseOrderState.showText(orderStatusList.get(options1));
        })
                .setLayoutRes(R.layout.pickerview_addr_pro_city, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    final TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvTitle.setText("工单状态");
                    tvFinish.setOnClickListener(v1 -> {
                        pvOrderStatus.returnData();
                        pvOrderStatus.dismiss();
                    });
                    tvCancel.setOnClickListener(v2 -> pvOrderStatus.dismiss());
                })
                .setDividerColor(Color.BLUE)
                .setContentTextSize(20)
                .isRestoreItem(true)
                .setOutSideCancelable(false)
                .build();
        // The status list is fixed, so it is set once here; the DMV rows are set per response in
        // onSuccess, and the address rows are set lazily in showCitys.
        pvOrderStatus.setPicker(orderStatusList);
        // Runs last, after the pickers exist, to load the incoming filters into the views and
        // fields.
        initData();
    }

    //获取界面携带过来的筛选信息 并且展示
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast. The map is expected in the shape setResultFinish writes, with String
            // values and Integer codes; a missing key reads as null.
            advancedScreenMap = (Map<String, Object>) intent.getSerializableExtra("advancedScreen");
            if (advancedScreenMap != null) {
                workOrderNo = (String) advancedScreenMap.get("workOrderNo");
                serviceObject = (String) advancedScreenMap.get("serviceObject");
                toDoorDateStart = (String) advancedScreenMap.get("toDoorDateStart");
                toDoorDateEnd = (String) advancedScreenMap.get("toDoorDateEnd");
                customerName = (String) advancedScreenMap.get("customerName");
                applyNumber = (String) advancedScreenMap.get("applyNumber");
                contact = (String) advancedScreenMap.get("contact");
                subsidiary = (String) advancedScreenMap.get("subsidiary");
                plateNumber = (String) advancedScreenMap.get("plateNumber");
                vin = (String) advancedScreenMap.get("vin");
                mortgagee = (String) advancedScreenMap.get("mortgagee");
                abnormal = (String) advancedScreenMap.get("abnormal");
                provinceName = (String) advancedScreenMap.get("provinceName");
                cityName = (String) advancedScreenMap.get("cityName");
                areaName = (String) advancedScreenMap.get("areaName");
                provinceCode = (String) advancedScreenMap.get("provinceCode");
                cityCode = (String) advancedScreenMap.get("cityCode");
                areaCode = (String) advancedScreenMap.get("areaCode");
                dmvName = (String) advancedScreenMap.get("dmvName");
                orderStatus = (String) advancedScreenMap.get("orderStatus");
                // These casts require Integer or null under each key; a value of another type
                // throws ClassCastException.
                isPause = (Integer) advancedScreenMap.get("isPause");
                handleTime = (Integer) advancedScreenMap.get("handleTime");
                sortType = (Integer) advancedScreenMap.get("sortType");
                receiptState = (Integer) advancedScreenMap.get("receiptState");
                //赋值
                tvChooseDmv.showText(dmvName);
                tvChooseOrderState.showText(orderStatus);

                if (workOrderNo != null) {
                    etWorkOrderNo.setText(workOrderNo);
                }
                if (serviceObject != null) {
                    etServiceObject.setText(serviceObject);
                }
                // The range is shown only when both ends are present. Parsing also restores start
                // and end, so re-confirming keeps them; on ParseException the trace is printed and
                // start and end keep whatever they held.
                if (!TextUtils.isEmpty(toDoorDateStart) && !TextUtils.isEmpty(toDoorDateEnd)) {
                    tvAskForDate.showText(toDoorDateStart + "—" + toDoorDateEnd);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        start = format.parse(toDoorDateStart);
                        end = format.parse(toDoorDateEnd);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The address label is restored only when both province and city names came in.
                if (provinceName != null && cityName != null) {
                    tvServiceAddr.showText(provinceName + cityName + areaName);
                }
                if (customerName != null) {
                    etCustomer.setText(customerName);
                }
                if (applyNumber != null) {
                    etApplyNumber.setText(applyNumber);
                }
                if (contact != null) {
                    etContact.setText(contact);
                }
                if (subsidiary != null) {
                    etSubsidiary.setText(subsidiary);
                }
                if (plateNumber != null) {
                    etPlateNumber.setText(plateNumber);
                }
                if (vin != null) {
                    etVin.setText(vin);
                }
                if (mortgagee != null) {
                    etMortgagee.setText(mortgagee);
                }
                // setResultFinish stores the selected view's own text as abnormal, so the round
                // trip works only while these strings equal the three labels.
                if (TextUtils.equals("改约", abnormal)) {
                    tvChangeAppointment.setSelected(true);
                    tvChangeAppointment.setTextColor(0xFF3E74FA);
                } else if (TextUtils.equals("等通知", abnormal)) {
                    tvWaitNotice.setSelected(true);
                    tvWaitNotice.setTextColor(0xFF3E74FA);
                } else if (TextUtils.equals("未反馈", abnormal)) {
                    tvNoFeedback.setSelected(true);
                    tvNoFeedback.setTextColor(0xFF3E74FA);
                }
                // Null clears both pause views. A value other than 0 or 1 leaves them as laid out.
                if (isPause == null) {
                    tvPause.setSelected(false);
                    tvNotPause.setSelected(false);
                } else if (isPause == 0) {
                    tvPause.setSelected(false);
                    tvNotPause.setSelected(true);
                    tvPause.setTextColor(0xCC000000);
                    tvNotPause.setTextColor(0xFF3E74FA);
                } else if (isPause == 1) {
                    tvPause.setSelected(true);
                    tvNotPause.setSelected(false);
                    tvPause.setTextColor(0xFF3E74FA);
                    tvNotPause.setTextColor(0xCC000000);

                }
                // These helpers toggle, so they select the matching view only because all views
                // start unselected on a freshly created screen. Calling one twice with the same
                // code would deselect it again.
                setHandleTimeData(handleTime);
                setSortTypeData(sortType);
                setReceiptStateData(receiptState);
            }
        }
    }

    /**
     * Translates the stored handle-time code into the highlighted view. Null or an unknown code
     * clears the whole group.
     */
    private void setHandleTimeData(Integer handleTime) {
        if (handleTime == null) {
            setDealTimeView(null);
            return;
        }
        switch (handleTime) {
            case 0:
                //超时的
                setDealTimeView(tvTimeout);
                break;
            case 1:
                //一天内
                setDealTimeView(tvToday);
                break;
            case 2:
                //两天内
                setDealTimeView(tvTomorrow);
                break;
            default:
                setDealTimeView(null);
                break;
        }
    }

    /**
     * Translates the stored sort code 1 to 4 into the highlighted view. Null or any other value
     * clears the group.
     */
    private void setSortTypeData(Integer sortType) {
        if (sortType == null) {
            setSortView(null);
            return;
        }
        switch (sortType) {
            case 1: //逾期升序
                setSortView(tvYqPositive);
                break;
            case 2: //逾期降序
                setSortView(tvYqReverse);
                break;
            case 3: //接单升序
                setSortView(tvJdPositive);
                break;
            case 4: //接单降序
                setSortView(tvJdReverse);
                break;
            default:
                setSortView(null);
                break;
        }
    }

    /**
     * Translates the stored receipt-state code 0 to 2 into the highlighted view. Null or any other
     * value clears the group.
     */
    private void setReceiptStateData(Integer receiptState) {
        if (receiptState == null) {
            setReceiptStateView(null);
            return;
        }
        switch (receiptState) {
            case 0://已接单
                setReceiptStateView(tvIsHave);
                break;
            case 1: //未接单
                setReceiptStateView(tvNoHave);
                break;
            case 2://超30分钟未接单
                setReceiptStateView(tvNoHave30);
                break;
            default:
                setReceiptStateView(null);
                break;
        }
    }

    //城市选择的三级联动数据
    private void initCitysData() {
        // Builds the three parallel lists from the province tree. For example, a province with
        // city C1 (areas A1, A2) and city C2 (no areas) gives options2Items[i] = [ALL, C1, C2] and
        // options3Items[i] = [[blank], [ALL, A1, A2], [blank]], where ALL is the placeholder and
        // blank is an empty CityTreeList. That alignment keeps indices valid.
        options1Items = ProvinceUtils.INSTANCE.getProvinceTree();
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<CityTreeBean.CityTreeList> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<CityTreeBean.CityTreeList>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            // A province with no cities gets a one-row city list holding only ALL_INFO. The same
            // list doubles as its area list, so both picker callbacks resolve to the placeholder
            // and clear the city and area.
            if (options1Items.get(i).getChildren() == null || options1Items.get(i).getChildren().isEmpty()) {
                //没有下级城市的省份
                CityTreeBean.CityTreeList cityTreeList = new CityTreeBean.CityTreeList();
                CityTreeBean.DataBean allInfo = new CityTreeBean.DataBean();
                allInfo.setName(ALL_INFO);
                cityTreeList.setData(allInfo);
                //无城市之分，添加“全部”
                CityList.add(0, cityTreeList);
                //添加全部城市
                options2Items.add(CityList);
                //添加区域
                Province_AreaList.add(CityList);
                options3Items.add(Province_AreaList);
                continue;
            }
            // Cities are appended first and the ALL_INFO city is inserted at 0 afterwards, so each
            // city's area list must also be shifted by one. The later Province_AreaList.add(0,
            // ...) does that.
            for (int j = 0; j < options1Items.get(i).getChildren().size(); j++) {//遍历该省份的所有城市
                ArrayList<CityTreeBean.CityTreeList> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                CityList.add(options1Items.get(i).getChildren().get(j));
                // A city with districts gets its districts with an ALL_INFO row in front. A city
                // without districts gets one blank row so its area wheel is never empty.
                if (options1Items.get(i).getChildren().get(j).getChildren() != null && options1Items.get(i).getChildren().get(j).getChildren().size() != 0) { //判断城市是否有区县
                    List<CityTreeBean.CityTreeList> lc = options1Items.get(i).getChildren().get(j).getChildren();//市下面的区县列表
                    if (lc != null && !lc.isEmpty()) {
                        for (int k = 0; k < lc.size(); k++) {
                            city_AreaList.add(lc.get(k));
                        }
                    }
                    CityTreeBean.CityTreeList cityTreeList = new CityTreeBean.CityTreeList();
                    CityTreeBean.DataBean allInfo = new CityTreeBean.DataBean();
                    allInfo.setName(ALL_INFO);
                    cityTreeList.setData(allInfo);
                    //“全部”区域的添加，和“全部”城市一个道理
                    city_AreaList.add(0, cityTreeList);
                } else {//若该城市没有区县，则添加空的list.
                    city_AreaList.add(new CityTreeBean.CityTreeList());
                }
                Province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            //“全部”城市的添加
            CityTreeBean.CityTreeList cityTreeList = new CityTreeBean.CityTreeList();
            CityTreeBean.DataBean allInfo = new CityTreeBean.DataBean();
            allInfo.setName(ALL_INFO);
            cityTreeList.setData(allInfo);
            CityList.add(0, cityTreeList);


            //添加城市数据
            options2Items.add(CityList);
            //添加地区数据
            Province_AreaList.add(0, new ArrayList<CityTreeBean.CityTreeList>() {{
                add(0, new CityTreeBean.CityTreeList());
            }});
            options3Items.add(Province_AreaList);
        }
    }


    /**
     * Builds and sets the picker data only the first time, when options1Items is still empty.
     * Later calls just reopen the picker, and isRestoreItem keeps the last selection.
     */
    private void showCitys() {
        if (this.options1Items.isEmpty()) {
            initCitysData();
            pvAddr.setPicker(options1Items, options2Items, options3Items);
        }
        pvAddr.show(false);
    }

    @OnClick({R.id.iv_addr_refresh, R.id.iv_date_refresh, R.id.tv_ask_for_date, R.id.tv_change_appointment, R.id.tv_cancel, R.id.tv_choose_dmv, R.id.tv_choose_order_state, R.id.tv_is_have, R.id.tv_jd_positive, R.id.tv_jd_reverse, R.id.tv_no_feedback, R.id.tv_no_have, R.id.tv_no_have_30, R.id.tv_not_pause, R.id.tv_pause, R.id.tv_reset, R.id.tv_service_addr, R.id.tv_sure, R.id.tv_timeout, R.id.tv_today, R.id.tv_tomorrow, R.id.tv_wait_notice, R.id.tv_yq_positive, R.id.tv_yq_reverse, R.id.iv_dmv_refresh})
    public void onViewClicked(View view) {
        // Only the ids listed here are throttled by CommonUtil.isFastDoubleClick, and a positive
        // check drops the click. The toggle buttons react to every click.
        switch (view.getId()) {
            case R.id.iv_addr_refresh:
            case R.id.iv_date_refresh:
            case R.id.tv_reset:
            case R.id.tv_ask_for_date:
            case R.id.tv_service_addr:
            case R.id.tv_sure:
            case R.id.tv_cancel:
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                break;
        }
        switch (view.getId()) {
            case R.id.tv_timeout: //超时的
                setDealTimeView(tvTimeout);
                break;
            case R.id.tv_today: //一天内
                setDealTimeView(tvToday);
                break;
            case R.id.tv_tomorrow: //两天内
                setDealTimeView(tvTomorrow);
                break;
            case R.id.tv_yq_positive: //逾期升序
                setSortView(tvYqPositive);
                break;
            case R.id.tv_yq_reverse: //逾期降序
                setSortView(tvYqReverse);
                break;
            case R.id.tv_jd_positive: //接单升序
                setSortView(tvJdPositive);
                break;
            case R.id.tv_jd_reverse: //接单降序
                setSortView(tvJdReverse);
                break;
            case R.id.tv_is_have: //已接单
                setReceiptStateView(tvIsHave);
                break;
            case R.id.tv_no_have: //未接单
                setReceiptStateView(tvNoHave);
                break;
            case R.id.tv_no_have_30: //超过30分钟未接单
                setReceiptStateView(tvNoHave30);
                break;
            // Nulling the dates makes getTime store "" for both ends on confirm.
            case R.id.iv_date_refresh: //重置上门时间
                tvAskForDate.showText("");
                start = null;
                end = null;
                break;
            case R.id.iv_addr_refresh: //重置服务地址
                tvServiceAddr.showText("");
                provinceCode = "";
                cityCode = "";
                areaCode = "";
                provinceName = "";
                cityName = "";
                areaName = "";
                break;
            case R.id.iv_dmv_refresh: //重置车管所
                tvChooseDmv.showText("");
                dmvName = "";
                break;
            case R.id.tv_choose_order_state:
                //弹出工单状态筛选
                pvOrderStatus.show(false);
                break;
            case R.id.tv_choose_dmv:
                // The DMV lookup needs an address, checked by the address label text. The request
                // sends cityCode, which is "" when the placeholder city was chosen; the reply
                // arrives in onSuccess under ID_GET_DMV.
                if (TextUtils.isEmpty(tvServiceAddr.getText().toString())) {
                    ToastUtils.showToasts("请先选择服务地址");
                } else {
                    //请求车管所数据
                    showProgressDialog();
                    Map<String, String> params = new HashMap<>();
                    params.put("cityCode", cityCode);
                    httpDao.get("https://api.example/api/Ticket/GetDetailByNo", params, ID_GET_DMV);
                }
                break;
            case R.id.tv_ask_for_date:
                //弹出开始时间的筛选
                pvStartTime.show(false);
                break;
            case R.id.tv_service_addr:
                // If the province tree is not ready, it is queried behind a progress dialog, and
                // the callback dismisses the dialog before opening the picker.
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
            case R.id.tv_wait_notice: //等通知
                changeChooseState(false, tvWaitNotice);
                break;
            case R.id.tv_change_appointment: //改约
                changeChooseState(false, tvChangeAppointment);
                break;
            case R.id.tv_no_feedback: //未反馈
                changeChooseState(false, tvNoFeedback);
                break;
            // Unlike the other groups, the pause pair does not toggle off on a second click; only
            // reset clears both views.
            case R.id.tv_pause:
                tvPause.setSelected(true);
                tvNotPause.setSelected(false);
                tvPause.setTextColor(0xFF3E74FA);
                tvNotPause.setTextColor(0xCC000000);
                break;
            case R.id.tv_not_pause:
                tvPause.setSelected(false);
                tvNotPause.setSelected(true);
                tvPause.setTextColor(0xCC000000);
                tvNotPause.setTextColor(0xFF3E74FA);
                break;
            case R.id.tv_reset: //重置
                // Clears views and fields without finishing. hasReset makes a later back press
                // return these empty values, and setResultFinish then writes "" or null for each
                // key.
                hasReset = true;
                changeChooseState(true, null);
                etWorkOrderNo.setText("");
                etWorkOrderNo.clearFocus();
                etServiceObject.setText("");
                etServiceObject.clearFocus();
                tvAskForDate.setText("");
                tvAskForDate.clearFocus();
                tvServiceAddr.setText("");
                tvServiceAddr.clearFocus();
                etCustomer.setText("");
                etCustomer.clearFocus();
                etApplyNumber.setText("");
                etApplyNumber.clearFocus();
                etContact.setText("");
                etContact.clearFocus();
                etSubsidiary.setText("");
                etSubsidiary.clearFocus();
                tvChooseDmv.showText("");
                etPlateNumber.setText("");
                etPlateNumber.clearFocus();
                etMortgagee.setText("");
                etMortgagee.clearFocus();
                etVin.setText("");
                etVin.clearFocus();
                etSubsidiary.setText("");
                etSubsidiary.clearFocus();
                abnormal = "";
                provinceCode = "";
                cityCode = "";
                provinceName = "";
                cityName = "";
                areaName = "";
                areaCode = "";
                dmvName = "";
                orderStatus = "";
                start = null;
                end = null;
                isPause = null;
                tvPause.setSelected(false);
                tvNotPause.setSelected(false);
                tvPause.setTextColor(0xCC000000);
                tvNotPause.setTextColor(0xCC000000);
                tvChooseOrderState.setText("");
                setDealTimeView(null);
                handleTime = null;
                setSortView(null);
                sortType = null;
                setReceiptStateView(null);
                receiptState = null;
                break;
            case R.id.tv_sure: //选择
                setResultFinish();
                break;
            case R.id.tv_cancel: //返回
                onBackPressed();
                break;
        }
    }

    /**
     * Collects every condition from the views and fields, stores it in the map and finishes with
     * RESULT_OK. Empty date text means no end time was confirmed (for example, the end picker was
     * cancelled), so both dates are dropped even if a start was picked.
     */
    private void setResultFinish() {
        if (TextUtils.isEmpty(tvAskForDate.getText().toString())) {
            start = null;
            end = null;
        }
        workOrderNo = etWorkOrderNo.getText().toString().trim();
        serviceObject = etServiceObject.getText().toString().trim();
        customerName = etCustomer.getText().toString().trim();
        applyNumber = etApplyNumber.getText().toString().trim();
        contact = etContact.getText().toString().trim();
        subsidiary = etSubsidiary.getText().toString().trim();
        plateNumber = etPlateNumber.getText().toString().trim();
        vin = etVin.getText().toString().trim();
        mortgagee = etMortgagee.getText().toString().trim();
        // The status comes from the label text, so the picker callback only has to update the
        // label.
        orderStatus = tvChooseOrderState.getText().toString();
        // Only the first selected of the three is used. changeChooseState keeps at most one
        // selected anyway.
        if (tvChangeAppointment.isSelected()) {
            abnormal = tvChangeAppointment.getText().toString();
        } else if (tvWaitNotice.isSelected()) {
            abnormal = tvWaitNotice.getText().toString();
        } else if (tvNoFeedback.isSelected()) {
            abnormal = tvNoFeedback.getText().toString();
        } else {
            abnormal = "";
        }
        if (tvPause.isSelected()) {
            isPause = 1;
        } else if (tvNotPause.isSelected()) {
            isPause = 0;
        } else {
            isPause = null;
        }
        if (tvTimeout.isSelected()) {
            handleTime = 0;
        } else if (tvToday.isSelected()) {
            handleTime = 1;
        } else if (tvTomorrow.isSelected()) {
            handleTime = 2;
        } else {
            handleTime = null;
        }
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
        if (tvIsHave.isSelected()) {
            receiptState = 0;
        } else if (tvNoHave.isSelected()) {
            receiptState = 1;
        } else if (tvNoHave30.isSelected()) {
            receiptState = 2;
        } else {
            receiptState = null;
        }
        // The screen can be opened without a map; a new HashMap is created then.
        if (advancedScreenMap == null) {
            advancedScreenMap = new HashMap<>();
        }
        advancedScreenMap.put("workOrderNo", workOrderNo);
        advancedScreenMap.put("serviceObject", serviceObject);
        // Full "yyyy-MM-dd HH:mm:ss" form, so initData can parse it on the next launch. A null
        // date becomes "".
        advancedScreenMap.put("toDoorDateStart", getTime(start, true));
        advancedScreenMap.put("toDoorDateEnd", getTime(end, true));
        advancedScreenMap.put("customerName", customerName);
        advancedScreenMap.put("applyNumber", applyNumber);
        advancedScreenMap.put("contact", contact);
        advancedScreenMap.put("subsidiary", subsidiary);
        advancedScreenMap.put("plateNumber", plateNumber);
        advancedScreenMap.put("vin", vin);
        advancedScreenMap.put("mortgagee", mortgagee);
        advancedScreenMap.put("abnormal", abnormal);
        advancedScreenMap.put("provinceName", provinceName);
        advancedScreenMap.put("cityName", cityName);
        advancedScreenMap.put("areaName", areaName);
        advancedScreenMap.put("provinceCode", provinceCode);
        advancedScreenMap.put("cityCode", cityCode);
        advancedScreenMap.put("areaCode", areaCode);
        advancedScreenMap.put("dmvName", dmvName);
        advancedScreenMap.put("orderStatus", orderStatus);
        advancedScreenMap.put("isPause", isPause);
        advancedScreenMap.put("handleTime", handleTime);
        advancedScreenMap.put("sortType", sortType);
        advancedScreenMap.put("receiptState", receiptState);
        Intent intent = new Intent();
        // The cast holds both for the HashMap created above and for a map that arrived through
        // getSerializableExtra.
        intent.putExtra("advancedScreen", (Serializable) advancedScreenMap);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * With isReset true, all three abnormal views are cleared and tempView is ignored. Otherwise
     * tempView must be non-null: it toggles, and the other two are cleared, so at most one stays
     * selected.
     */
    private void changeChooseState(boolean isReset, TextView tempView) {
        if (isReset) {
            tvChangeAppointment.setSelected(false);
            tvChangeAppointment.setTextColor(0xCC000000);
            tvWaitNotice.setSelected(false);
            tvWaitNotice.setTextColor(0xCC000000);
            tvNoFeedback.setSelected(false);
            tvNoFeedback.setTextColor(0xCC000000);
        } else {
            if (tempView.isSelected()) {
                tempView.setSelected(false);
                tempView.setTextColor(0xCC000000);
            } else {
                tempView.setSelected(true);
                tempView.setTextColor(0xFF3E74FA);
            }
            if (tempView != tvChangeAppointment) {
                tvChangeAppointment.setSelected(false);
                tvChangeAppointment.setTextColor(0xCC000000);
            }
            if (tempView != tvWaitNotice) {
                tvWaitNotice.setSelected(false);
                tvWaitNotice.setTextColor(0xCC000000);
            }
            if (tempView != tvNoFeedback) {
                tvNoFeedback.setSelected(false);
                tvNoFeedback.setTextColor(0xCC000000);
            }
        }
    }

    //处理时间
    private void setDealTimeView(TextView tempView) {
        // Null clears the group. Otherwise the clicked view toggles and the rest are cleared. For
        // example, with tvToday selected, clicking tvToday leaves none selected, while clicking
        // tvTomorrow selects it and clears tvToday. setSortView and setReceiptStateView follow the
        // same pattern.
        if (tempView == null) {
            for (TextView textView : dealTimeViews) {
                textView.setSelected(false);
                textView.setTextColor(0xCC000000);
            }
            return;
        }
        if (tempView.isSelected()) {
            tempView.setSelected(false);
            tempView.setTextColor(0xCC000000);
        } else {
            tempView.setSelected(true);
            tempView.setTextColor(0xFF3E74FA);

        }
        for (TextView textView : dealTimeViews) {
            if (textView != tempView) {
                textView.setSelected(false);
                textView.setTextColor(0xCC000000);
            }
        }
    }

    //排序
    private void setSortView(TextView tempView) {
        // Same toggle-and-clear-others rule as setDealTimeView, applied to the four sort views.
        if (tempView == null) {
            for (TextView sortView : sortViews) {
                sortView.setSelected(false);
                sortView.setTextColor(0xCC000000);
            }
            return;
        }
        if (tempView.isSelected()) {
            tempView.setSelected(false);
            tempView.setTextColor(0xCC000000);
        } else {
            tempView.setSelected(true);
            tempView.setTextColor(0xFF3E74FA);
        }
        for (TextView sortView : sortViews) {
            if (sortView != tempView) {
                sortView.setSelected(false);
                sortView.setTextColor(0xCC000000);
            }
        }
    }

    //接单状态
    private void setReceiptStateView(TextView tempView) {
        // Same toggle-and-clear-others rule as setDealTimeView, applied to the three receipt-state
        // views.
        if (tempView == null) {
            for (TextView receiptStateView : receiptStateViews) {
                receiptStateView.setSelected(false);
                receiptStateView.setTextColor(0xCC000000);
            }
            return;
        }
        if (tempView.isSelected()) {
            tempView.setSelected(false);
            tempView.setTextColor(0xCC000000);
        } else {
            tempView.setSelected(true);
            tempView.setTextColor(0xFF3E74FA);
        }
        for (TextView receiptStateView : receiptStateViews) {
            if (receiptStateView != tempView) {
                receiptStateView.setSelected(false);
                receiptStateView.setTextColor(0xCC000000);
            }
        }
    }

    /**
     * Null gives "". With needS true the full seconds form is used for storage; with false only
     * the hour is kept and ":00" is appended, so 14:37 displays as "yyyy-MM-dd 14:00".
     */
    private String getTime(Date date, boolean needS) {
        if (date == null) {
            return "";
        } else {
            if (needS) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return format.format(date);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
                return format.format(date) + ":00";
            }
        }
    }

    //结束时间只能在开始时间与 maxDate 之间选择
    private void showEndChoose(Calendar maxDate) {
        // The end picker is rebuilt on every start confirmation, so its lower bound always follows
        // the latest start; maxDate is the shared upper bound.
        Calendar minDate = Calendar.getInstance();
        minDate.setTime(start);
        pvEndTime = new TimePickerBuilder(this, (date, v) -> {
            // Only here do the range label and end change. The label uses the hour-only format,
            // while end keeps the picker's full Date.
            tvAskForDate.setText(getTime(start, false) + "—" + getTime(date, false));
            end = date;
        })
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    final TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvFinish.setOnClickListener(view -> {
                        pvEndTime.returnData();
                        pvEndTime.dismiss();
                    });
                    tvCancel.setOnClickListener(view -> pvEndTime.dismiss());
                    tvTitle.setText("约定最晚时间");
                })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .setDividerColor(Color.BLUE)
                .setContentTextSize(20)
                .setRangDate(minDate, maxDate)
                .setBackgroundId(0)
                .build();
        pvEndTime.show(false);
    }

    @Override
    public void onSuccess(String result, int unique) {
        // The base class handles the result first; after that only ID_GET_DMV is acted on.
        super.onSuccess(result, unique);
        switch (unique) {
            case ID_GET_DMV: //获取到车管所的数据
                dismissProgressDialog();
                GetDmvBeanRtn getDmvBeanRtn = JsonUtils.json2Class(result, GetDmvBeanRtn.class);
                if (getDmvBeanRtn != null) {
                    //说明是请求成功
                    if (getDmvBeanRtn.isSucceeded()) {
                        // A non-empty list replaces dmvList, and names are added in the same
                        // order, so a picker row maps back to its DataBean. An empty or failed
                        // reply keeps the old list and only shows a toast.
                        if (getDmvBeanRtn.getData() != null && !getDmvBeanRtn.getData().isEmpty()) {
                            List<String> stringList = new ArrayList<>();
                            dmvList.clear();
                            dmvList.addAll(getDmvBeanRtn.getData());
                            for (int i = 0; i < dmvList.size(); i++) {
                                stringList.add(dmvList.get(i).getName());
                            }
                            pvDmv.setPicker(stringList);
                            pvDmv.show(false);
                        } else {
                            ToastUtils.showToasts("未查询到车管所信息");
                        }
                    } else {
                        ToastUtils.showToasts(getDmvBeanRtn.getMessage());
                    }
                } else {
                    ToastUtils.showToasts("未查询到车管所信息");
                }
                break;
        }
    }

    /**
     * Normally back leaves without setting a result. After a reset it confirms instead, so the
     * caller also drops its filters; tv_cancel routes through here as well.
     */
    @Override
    public void onBackPressed() {
        //重置过筛选条件时 返回也把筛选结果带回上一个界面
        if (hasReset) {
            setResultFinish();
            return;
        }
        super.onBackPressed();
    }
}
