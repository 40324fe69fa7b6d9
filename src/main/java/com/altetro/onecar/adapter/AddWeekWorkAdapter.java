/*
 * Lists work-time entries, each row titled by its 1-based position and showing weekday and
 * time-range text. The constructor makes this adapter the click handler for the delete icon and
 * both text fields of every row. onChildClick sends a delete tap to delClick and a tap on either
 * text to selectTimeClick with that row's item. If no ClickListener has been set, these taps are
 * dropped.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.WeekAddBean;
import com.altetro.onecar.view.weektimepicker.AppAdapter;
import com.altetro.onecar.view.weektimepicker.BaseAdapter;

public class AddWeekWorkAdapter extends AppAdapter<WeekAddBean> implements BaseAdapter.OnChildClickListener {

    private ClickListener listener;


    public AddWeekWorkAdapter(Context context) {
        super(context);
        setOnChildClickListener(R.id.iv_add_week_del, this);
        setOnChildClickListener(R.id.tv_week_connect, this);
        setOnChildClickListener(R.id.tv_time_connect, this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder and the item_week_add layout, whatever the view type.
        return new ViewHolder();
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        if (listener == null) return;
        int id = childView.getId();
        if (id == R.id.iv_add_week_del) {
            listener.delClick(position);
        } else if (id == R.id.tv_time_connect || id == R.id.tv_week_connect) {
            listener.selectTimeClick(position, getItem(position));
        }
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void delClick(int position);

        void selectTimeClick(int position, WeekAddBean bean);
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * Field initializers run after the super(...) call in the constructor, so these lookups
         * happen only after the item layout id has been passed there.
         */
        private final TextView tvWeekTitle = (TextView) findViewById(R.id.tv_add_week_title);

        private final TextView tvWeekConnect = (TextView) findViewById(R.id.tv_week_connect);

        private final TextView tvTimeConnect = (TextView) findViewById(R.id.tv_time_connect);

        private final ImageView ivWeekDel = (ImageView) findViewById(R.id.iv_add_week_del);

        ViewHolder() {
            super(R.layout.item_week_add);
        }

        @Override
        public void onBindView(int position) {
            WeekAddBean bean = AddWeekWorkAdapter.this.getItem(position);
            // For position 0 the title reads "工作时间1".
            tvWeekTitle.setText("工作时间" + (position + 1));
            // An empty weekday text blanks both fields, and the time range is then not shown;
            // otherwise start and end are joined with " ~ ", and a null time prints as "null".
            if (TextUtils.isEmpty(bean.getWeekConnect())) {
                tvWeekConnect.setText("");
                tvTimeConnect.setText("");
            } else {
                tvWeekConnect.setText(bean.getWeekConnect());
                String startTime = bean.getStartTime();
                String endTime = bean.getEndTime();
                tvTimeConnect.setText(startTime + " ~ " + endTime);
            }
        }
    }
}
