/*
 * Shows a paged list of bill records grouped by month for one org code, loaded through
 * pull-to-refresh, load-more and a month picker opened from the list. Each path sets pageIndex and
 * yearMonth and then calls getResponse, which posts a paging request with yearMonth and orgCode
 * rules; the reply comes back through onSuccess or onErr under GET_STAFF_FEE_FLOW_INFO. onSuccess
 * replaces datas on page 1 or appends later pages, joining a month split across two pages, and
 * infers from the item count whether more pages exist. datas is the list the adapter shows, so it
 * is edited in place and followed by notifyDataChanged.
 */
package com.altetro.onecar.fragment.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.AccountBillListAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.BillListBeanRtn;
import com.altetro.onecar.bean.BillListGroupBean;
import com.altetro.onecar.bean.WalletDataInfoReq;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.view.MyClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的页面
 */

public class WalletFragment extends BaseFragment {

    /**
     * Page number of the latest request, starting at 1; onErr steps it back after a failed
     * load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Month filter in yyyy-MM form, sent as the yearMonth rule; it stays empty until a month is
     * picked.
     */
    private String yearMonth = "";
    private String orgCode = "";
    @BindView(R.id.rv_bill)
    RecyclerView rvBill;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    private AccountBillListAdapter adapter;

    private List<BillListGroupBean> datas = new ArrayList<>();

    /**
     * Used by every date conversion in this class, so months are parsed, compared and sent as
     * yyyy-MM.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

    /**
     * Request code that routes the reply of the post to the matching branch in onSuccess and
     * onErr.
     */
    private static final int GET_STAFF_FEE_FLOW_INFO = 1;

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_wallet, container, "我的");
        // Without arguments orgCode stays empty; a bundle lacking the key sets it to null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orgCode = bundle.getString("orgCode");
        }
        // init reads the bound view fields, so it runs after the layout is set.
        init();
    }

    private void init() {
        MyClassicsFooter mClassicsFooter = new MyClassicsFooter(getActivity());
        mClassicsFooter.setLoadMoreInfo("没有更多信息了~");
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(mClassicsFooter);
        // Both listeners are in place before autoRefresh below, whose refresh goes through
        // onRefresh and makes the first request.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoanMore);

        // The adapter keeps the datas list itself, which onSuccess edits in place.
        adapter = new AccountBillListAdapter(getContext(), datas,yearMonth);
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getContext(), 1, adapter);

        rvBill.setLayoutManager(layoutManager);
        rvBill.setAdapter(adapter);

        // flagPosition decides how many months back the picker reaches, and date preselects a
        // month.
        adapter.setOnChooseDateListener((position, flagPosition, date) -> {
            try {
                initTimePicker(flagPosition, date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        refreshLayout.autoRefresh();
    }


    /**
     * Opens a month picker spanning from flag - 1 months before the current month up to now; a
     * confirmed choice reloads that month from page 1.
     */
    private void initTimePicker(int flag, String date) throws ParseException {
        Long sysTime = System.currentTimeMillis();
        long minTime = 0;
        long maxTime;

        Calendar calendar = Calendar.getInstance();
        // Formatting and then parsing truncates now to midnight on the first day of the current
        // month.
        Date sysDate = format.parse(getDate(sysTime));

        calendar.setTime(sysDate);
        // Moves back flag - 1 months, e.g. flag 3 gives the first of the month two months earlier
        // as minTime.
        calendar.add(Calendar.MONTH, -flag + 1);
        minTime = calendar.getTimeInMillis();

        maxTime = sysTime;
        // Start of the given month plus 10 seconds, or the current time when date does not parse.
        long defaultTime = getDefaultDate(date);

        CardDatePickerDialog picker =
                new CardDatePickerDialog.Builder(getContext())
                        .setTitle("选择月份") //标题
                        .setPickerLayout(R.layout.pop_time_picker) //布局，内容为滚轮的布局文件
                        .showBackNow(false)  //显示现在按钮
                        .showFocusDateInfo(false)  //是否显示附加信息
                        .setWrapSelectorWheel(false) //是否循环滚动
                        .setBackGroundModel(2)  //弹出相框类型
                        .setThemeColor(Color.BLACK) //滚轮主题颜色
                        .setMinTime(minTime) //选择的最小时间距离当前时间
                        .setMaxTime(maxTime) //选择的最大时间距离当前时间
                        .setDefaultTime(defaultTime) //默认选中时间
                        .setOnChoose("确定", selectDate -> {

                            // The chosen month is queried as is from page 1.
                            pageIndex = 1;
                            // The chosen time in milliseconds becomes the yyyy-MM filter sent by
                            // getResponse.
                            yearMonth = getDate(selectDate);
                            getResponse();
                            return null;
                        })
                        .build();
        picker.show();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 makes onSuccess replace datas instead of appending to it.
        pageIndex = 1;
        // A set month is kept on each refresh;
        // an unparseable value becomes empty.
        if (!TextUtils.isEmpty(yearMonth)) {
            yearMonth = getAddOneMonth(yearMonth, 0);
        }
        getResponse();
    }

    private void onLoanMore(RefreshLayout refreshLayout) {
        // onErr undoes this step when the request fails.
        pageIndex++;
        getResponse();
    }

    private void getResponse() {
        // Reset on every request so a new filter or refresh can load further pages after an
        // earlier end of data.
        refreshLayout.setNoMoreData(false);
        adapter.setSearch(yearMonth);

        WalletDataInfoReq body = new WalletDataInfoReq();
        WalletDataInfoReq.PagingDTO paging = new WalletDataInfoReq.PagingDTO();
        // The end of data is inferred in onSuccess from item counts rather than from a total.
        paging.setNoCount(true);
        paging.setPageIndex(pageIndex);
        paging.setPageSize(pageSize);

        List<WalletDataInfoReq.RulesDTO> rules = new ArrayList<>();
        WalletDataInfoReq.RulesDTO rulesDTO1 = new WalletDataInfoReq.RulesDTO();
        rulesDTO1.setField("yearMonth");
        // An empty yearMonth is still sent as a rule, with empty data.
        rulesDTO1.setData(yearMonth);
        rules.add(rulesDTO1);

        WalletDataInfoReq.RulesDTO rulesDTO2 = new WalletDataInfoReq.RulesDTO();
        rulesDTO2.setField("orgCode");
        rulesDTO2.setData(orgCode);
        rules.add(rulesDTO2);

        body.setPaging(paging);
        body.setRules(rules);

        showProgressDialog();
        httpDao.post("https://servicestafffee-service.example/api/StaffFee/GetStaffFeeFlowInfo", body, GET_STAFF_FEE_FLOW_INFO);
    }

    /**
     * Formats a millisecond time as yyyy-MM in the default time zone.
     */
    private String getDate(Long time) {
        Date currentTime = new Date(time);
        return format.format(currentTime);
    }

    private long getDefaultDate(String date) {
        try {
            return format.parse(date).getTime() + 10000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * Shifts a yyyy-MM month by flag months and reformats it; flag 0 just rewrites the same month.
     */
    private String getAddOneMonth(String date, int flag) {
        Date d;
        try {
            d = format.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.add(Calendar.MONTH, flag);
            Date rightDate = c.getTime();
            return format.format(rightDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        dismissProgressDialog();
        if (requestCode == GET_STAFF_FEE_FLOW_INFO) {

            BillListBeanRtn billListBeanRtn = GsonUtil.fromJson(response, BillListBeanRtn.class);

            if (billListBeanRtn != null) {
                List<BillListGroupBean> newDatas = billListBeanRtn.getData();
                // No rows on page 1 empties the list and shows the empty view; on a later page
                // only the footer is closed with no more data, and pageIndex stays advanced.
                if (newDatas == null || newDatas.isEmpty()) {
                    if (pageIndex == 1) {
                        datas.clear();
                        adapter.notifyDataChanged();
                        llEmpty.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    return;
                }
                // Hidden whenever rows arrive, even after an error had shown it.
                llEmpty.setVisibility(View.GONE);

                if (pageIndex == 1) {
                    datas.clear();
                    refreshLayout.finishRefresh();
                    datas.addAll(newDatas);
                } else {
                    //合并月份分组
                    BillListGroupBean lastDatas = datas.get(datas.size() - 1);
                    BillListGroupBean newFirstDatas = newDatas.get(0);
                    // A page whose first group is missing or has no items is taken as the end, and
                    // nothing from it is added.
                    if (newFirstDatas == null || newFirstDatas.getFlowInfoList() == null || newFirstDatas.getFlowInfoList().isEmpty()) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        if (TextUtils.equals(lastDatas.getYearMonth(), newFirstDatas.getYearMonth())) {
                            datas.remove(lastDatas);
                            newDatas.remove(newFirstDatas);
                            lastDatas.getFlowInfoList().addAll(newFirstDatas.getFlowInfoList());
                            newDatas.add(0, lastDatas);
                        }
                        datas.addAll(newDatas);
                    }
                }

                // Counts items over all groups; a total that is not a multiple of pageSize means a
                // short last page, e.g. 10 + 10 + 7 = 27 leaves 7 and stops loading, while exactly
                // 20 allows one more request that may come back empty.
                int size = 0;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getFlowInfoList() != null) {
                        size += datas.get(i).getFlowInfoList().size();
                    }
                }
                if (size % pageSize != 0) {
                    refreshLayout.setNoMoreData(true);
                }

                adapter.notifyDataChanged();
                // Also runs after a page-1 load, so both the refresh and the load-more indicators
                // are closed by here.
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onErr(String errInfo, int requestCode) {
        super.onErr(errInfo, requestCode);
        if (requestCode == GET_STAFF_FEE_FLOW_INFO) {
            // Stepping back lets the next load-more ask for the same page again; page 1 is never
            // lowered.
            if (pageIndex > 1) {
                pageIndex--;
            }
            // The empty view now shows the error icon and text; onSuccess later only toggles its
            // visibility.
            llEmpty.setVisibility(View.VISIBLE);
            ivEmptyIcon.setImageResource(R.mipmap.icon_image_error);
            tvEmptyText.setText("网络异常");
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }
}
