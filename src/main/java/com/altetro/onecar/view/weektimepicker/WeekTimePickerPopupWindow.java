/*
 * Popup where the user picks working weekdays from a four-column grid and a start and end time
 * from two wheels of half-hour slots, then hands the picks to a listener. The constructor fills
 * the time list, then builds the views, then loads the seven weekday labels into the adapter.
 * Callers may preset the times and weekdays before showing it. On confirm the code checks that the
 * end slot comes after the start slot and that at least one weekday is checked, then calls the
 * listener and dismisses.
 */
package com.altetro.onecar.view.weektimepicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.matt.mywheelview.MyWheelView;
import com.altetro.onecar.R;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.ToastUtils;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

//时间选择器
public class WeekTimePickerPopupWindow extends BasePopupWindow {
    /**
     * Held weakly so the popup does not keep the context alive; it is read only in initView, to
     * build the adapter and the layout manager.
     */
    private WeakReference<Context> weakReference;

    private RecyclerView mRecyclerView;
    private WeekCheckAdapter mAdapter;

    private MyWheelView startTimePicker;
    private MyWheelView endTimePicker;

    /**
     * Shared by both wheels: 48 strings where index 2h is h:00 and 2h+1 is h:30, so a larger index
     * always means a later time.
     */
    private List<String> selectTimeList;

    private TextView tvCancel;
    private TextView tvConfirm;

    /**
     * May be null; confirm then still validates but neither reports the picks nor dismisses.
     */
    private OnWeekTimeClickListener listener;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_week_time_picker);
    }
    public WeekTimePickerPopupWindow(Context context) {
        super(context);
        weakReference = new WeakReference<>(context);
        // Must run before initView, which hands selectTimeList to the wheels; initData must follow
        // initView because it fills mAdapter, which initView creates.
        initSelectTimeList();
        initView();
        initData();
    }

    private void initView() {
        //获取需要的布局
        mRecyclerView = findViewById(R.id.rv_week_selector);
        startTimePicker = findViewById(R.id.time_picker_start);
        endTimePicker = findViewById(R.id.time_picker_end);
        //为WheelView设置相关数据
        startTimePicker.setItems(selectTimeList);
        endTimePicker.setItems(selectTimeList);


        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        mAdapter = new WeekCheckAdapter(weakReference.get());
        //一行4列使用网格布局GridLayoutManager
        GridLayoutManager manager = new GridLayoutManager(weakReference.get(), 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 30, 30));

        tvCancel.setOnClickListener(view -> dismiss());
        tvConfirm.setOnClickListener(view -> {
            int startIndex = startTimePicker.getCurrentItem();
            LogUtil.i("时间开: " + startIndex);
            int endIndex = endTimePicker.getCurrentItem();
            LogUtil.i("时间闭: " + endIndex);
            // Comparing wheel indices compares times because the list is ascending; e.g. start 16
            // (08:00) with end 36 (18:00) passes. Equal indices are also rejected, so a valid span
            // is at least one half hour.
            if (startIndex > endIndex) {
                ToastUtils.showToasts("结束时间不能早于开始时间,请重新选择");
                return;
            } else if (startIndex == endIndex) {
                ToastUtils.showToasts("结束时间不能等于于开始时间,请重新选择");
                return;
            }
            // Only emptiness is checked here; the adapter's map is passed on unchanged together
            // with the two chosen time strings.
            HashMap<Integer, Object> checkSet = mAdapter.getSelectSet();
            if (checkSet.size() == 0) {
                ToastUtils.showToasts("请选择工作的星期");
            } else if (listener != null) {
                listener.onConfirm(checkSet, selectTimeList.get(startIndex), selectTimeList.get(endIndex));
                dismiss();
            }
        });
    }

    private void initData() {
        //星期数据
        List<String> weeks = new ArrayList<String>() {
            {
                add("周一");
                add("周二");
                add("周三");
                add("周四");
                add("周五");
                add("周六");
                add("周日");
            }
        };
        mAdapter.setData(weeks);
    }

    public void setOnConfirmListener(OnWeekTimeClickListener l) {
        this.listener = l;
    }

    //设置选中的时间
    public void setSelectTime(String startTime, String endTime) {
        // Both times are required; if either is null or empty, neither wheel moves. A string
        // missing from the list selects 00:00 through getSelectTime's fallback.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            startTimePicker.setCurrentItem(getSelectTime(startTime));
            endTimePicker.setCurrentItem(getSelectTime(endTime));

        }
    }

    /**
     * 设置选中的序号
     */
    public void setSelectedWeek(int... index) {
        mAdapter.setOldSelect(index);
    }

    /**
     * 设置选中的星期
     */
    public void setSelectedWeek(List<String> checkedWeek) {
        // Maps the weekday labels used in initData to their adapter positions 0 to 6; any label
        // not in the map is skipped.
        final HashMap<String, Integer> weekList = new HashMap<String, Integer>() {
            {
                put("周一", 0);
                put("周二", 1);
                put("周三", 2);
                put("周四", 3);
                put("周五", 4);
                put("周六", 5);
                put("周日", 6);
            }
        };
        List<Integer> checked = new ArrayList<>();
        for (String aCheckedWeek : checkedWeek) {
            if (weekList.containsKey(aCheckedWeek)) {
                checked.add(weekList.get(aCheckedWeek));
            }
        }
        // If nothing matched, the adapter is not called, so an earlier selection stays in place.
        if (checked.size() > 0) {
            mAdapter.setOldSelect(checked);
        }
    }

    /**
     * 设置可选和不可选星期的值
     */
    public void setCannotSelectedWeek(List<String> disableWeek) {
        final HashMap<String, Integer> weekList = new HashMap<String, Integer>() {
            {
                put("周一", 0);
                put("周二", 1);
                put("周三", 2);
                put("周四", 3);
                put("周五", 4);
                put("周六", 5);
                put("周日", 6);
            }
        };
        // Uses the same label-to-position mapping as setSelectedWeek, and the matched positions go
        // to the same adapter call.
        List<Integer> disable = new ArrayList<>();
        for (String week : disableWeek) {
            if (weekList.containsKey(week)) {
                disable.add(weekList.get(week));
            }
        }
        if (disable.size() > 0) {
            mAdapter.setOldSelect(disable);
        }
    }

    //已经配套的星期
    public void setIsSelectedWeek(List<String> checkedWeek) {
        final HashMap<String, Integer> weekList = new HashMap<String, Integer>() {
            {
                put("周一", 0);
                put("周二", 1);
                put("周三", 2);
                put("周四", 3);
                put("周五", 4);
                put("周六", 5);
                put("周日", 6);
            }
        };
        List<Integer> checked = new ArrayList<>();
        for (String aCheckedWeek : checkedWeek) {
            if (weekList.containsKey(aCheckedWeek)) {
                checked.add(weekList.get(aCheckedWeek));
            }
        }
        if (checked.size() > 0) {
            // Unlike the two methods above, the matched positions go to setSelect rather than
            // setOldSelect; with no matches the adapter is not called.
            mAdapter.setSelect(checked);
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the bottom edge on show; the dismiss animation moves it back toward the
        // bottom.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    //初始化时间列表,每半小时一项
    private void initSelectTimeList() {
        selectTimeList = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            // Hours below ten get a leading zero so every entry reads HH:mm; e.g. i = 9 yields
            // 09:00 at index 18 and 09:30 at index 19.
            if (i < 10) {
                selectTimeList.add("0" + (i + "" + ":00"));
                selectTimeList.add("0" + ((i + "") + ":30"));
            } else {
                selectTimeList.add((i + "") + ":00");
                selectTimeList.add((i + "") + ":30");
            }
        }
    }

    //用于回显的时间
    private int getSelectTime(String time) {
        // Linear search for an exact string match. It returns 0, the 00:00 slot, when the time is
        // not in the list, for example 9:30 written without its leading zero.
        for (int i = 0; i < selectTimeList.size(); i++) {
            if (TextUtils.equals(time, selectTimeList.get(i))) {
                return i;
            }
        }
        return 0;
    }


}
