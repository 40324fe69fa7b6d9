/*
 * Bottom bar that shows a row of action buttons for one order. setBtnStatus chooses the buttons
 * from the order's work status, the list kind passed as a string, and three permission flags read
 * from shared preferences. It then lays them out in a grid with one column per button and
 * highlights the last one. Taps reach an OnBtnClickListener as the CdBtnViewBean that was tapped.
 * A separate "more" button appears only for one status, and the whole view hides itself when no
 * button applies.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.lihang.ShadowLayout;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.altetro.onecar.R;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CdBottomBtnView extends LinearLayout {
    RecyclerView rvBtnList;
    ShadowLayout btnMore;
    BtnAdapter btnAdapter;
    /**
     * Holds the list built by the most recent setBtnStatus call, which the adapter reads.
     */
    List<CdBtnViewBean> btnListInfo;

    public CdBottomBtnView(Context context) {
        this(context, null);
    }

    public CdBottomBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CdBottomBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly to this
     * LinearLayout. The "more" button starts hidden.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_cd_bottom_btn, this);
        btnMore = view.findViewById(R.id.btn_more);
        btnMore.setVisibility(GONE);
        rvBtnList = view.findViewById(R.id.rv_btn_list);
    }

    /**
     * The flags are re-read on every call, so preference changes take effect the next time the
     * buttons are set. List kind "2" uses the first status table and any other value uses the
     * second. Order of insertion matters, because the last button is drawn as the highlighted one.
     */
    public void setBtnStatus(PedingResponseBean.DataBean bean, String createOrderAdapter, OnBtnClickListener listener) {
        boolean dispatch = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "dispatch");
        boolean accept = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "accept");
        boolean cost_application = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "cost_application");
        List<CdBtnViewBean> btnList = new ArrayList<>();
        // Reset on each call so that the "more" button made visible by an earlier status-6 call
        // does not stay shown.
        btnMore.setVisibility(GONE);
        if (isCreateOrderAdapter(createOrderAdapter)) {
            // A status with no case here adds no button, so the view is hidden below.
            switch (bean.getWorkStatus()) {
                case 1:
                case 2:
                case 4:
                    btnList.add(new CdBtnViewBean("删除", R.id.tv_submain_button));
                    break;
                case 3:
                case 5:
                case 6:
                    btnList.add(new CdBtnViewBean("删除", R.id.tv_submain_button));
                    btnList.add(new CdBtnViewBean("异常反馈", R.id.tv_four_button));
                    break;
                // Status 16 gets three buttons, and the last one, tv_main_button, is highlighted.
                case 16:
                    btnList.add(new CdBtnViewBean("删除", R.id.tv_submain_button));
                    btnList.add(new CdBtnViewBean("异常反馈", R.id.tv_four_button));
                    btnList.add(new CdBtnViewBean("付款", R.id.tv_main_button));
                    break;
            }

        } else {
            // Example: status 3 with dispatch true and accept false gives two buttons
            // (tv_three_button, then tv_submain_button), so the grid has two columns and the
            // second is highlighted.
            switch (bean.getWorkStatus()) {
                case 3:
                    btnList.add(new CdBtnViewBean("异常反馈", R.id.tv_three_button));
                    if (dispatch) {
                        btnList.add(new CdBtnViewBean("分派", R.id.tv_submain_button));
                    }
                    if (accept) {
                        btnList.add(new CdBtnViewBean("接单", R.id.tv_main_button));
                    }
                    break;
                case 5:
                    btnList.add(new CdBtnViewBean("异常反馈", R.id.tv_three_button));
                    if (dispatch) {
                        btnList.add(new CdBtnViewBean("分派", R.id.tv_submain_button));
                    }
                    if (accept) {
                        btnList.add(new CdBtnViewBean("接单", R.id.tv_main_button));
                    }
                    break;
                case 6:
                    btnList.add(new CdBtnViewBean("异常反馈", R.id.tv_three_button));
                    // When isShowSign is true, the submit button moves to its own id and
                    // tv_main_button goes to the arrival action, so the arrival action becomes the
                    // highlighted last item.
                    if (isShowSign(bean)) {
                        btnList.add(new CdBtnViewBean("提交结果", R.id.tv_for_submit_results));
                        btnList.add(new CdBtnViewBean("到达", R.id.tv_main_button));
                    } else {
                        btnList.add(new CdBtnViewBean("提交结果", R.id.tv_main_button));
                    }
                    btnMore.setVisibility(VISIBLE);
                    break;
                case 7:
                    // The third argument sets isNotShowMain on the bean. This file never reads it,
                    // so it only matters to whoever handles the click.
                    btnList.add(new CdBtnViewBean("录错修改", R.id.tv_submain_button, true));
                    break;
                case 8:
                    btnList.add(new CdBtnViewBean("录错修改", R.id.tv_submain_button, true));
                    break;
                case 11:
                    btnList.add(new CdBtnViewBean("录错修改", R.id.tv_submain_button, true));
                    break;
                case 12:
                    btnList.add(new CdBtnViewBean("录错修改", R.id.tv_submain_button, true));
                    break;
                // With cost_application set, only list kind "4" gets the extra button, and the
                // correction button becomes a plain tv_main_button. Without the flag, it keeps
                // tv_submain_button with isNotShowMain set.
                case 9:
                    if (cost_application) {
                        if (isMyFinishOrderAdapter(createOrderAdapter)) {
                            btnList.add(new CdBtnViewBean("费用申请", R.id.tv_submain_button));
                        }
                        btnList.add(new CdBtnViewBean("录错修改", R.id.tv_main_button));
                    } else {
                        btnList.add(new CdBtnViewBean("录错修改", R.id.tv_submain_button, true));
                    }

                    break;
            }
        }
        this.btnListInfo = btnList;
        // Made visible first so that a view hidden by an earlier empty call can show again.
        setVisibility(VISIBLE);
        if (btnListInfo.isEmpty()) {
            setVisibility(GONE);
        } else {
            initAdapter(listener);
            // "More" sends a bean built on the spot with id R.id.iv_menu rather than one from the
            // list. The listener is replaced on every non-empty call.
            btnMore.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBtnClickListener(new CdBtnViewBean("更多", R.id.iv_menu));
                }
            });
        }
    }

    /**
     * TextUtils.equals accepts null, so a null list kind counts as neither "2" nor "4".
     */
    private boolean isCreateOrderAdapter(String createOrderAdapter) {
        return TextUtils.equals("2", createOrderAdapter);
    }

    private boolean isMyFinishOrderAdapter(String createOrderAdapter) {
        return TextUtils.equals("4", createOrderAdapter);
    }

    /**
     * Returns false when postFillWorkOrder is "1"; otherwise returns true unless signType is "2".
     * Example: postFillWorkOrder "0" and signType "1" gives true.
     */
    protected boolean isShowSign(PedingResponseBean.DataBean pedingOrderBean) {
        if (TextUtils.equals(pedingOrderBean.getPostFillWorkOrder(), "1")) {
            return false;
        }
        return !TextUtils.equals(pedingOrderBean.getSignType(), "2");
    }

    /**
     * A new adapter is built on each call, with a span count equal to the button count. That count
     * is at least 1 here because setBtnStatus skips empty lists. Existing decorations are removed
     * first so spacing does not pile up over repeated calls. The 8 dp gap becomes 24 px at a
     * density of 3.
     */
    private void initAdapter(OnBtnClickListener listener) {
        btnAdapter = new BtnAdapter(getContext(), btnListInfo, listener);
        int size = this.btnListInfo == null ? 0 : btnListInfo.size();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), size);
        int i = SizeUtils.dp2px(8f);
        rvBtnList.setLayoutManager(gridLayoutManager);
        rvBtnList.setAdapter(btnAdapter);
        while (rvBtnList.getItemDecorationCount() > 0) {
            rvBtnList.removeItemDecorationAt(0);
        }
        rvBtnList.addItemDecoration(new GridSpacingItemDecoration(size, i, false));
    }

    class BtnAdapter extends RecyclerView.Adapter<BtnAdapter.ViewHolder> {

        List<CdBtnViewBean> btnList;
        private Context mContext;
        OnBtnClickListener listener;

        public BtnAdapter(Context context, List<CdBtnViewBean> btnList, OnBtnClickListener listener) {
            this.btnList = btnList;
            mContext = context;
            this.listener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_cd_btn, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The click listener is set again on each bind, so a recycled holder always reports
            // the bean for its current position.
            CdBtnViewBean bean = btnList.get(position);
            holder.tvCdBtnInfo.setText(bean.getBtnInfo());
            holder.slCdBtn.setOnClickListener(v -> {
                if (isSameViewFastClick(holder.slCdBtn)) return;
                if (listener != null) {
                    listener.onBtnClickListener(bean);
                }
            });
            // Only the last item gets the blue gradient and white text. The others get a white
            // fill, black text and a 2-pixel grey stroke.
            if (position == btnList.size() - 1) {
                holder.slCdBtn.setGradientColor(Color.parseColor("#FF1A66FF"), Color.parseColor("#FF1B8BFE"));
                holder.tvCdBtnInfo.setTextColor(Color.parseColor("#FFFFFFFF"));
            } else {
                holder.slCdBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.tvCdBtnInfo.setTextColor(Color.parseColor("#000000"));
                holder.slCdBtn.setStrokeColor(Color.parseColor("#bfc3cd"));
                holder.slCdBtn.setStrokeWidth(2f);
            }
        }

        /**
         * Blocks a tap on the same view within 1500 ms of the last accepted tap and shows a toast.
         * The time and view are updated only on accepted taps, so a blocked tap does not extend
         * the wait. Example: accepted at 1000 ms, blocked at 2000 ms, accepted at 2600 ms. A
         * different view, or a difference of 0 or less, is always accepted.
         */
        public boolean isSameViewFastClick(View v) {
            if (v == null) return false;
            final long time = System.currentTimeMillis();
            final long timeD = time - lastSameClickTime;
            if (0 < timeD && timeD < 1500 && oldView == v) {
                ToastUtils.showToasts("点击太快了,请稍候再试");
                return true;
            }
            lastSameClickTime = time;
            oldView = v;
            return false;
        }

        /**
         * The state is shared by all holders of this adapter and starts fresh with each new
         * adapter that setBtnStatus creates.
         */
        private long lastSameClickTime;
        private View oldView;

        @Override
        public int getItemCount() {
            return btnList == null ? 0 : btnList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCdBtnInfo;
            ShadowLayout slCdBtn;

            public ViewHolder(View itemView) {
                super(itemView);
                slCdBtn = itemView.findViewById(R.id.sl_cd_btn);
                tvCdBtnInfo = itemView.findViewById(R.id.tv_cd_btn_info);
            }
        }
    }


    public interface OnBtnClickListener {
        void onBtnClickListener(CdBtnViewBean cdBtnInfo);
    }

    /**
     * An inner, non-static class, so each bean needs an enclosing CdBottomBtnView instance to be
     * created. btnViewId is the id the click listener receives to tell actions apart; it is not a
     * view in this bar's own layout.
     */
    public class CdBtnViewBean {
        private String btnInfo;
        private int btnViewId;
        private boolean isNotShowMain;

        public CdBtnViewBean(String btnInfo, int btnViewId) {
            this.btnInfo = btnInfo;
            this.btnViewId = btnViewId;
        }

        public CdBtnViewBean(String btnInfo, int btnViewId, boolean isNotShowMain) {
            this.btnInfo = btnInfo;
            this.btnViewId = btnViewId;
            this.isNotShowMain = isNotShowMain;
        }

        public boolean isNotShowMain() {
            return isNotShowMain;
        }

        public void setNotShowMain(boolean notShowMain) {
            isNotShowMain = notShowMain;
        }

        public String getBtnInfo() {
            return btnInfo;
        }

        public void setBtnInfo(String btnInfo) {
            this.btnInfo = btnInfo;
        }

        public int getBtnViewId() {
            return btnViewId;
        }

        public void setBtnViewId(int btnViewId) {
            this.btnViewId = btnViewId;
        }
    }
}
