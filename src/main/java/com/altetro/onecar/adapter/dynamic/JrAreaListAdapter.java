/*
 * Fills each row of a RecyclerView list of CommonDataRegroupBean items. MyHolder gets its views
 * through ButterKnife, and onBindHolder sets texts, tags and visibility from the item, using
 * helpers for the work-status label and the shortened order number. Some display choices depend on
 * stored preferences: a watermark label is built once in the constructor, and on each bind the
 * provider code decides whether the watermark shows, while a stored map supplies the payment
 * label. Button taps go to the OnOrderBtnClickListener and the more-menu to the
 * OnJrMoreMenuClickListener. Taps in a row's nested detail list go to the base-class item listener
 * with the outer row position.
 */
package com.altetro.onecar.adapter.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.interfaces.OnJrMoreMenuClickListener;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.WorkOrderUtils;
import com.altetro.onecar.view.JrMenuBtnView;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.WaterMarkBg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JrAreaListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {
    /** 单号显示位数 */
    private static final int MIN_NUMB_LENGTH = 6;

    /** 更多 */
    private OnJrMoreMenuClickListener menuClickListener;
    /** 按钮事件 */
    private OnOrderBtnClickListener btnClickListener;

    private Context mContext;
    /**
     * Holds the item of the most recent bind and is overwritten on every onBindHolder call, so it
     * keeps no per-row state between binds.
     */
    private CommonDataRegroupBean regroupBean;

    /** 水印 */
    private List<String> labels = new ArrayList<>();
    /**
     * Gives the day stamp in the watermark label: four-digit year, then two-digit month and day,
     * with no separators.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    /**
     * initData runs after mContext is assigned, because its preference reads need the context.
     */
    public JrAreaListAdapter(Context context, List<CommonDataRegroupBean> list, int item) {
        super(context, list, item);
        mContext = context;
        initData();
    }

    private void initData() {
        /** 获取配置信息 */
        String displayName = SharePreferenceUtils.getString(mContext, "displayName");
        String myUsername = SharePreferenceUtils.getString(mContext, "myUsername");
        String str = "";
        if (Judge.hasValue(myUsername)) {
            // Keeps at most the last three characters. For "abcd1234" the start is 8-3=5, giving
            // "234"; for "ab", Math.max raises the start from -1 to 0, giving "ab".
            str = myUsername.substring(Math.max(0, myUsername.length() - 3), myUsername.length());
        }
        // Built once here, so the label keeps the date the adapter was created, and every row
        // shares this single-entry list.
        labels.add(displayName + str + "-" + sdf.format(new Date()));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View v, int viewType) {
        return new MyHolder(v);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder MyHolder = (MyHolder) holder;
        /** 数据源 */
        regroupBean = datas.get(position);

        // TextUtils.equals accepts null, so an item without this type just hides the tag; only
        // types "1" and "3" show it.
        if (TextUtils.equals("1", regroupBean.getAfcCompleteType())
                || TextUtils.equals("3", regroupBean.getAfcCompleteType())) {
            MyHolder.tvAfcCompleteState.setVisibility(View.VISIBLE);
        } else {
            MyHolder.tvAfcCompleteState.setVisibility(View.GONE);
        }

        /** 水印 */
        String orgCode = SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "");
        // The preference read defaults to an empty string, so equals is never called on null. Only
        // code "1002" shows the watermark, and each such bind creates a new WaterMarkBg from the
        // shared labels.
        if (orgCode.equals("1002")) {
            MyHolder.vWaterMark.setVisibility(View.VISIBLE);
            MyHolder.vWaterMark.setImageDrawable(new WaterMarkBg(mContext, labels));
        } else {
            MyHolder.vWaterMark.setVisibility(View.GONE);
        }

        /**刷新按钮文本 */
        MyHolder.jrMenuBtnView.setTagAndStata(position, regroupBean, 1);
        MyHolder.jrMenuBtnView.setVisibility(View.VISIBLE);
        MyHolder.jrMenuBtnView.setOnMenuClickListener((view, pos, lev) -> {
            /** 点击事件 */
            if (btnClickListener != null) {
                // Forwards the clicked view with its tag cast to Integer, so the tag must hold an
                // Integer or the cast throws ClassCastException.
                btnClickListener.onBtnClickListener(view, (Integer) view.getTag());
            }
        });
        MyHolder.jrMenuBtnView.setMoreListener((menu, bean) -> {
            /**  更多菜单 */
            if (menuClickListener != null) {
                // Ignores the menu's bean and reports the position captured when this row was
                // bound.
                menuClickListener.onMenuClick(menu, position);
            }
        });

        /** 收款 */
        Map<String, String> moneyMap = SharePreferenceUtils.getMap("receivable");
        // An empty or null return-type code hides the payment tag. Otherwise "ReturnType006" hides
        // it, and any other code shows the text that the stored "receivable" map holds for that
        // code.
        if (TextUtils.isEmpty(regroupBean.getReturnedtypecode())) {
            MyHolder.tvMoneyState.setVisibility(View.GONE);
        } else {
            if (moneyMap != null) {
                if (TextUtils.equals(regroupBean.getReturnedtypecode(), "ReturnType006") ||
                        TextUtils.isEmpty(regroupBean.getReturnedtypecode())) {
                    /** 不显示收款状态 */
                    MyHolder.tvMoneyState.setVisibility(View.GONE);
                } else {
                    /** 显示收款状态 */
                    MyHolder.tvMoneyState.setVisibility(View.VISIBLE);
                    MyHolder.tvMoneyState.showText(moneyMap.get(regroupBean.getReturnedtypecode()));
                }
            }
        }

        /** 跟进 */
        MyHolder.tvFollowState.setVisibility(View.GONE);
        // The tag was hidden just before this check, so a recycled row never keeps an earlier
        // row's follow-up label. It can only reappear for subjects that WorkOrderUtils accepts as
        // interview or phone talks.
        if (WorkOrderUtils.isInterviewTalks(regroupBean.getSubjectcode()) ||
                WorkOrderUtils.isPhoneTalks(regroupBean.getSubjectcode())) {
            if (TextUtils.isEmpty(regroupBean.getFollowfrequency())) {
                MyHolder.tvFollowState.setVisibility(View.GONE);
            } else {
                MyHolder.tvFollowState.setVisibility(View.VISIBLE);
                // Frequency "1" gives the high-frequency label in red on the red background, and
                // "0" gives the low-frequency label in blue. In both, follow type "1" picks the
                // before-visit wording and any other follow type picks the after-visit wording;
                // any other frequency hides the tag.
                if (TextUtils.equals(regroupBean.getFollowfrequency(), "1")) {
                    String str;
                    if (Judge.hasValue(regroupBean.getFollowfrequencytype())
                            && regroupBean.getFollowfrequencytype().equals("1")) {
                        str = "高频跟进-访前";
                    } else {
                        str = "高频跟进-访后";
                    }
                    MyHolder.tvFollowState.showText(str);
                    MyHolder.tvFollowState.setTextColor(Color.parseColor("#e35555"));
                    MyHolder.tvFollowState.setBackgroundResource(R.drawable.gd_red_peding);
                } else if (TextUtils.equals(regroupBean.getFollowfrequency(), "0")) {
                    String str;
                    if (Judge.hasValue(regroupBean.getFollowfrequencytype()) &&
                            regroupBean.getFollowfrequencytype().equals("1")) {
                        str = "低频跟进-访前";
                    } else {
                        str = "低频跟进-访后";
                    }
                    MyHolder.tvFollowState.showText(str);
                    MyHolder.tvFollowState.setTextColor(Color.parseColor("#3e74fa"));
                    MyHolder.tvFollowState.setBackgroundResource(R.drawable.gd_peding);
                } else {
                    MyHolder.tvFollowState.setVisibility(View.GONE);
                }
            }
        }

        // An empty listener still makes the bottom area clickable, so taps on it are consumed
        // there and do not reach the row.
        MyHolder.rlBottom.setOnClickListener(view -> {
            /** 拦截底部区域点击 */
        });

        /** 订单号  */
        MyHolder.tv_orderNumb.setText(getOrderNumbInfo(regroupBean.getContractnumber()));
        /** 服务类型 */
        MyHolder.tv_service_type.setText(regroupBean.getOrdertypename());
        /** 类型 */
        MyHolder.tvSubjectName.setText(regroupBean.getSubjectName());
        setStateColor(regroupBean.getSubjectName(), MyHolder.tvSubjectName);
        /** 是否夜访 */
        if (regroupBean.getIsnightvisit() == 1) {
            MyHolder.tv_night.setVisibility(View.VISIBLE);
        } else {
            MyHolder.tv_night.setVisibility(View.GONE);
        }
        /** 任务状态 */
        setWorkStatusInfo(MyHolder, regroupBean.getWorkstatus());

        /**  二次回访状态 */
        setVisitArea(regroupBean.getSecondVisitStatus(), MyHolder.tvInterviewState);
        /** 详情(中间部分) */
        LinearLayoutManager layoutManager = new LinearLayoutManager(reference.get());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        MyHolder.rvCenter.setLayoutManager(layoutManager);
        MyHolder.rvCenter.setHasFixedSize(true);
        // Each bind creates a new layout manager and DynamicContentAdapter from the item's body,
        // so the nested list shows only the current item and nothing carries over from the row's
        // previous item.
        DynamicContentAdapter adapter = new DynamicContentAdapter(reference.get(),
                regroupBean.getBody(), R.layout.item_dynamic_content);
        MyHolder.rvCenter.setAdapter(adapter);
        // Inner clicks report the outer row position, not the inner pos, so a tap anywhere in the
        // details counts as a tap on the whole row.
        adapter.setOnItemClickListener((view, pos) -> {
            /** 整体点击事件 */
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });
    }


    /**
     * 任务状态
     *
     * @param myHolder
     * @param workstatus 任务状态码
     */
    private void setWorkStatusInfo(MyHolder myHolder, int workstatus) {
        /** 初始隐藏 */
        myHolder.rlBottom.setVisibility(View.GONE);
        String str = "";
        // Some codes share a label (6 and 17, 14 and 15); any code not listed gives an empty
        // string, which is still passed to showText.
        switch (workstatus) {
            case 12:
                str = "质检驳回";
                break;
            case 11:
                str = "质检中";
                break;
            case 3:
                str = "调度中";
                break;
            case 4:
                str = "等待工程师接单";
                break;
            case 13:
                str = "已出发";
                break;
            case 6:
            case 17:
                str = "已接单";
                break;
            case 9:
                str = "已完成";
                break;
            case 14:
            case 15:
                str = "已到达";
                break;
            default:
                str = "";
                break;
        }
        myHolder.tv_workStatus.showText(str);
    }

    /**
     * 设置订单显示号码
     *
     * @param contractnumber 订单号
     * @return 显示的号码
     */
    private String getOrderNumbInfo(String contractnumber) {
        // TextUtils.isEmpty covers both null and "", which return the no-data placeholder.
        // "12345678" becomes "345678" because the cut starts at 8-6=2, while "1234" is shorter
        // than MIN_NUMB_LENGTH and is returned unchanged.
        if (TextUtils.isEmpty(contractnumber)) {
            /** 无订单号 */
            return "暂无数据";
        } else if (contractnumber.length() >= MIN_NUMB_LENGTH) {
            /** 只显示后6位 */
            return contractnumber.substring(contractnumber.length() - MIN_NUMB_LENGTH);
        } else {
            return contractnumber;
        }
    }

    /**
     * Replaces any earlier listener; null is accepted because every use checks for null first.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener onBtnClickListener) {
        this.btnClickListener = onBtnClickListener;
    }

    public void setMoreClickListener(OnJrMoreMenuClickListener menuClickListene) {
        this.menuClickListener = menuClickListene;
    }

    @Override
    public void onClick(View view) {
        // Only the main and sub-main button ids go to the button listener, with their Integer tag.
        // Any other view, or any tap while no button listener is set, falls back to the base-class
        // handling.
        if (btnClickListener != null
                && (view.getId() == R.id.tv_main_button || view.getId() == R.id.tv_submain_button)) {
            btnClickListener.onBtnClickListener(view, (Integer) view.getTag());
        } else {
            super.onClick(view);
        }
    }

    /**
     * Fields stay package-private so the binding class in the same package can assign and clear
     * them directly.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vWaterMark)
        ImageView vWaterMark;
        @BindView(R.id.tv_orderNumb)
        SafeTextView tv_orderNumb;
        @BindView(R.id.tv_service_type)
        SafeTextView tv_service_type;
        @BindView(R.id.tv_subject_name)
        SafeTextView tvSubjectName;
        @BindView(R.id.tv_night)
        SafeTextView tv_night;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.rv_center)
        RecyclerView rvCenter;
        @BindView(R.id.jr_menu_btn_view)
        JrMenuBtnView jrMenuBtnView;

        @BindView(R.id.tv_money_state)
        SafeTextView tvMoneyState;
        @BindView(R.id.tv_follow_state)
        SafeTextView tvFollowState;
        @BindView(R.id.tv_afc_complete_state)
        SafeTextView tvAfcCompleteState;
        @BindView(R.id.tv_interview_state)
        SafeTextView tvInterviewState;
        @BindView(R.id.btnComment)
        Button btnComment;

        public MyHolder(View view) {
            super(view);
            // Binding in the constructor means every holder from onCreateHolder has all its views
            // set before onBindHolder runs; if the row layout lacks one, construction fails.
            ButterKnife.bind(this, view);
        }
    }
}
