/*
 * Binds each CommonDataRegroupBean in the list to a card row. A row shows a shortened contract
 * number, the order type, night and work-status labels, an optional watermark, payment and
 * follow-up badges, a nested countdown list and a nested content list. The constructors read the
 * stored user names once to build the watermark label, so every row shares that label and its
 * date. onBindHolder sets most badges' visibility on every call because recycled holders keep the
 * state of the row they showed before. Clicks from the menu view, the nested content list and
 * certain button ids reach this adapter's listeners carrying either the outer row position or the
 * clicked view's tag.
 */
package com.altetro.onecar.adapter.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.CountdownAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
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

public class JrTalksListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {
    /**
     * Holds the bean of the row currently being bound; every onBindHolder call overwrites it, so
     * it only has meaning within one bind.
     */
    private CommonDataRegroupBean regroupBean;
    private OnOrderBtnClickListener btnClickListener;
    private Context mContext;
    /**
     * Stays null when the three-argument constructor is used; onBindHolder checks whether it is
     * empty to choose which follow-up badge rules apply.
     */
    String type;
    /**
     * Contract numbers of this length or longer are cut to their last six characters for display;
     * see getOrderNumbInfo.
     */
    private static final int MIN_NUMB_LENGTH = 6; // 处理订单号
    /**
     * Holds the single label built by initData, and it is handed to every WaterMarkBg.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * The pattern yields an eight-digit date, which is used as the suffix of the watermark label.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    public JrTalksListAdapter(Context context, List<CommonDataRegroupBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.mContext = context;
        initData();
    }

    public JrTalksListAdapter(Context context, List<CommonDataRegroupBean> datas, int layoutId, String type) {
        super(context, datas, layoutId);
        this.mContext = context;
        this.type = type;
        initData();
    }


    /**
     * Builds the label from the display name, the last three characters of the stored username, a
     * hyphen and today's date. Example: "zhang01" has length 7, so substring(4, 7) gives "g01". A
     * two-character username is kept whole because Math.max clamps the start at 0. This runs only
     * from the constructors, so the date is the one from when the adapter was created.
     */
    private void initData() {
        String displayName = SharePreferenceUtils.getString(mContext, "displayName");
        String myUsername = SharePreferenceUtils.getString(mContext, "myUsername");
        String username3 = "";
        if (Judge.hasValue(myUsername)) {
            username3 = myUsername.substring(Math.max(0, myUsername.length() - 3), myUsername.length());
        }
        labels.add(displayName + username3 + "-" + sdf.format(new Date()));
    }


    /**
     * Field initializers run right after the superclass constructor, so this DAO is set before
     * initData and before any bind. onBindHolder passes it to each row's menu view.
     */
    OfflineJrBeanDao dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateHolder always returns a MyHolder.
        MyHolder myHolder = (MyHolder) holder;
        regroupBean = datas.get(position);
        // The cache tag is hidden on every bind, whatever the bean holds.
        myHolder.tvIsCache.setVisibility(View.GONE);
        // The badge is shown only for completion types "1" and "3"; any other value, null
        // included, hides it.
        if (TextUtils.equals("1", regroupBean.getAfcCompleteType()) || TextUtils.equals("3", regroupBean.getAfcCompleteType())) {
            myHolder.tvAfcCompleteState.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvAfcCompleteState.setVisibility(View.GONE);
        }

        // The watermark appears only when the stored service-provider code is exactly "1002". Its
        // drawable is rebuilt on each bind from the shared labels list.
        String code = SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "");
        if (code.equals("1002")) {
            myHolder.vWaterMark.setVisibility(View.VISIBLE);
            myHolder.vWaterMark.setImageDrawable(new WaterMarkBg(mContext, labels));
        } else {
            myHolder.vWaterMark.setVisibility(View.GONE);
        }

        myHolder.jrMenuBtnView.setTagAndStata(position, regroupBean, 5, dao);
        myHolder.jrMenuBtnView.setVisibility(View.VISIBLE);
        // The first lambda argument is used as a view: its tag is cast to int and passed as the
        // row index. A missing or non-Integer tag makes that cast throw. position1 and menuName
        // are not used.
        myHolder.jrMenuBtnView.setOnMenuClickListener((context, position1, menuName) -> {
            if (btnClickListener != null) {
                btnClickListener.onBtnClickListener(context, (int) context.getTag());
            }
        });

        // The payment badge shows the text this map returns for the bean's return-type code.
        final Map<String, String> receivables = SharePreferenceUtils.getMap("receivable");
        // An empty code hides the badge, and "ReturnType006" hides it too. Any other code shows
        // the map's text for that code.
        if (TextUtils.isEmpty(regroupBean.getReturnedtypecode())) {
            myHolder.tvMoneyState.setVisibility(View.GONE);
        } else {
            if (receivables != null) {
                if (TextUtils.equals(regroupBean.getReturnedtypecode(), "ReturnType006")) {
                    myHolder.tvMoneyState.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(regroupBean.getReturnedtypecode())) {
                    myHolder.tvMoneyState.setVisibility(View.GONE);
                } else {
                    myHolder.tvMoneyState.setVisibility(View.VISIBLE);
                    myHolder.tvMoneyState.showText(receivables.get(regroupBean.getReturnedtypecode()));
                }
            }
        }

        // The badge is hidden first so a recycled holder never keeps the previous row's badge.
        // Only interview or phone talk subjects with a non-empty follow frequency can show it
        // again.
        myHolder.tvFollowState.setVisibility(View.GONE);
        if (WorkOrderUtils.isInterviewTalks(regroupBean.getSubjectcode()) || WorkOrderUtils.isPhoneTalks(regroupBean.getSubjectcode())) {
            if (TextUtils.isEmpty(regroupBean.getFollowfrequency())) {
                myHolder.tvFollowState.setVisibility(View.GONE);
            } else {
                myHolder.tvFollowState.setVisibility(View.VISIBLE);
                // With no type, frequency "1" shows red "高频跟进" text and "0" shows blue "低频跟进"
                // text. Each ends in "访前" when followfrequencytype is "1" and "访后" otherwise, null
                // included. Example: frequency "0" with frequencytype "2" gives blue "低频跟进-访后".
                // With a type set, only frequency "2" shows the red "超时未跟进" text.
                if (TextUtils.isEmpty(type)) {
                    if (TextUtils.equals(regroupBean.getFollowfrequency(), "1")) {
                        String showTxt;
                        // followfrequencytype == 1（前）
                        if (Judge.hasValue(regroupBean.getFollowfrequencytype()) && regroupBean.getFollowfrequencytype().equals("1")) {
                            showTxt = "高频跟进-访前";
                        } else {
                            showTxt = "高频跟进-访后";
                        }
                        myHolder.tvFollowState.showText(showTxt);
                        myHolder.tvFollowState.setTextColor(Color.parseColor("#e35555"));
                        myHolder.tvFollowState.setBackgroundResource(R.drawable.gd_red_peding);
                    } else if (TextUtils.equals(regroupBean.getFollowfrequency(), "0")) {
                        String showTxt;
                        // followfrequencytype == 1（前）
                        if (Judge.hasValue(regroupBean.getFollowfrequencytype()) && regroupBean.getFollowfrequencytype().equals("1")) {
                            showTxt = "低频跟进-访前";
                        } else {
                            showTxt = "低频跟进-访后";
                        }
                        myHolder.tvFollowState.showText(showTxt);
                        myHolder.tvFollowState.setTextColor(Color.parseColor("#3e74fa"));
                        myHolder.tvFollowState.setBackgroundResource(R.drawable.gd_peding);
                    } else {
                        myHolder.tvFollowState.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.equals(regroupBean.getFollowfrequency(), "2")) {
                        myHolder.tvFollowState.showText("超时未跟进");
                        myHolder.tvFollowState.setVisibility(View.VISIBLE);
                        myHolder.tvFollowState.setTextColor(Color.parseColor("#e35555"));
                        myHolder.tvFollowState.setBackgroundResource(R.drawable.gd_red_peding);
                    } else {
                        myHolder.tvFollowState.setVisibility(View.GONE);
                    }
                }

            }
        }

        // The bottom area stays hidden; setWorkStatusInfo hides it again.
        myHolder.rlBottom.setVisibility(View.GONE);
        myHolder.rlBottom.setOnClickListener(v -> {

        });

        // Example: "ABC123456789" is shown as "456789".
        myHolder.tv_orderNumb.setText(getOrderNumbInfo(regroupBean.getContractnumber()));
        myHolder.tv_service_type.setText(regroupBean.getOrdertypename());
        setStateColor(regroupBean.getOrdertypename(), myHolder.tv_service_type);

        // The night label shows only when isnightvisit is exactly 1.
        if (regroupBean.getIsnightvisit() == 1) {
            myHolder.tv_night.setVisibility(View.VISIBLE);
        } else {
            myHolder.tv_night.setVisibility(View.GONE);
        }
        setWorkStatusInfo(myHolder, regroupBean.getWorkstatus(), regroupBean.getSubjectcode());

        myHolder.rlBottom.setOnClickListener(v -> {

        });

        // The countdown block shows only when the bean is enabled and its label infos list is
        // non-null and non-empty. An empty or null list hides it even if isEnable is true.
        myHolder.llCountdown.setVisibility(regroupBean.isEnable() ? View.VISIBLE : View.GONE);
        if (regroupBean.getLabelinfos() == null || regroupBean.getLabelinfos().isEmpty()) {
            myHolder.llCountdown.setVisibility(View.GONE);
        }
        // A new layout manager and CountdownAdapter are built on every bind from this row's label
        // infos, so the nested list always reflects the current bean.
        LinearLayoutManager l2 = new LinearLayoutManager(reference.get());
        l2.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCountdown.setLayoutManager(l2);
        myHolder.rvCountdown.setHasFixedSize(true);
        CountdownAdapter viewAdapter = new CountdownAdapter(reference.get(), regroupBean.getLabelinfos(), R.layout.item_countdown);
        myHolder.rvCountdown.setAdapter(viewAdapter);

        LinearLayoutManager l1 = new LinearLayoutManager(reference.get());
        l1.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCenter.setLayoutManager(l1);
        myHolder.rvCenter.setHasFixedSize(true);
        // The bean's body feeds the nested content list, which is rebuilt on each bind just like
        // the countdown list.
        DynamicContentAdapter centerAdapter = new DynamicContentAdapter(reference.get(), regroupBean.getBody(), R.layout.item_dynamic_content);
        myHolder.rvCenter.setAdapter(centerAdapter);
        // 内层列表的点击按外层条目的位置转发
        centerAdapter.setOnItemClickListener((view, position1) -> {
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });

        // Long clicks use the same outer position and always return true, so the long click counts
        // as handled even when no longlistener is set.
        centerAdapter.setOnLongItemClickListener((view, position1) -> {
            if (longlistener != null) {
                longlistener.onLongItemClick(view, position);
            }
            return true;
        });
    }

    /**
     * Returns a placeholder text for a null or empty number. Shorter numbers are kept whole, so
     * "1234" stays "1234". A number of exactly six characters gives substring(0), which is the
     * whole string.
     */
    private String getOrderNumbInfo(String contractnumber) {
        String orderNumb;
        if (TextUtils.isEmpty(contractnumber)) {
            orderNumb = "暂无数据";
        } else {
            orderNumb = contractnumber.length() < MIN_NUMB_LENGTH ? contractnumber : contractnumber.substring(contractnumber.length() - MIN_NUMB_LENGTH);
        }
        return orderNumb;
    }

    /**
     * The bottom area is hidden again here. Every branch of the switch, default included, assigns
     * status, so the initial value is always replaced. Codes without a case produce an empty
     * string, which clears the label.
     */
    private void setWorkStatusInfo(MyHolder myHolder, int workstatus, String subjectcode) {
        myHolder.rlBottom.setVisibility(View.GONE);
        String status = "已到达";
        switch (workstatus) {
            case 13:
                status = "已出发";
                break;
            case 17:
            // Example: workstatus 17 falls through to this case and shows "已接单".
            case 6:
                status = "已接单";
                break;
            case 9:
                status = "已完成";
                break;
            case 3:
                status = "调度中";
                break;
            case 4:
                status = "等待工程师接单";
                break;
            case 12:
                status = "质检驳回";
                break;
            case 11:
                status = "质检中";
                break;
            case 14:
            case 15:
                status = "已到达";
                break;
            default:
                status = "";
                break;
        }
        myHolder.tv_workStatus.showText(status);

    }

    /**
     * Both the menu callback in onBindHolder and onClick read this listener; while it is null
     * neither forwards anything.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * ButterKnife fills these fields through JrTalksListAdapter$MyHolder_ViewBinding. They are
     * package-private so that class can assign them directly.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vWaterMark)
        ImageView vWaterMark;
        @BindView(R.id.tv_orderNumb)
        SafeTextView tv_orderNumb;
        @BindView(R.id.tv_service_type)
        SafeTextView tv_service_type;
        @BindView(R.id.tv_night)
        SafeTextView tv_night;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.tv_is_cache)
        SafeTextView tvIsCache;
        @BindView(R.id.ll_countdown)
        LinearLayout llCountdown;
        @BindView(R.id.rv_countdown)
        RecyclerView rvCountdown;

        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.rv_center) // rv动态部分
        RecyclerView rvCenter;

        @BindView(R.id.jr_menu_btn_view)
        JrMenuBtnView jrMenuBtnView;
        @BindView(R.id.tv_money_state) // 回款状态
        SafeTextView tvMoneyState;
        @BindView(R.id.tv_follow_state) // 跟进状态
        SafeTextView tvFollowState;
        @BindView(R.id.tv_afc_complete_state)
        SafeTextView tvAfcCompleteState;

        public MyHolder(View itemView) {
            super(itemView);
            // Binding happens once when the holder is created, so every later onBindHolder can use
            // the fields without looking views up.
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public void onClick(View v) {
        // Only these five view ids are sent to btnClickListener, with the view's tag cast to an
        // int position. Other views, and any click while no listener is set, fall through to the
        // base class handling.
        if (btnClickListener != null && (v.getId() == R.id.tv_main_button || v.getId() == R.id.tv_submain_button
                || v.getId() == R.id.tv_receivable_submission || v.getId() == R.id.tv_appointment_btn
                || v.getId() == R.id.ll_didian)) {
            btnClickListener.onBtnClickListener(v, (int) v.getTag());
            return;
        }
        super.onClick(v);
    }
}
