/*
 * Renders label rows where type 0 labels show a minute-level countdown to their deadline and other
 * types show only their description. Each bind stops any timer the recycled holder still owns
 * before starting a new one, and millToString formats both the first value and every tick.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.PedingResponseBean;

import java.util.List;

public class CountdownAdapter extends BaseRecyclerViewAdapter<PedingResponseBean.LabelInfoBean> {
    public CountdownAdapter(Context mContext, List<PedingResponseBean.LabelInfoBean> datas, int viewId) {
        super(mContext, datas, viewId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        return new CountdownHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        final CountdownHolder countdownHolder = (CountdownHolder) holder;
        // Holders are reused, so an old timer would keep writing another row's countdown into this
        // view; it is cancelled first, even when the item turns out to be null.
        if (countdownHolder.countDownTimer != null) {
            countdownHolder.countDownTimer.cancel();
            countdownHolder.countDownTimer = null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        PedingResponseBean.LabelInfoBean infoBean = datas.get(position);
        if (infoBean == null) return;
        String aname = infoBean.getLabelName();
        if (infoBean.getLabelType() == 0) {
            // Type 0 names drop their first five characters; a name of five or fewer characters is
            // shown whole.
            if (!TextUtils.isEmpty(aname) && aname.length() > 5) {
                aname = aname.substring(5);
            }
            countdownHolder.tvItem.setVisibility(View.VISIBLE);
            countdownHolder.tvCountdown.setVisibility(View.VISIBLE);
            // getCountDown is used as an absolute epoch time; a deadline already passed gives a
            // negative span, which shows as 0 minutes, and no timer starts.
            countdownHolder.tvCountdown.setText(millToString(infoBean.getCountDown() - currentTimeMillis));
            if (currentTimeMillis < infoBean.getCountDown()) {
                countdownHolder.countDownTimer = new CountDownTimer(infoBean.getCountDown() - currentTimeMillis, 5000) {// 总时长,计时的时间间隔
                    @Override
                    public void onTick(long millisUntilFinished) {
                        countdownHolder.tvCountdown.setText(millToString(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // The last tick can arrive with time still left, so the zero text is
                        // written once the span ends.
                        countdownHolder.tvCountdown.setText(millToString(0));
                    }
                };
                countdownHolder.countDownTimer.start();
            }

        } else {
            countdownHolder.tvItem.setVisibility(View.GONE);
            countdownHolder.tvCountdown.setVisibility(View.GONE);
        }
        countdownHolder.tvDesc.setText(aname);
    }


    /**
     * 将毫秒数转换成“x天x小时x分钟内”形式的剩余时间
     */
    private String millToString(long quot) {

        if (quot <= 0) return "0分钟内";
        // Any positive span under one minute rounds up to 1 minute rather than showing 0.
        if (quot < 60000) {
            return "1" + "分钟内";
        }
        String result = "";
        String day = "";
        if (quot >= 24 * 60 * 60 * 1000) {
            // Each unit divides what remains and keeps the remainder: 90,061,000 ms gives 1 day,
            // then 3,661,000 ms gives 1 hour, then 61,000 ms gives 1 minute, so the text is
            // 1天1小时1分钟内; leftover seconds are dropped.
            int h = (int) Math.floor(quot / (24 * 60 * 60 * 1000));
            quot = quot % (24 * 60 * 60 * 1000);
            day = h + "天";
        }
        String hour = "";
        if (quot >= 60 * 60 * 1000) {
            int h = (int) Math.floor(quot / (60 * 60 * 1000));
            quot = quot % (60 * 60 * 1000);
            hour = h + "小时";
        } else if (!TextUtils.isEmpty(day)) {
            hour = "0小时";
        }
        String minute = "";
        if (quot >= 60 * 1000) {
            int h = (int) Math.floor(quot / (60 * 1000));
            minute = h + "分钟";
        } else if (!TextUtils.isEmpty(day) || !TextUtils.isEmpty(hour)) {
            minute = "0分钟";
        }
        result = day + hour + minute + "内";
        return result;
    }


    public static class CountdownHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item)
        TextView tvItem;
        @BindView(R.id.tv_countdown)
        TextView tvCountdown;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        /**
         * The timer now driving tvCountdown, kept so the next bind of this holder can cancel it.
         */
        CountDownTimer countDownTimer;

        public CountdownHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
