/*
 * Shows the financial work orders in the user's area as a row of tabs, with one
 * FinancialAreaListFragment per FinancialAreaStateEnum value, each given its status value and
 * title as arguments. Search text and advanced-screen criteria are kept together in one filter
 * map, which is posted as a sticky JrTodoEvent on EventBus. The map is posted when the screen
 * opens, when the search field loses focus and when the advanced screen returns a result. Because
 * the event is sticky, a subscriber that registers later still gets the latest map. Setup also
 * fetches temporary storage credentials and uses them to initialise OSSUtils.
 */
package com.altetro.onecar.activity.financial;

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
import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.FinancialAreaAdvancedScreenActivity;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.FinancialAreaStateEnum;
import com.example.fileselector.bean.OssResponseBean;
import com.altetro.onecar.bean.event.JrTodoEvent;
import com.altetro.onecar.fragment.financial.FinancialAreaListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.OSSUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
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

/**
 * 金融-我区域内的工单
 *
 */
public class FinancialAreaActivity extends BaseActivity {
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.ed_Search)
    ClearEditText edSearch;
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

    /**
     * Created on the first tap of the type label, then reused for later taps.
     */
    private NewSelectServiceSubjectPow pow;
    private HomeFragmentsAdapter adapter;
    /**
     * Request code checked in onActivityResult to recognise the advanced-screen result.
     */
    private final int ACT_ADVANCE_SCREEN = 0x01;
    /**
     * Filled in step with titles, so index i of both lists belongs to the same enum constant and
     * the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Tab to open first, read from the "page" extra and 0 when the extra is absent.
     */
    private int page = 0;

    /**
     * Recreates an empty map if it has been set to null and returns the live instance, so a
     * caller's changes show up in the next posted event.
     */
    @Override
    public Map<String, Object> getMap() {
        if (null == map) {
            map = new HashMap<>();
        }
        return map;
    }

    @Override
    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    /**
     * Filter map shared with the advanced screen and every posted JrTodoEvent; onActivityResult
     * and setMap replace it with a different instance.
     */
    private Map<String, Object> map = new HashMap<>();


    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void setContentView() {
        // FLAG_SECURE makes the system treat the window as secure, blocking screenshots and
        // capture on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setView(R.layout.activity_financial_select_todo, "我区域内的工单");
        init();
        initOss();
        // Nothing has been added to the map yet, so the first posted event carries an empty filter
        // map.
        EventBus.getDefault().postSticky(new JrTodoEvent(map));
    }

    /**
     * Sends a JSON body with the bucket name and app code, the stored Authorization token and the
     * device id. The reply arrives asynchronously, after setContentView has returned.
     */
    private void initOss() {
        Map<String, Object> params = new HashMap<>();
        params.put("bucketName", "vpshz");
        params.put("appCode", "YOUR_APP_CODE");
        String token = SharePreferenceUtils.getString(this, "Authorization");
        try {
            OkHttpUtils.postString()
                    .url("https://api.example/api/v1/buckets/sts")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Authorization", token)
                    .addHeader("EHCFOriginTag", "3")
                    .addHeader("AppOpenId", CommonUtil.getDeviceId())
                    .content(JsonUtils.class2Json(params))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            // An empty body, an unparseable bean or a missing sts block each end
                            // the callback without calling ossInit.
                            if (!TextUtils.isEmpty(response)) {
                                OssResponseBean responseBean = new Gson().fromJson(response, OssResponseBean.class);
                                if (null != responseBean) {
                                    OssResponseBean.StsBean sts = responseBean.getSts();
                                    if (null != sts) {
                                        OSSUtils.ossInit(getApplicationContext(), sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                    });
        } catch (Exception e) {

        }
    }

    private boolean isFirstIn = true;

    /**
     * Builds the tabs, selects and styles the starting tab, and wires the search field to the
     * filter map.
     */
    private void init() {
        llParent.setFocusableInTouchMode(true);
        edSearch.setHint("车架号后六位/车牌号/机动车所有人");
        // Tabs follow the enum's declaration order.
        for (FinancialAreaStateEnum state : FinancialAreaStateEnum.values()) {
            titles.add(state.getTitle());
            Bundle bundle = new Bundle();
            FinancialAreaListFragment financialAreaFragment = new FinancialAreaListFragment();
            bundle.putInt("applyStatus", state.getValue());
            bundle.putString("tabTitle", state.getTitle());
            financialAreaFragment.setArguments(bundle);
            fragments.add(financialAreaFragment);
        }
        Intent intent1 = getIntent();
        if(intent1 != null){
            page = intent1.getIntExtra("page", 0);
        }

        adapter = new HomeFragmentsAdapter(getActivity(), getSupportFragmentManager(), fragments, titles);
        vpContent.setAdapter(adapter);
        // The limit equals the tab count, so no tab's fragment is torn down when the user moves
        // away from it.
        vpContent.setOffscreenPageLimit(fragments.size());

        // Tabs are created from the adapter's titles here, so getTabAt below returns null if it
        // runs before this call.
        tlTabs.setupWithViewPager(vpContent);
        //选中传入的页
        vpContent.setCurrentItem(page);

        tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);

        // The selection listener is added only after the starting tab is selected, so that tab's
        // custom view is coloured by hand here.
        View customView = adapter.getTabView(page);
        if (customView != null) {
            TextView text = customView.findViewById(R.id.tv_title);
            text.setTextColor(0xff3e74fa);
            TabLayout.Tab tabAt = tlTabs.getTabAt(page);
            if (tabAt != null) {
                tabAt.setCustomView(customView);
            }
        }
        // Recolours the title of each tab that has a custom view; tabs without one are left
        // unchanged.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView text = customView.findViewById(R.id.tv_title);
                    text.setTextColor(0xff3e74fa);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView text = customView.findViewById(R.id.tv_title);
                    text.setTextColor(0xb3000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // On focus, the cancel and search buttons replace the type label and filter icon. On focus
        // loss, the layout is restored and the trimmed text goes into "searchInfo" before the map
        // is posted. For example, " A12345 " followed by a tap on Search posts searchInfo
        // "A12345".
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
                if(map == null){
                    map = new HashMap<>();
                }
                map.put("searchInfo", edSearch.getText().toString().trim());
                EventBus.getDefault().postSticky(new JrTodoEvent(map));
            }
        });
        // Clearing focus runs the focus-loss branch above, which republishes the current search
        // text.
        edSearch.setOnClearListener(() -> edSearch.clearFocus());
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is missing, and setText(null) then leaves
            // the title empty.
            String title = intent.getStringExtra("title");
            tvTitle.setText(title);
        }
    }

    public void setCurrentFragment(int index) {
        vpContent.setCurrentItem(index);
    }

    /**
     * Bound through the generated text watcher, so it runs after every edit of the search field.
     */
    @OnTextChanged(value = R.id.ed_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable editable) {
        edSearch.setClearIconVisible(editable.length() > 0);
    }

    /**
     * Builds the popup once and anchors it to the search field each time.
     */
    private void popType() {
        if (pow == null) {
            pow = new NewSelectServiceSubjectPow(this);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackgroundColor(Color.parseColor("#00000000"));
        }
        pow.showPopupWindow(edSearch);
    }

    @OnClick({R.id.image_search, R.id.tvSearch, R.id.tv_cancel, R.id.tvType})
    public void onViewClicked(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvSearch:
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_cancel://取消
                // Emptying the text before clearing focus makes the focus-loss branch publish an
                // empty "searchInfo".
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.image_search://筛选

                Intent advancedIntent = new Intent(getActivity(), FinancialAreaAdvancedScreenActivity.class);
                // The whole filter map goes to the advanced screen, which hands back its edited
                // version under the same key.
                advancedIntent.putExtra("advancedScreenFinancial", (Serializable) map);
                startActivityForResult(advancedIntent, ACT_ADVANCE_SCREEN);
                break;
            case R.id.tvType:
                popType();
                break;
            default:
                break;
        }
    }

    /**
     * Handles only an OK result that carries data. The returned map replaces the current one and
     * gets the current search text added before it is posted. For example, a returned {status: 2}
     * with search text "ABC" is posted as {status: 2, searchInfo: "ABC"}. A null returned map
     * posts nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case ACT_ADVANCE_SCREEN:
                    if (map == null) {
                        return;
                    }
                    this.map.clear();
                    map = (Map<String, Object>) data.getSerializableExtra("advancedScreenFinancial");
                    if (map == null) {
                        return;
                    }
                    map.put("searchInfo", edSearch.getText().toString().trim());
                    EventBus.getDefault().postSticky(new JrTodoEvent(map));
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFirstIn = false;
    }

    /**
     * Only stored and exposed through the overridden accessors; nothing in this class reads it.
     */
    private boolean isNeedRefreshFromTop = false;

    @Override
    public boolean isNeedRefreshFromTop() {
        return isNeedRefreshFromTop;
    }

    @Override
    public void setNeedRefreshFromTop(boolean needRefreshFromTop) {
        this.isNeedRefreshFromTop = needRefreshFromTop;
    }

    /**
     * The whole block is inside the API 23 check, the level where setCompoundDrawableTintList
     * appeared, so on older devices neither the tint nor the text colour changes.
     */
    public void setOrderTypeColor(boolean hasSearchContent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasSearchContent) {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xffe35555));
                tvType.setTextColor(0xffe35555);
            } else {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xb3000000));
                tvType.setTextColor(0xb3000000);
            }
        }
    }

    /**
     * Tints the filter icon one colour when advanced criteria are active and another when they are
     * not.
     */
    public void setAdvancedScreenColor(boolean flag) {
        if (flag) {
            imageRight.setColorFilter(0xffe35555);
        } else {
            imageRight.setColorFilter(0xb3000000);
        }
    }
}
