/*
 * Lets the user view and edit their work-state settings: automatic or manual status switching, up
 * to five weekly time rules, message banner and voice toggles, and an automatic off-work sign
 * toggle. On start it wires the widgets, then fetches the saved settings, and the response fills
 * the rule list in addBeanList and the toggles. Rule edits go through a week-and-time picker popup
 * and are stored in each WeekAddBean as comma-joined day labels, which saveData turns back into
 * day numbers before posting. A successful save returns RESULT_OK and closes the screen.
 */
package com.altetro.onecar.activity.my;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.AddWeekWorkAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.WeekAddBean;
import com.altetro.onecar.bean.WorkStateBean;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.ToggleButton;
import com.altetro.onecar.view.weektimepicker.WeekTimePickerPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class UpdateWorkStateActivity extends BaseActivity {

    @BindView(R.id.tv_work_time_set_title)
    TextView tvWorkTimeSetTitle;

    @BindView(R.id.tv_function_set_title)
    TextView tvFunctionSetTitle;

    @BindView(R.id.tv_work_state_info)
    TextView tvWorkStateInfo;

    @BindView(R.id.tv_auto_change_hint)
    TextView tvAutoChangeHint;

    @BindView(R.id.cl_auto_content)
    ConstraintLayout clAutoContent;

    @BindView(R.id.view_line_off_work)
    View viewLineOffWork;

    @BindView(R.id.ll_off_work)
    LinearLayout llOffWork;

    @BindView(R.id.tb_auto_off_work_sign)
    ToggleButton tbAutoOffWorkSign;

    @BindView(R.id.tv_off_work_hint)
    TextView tvOffWorkHint;

    @BindView(R.id.tv_add_week)
    TextView tvAddWeek;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.rv_time_list)
    RecyclerView rvTimeList;

    @BindView(R.id.tb_msg_banner)
    ToggleButton tbMsgBanner;

    @BindView(R.id.tb_msg_voice)
    ToggleButton tbMsgVoice;

    /**
     * Not bound by annotation; it is looked up by id in setContentView once the layout has been
     * set.
     */
    ToggleButton tbAutoChange;

    AddWeekWorkAdapter addWeekWorkAdapter;

    /**
     * Backing list for the rule RecyclerView, created in initAddRecycleView and shared by the
     * adapter, the pickers, validation and saveData; setListData hands this same list to the
     * adapter.
     */
    List<WeekAddBean> addBeanList;

    /**
     * Request tags passed to httpDao and matched in onSuccess to tell the fetch response from the
     * save response.
     */
    private static final int GET_WORK_STATUS_TAG = 1;
    private static final int SAVE_WORK_STATUS_TAG = 2;

    /**
     * Maps day numbers 1 to 7 to display labels so server day numbers can be shown in each rule;
     * strToInt below is its exact inverse, used when saving.
     */
    Map<Integer, String> intToString = new HashMap<Integer, String>(){{
        put(1, "周一");
        put(2, "周二");
        put(3, "周三");
        put(4, "周四");
        put(5, "周五");
        put(6, "周六");
        put(7, "周日");
    }};

    Map<String, Integer> strToInt = new HashMap<String, Integer>(){{
        put("周一", 1);
        put("周二", 2);
        put("周三", 3);
        put("周四", 4);
        put("周五", 5);
        put("周六", 6);
        put("周日", 7);
    }};

    @Override
    protected void setContentView() {
        // setView must run first so that the bound views and tb_auto_change exist before anything
        // touches them.
        setView(R.layout.activity_update_work_state, "工作状态");
        tbAutoChange = findViewById(R.id.tb_auto_change);
        // Darkens and enlarges the first 6 and the first 4 characters of the two section titles.
        setTitleInfo(tvWorkTimeSetTitle, 0, 6);
        setTitleInfo(tvFunctionSetTitle, 0, 4);
        // initAddRecycleView must run before initAddListInfo, because setListData needs
        // addBeanList and the adapter it creates; getWorkState goes last so the response lands on
        // widgets that are already wired.
        initWorkStata();
        initAddRecycleView();
        initAutoChange();
        initNoticeChange();
        initTbListener();
        initAddListInfo();
        getWorkState();
    }

    private void initAddRecycleView(){
        addWeekWorkAdapter = new AddWeekWorkAdapter(this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        rvTimeList.setLayoutManager(layoutManager1);
        rvTimeList.setAdapter(addWeekWorkAdapter);
        addBeanList = new ArrayList<>();
    }

    private void initWorkStata(){
        // Reads the last known working flag and the jinrong flag from preferences; the jinrong
        // flag decides whether the auto off-work sign row is shown at all.
        boolean isWorkingTag = SharePreferenceUtils.getBoolean(this, "isWorkingTag", false);
        tvWorkStateInfo.setText(isWorkingTag ? "工作中" : "休息中");
        boolean isJinrong = SharePreferenceUtils.getBoolean(this, "jinrong", false);
        setAutoOffWorkSignVisible(isJinrong);
    }

    private void getWorkState(){
        showProgressDialog();
        httpDao.get("https://serviceorder-api.example/api/UserInfoManage/UserInfo/GetUserStatusInfo", null, GET_WORK_STATUS_TAG);
    }

    private void initTbListener(){
        // Keeps automatic switching and the automatic off-work sign exclusive: turning the sign on
        // while automatic switching is on shows a toast and turns it back off; setAutoState
        // handles the other direction.
        tbAutoOffWorkSign.setOnToggleChanged(on -> {
            if(on){
                if(tbAutoChange.isToggleOn()){
                    ToastUtils.showToasts("工作状态为自动切换，不允许开启自动下班打卡！");
                    tbAutoOffWorkSign.setToggleOff();
                }
            }
        });
    }

    private void setAutoOffWorkSignVisible(boolean isJinRong){
        if(isJinRong){
            viewLineOffWork.setVisibility(View.VISIBLE);
            llOffWork.setVisibility(View.VISIBLE);
            tvOffWorkHint.setVisibility(View.VISIBLE);
        }else{
            viewLineOffWork.setVisibility(View.GONE);
            llOffWork.setVisibility(View.GONE);
            tvOffWorkHint.setVisibility(View.GONE);
        }
    }

    private void initAddListInfo(){
        setListData();
        tvAddWeek.setOnClickListener( view -> {
            // size > 4 caps the list at five rules: once five exist, the tap shows the limit popup
            // instead of the picker.
            if(addBeanList.size() > 4){
                showMaxPop();
            }else{
                addTimeWeek();
            }

        });
        addWeekWorkAdapter.setClickListener(new AddWeekWorkAdapter.ClickListener() {
            @Override
            public void delClick(int position) {
                // The last remaining rule cannot be deleted, so the list never becomes empty
                // through the UI.
                if(addBeanList.size() == 1){
                    ToastUtils.showToasts("至少保留一条时间规则");
                }else{
                    showDelPop(position);
                }
            }

            @Override
            public void selectTimeClick(int position, WeekAddBean weekAddBean) {
                showTimePicker(position, weekAddBean);
            }
        });

    }

    //设置列表数据
    private void setListData(){
        // An empty list gets one blank rule with no days and no times, so the screen always has a
        // row to edit; this also covers a server response whose work time list is empty.
        if(addBeanList.size() == 0){
            addBeanList.add(new WeekAddBean());
        }
        addWeekWorkAdapter.setData(addBeanList);
    }

    private void initAutoChange(){
        tbAutoChange.setOnToggleChanged(on -> {
            setAutoState(on);
        });
    }

    private void initNoticeChange(){
        tbMsgBanner.setOnToggleChanged(on -> {
            // Turning the banner off forces voice off, and the voice listener below rejects
            // turning voice on while the banner is off, so voice can only be on together with the
            // banner.
            if(!on){
                tbMsgVoice.setToggleOff(true);
            }
        });
        tbMsgVoice.setOnToggleChanged(on -> {
            if(!tbMsgBanner.isToggleOn()){
                tbMsgVoice.setToggleOff();
            }
        });
    }

    private void setAutoState(boolean on){
        if(on){
            tvAutoChangeHint.setText("自动");
            clAutoContent.setVisibility(View.VISIBLE);
            // Entering automatic mode forces the automatic off-work sign off, the counterpart of
            // the check in initTbListener.
            tbAutoOffWorkSign.setToggleOff(true);
        }else{
            tvAutoChangeHint.setText("手动");
            clAutoContent.setVisibility(View.GONE);
        }
    }

    private void showTimePicker(int position, WeekAddBean bean){
        WeekTimePickerPopupWindow timePickerPopupWindow = new WeekTimePickerPopupWindow(this);
        timePickerPopupWindow.setPopupGravity(Gravity.BOTTOM);
        timePickerPopupWindow.showPopupWindow();
        // Preselects the rule's current days and times, and disables every day claimed by another
        // rule so that no day belongs to two rules.
        timePickerPopupWindow.setIsSelectedWeek(getSelectWeekList(bean.getWeekConnect()));
        timePickerPopupWindow.setSelectTime(bean.getStartTime(), bean.getEndTime());
        timePickerPopupWindow.setCannotSelectedWeek(getCannotSelectList(position));
        timePickerPopupWindow.setOnConfirmListener((switchChecked, startTimeStr, endTimeStr) -> {
            // The picker's map of checked days is put in day-number order before joining: entries
            // for days 5 and 1 become the label for day 1 followed by the label for day 5.
            bean.setWeekConnect(getSelectWeekStr(sortMap(switchChecked)));
            bean.setStartTime(startTimeStr);
            bean.setEndTime(endTimeStr);
            // bean is the object already stored at position, so set keeps its slot; setListData
            // then pushes the list to the adapter again.
            addBeanList.set(position, bean);
            setListData();
        });
    }

    private void addTimeWeek(){
        WeekTimePickerPopupWindow timePickerPopupWindow = new WeekTimePickerPopupWindow(this);
        timePickerPopupWindow.setPopupGravity(Gravity.BOTTOM);
        timePickerPopupWindow.showPopupWindow();
        // A new rule may not use any day that an existing rule already holds.
        timePickerPopupWindow.setCannotSelectedWeek(getCannotSelectListForCreate());
        timePickerPopupWindow.setOnConfirmListener((switchChecked, startTimeStr, endTimeStr) -> {
            List<String> weekList = sortMap(switchChecked);
            WeekAddBean bean = new WeekAddBean();
            bean.setWeekConnect(getSelectWeekStr(weekList));
            bean.setStartTime(startTimeStr);
            bean.setEndTime(endTimeStr);
            addBeanList.add(bean);
            setListData();
        });
    }

    /**
     * Collects the days of every rule except the one at position; with rules A and B and position
     * 0, only B's days are returned.
     */
    private List<String> getCannotSelectList(int position){
        List<String> list = new ArrayList<>();
        int size = addBeanList.size();
        for (int i = 0; i < size; i++){
            if(i != position){
                List<String> newList = getSelectWeekList(addBeanList.get(i).getWeekConnect());
                list.addAll(newList);
            }
        }
        return list;
    }

    private List<String> getCannotSelectListForCreate(){
        List<String> list = new ArrayList<>();
        int size = addBeanList.size();
        for (int i = 0; i < size; i++){
            List<String> newList = getSelectWeekList(addBeanList.get(i).getWeekConnect());
            list.addAll(newList);
        }
        return list;
    }

    /**
     * Expects Integer keys (day numbers) and returns the values in ascending key order; because
     * the map is raw, keys of any other type fail at the cast inside the comparator.
     */
    public List<String> sortMap(Map map) {
        List<Map.Entry<Integer, String>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, String>>() {
            @Override
            public int compare(Map.Entry<Integer, String> o1, Map.Entry<Integer, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        List<String> weekList = new ArrayList<>();
        for (Map.Entry<Integer, String> mapping : list) {
            weekList.add(mapping.getValue());
        }
        return weekList;
    }

    /**
     * Splits a comma-joined day string back into labels; null or empty input gives a new empty
     * list, and the non-empty result is fixed-size, so callers only read or copy it.
     */
    private List<String> getSelectWeekList(String dataStr){
        if(TextUtils.isEmpty(dataStr)){
            return new ArrayList<>();
        }
        return  Arrays.asList(dataStr.split(","));
    }

    /**
     * Inverse of getSelectWeekList: joins with commas and no trailing comma, so a, b, c become
     * "a,b,c"; null or empty input gives "".
     */
    private String getSelectWeekStr(List<String> weekList){
        if(weekList == null){
            return "";
        }
        if(weekList.size() == 0){
            return "";
        }
        StringBuffer connectStr = new StringBuffer();
        int size = weekList.size();
        for (int i = 0; i < size; i++){
            String item = weekList.get(i);
            if(i != (size - 1)){
                connectStr.append(item);
                connectStr.append(",");
            }else{
                connectStr.append(item);
            }
        }
        return connectStr.toString();
    }

    /**
     * The spans cover characters from start up to but not including len, so len acts as an end
     * index and the text must be at least that long.
     */
    private void setTitleInfo(TextView textView, int start, int len){
        SpannableString ss = new SpannableString(textView.getText());
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.2f), start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        textView.setGravity(Gravity.CENTER_VERTICAL);
    }

    @OnClick({ R.id.btn_confirm})
    public void onClick(View v) {
        // Nothing is sent unless validation passes; only the day selections are checked, never the
        // times.
        if(!tryCanConfirm()){
            return;
        }
        WorkStateBean saveData = saveData();
        showProgressDialog();
        httpDao.post("https://serviceorder-api.example/api/UserInfoManage/UserInfo/SaveUserStatusInfo", saveData, SAVE_WORK_STATUS_TAG);
    }

    /**
     * In manual mode the rules are not checked at all; in automatic mode each rule, including a
     * blank placeholder row, must have at least one day.
     */
    private boolean tryCanConfirm(){
        if(tbAutoChange.isToggleOn()){
            for (WeekAddBean bean :addBeanList){
                if(TextUtils.isEmpty(bean.getWeekConnect())){
                    ToastUtils.showToasts("工作时间不能为空，请填写！");
                    return false;
                }
            }
        }
        return true;
    }

    private void showDelPop(int position){
        QuickPopupBuilder.with(getActivity())
                .contentView(R.layout.pop_work_delete_hint)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.tv_cancel, v -> {
                        }, true)
                        .withClick(R.id.tv_confirm, v -> {
                            // position is the adapter position captured when delete was tapped;
                            // the list is then pushed to the adapter again.
                            addBeanList.remove(position);
                            setListData();
                        }, true)
                ).show();
    }

    private void showMaxPop(){
        QuickPopupBuilder.with(getActivity())
                .contentView(R.layout.pop_work_max_hint)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.tv_confirm, v -> {
                        }, true)
                ).show();
    }

    //设置勤态
    private void setWorkState(String json){
        // autoChange is encoded the opposite way to the other flags: "0" means automatic on, while
        // for banner, voice and off-work sign "1" means on; saveData writes the same encoding. A
        // null work time list leaves the current rules untouched.
        WorkStateBean stateBean = GsonUtil.fromJson(json, WorkStateBean.class);
        if(stateBean.getWorkTime() != null){
            addBeanList.clear();
            for (WorkStateBean.WorkTimeDTO time: stateBean.getWorkTime()) {
                WeekAddBean weekAddBean = new WeekAddBean();
                weekAddBean.setWeekConnect(getWeekData(time.getWorkWeek()));
                weekAddBean.setStartTime(time.getStartWorkDate());
                weekAddBean.setEndTime(time.getEndWorkDate());
                addBeanList.add(weekAddBean);
            }
            setListData();
        }
        if(TextUtils.equals("0", stateBean.getAutoChange())){
            tbAutoChange.setToggleOn();
        }else{
            tbAutoChange.setToggleOff();
        }
        // Brings the hint text and the automatic panel in line with the toggle's new state.
        setAutoState(tbAutoChange.isToggleOn());
        if(TextUtils.equals("1", stateBean.getMsgBanner())){
            tbMsgBanner.setToggleOn();
        }else{
            tbMsgBanner.setToggleOff();
        }
        if(TextUtils.equals("1", stateBean.getMsgVoice())){
            tbMsgVoice.setToggleOn();
        }else{
            tbMsgVoice.setToggleOff();
        }
        if(TextUtils.equals("1", stateBean.getAutoOffworkSign())){
            tbAutoOffWorkSign.setToggleOn();
        }else{
            tbAutoOffWorkSign.setToggleOff();
        }
    }

    /**
     * Turns server day numbers into labels and joins them; a number outside 1 to 7 has no label
     * and maps to null.
     */
    private String getWeekData(List<Integer> weekList){
        List<String> workList = new ArrayList<>();
        for (Integer week: weekList){
            workList.add(intToString.get(week));
        }
        return getSelectWeekStr(workList);
    }

    private WorkStateBean saveData(){
        WorkStateBean stateBean = new WorkStateBean();
        // Writes "0" for automatic and "1" for manual, matching how setWorkState reads the flag.
        String autoChange = tbAutoChange.isToggleOn() ? "0" : "1";
        stateBean.setAutoChange(autoChange);
        List<WorkStateBean.WorkTimeDTO> workTimeList = new ArrayList<>();
        // Every rule is sent in list order with its labels turned back into day numbers; a rule
        // with no days sends an empty week list.
        if(addBeanList != null){
            if(addBeanList.size() > 0){
                for (WeekAddBean weekAddBean: addBeanList){
                    WorkStateBean.WorkTimeDTO timeDTO = new WorkStateBean.WorkTimeDTO();
                    timeDTO.setStartWorkDate(weekAddBean.getStartTime());
                    timeDTO.setEndWorkDate(weekAddBean.getEndTime());
                    timeDTO.setWorkWeek(getIntegerWeekList(weekAddBean.getWeekConnect()));
                    workTimeList.add(timeDTO);
                }
            }
        }
        stateBean.setWorkTime(workTimeList);
        stateBean.setMsgBanner(tbMsgBanner.isToggleOn() ? "1" : "0");
        stateBean.setMsgVoice(tbMsgVoice.isToggleOn() ? "1" : "0");
        stateBean.setAutoOffworkSign(tbAutoOffWorkSign.isToggleOn() ? "1" : "0");
        return stateBean;
    }

    private List<Integer> getIntegerWeekList(String dataStr){
        List<String> strList = getSelectWeekList(dataStr);
        List<Integer> integerList = new ArrayList<>();
        for (String item : strList) {
            // A label missing from strToInt adds a null entry.
            integerList.add(strToInt.get(item));
        }
        return integerList;
    }

    @Override
    public void onSuccess(String response, int requestTag) {
        super.onSuccess(response, requestTag);
        // The progress dialog opened by either request is closed here before dispatching on the
        // tag.
        dismissProgressDialog();
        switch (requestTag){
            case GET_WORK_STATUS_TAG:
                setWorkState(response);
                break;
            case SAVE_WORK_STATUS_TAG:
                ToastUtils.showToasts("保存成功");
                // RESULT_OK tells the calling screen that the settings were saved.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }
}
