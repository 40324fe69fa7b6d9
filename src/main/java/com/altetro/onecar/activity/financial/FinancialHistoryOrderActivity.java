/*
 * Runs a searchable, paged list of historical work orders, filtered by customer name, borrower
 * name, address text and a province/city/area picker. Every filter change goes through onRefresh,
 * which resets to page 1 and calls getResponse. getResponse builds a request from the current text
 * boxes and region codes and posts it under ID_HISTORY_LIST; onSuccess and onErr act only on that
 * id. pageIndex, isListLoading, datas and the last beanReq are shared between the request side and
 * the response side. setContentView must run initView first, because the later setup steps attach
 * listeners to the views it looks up.
 */
package com.altetro.onecar.activity.financial;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.dynamic.financial.FinancialHistoryOrderAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CityTreeBean;
import com.altetro.onecar.bean.FinancialHistoryOrderReq;
import com.altetro.onecar.bean.financial.FinancialHistoryOrderBean;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.ProvinceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史工单记录
 */

public class FinancialHistoryOrderActivity extends BaseActivity {

    private LinearLayout llParent;
    private LinearLayout llCustomParent;
    private LinearLayout llBorrowerParent;
    private ClearEditText edCustomSearch;
    private ClearEditText edBorrowerSearch;
    private ClearEditText edAddressSearch;
    private TextView tvCustomSearch;
    private TextView tvCustomCancel;
    private TextView tvBorrowerSearch;
    private TextView tvBorrowerCancel;
    private TextView tvAddressSearch;
    private TextView tvAddressCancel;
    private TextView tvSelectAddress;
    private TextView tvSelectAddrCancel;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvContent;
    private View layoutNoData;
    private View layoutError;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;
    private ImageView ivEmpty;
    private TextView tvEmptyMsg;
    /**
     * Footer view marking the end of the list; onSuccess adds it to the adapter when the last page
     * arrives and removes it when a full page comes back.
     */
    private View footView;
    private FinancialHistoryOrderAdapter adapter;
    /**
     * Scroll listener that calls onLoadMore; its hasMore flag is set true on each request and
     * false once a page comes back short or empty.
     */
    private RecyclerViewScrollListener listener;

    /**
     * Request id passed to httpDao.post; onSuccess and onErr check it to pick out this screen's
     * history-list responses.
     */
    public static final int ID_HISTORY_LIST = 2;

    /**
     * One-based page number; onRefresh resets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with each request; a returned page shorter than this is treated as the last
     * one.
     */
    private int pageSize = 20;
    /**
     * Set true when a request is sent and false in onSuccess; onLoadMore does nothing while it is
     * true, so pages are not requested twice in parallel.
     */
    private boolean isListLoading = false;
    /**
     * Rows shown by the adapter; onSuccess clears it for page 1 and appends every later page, then
     * notifies the adapter.
     */
    private List<FinancialHistoryOrderBean> datas = new ArrayList<>();

    /**
     * Region codes sent with every request; they stay null until the picker or the cancel button
     * sets them, and "" stands for no filter at that level.
     */
    private String provinceCode;//省code
    private String cityCode;//市code
    private String areaCode;//区code
    private String provinceName;//省name
    private String cityName;//市name
    private String areaName;//区name
    /**
     * Three-level region picker, built once in initAddress and filled with data on the first
     * showCitys call.
     */
    private OptionsPickerView pvAddr;

    /**
     * Label of the synthetic "all" entry put first in each city and area list; picking it blanks
     * the codes for that level.
     */
    public static final String ALL_INFO = "全部";

    /**
     * The three option lists are parallel, indexed [province][city][area]; options2Items.get(i)
     * and options3Items.get(i) belong to options1Items.get(i).
     */
    private List<CityTreeBean.CityTreeList> options1Items = new ArrayList<>();//省份 集合
    private ArrayList<ArrayList<CityTreeBean.CityTreeList>> options2Items = new ArrayList<>();//城市 集合
    private ArrayList<ArrayList<ArrayList<CityTreeBean.CityTreeList>>> options3Items = new ArrayList<>();//区片 集合

    @Override
    protected void setContentView() {
        // The order matters: initView must look up the views before initAddress, init and initEdit
        // attach listeners to them.
        setView(R.layout.activity_financial_history_order, "历史工单记录查询");
        initView();
        initAddress();
        init();
        initEdit();
    }

    private void initView() {
        llParent = findViewById(R.id.ll_parent);
        llCustomParent = findViewById(R.id.ll_custom_parent);
        llBorrowerParent = findViewById(R.id.ll_borrower_parent);
        edCustomSearch = findViewById(R.id.ed_custom_search);
        edBorrowerSearch = findViewById(R.id.ed_borrower_search);
        edAddressSearch = findViewById(R.id.ed_address_search);
        tvCustomSearch = findViewById(R.id.tv_custom_search);
        tvCustomCancel = findViewById(R.id.tv_custom_cancel);
        tvBorrowerSearch = findViewById(R.id.tv_borrower_search);
        tvBorrowerCancel = findViewById(R.id.tv_borrower_cancel);
        tvAddressSearch = findViewById(R.id.tv_address_search);
        tvAddressCancel = findViewById(R.id.tv_address_cancel);
        tvSelectAddress = findViewById(R.id.tv_select_address);
        tvSelectAddrCancel = findViewById(R.id.tv_select_addr_cancel);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        rvContent = findViewById(R.id.rv_content);
        layoutNoData = findViewById(R.id.layout_no_data);
        layoutError = findViewById(R.id.layout_error);
        // The error and empty layouts are separate containers, so their children are looked up
        // inside them rather than in the whole window.
        ivErrorImage = layoutError.findViewById(R.id.iv_err_image);
        tvErrorDesc = layoutError.findViewById(R.id.tv_err_describe);
        tvReload = layoutError.findViewById(R.id.tv_reload);
        ivEmpty = layoutNoData.findViewById(R.id.iv_empty);
        tvEmptyMsg = layoutNoData.findViewById(R.id.tv_empty_msg);
        // The decor view is passed only to supply layout params; attachToRoot is false, so the
        // footer stays detached until the adapter adds it.
        footView = LayoutInflater.from(this).inflate(R.layout.foot_view, (ViewGroup) getWindow().getDecorView(),
                false);
        // Reload repeats the current request without resetting pageIndex, so a failed load-more
        // retries the same page.
        tvReload.setOnClickListener(view -> getResponse());
    }

    private void init() {
        // Making the parent layouts focusable in touch mode gives focus somewhere to go when a
        // search box calls clearFocus, which the focus listeners rely on to start a query.
        llParent.setFocusableInTouchMode(true);
        llCustomParent.setFocusableInTouchMode(true);
        llBorrowerParent.setFocusableInTouchMode(true);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        adapter = new FinancialHistoryOrderAdapter(getActivity(), datas, R.layout.item_financial_history_order);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        rvContent.addOnScrollListener(listener);

        // Before the first query, the list area shows a prompt instead of results; no request is
        // sent when the screen opens.
        layoutNoData.setVisibility(View.VISIBLE);
        tvEmptyMsg.setText("抱歉，您未查询任何内容~");
    }

    /**
     * Each of the three search boxes follows the same pattern. Gaining focus shows its search and
     * cancel buttons, while losing focus hides them and refreshes the list. An IME DONE/NEXT
     * action or a hardware Enter press drops focus and refreshes too.
     */
    private void initEdit() {
        edCustomSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                tvCustomCancel.setVisibility(View.VISIBLE);
                tvCustomSearch.setVisibility(View.VISIBLE);
                // The clear icon appears on focus only if the box already holds text.
                edCustomSearch.setClearIconVisible(edCustomSearch.getText().toString().length() > 0);
            } else {
                edCustomSearch.clearFocus();
                edCustomSearch.setClearIconVisible(false);
                tvCustomCancel.setVisibility(View.GONE);
                tvCustomSearch.setVisibility(View.GONE);
                // Losing focus is the point where a text filter takes effect; the search and
                // cancel buttons just clear focus and end up here.
                onRefresh();
            }
        });
        edBorrowerSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                tvBorrowerCancel.setVisibility(View.VISIBLE);
                tvBorrowerSearch.setVisibility(View.VISIBLE);
                edBorrowerSearch.setClearIconVisible(edBorrowerSearch.getText().toString().length() > 0);
            } else {
                edBorrowerSearch.clearFocus();
                edBorrowerSearch.setClearIconVisible(false);
                tvBorrowerCancel.setVisibility(View.GONE);
                tvBorrowerSearch.setVisibility(View.GONE);
                onRefresh();
            }
        });
        edAddressSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                tvAddressCancel.setVisibility(View.VISIBLE);
                tvAddressSearch.setVisibility(View.VISIBLE);
                edAddressSearch.setClearIconVisible(edAddressSearch.getText().toString().length() > 0);
            } else {
                edAddressSearch.clearFocus();
                edAddressSearch.setClearIconVisible(false);
                tvAddressCancel.setVisibility(View.GONE);
                tvAddressSearch.setVisibility(View.GONE);
                onRefresh();
            }
        });
        // Handles the keyboard action for the customer box. Returning true consumes the action, so
        // the IME does not also move focus.
        edCustomSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                edCustomSearch.clearFocus();
                edCustomSearch.setClearIconVisible(false);
                tvCustomCancel.setVisibility(View.GONE);
                tvCustomSearch.setVisibility(View.GONE);
                onRefresh();
                return true;
            }
            // Some editor actions arrive without a KeyEvent; those that are not DONE/NEXT are left
            // to default handling.
            if (event == null) {
                return false;
            }
            // Only the key-down of Enter is consumed; the matching key-up falls through to return
            // false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    edCustomSearch.clearFocus();
                    edCustomSearch.setClearIconVisible(false);
                    tvCustomCancel.setVisibility(View.GONE);
                    tvCustomSearch.setVisibility(View.GONE);
                    onRefresh();
                    return true;
                }
            }
            return false;
        });
        // Same keyboard handling as the customer box, applied to the borrower box.
        edBorrowerSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                edBorrowerSearch.clearFocus();
                edBorrowerSearch.setClearIconVisible(false);
                tvBorrowerCancel.setVisibility(View.GONE);
                tvBorrowerSearch.setVisibility(View.GONE);
                onRefresh();
                return true;
            }
            if (event == null) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    edBorrowerSearch.clearFocus();
                    edBorrowerSearch.setClearIconVisible(false);
                    tvBorrowerCancel.setVisibility(View.GONE);
                    tvBorrowerSearch.setVisibility(View.GONE);
                    onRefresh();
                    return true;
                }
            }
            return false;
        });
        // Same keyboard handling again, applied to the address box.
        edAddressSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                edAddressSearch.clearFocus();
                edAddressSearch.setClearIconVisible(false);
                tvAddressCancel.setVisibility(View.GONE);
                tvAddressSearch.setVisibility(View.GONE);
                onRefresh();
                return true;
            }
            if (event == null) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    edAddressSearch.clearFocus();
                    edAddressSearch.setClearIconVisible(false);
                    tvAddressCancel.setVisibility(View.GONE);
                    tvAddressSearch.setVisibility(View.GONE);
                    onRefresh();
                    return true;
                }
            }
            return false;
        });
        // After the clear icon empties a box, dropping focus sends it through the focus-loss
        // branch above, so the list refreshes without that filter.
        edCustomSearch.setOnClearListener(() -> edCustomSearch.clearFocus());
        edBorrowerSearch.setOnClearListener(() -> edBorrowerSearch.clearFocus());
        edAddressSearch.setOnClearListener(() -> edAddressSearch.clearFocus());
    }

    //省市区
    private void initAddress() {
        // Any exception while building the picker is caught and reported with a toast, so the
        // screen still opens.
        try {
            //初始化选择器
            pvAddr = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                provinceName = options1Items.get(options1).getPickerViewText();
                provinceCode = options1Items.get(options1).getData().getCode();
                cityName = options2Items.get(options1).get(options2).getPickerViewText();
                // A province without cities has one empty placeholder city with no data, so its
                // code falls back to "".
                cityCode = options2Items.get(options1).get(options2).getData() != null
                        ? options2Items.get(options1).get(options2).getData().getCode() : "";
                // Index 0 of every city list is the "全部" entry, so choosing it drops the city and
                // area filters and keeps only the province code.
                if (TextUtils.equals(ALL_INFO, cityName)) {
                    cityName = "";
                    cityCode = "";
                    areaName = "";
                    areaCode = "";
                }
                // The area list for city index 0 holds a single empty entry with no data, so its
                // code becomes "". For a real city, index 0 is "全部" (blanked below) and index 3
                // gives the third district's code.
                areaName = options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                if (options3Items.get(options1).get(options2).get(options3).getData() != null) {
                    areaCode = options3Items.get(options1).get(options2).get(options3).getData().getCode();
                } else {
                    areaCode = "";
                }
                if (TextUtils.equals(ALL_INFO, areaName)) {
                    areaName = "";
                    areaCode = "";
                }
                // Every confirmed pick restarts the list from page 1 with the new region codes.
                onRefresh();
            }).setLayoutRes(R.layout.pickerview_custom_addr, v -> {
                TextView tv_finish = v.findViewById(R.id.tv_finish);
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                tv_finish.setOnClickListener(v1 -> {
                    pvAddr.returnData();
                    pvAddr.dismiss();
                });
                tv_cancel.setOnClickListener(v2 -> pvAddr.dismiss());
            })
                    .setDividerColor(Color.BLUE)
                    .setContentTextSize(20)
                    .isRestoreItem(true)
                    .setTitleText("施工地点")
                    .setOutSideCancelable(false)
                    .build();
        } catch (Exception e) {
            ToastUtils.showToasts("省市区信息加载错误,请退出后重试");
        }
    }

    @OnClick({R.id.tv_custom_search, R.id.tv_custom_cancel, R.id.tv_borrower_search,
            R.id.tv_borrower_cancel, R.id.tv_address_search, R.id.tv_address_cancel,
            R.id.tv_select_address, R.id.tv_select_addr_cancel})
    public void onViewClicked(View view) {
        // Taps that CommonUtil reports as too fast a repeat are ignored.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // The cancel buttons empty the box and drop its focus; the focus listener then
            // refreshes without that filter. The search buttons only drop focus, so the refresh
            // uses the current text.
            case R.id.tv_custom_cancel:
                edCustomSearch.setText("");
                edCustomSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_custom_search:
                edCustomSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_borrower_cancel:
                edBorrowerSearch.setText("");
                edBorrowerSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_borrower_search:
                edBorrowerSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_address_cancel:
                edAddressSearch.setText("");
                edAddressSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_address_search:
                edAddressSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_select_address:
                // Province data is loaded on demand: if ProvinceUtils already has it the picker
                // opens right away, otherwise it opens in the query callback after the progress
                // dialog closes.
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
            case R.id.tv_select_addr_cancel:
                // Only the codes are cleared; the request built by onRefresh then carries no
                // region, and setAddressColor styles the button from that request.
                areaCode = "";
                provinceCode = "";
                cityCode = "";
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Picker data is built only while options1Items is empty; later openings reuse the same lists
     * and the picker keeps its previous selection.
     */
    private void showCitys() { //省市区数据选择
        if (options1Items.isEmpty()) {
            initCitysData();//获取城市
            pvAddr.setPicker(options1Items, options2Items, options3Items);//三级联动
        }
        pvAddr.show(false);
    }

    /**
     * Builds the lists for the three-level picker from the province tree. A province with cities
     * gets a city row of ["全部", c1..cn] and an area row of [[empty], areas(c1)..areas(cn)].
     * areas(c) is ["全部", d1..dm], or [empty] when the city has no districts. For example, two
     * cities where only the first has three districts give [[e], ["全部", d1, d2, d3], [e]].
     */
    private void initCitysData() {
        //选项1
        options1Items = ProvinceUtils.INSTANCE.getProvinceTree();
        // 选项2
        for (int i = 0; i < options1Items.size(); i++) {// 遍历省份
            ArrayList<CityTreeBean.CityTreeList> cityList = new ArrayList<>();//该省的城市列表(第二级)
            ArrayList<ArrayList<CityTreeBean.CityTreeList>> provinceAreaList = new ArrayList<>();//该省所有的区域列表(第三极)
            // A province without cities still needs one city and one area slot so that picker
            // indices [i][0][0] exist; the same placeholder list fills both.
            if (options1Items.get(i).getChildren() == null || options1Items.get(i).getChildren().isEmpty()) { // 添加一个空对象
                CityTreeBean.CityTreeList emptyProvince = new CityTreeBean.CityTreeList();
                cityList.add(emptyProvince);
                options2Items.add(cityList);
                provinceAreaList.add(cityList);
                options3Items.add(provinceAreaList);
                continue;
            }
            for (int j = 0; j < options1Items.get(i).getChildren().size(); j++) {//遍历该省份的所有市
                ArrayList<CityTreeBean.CityTreeList> cities = new ArrayList<>();
                //用来区分区域是第三极
                cityList.add(options1Items.get(i).getChildren().get(j));
                // Cities with districts get "全部" at index 0 followed by a copy of their districts;
                // cities without districts get a single empty entry.
                if (options1Items.get(i).getChildren().get(j).getChildren() != null && options1Items.get(i).getChildren().get(j).getChildren().size() != 0) {
                    ArrayList<CityTreeBean.CityTreeList> rs = new ArrayList<>();
                    List<CityTreeBean.CityTreeList> test = options1Items.get(i).getChildren().get(j).getChildren();
                    if (test != null && !test.isEmpty()) {
                        for (int k = 0; k < test.size(); k++) {
                            rs.add(test.get(k));
                        }
                    }
                    CityTreeBean.CityTreeList list = new CityTreeBean.CityTreeList();
                    CityTreeBean.DataBean bean = new CityTreeBean.DataBean();
                    bean.setName(ALL_INFO);
                    list.setData(bean);
                    cities.add(0, list);
                    cities.addAll(rs);
                } else {
                    cities.add(new CityTreeBean.CityTreeList());
                }
                provinceAreaList.add(cities);
            }
            CityTreeBean.CityTreeList list = new CityTreeBean.CityTreeList();
            CityTreeBean.DataBean bean = new CityTreeBean.DataBean();
            bean.setName(ALL_INFO);
            list.setData(bean);
            cityList.add(0, list);
            options2Items.add(cityList);
            // The empty area list goes in front so that area rows stay aligned with the city row,
            // where "全部" now sits at index 0.
            provinceAreaList.add(0, new ArrayList<CityTreeBean.CityTreeList>() {
                {
                    add(0, new CityTreeBean.CityTreeList());
                }
            });
            options3Items.add(provinceAreaList);
        }
    }

    /**
     * setHasMore(true) lets scrolling trigger load-more again after an earlier query hit its last
     * page.
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse();
    }

    /**
     * pageIndex is advanced before the request, and onSuccess compares it with 1 to decide whether
     * to replace or append rows.
     */
    private void onLoadMore() {
        if (isListLoading) {
            return;
        }
        pageIndex++;
        getResponse();
    }

    /**
     * Network failures swap the list for the error layout; hideErrorView switches back on the next
     * success.
     */
    @Override
    public void showNetErrorView() {
        layoutError.setVisibility(View.VISIBLE);
        rvContent.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    @Override
    public void showDataErrorView() {
        layoutError.setVisibility(View.VISIBLE);
        rvContent.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
        rvContent.setVisibility(View.VISIBLE);
    }

    /**
     * The message depends on whether the request just answered had any filter set.
     */
    private void showNoData() {
        layoutNoData.setVisibility(View.VISIBLE);
        if (beanReq.isHasFilter()) {
            tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
        } else {
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        }
    }

    /**
     * Rebuilt on every getResponse; showNoData and setAddressColor read the filters from it.
     */
    private FinancialHistoryOrderReq beanReq;

    /**
     * Snapshots all filter state at call time (trimmed box text, region codes, current page) into
     * a new request. It blocks load-more until the response arrives.
     */
    private void getResponse() {
        showProgressDialog();
        listener.setHasMore(true);
        isListLoading = true;
        beanReq = new FinancialHistoryOrderReq();
        beanReq.setCustomerName(edCustomSearch.getText().toString().trim());
        beanReq.setBorrowerName(edBorrowerSearch.getText().toString().trim());
        beanReq.setAddress(edAddressSearch.getText().toString().trim());
        beanReq.setProCode(provinceCode);
        beanReq.setCityCode(cityCode);
        beanReq.setAreaCode(areaCode);
        FinancialHistoryOrderReq.PageBean pageBean = new FinancialHistoryOrderReq.PageBean();
        pageBean.setPageIndex(pageIndex);
        pageBean.setPageSize(pageSize);
        // NoCount is set on every page request.
        pageBean.setNoCount(true);
        beanReq.setPaging(pageBean);
        // The address button is restyled before posting, so it reflects the active region filter
        // while the request is running.
        setAddressColor(beanReq);
        httpDao.post("https://serviceorder-api.example/api/FinanceCommon/GetHistoryOrder", beanReq, ID_HISTORY_LIST);
    }

    /**
     * On API 23 and above, an active region filter turns the button red, shows its cancel button
     * and shortens the label. Without a region filter, the button goes semi-transparent black, the
     * cancel button is hidden and the full label returns. Below API 23 the button is left as it
     * is.
     */
    private void setAddressColor(FinancialHistoryOrderReq beanReq) {
        boolean hasSelectAddress = beanReq.isHasSelectAddress();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasSelectAddress) {
                tvSelectAddress.setCompoundDrawableTintList(ColorStateList.valueOf(0xFFE35555));
                tvSelectAddress.setTextColor(0xFFE35555);
                tvSelectAddrCancel.setVisibility(View.VISIBLE);
                tvSelectAddress.setText("服务地址");
            } else {
                tvSelectAddress.setCompoundDrawableTintList(ColorStateList.valueOf(0xB3000000));
                tvSelectAddress.setTextColor(0xB3000000);
                tvSelectAddrCancel.setVisibility(View.GONE);
                tvSelectAddress.setText("服务地址-省市区");
            }
        }
    }

    /**
     * A null or empty result ends paging; on page 1 it also shows the empty state. Otherwise, page
     * 1 replaces the rows and later pages append. With pageSize 20, a page of 7 rows adds the
     * footer and stops load-more, while a full page of 20 removes any footer.
     */
    @Override
    public void onSuccess(String resultJson, int id) {
        super.onSuccess(resultJson, id);
        if (id == ID_HISTORY_LIST) {
            swipeRefreshLayout.setRefreshing(false);
            dismissProgressDialog();
            hideErrorView();
            isListLoading = false;

            List<FinancialHistoryOrderBean> list = GsonUtil.jsonToList(resultJson, FinancialHistoryOrderBean.class);
            if (list == null || list.isEmpty()) {
                if (pageIndex == 1) {
                    showNoData();
                    rvContent.setVisibility(View.GONE);
                }
                listener.setHasMore(false);//数据加载结束
                // Checking the footer count keeps the footer from being added twice when several
                // empty or short pages arrive.
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
                return;
            }

            layoutNoData.setVisibility(View.GONE);
            rvContent.setVisibility(View.VISIBLE);

            if (pageIndex == 1) {
                // Clearing only on page 1 makes a refresh replace the old rows while load-more
                // appends to them.
                datas.clear();
            }
            datas.addAll(list);
            if (pageIndex == 1 && !datas.isEmpty()) {
                // After a refresh, the list jumps back to the first row instead of keeping the old
                // scroll position.
                rvContent.scrollToPosition(0);
            }
            if (list.size() < pageSize) {
                listener.setHasMore(false);//数据加载结束
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            } else {
                if (adapter.getFootersCount() > 0) {
                    adapter.removeFootView(0);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErr(String message, int id) {
        if (id == ID_HISTORY_LIST) {
            swipeRefreshLayout.setRefreshing(false);
            dismissProgressDialog();
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else {
                showDataErrorView();
            }
        }
        super.onErr(message, id);
    }
}
