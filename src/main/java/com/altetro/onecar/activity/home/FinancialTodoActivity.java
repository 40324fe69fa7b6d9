/*
 * Hosts the financial to-do screen: a tab strip over a pager with one list fragment for each
 * financial status found in the stored jrConfig JSON. The activity owns a filter map and publishes
 * it as a sticky JrTodoEvent whenever the filter changes. That happens at start-up, when the
 * search box loses focus, and when the advanced-screen activity returns a result, so subscribers
 * that register later still get the latest filter. setContentView drives start-up: layout, then
 * tabs and search handling, then the OSS credential request. A location-permission panel replaces
 * the role area until location is granted, and this is rechecked on every resume.
 */
package com.altetro.onecar.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.FinancialStateEnum;
import com.example.fileselector.bean.OssResponseBean;
import com.altetro.onecar.bean.event.JrTodoEvent;
import com.altetro.onecar.fragment.home.FinancialTodoListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.FinancialRedPointUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.OSSUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NewSelectServiceSubjectPow;
import com.altetro.onecar.view.NoScrollViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

public class FinancialTodoActivity extends BaseActivity {
    /**
     * init fills fragments and titles together, so index i in each list refers to the same status
     * and pager position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Tab index to open first, read from the launching intent's "page" extra. It defaults to 0.
     */
    private int page = 0;
    /**
     * Request code that tells the advanced-screen result apart in onActivityResult.
     */
    private final int ACT_ADVANCE_SCREEN = 1;
    /**
     * Current filter criteria, shared by reference through getMap and setMap and posted inside
     * JrTodoEvent. It holds "searchInfo" plus whatever keys the advanced screen returns.
     */
    private Map<String, Object> map = new HashMap<>();
    private HomeFragmentsAdapter adapter;

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.ed_Search)
    ClearEditText edSearch;

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    @BindView(R.id.layout_no_permission)
    View layoutNoPermission;
    @BindView(R.id.ll_role)
    View llRole;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.image_search)
    ImageView imageRight;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.reltopss)
    LinearLayout llParent;

    private TextView tvOpen;
    private NewSelectServiceSubjectPow pow;
    private boolean isFirstIn = true, isNeedRefreshFromTop = false;

    @Override
    protected void setContentView() {
        // FLAG_SECURE blocks screenshots of this window and hides its content in the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setView(R.layout.activity_financial_select_todo, "金融待办");
        // The layout must be set before init touches bound views, and the initial filter map,
        // still empty here, is posted only after the tabs are built.
        init();
        initOss();
        EventBus.getDefault().postSticky(new JrTodoEvent(map));
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }

    /**
     * Requests temporary storage credentials. On a non-empty response that contains an sts block,
     * it initialises OSSUtils with the endpoint, access id, secret and token; otherwise OSS is
     * left uninitialised.
     */
    private void initOss() {
        Map<String, String> params = new HashMap<>();
        params.put("bucketName", "vpshz");
        params.put("appCode", "YOUR_APP_CODE");
        // The Authorization header is read from shared preferences, and AppOpenId is the device
        // id.
        OkHttpUtils.postString()
                .url("https://open-api.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(this, "Authorization"))//添加headers
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            // Gson returns null for an empty or JSON-null body and throws
                            // JsonSyntaxException on malformed text, which is why the bean is
                            // null-checked.
                            OssResponseBean ossResponseBean = gson.fromJson(response, OssResponseBean.class);
                            if (ossResponseBean != null) {
                                OssResponseBean.StsBean sts = ossResponseBean.getSts();
                                if (sts != null) {
                                    OSSUtils.ossInit(getApplicationContext(), sts.getEndpoint(), sts.getSts_AccessId(),
                                            sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                                }
                            }
                        }
                    }
                });
    }

    private void init() {
        // Lets the container take focus when edSearch gives it up, which runs the focus-lost
        // branch that posts the filter.
        llParent.setFocusableInTouchMode(true);
        tvOpen = layoutNoPermission.findViewById(R.id.tv_open);
        // When the permission helper calls back, the no-permission panel is swapped for the role
        // area.
        tvOpen.setOnClickListener(v -> LocationPermissionRequestUtils.getInstance().queryLocationPermission(this, () -> {
            layoutNoPermission.setVisibility(View.GONE);
            llRole.setVisibility(View.VISIBLE);
        }));
        // jrConfig is read as a JSON object of string pairs. Only its keys, status values written
        // as strings, are used; the values are ignored.
        String json = SharePreferenceUtils.getString(getActivity(), "jrConfig");
        if (json != null) {
            Gson gson = new Gson();
            Map<String, String> statusMap = gson.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            if (statusMap != null) {
                // The outer loop runs over the enum, so tab order follows enum declaration order,
                // not config order. For example, config keys "3" then "1", with enum values
                // declared as 1 then 3, give tabs 1 then 3. A key that matches no enum value adds
                // nothing.
                for (FinancialStateEnum financialStateEnum : FinancialStateEnum.values()) {
                    for (String key : statusMap.keySet()) {
                        // The enum value is compared as a decimal string, so a key such as "01"
                        // would not match 1.
                        if (TextUtils.equals("" + financialStateEnum.getValue(), key)) {
                            titles.add(financialStateEnum.getTitle());
                            Bundle bundle = new Bundle();
                            FinancialTodoListFragment fragment = new FinancialTodoListFragment();
                            bundle.putInt("applyStatus", financialStateEnum.getValue());
                            bundle.putString("tabTitle", financialStateEnum.getTitle());
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                    }
                }
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getIntExtra("page", 0);
        }
        // With no matching statuses, no adapter is set, adapter stays null and getAdapter returns
        // null.
        if (titles.size() != 0) {
            adapter = new HomeFragmentsAdapter(getActivity(), getSupportFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            // Keeping every page alive means no fragment is torn down while switching tabs.
            vpContent.setOffscreenPageLimit(fragments.size());
            tlTabs.setupWithViewPager(vpContent);
            vpContent.setCurrentItem(page);
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
            // The first tab's custom view is coloured directly here, because the selection
            // listener is added afterwards and does not fire for this initial selection.
            View tabView = adapter.getTabView(page);
            if (tabView != null) {
                TextView textView = tabView.findViewById(R.id.tv_title);
                textView.setTextColor(0xff3e74fa);
                TabLayout.Tab tabAt = tlTabs.getTabAt(page);
                if (tabAt != null) {
                    tabAt.setCustomView(tabView);
                }
            }
        }
        // Selected titles get the highlight colour and unselected titles a translucent black. Tabs
        // without a custom view are left unchanged.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView textView = tabView.findViewById(R.id.tv_title);
                    textView.setTextColor(0xff3e74fa);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView textView = tabView.findViewById(R.id.tv_title);
                    textView.setTextColor(0xcc000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Gaining focus switches the bar into search mode. Losing focus restores the bar and
        // publishes the trimmed text as searchInfo, so a keyword takes effect only when the box
        // loses focus, for example through tvSearch, tv_cancel or the clear icon.
        edSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                imageRight.setVisibility(View.GONE);
                edSearch.setClearIconVisible(edSearch.getText().toString().length() > 0);
            } else {
                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                tvType.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.VISIBLE);
                edSearch.clearFocus();
                edSearch.setClearIconVisible(false);
                // setMap can leave map null, so the map is recreated before writing to it.
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put("searchInfo", edSearch.getText().toString().trim());
                EventBus.getDefault().postSticky(new JrTodoEvent(map));
            }
        });
        // Clearing also drops focus, which runs the focus-lost branch and posts the emptied
        // search.
        edSearch.setOnClearListener(() -> edSearch.clearFocus());
        FinancialRedPointUtil.query(this);
    }


    /**
     * 判断权限
     */
    private void judgePermission() {
        // Background location exists as a permission only from Android Q on. Below Q that check
        // counts as granted, so fine location alone decides.
        boolean allGranted = XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean backGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backGranted = XXPermissions.isGranted(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        if (allGranted && backGranted) {
            layoutNoPermission.setVisibility(View.GONE);
            llRole.setVisibility(View.VISIBLE);
        } else {
            layoutNoPermission.setVisibility(View.VISIBLE);
            llRole.setVisibility(View.GONE);
        }
    }

    public void setCurrentFragment(int index) {
        vpContent.setCurrentItem(index);
    }

    @OnTextChanged(value = R.id.ed_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable editable) {
        edSearch.setClearIconVisible(editable.length() > 0);
    }

    /**
     * The popup is built once and reused. Its fully transparent background leaves the screen
     * behind it visible.
     */
    private void popType() {
        if (pow == null) {
            pow = new NewSelectServiceSubjectPow(this);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackgroundColor(Color.parseColor("#00000000"));
        }
        pow.showPopupWindow(edSearch);
    }

    @OnClick({R.id.image_search, R.id.tvSearch, R.id.tvType, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped before any branch runs.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvSearch:
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tvType:
                popType();
                break;
            case R.id.tv_cancel:
                // Emptying the text before clearing focus makes the focus-lost post carry an empty
                // searchInfo.
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.image_search:
                Intent i = new Intent(getActivity(), FinancialAdvancedScreenActivity.class);
                // The filter map goes out as a Serializable extra, and the advanced screen is
                // expected to send its edited version back under the same key.
                i.putExtra("advancedScreenFinancial", (Serializable) map);
                startActivityForResult(i, ACT_ADVANCE_SCREEN);
                break;
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data leave the filter untouched.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == ACT_ADVANCE_SCREEN) {
                if (map == null) {
                    return;
                }
                // The old map is cleared and then replaced by the returned one. If the extra is
                // missing, map becomes null, nothing is posted, and getMap later recreates it
                // empty.
                map.clear();
                map = (Map<String, Object>) data.getSerializableExtra("advancedScreenFinancial");
                if (map == null) {
                    return;
                }
                // The current search text is merged in, so the advanced filter and the keyword are
                // posted together.
                map.put("searchInfo", edSearch.getText().toString().trim());
                EventBus.getDefault().postSticky(new JrTodoEvent(map));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFirstIn = false;
        // Rechecked on each resume, so a permission granted while the screen was hidden shows up
        // on return.
        judgePermission();
    }

    @Override
    public Map<String, Object> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    @Override
    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public boolean isNeedRefreshFromTop() {
        return isNeedRefreshFromTop;
    }

    @Override
    public void setNeedRefreshFromTop(boolean needRefreshFromTop) {
        isNeedRefreshFromTop = needRefreshFromTop;
    }

    /**
     * Compound-drawable tinting needs API 23 (M), so on older versions neither the tint nor the
     * text colour changes.
     */
    public void setOrderTypeColor(boolean isCenter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isCenter) {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xffe35555));
                tvType.setTextColor(0xffe35555);
            } else {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xb3000000));
                tvType.setTextColor(0xb3000000);
            }
        }
    }

    /**
     * Uses the same two colours as setOrderTypeColor, applied as an image colour filter, which
     * needs no version check.
     */
    public void setAdvancedScreenColor(boolean isCenter) {
        if (isCenter) {
            imageRight.setColorFilter(0xffe35555);
        } else {
            imageRight.setColorFilter(0xb3000000);
        }
    }
}
