/*
 * Filter row where the user picks a start and an end date, to the day or to the hour, and which
 * reports them as a comma-joined range. Tapping the text opens the start picker. Confirming it
 * stores the choice in begin and opens a freshly built end picker that cannot go earlier than
 * begin. Confirming the end picker commits begin and the end date into start and end and shows the
 * range. The bean's data type sets the picker columns and both text formats, and a matching saved
 * rule restores the text and both dates at construction.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.altetro.onecar.R;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.FiltrateBeanRtn;
import com.altetro.onecar.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择时间控件
 */
public class FiltrateDateView extends FiltrateBaseView {

    private Context context;
    private FiltrateBeanRtn beanRtn;
    private TextView tvName;
    private SafeTextView tvChoose;
    private ImageView ivRefresh;
    private View divideView;

    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    /**
     * start and end hold the committed range that getValue reads; clear sets both to null, and
     * getTime turns null into an empty string.
     */
    private Date start = new Date();    //开始时间
    private Date end = new Date();      //结束时间
    /**
     * Pending start choice, copied into start only when the end picker is confirmed, so cancelling
     * the end picker leaves the shown range unchanged.
     */
    private Date begin = new Date();

    private TimePickerBuilder startBuilder;
    private TimePickerBuilder endBuilder;

    public FiltrateDateView(Context context, FiltrateBeanRtn beanRtn) {
        super(context);
        this.context = context;
        // A null bean is replaced with an empty one so the getters called below have an object to
        // work on.
        this.beanRtn = beanRtn == null ? new FiltrateBeanRtn() : beanRtn;
        init();
    }

    private void init() {
        initPickerView();
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_filtrate_choose, null);
        if (layout != null) {
            tvName = layout.findViewById(R.id.tv_name);
            tvChoose = layout.findViewById(R.id.tv_choose);
            tvChoose.setOnClickListener(v -> {
                pvStartTime.show(false);
            });
            ivRefresh = (ImageView) layout.findViewById(R.id.iv_refresh);
            ivRefresh.setOnClickListener(v -> {
                clear();
            });
            tvName.setText(beanRtn.getPropertyName());
        }
        divideView = new View(context);
        LinearLayout.LayoutParams lineParams67 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(context, 0.5f));
        lineParams67.setMargins(CommonUtil.dip2px(context, 14.0f), 0, 0, 0);
        divideView.setLayoutParams(lineParams67);
        divideView.setBackgroundColor(436207616);
        addView(layout);
        addView(divideView);
        setNameAndHint(beanRtn.getPropertyName(), beanRtn.getRemindRemark(), beanRtn.getIsPropertyShow());
        List<CommonListBeanReq.RulesBean> ruleslist = getRules();
        if (ruleslist != null && !ruleslist.isEmpty()) {
            for (int i = 0; i < ruleslist.size(); i++) {
                CommonListBeanReq.RulesBean rulesBean = ruleslist.get(i);
                // Only the first rule whose field matches this bean's data field is used; its data
                // must hold two dates separated by a comma, shown with the comma replaced by an em
                // dash and parsed back into start and end.
                if (TextUtils.equals(rulesBean.getField(), beanRtn.getDataFieldName())) {
                    tvChoose.showText(rulesBean.getData().replace(",", "—"));
                    String[] strings = rulesBean.getData().split(",");
                    start = getDate(strings[0]);
                    end = getDate(strings[1]);
                    break;
                }
            }
        }
    }

    private void initPickerView() {
        // Select callback, fired by returnData from the custom finish button: it keeps the date as
        // the pending start and moves on to the end picker.
        startBuilder = new TimePickerBuilder(context, (date, v) -> {//选中事件回调
            begin = date;
            showEndPeckerView();
        }).setLayoutRes(R.layout.pickerview_custom_time, v -> {
            TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
            TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvFinish.setOnClickListener(view -> {
                // returnData hands the current wheel value to the select callback above before the
                // dialog closes; cancel only dismisses, so begin stays as it was.
                pvStartTime.returnData();
                pvStartTime.dismiss();
            });
            tvCancel.setOnClickListener(view -> {
                pvStartTime.dismiss();
            });
            tvTitle.setText("最早" + beanRtn.getPropertyName());
        }).setDividerColor(Color.BLUE).setContentTextSize(20).setBackgroundId(0).setOutSideCancelable(false);
        // Commits the range and shows it joined by an em dash, with the hour for date-hour and
        // date-interval and date-only for date-next and date-same; any other type leaves the text
        // unchanged.
        endBuilder = new TimePickerBuilder(context, (date, v) -> {//选中事件回调
            start = begin;
            end = date;
            switch (beanRtn.getDataType()) {
                case "date-hour":
                case "date-interval":
                    tvChoose.setText(getTime(start, true) + "—" + getTime(end, true));
                    break;
                case "date-next":
                case "date-same":
                    tvChoose.setText(getTime(start, false) + "—" + getTime(end, false));
                    break;
            }

        }).setLayoutRes(R.layout.pickerview_custom_time, v -> {
            TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
            TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvFinish.setOnClickListener(view -> {
                pvEndTime.returnData();
                pvEndTime.dismiss();
            });
            tvCancel.setOnClickListener(view -> {
                pvEndTime.dismiss();
            });
            tvTitle.setText("最晚" + beanRtn.getPropertyName());
        }).setDividerColor(Color.BLUE).setContentTextSize(20).setBackgroundId(0).setOutSideCancelable(false);
        String dateType = beanRtn.getDataType();
        // The six flags enable the year, month, day, hour, minute and second columns: the hourly
        // types show the first four and the day types the first three, while other types keep the
        // builder's defaults.
        if (TextUtils.equals(dateType, "date-hour")||TextUtils.equals(dateType, "date-interval")) {//日期-时
            startBuilder.setType(new boolean[]{true, true, true, true, false, false})
                    .setLabel("年", "月", "日", "时", "", "");
            endBuilder.setType(new boolean[]{true, true, true, true, false, false})
                    .setLabel("年", "月", "日", "时", "", "");
        }
        else if (TextUtils.equals(dateType, "date-same") || TextUtils.equals(dateType, "date-next")) {//日期-日期
            startBuilder.setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "");
            endBuilder.setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "");
        }
        // Only the start picker is built here; pvEndTime is built in showEndPeckerView once begin
        // is known.
        pvStartTime = startBuilder.build();
    }

    private void showEndPeckerView() {
        //结束时间从所选开始时间到当前时间后100年
        Calendar selectedDate = Calendar.getInstance();
        // The range starts at the chosen start so the end cannot come before it, and it ends 100
        // years after the current time, not after begin.
        selectedDate.setTime(begin);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 100);
        endDate.add(Calendar.MONTH, 0);
        endBuilder.setRangDate(selectedDate, endDate);
        // Rebuilt on every call so the range follows the latest begin.
        pvEndTime = endBuilder.build();
        pvEndTime.show(false);
    }

    private void setNameAndHint(String name, String hint, int isSelf) {
        if (tvName != null) {
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(name);
            }
            // INVISIBLE rather than GONE keeps the name's space in the row when the show flag is
            // not 1.
            tvName.setVisibility(isSelf == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(hint)) {
            if (tvChoose != null) {
                tvChoose.setHint(hint);
            }
        }
    }

    @Override
    public String getValue() {
        // Empty text means no range was chosen or it was cleared, so the dates are not consulted.
        if (TextUtils.isEmpty(tvChoose.getText().toString().trim())) {
            return "";
        }
        String value = "";
        // Same hour/day split as the end picker callback, but joined by a comma; an hourly range
        // becomes two "yyyy-MM-dd HH:00" strings, and an unmatched type gives an empty value.
        switch (beanRtn.getDataType()) {
            case "date-hour":
            case "date-interval":
                value = getTime(start, true) + "," + getTime(end, true);
                break;
            case "date-next":
            case "date-same":
                value = getTime(start, false) + "," + getTime(end, false);
                break;
        }
        return value;
    }

    @Override
    public void clear() {
        if (tvChoose != null) {
            tvChoose.setText("");
        }
        start = null;
        end = null;
    }

    @Override
    public void hideDivideLine() {
        if (divideView != null) {
            divideView.setVisibility(GONE);
        }
    }

    private String getTime(Date time, boolean isNeedHour) {
        if (time == null) {
            return "";
        }
        if (isNeedHour) {
            // Minutes are dropped and written as :00, so a time of 14:37 is formatted as "14:00".
            return new SimpleDateFormat("yyyy-MM-dd HH").format(time) + ":" + "00";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(time);
        }
    }

    private Date getDate(String data) {
        SimpleDateFormat format = null;
        // Strings longer than ten characters, the length of yyyy-MM-dd, are parsed with hour and
        // minute, and shorter ones as a plain date. A ParseException is printed and the current
        // time is returned instead.
        if (data.length() > 10) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd");
        }
        Date date = new Date();
        try {
            date = format.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
