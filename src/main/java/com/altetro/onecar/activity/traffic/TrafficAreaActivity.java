/*
 * Shows work orders as tabs, one AreaTodoListFragment per CwManagerAreaTabTypeEnum constant, and
 * keeps a shared filter map whose changes are posted as a CwTodoEvent on the default EventBus. The
 * plate/VIN and car-owner search fields write to the map only when they lose focus. The
 * customer-type toggles and the advanced screen result also update the map and post an event.
 * setContentView builds the tabs and search listeners first, then applies the default customer
 * type, which posts the first event. The tools button can be dragged after a long press; onTouch
 * keeps it inside the screen width and the root layout height.
 */
package com.altetro.onecar.activity.traffic;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.tabs.TabLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ServiceAdvancedScreenActivity;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.event.CwTodoEvent;
import com.altetro.onecar.bean.traffic.CwManagerAreaTabTypeEnum;
import com.altetro.onecar.fragment.traffic.AreaTodoListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NoScrollViewPager;
import com.altetro.onecar.view.ServiceSelectTypeWorkPow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我区域内的工单类
 */
public class TrafficAreaActivity extends BaseActivity {
    /**
     * Request code used when opening ServiceAdvancedScreenActivity from the image_search click.
     */
    private final int ACT_ADVANCE_SCREEN = 1;
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;

    /**
     * fragments and titles are parallel lists built once in init in enum order, so index i in both
     * describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private HomeFragmentsAdapter adapter;
    /**
     * Initial tab index from the "page" extra, default 0; it picks the tab shown first and the one
     * whose title starts highlighted.
     */
    private int page = 0;


    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.btn_cw_tools)
    ImageView btnCwTools;
    @BindView(R.id.reltopss)
    LinearLayout llParent;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_yi_xin)
    TextView tvYiXin;
    @BindView(R.id.tv_other_client)
    TextView tvOtherClient;
    @BindView(R.id.tv_all_client)
    TextView tvAllClient;
    @BindView(R.id.ll_client)
    LinearLayout llClient;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.image_search)
    ImageView imageRight;
    @BindView(R.id.ed_Search)
    ClearEditText edSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ed_owner_Search)
    ClearEditText edOwnerSearch;
    @BindView(R.id.tvOwnerSearch)
    TextView tvOwnerSearch;
    @BindView(R.id.tv_owner_cancel)
    TextView tvOwnerCancel;


    @OnTextChanged(value = R.id.ed_Search,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable editable){
        edSearch.setClearIconVisible(editable.length()>0);
    }
    @OnTextChanged(value = R.id.ed_owner_Search,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterOwnerSearchTextChanged(Editable editable){
        edOwnerSearch.setClearIconVisible(editable.length()>0);
    }

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }
    /**
     * Filter criteria shared by every search control; known keys are plateorvinNumber, carOwner
     * and customerType, plus whatever the advanced screen returns.
     */
    private Map<String, Object> map = new HashMap<>();
    @Override
    public Map<String, Object> getMap() {
        // Recreated lazily so callers get an empty map, not null, after setMap(null).
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    @Override
    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    private boolean isFirstIn = true;
    @Override
    public boolean isNeedRefreshFromTop() {
        return isNeedRefreshFromTop;
    }
    @Override
    public void setNeedRefreshFromTop(boolean needRefreshFromTop) {
        isNeedRefreshFromTop = needRefreshFromTop;
    }
    /**
     * Plain flag exposed through the overridden accessors above; starts false.
     */
    private boolean isNeedRefreshFromTop = false;
    public void setOrderTypeColor(boolean isHNew) {
        // setCompoundDrawableTintList needs API 23, so on older devices this method leaves
        // tvType's colors unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isHNew) {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xffe35555));
                tvType.setTextColor(0xffe35555);
            } else {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xb3000000));
                tvType.setTextColor(0xb3000000);
            }
        }
    }

    /**
     * Uses setColorFilter, which works on every API level, so no version check is needed here.
     */
    public void setAdvancedScreenColor(boolean isHNew) {
        if (isHNew) {
            imageRight.setColorFilter(0XFFe35555);
        } else {
            imageRight.setColorFilter(0xb3000000);
        }
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_service_todo, "我区域内的工单");
        // Tabs and listeners are set up before setDefaultClientState, so the first CwTodoEvent,
        // with customerType "", is posted after all fragments exist.
        init();
        setDefaultClientState();
        // The button is hidden, but the drag and long-press handlers installed in init stay
        // attached to it.
        btnCwTools.setVisibility(View.GONE);
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }


    private void init() {
        llClient.setVisibility(View.VISIBLE);
        llParent.setFocusableInTouchMode(true);
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getIntExtra("page", 0);
        }
        // Each enum constant becomes one tab; its value goes to the fragment as "applyStatus" and
        // its title as "tabTitle".
        for (CwManagerAreaTabTypeEnum homeAdapterType : CwManagerAreaTabTypeEnum.values()) {
            titles.add(homeAdapterType.getTitle());
            Bundle bundle = new Bundle();
            AreaTodoListFragment fragment = new AreaTodoListFragment();
            bundle.putInt("applyStatus", homeAdapterType.getValue());
            bundle.putString("tabTitle", homeAdapterType.getTitle());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // Guards against an enum with no constants, in which case no adapter is set and no tab
        // views are built.
        if (!fragments.isEmpty()) {
            adapter = new HomeFragmentsAdapter(getActivity(),
                    getSupportFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            // The limit equals the fragment count, so with 4 tabs all 4 fragments stay alive while
            // swiping and none is destroyed and rebuilt.
            vpContent.setOffscreenPageLimit(fragments.size());
            tlTabs.setupWithViewPager(vpContent);
            vpContent.setCurrentItem(page);
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
            //设置Tab自定义View
            for (int i = 0; i < tlTabs.getTabCount(); i++) {
                View view = adapter.getTabView(i);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                tvTitle.setTextColor(0xB3000000);
                TabLayout.Tab tabAt = tlTabs.getTabAt(i);
                if (tabAt != null) {
                    tabAt.setCustomView(view);
                }
            }
            //默认字体颜色
            View tab = adapter.getTabView(page);
            if (tab != null) {
                TextView tvTitle = tab.findViewById(R.id.tv_title);
                tvTitle.setTextColor(0xFF3E74FA);
                TabLayout.Tab tabAt = tlTabs.getTabAt(page);
                if (tabAt != null) {
                    tabAt.setCustomView(tab);
                }
            }
        }
        // Keeps exactly one tab title highlighted: the newly selected tab gets the highlight color
        // and the old one goes back to the dimmed color.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTitle = customView.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0xFF3E74FA);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTitle = customView.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0xB3000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //车牌搜索
        edSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                imageRight.setVisibility(View.GONE);
                edSearch.setClearIconVisible(edSearch.getText().toString().length()>0);
            } else {
                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                tvType.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.VISIBLE);
                //刷新数据
                edSearch.clearFocus();
                edSearch.setClearIconVisible(false);
                if (map == null) map = new HashMap<>();
                map.put("plateorvinNumber", edSearch.getText().toString().trim());
                EventBus.getDefault().post(new CwTodoEvent(map));
            }
        });

        // Clearing via the icon drops focus, which runs the focus-lost branch above and posts the
        // current text.
        edSearch.setOnClearListener(() -> edSearch.clearFocus());

        // Same flow as the plate field, but it writes the trimmed owner text under carOwner.
        edOwnerSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvOwnerCancel.setVisibility(View.VISIBLE);
                tvOwnerSearch.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                imageRight.setVisibility(View.GONE);
                edOwnerSearch.setClearIconVisible(edOwnerSearch.getText().toString().length()>0);
            } else {
                tvOwnerCancel.setVisibility(View.GONE);
                tvOwnerSearch.setVisibility(View.GONE);
                tvType.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.VISIBLE);
                //刷新数据
                edOwnerSearch.clearFocus();
                edOwnerSearch.setClearIconVisible(false);
                if (map == null) map = new HashMap<>();
                map.put("carOwner", edOwnerSearch.getText().toString().trim());
                EventBus.getDefault().post(new CwTodoEvent(map));

            }
        });
        edOwnerSearch.setOnClearListener(() -> edOwnerSearch.clearFocus());

        HomeRedPointUtil.query(this);

        // post runs after layout, so width and height hold the measured button size that ACTION_UP
        // later uses for new layout params.
        btnCwTools.post(() -> {
            width = btnCwTools.getWidth();
            height = btnCwTools.getHeight();
        });
        // A long press arms dragging: canRemove lets ACTION_MOVE move the button. Returning true
        // stops the press from also firing a click.
        btnCwTools.setOnLongClickListener(v -> {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(70);
            isClick = false;
            canRemove = true;
            return true; // 返回true，长按后不再触发点击
        });
        // onTouch always returns false, so the button still receives its long-click and click
        // handling.
        btnCwTools.setOnTouchListener(this::onTouch);
        Intent titleIntent = getIntent();
        if (titleIntent != null) {
            String title = titleIntent.getStringExtra("title");
            tvTitle.setText(title);
        }


    }

    /**
     * One handler serves every clickable control; the switch picks the action by view id.
     */
    @OnClick({R.id.btn_cw_tools,
            R.id.tv_all_client,R.id.tv_other_client,R.id.tv_yi_xin,//客户类型
            R.id.tv_owner_cancel, R.id.tv_cancel,R.id.tvType,
            R.id.tvOwnerSearch, R.id.tvSearch ,R.id.image_search
            })
    public void onViewClicked(View view) {
        // Rapid repeated taps are ignored so a double tap cannot open a screen twice.
        if (CommonUtil.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btn_cw_tools:
                Bundle bundle = new Bundle();
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                // The detail screen receives "cw_batch_return" under "tag" as its only extra.
                bundle.putString("tag", "cw_batch_return");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_owner_cancel://车主搜索取消
                edOwnerSearch.setText("");
                edOwnerSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_cancel://车牌搜索取消
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tvOwnerSearch: //车主搜索Fragment刷新
                edOwnerSearch.clearFocus();
                hideInput();
                break;
            case R.id.tvSearch://车牌搜索Fragment刷新

                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.image_search://高级筛选
                intent = new Intent(getActivity(), ServiceAdvancedScreenActivity.class);
                // The current map is sent so the advanced screen starts from the active filters.
                // The Serializable cast succeeds while map is a HashMap, the type this class
                // creates.
                intent.putExtra("advancedScreen", (Serializable) map);
                startActivityForResult(intent, ACT_ADVANCE_SCREEN);
                break;
            case R.id.tvType://工单类型选择
                popType();
                break;
            case R.id.tv_other_client:
            case R.id.tv_yi_xin:
            case R.id.tv_all_client:
                changeClientState(view);
                break;
        }
    }

    private ServiceSelectTypeWorkPow pow;
    private void popType() {
        // The popup is built once and reused, with a transparent background, and anchored to the
        // owner search field.
        if (pow==null){
            pow = new ServiceSelectTypeWorkPow(this);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackgroundColor(Color.parseColor("#00000000"));
        }
        pow.showPopupWindow(edOwnerSearch);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned map replaces the current one. Then both search fields' current text is put
        // back so advanced filtering keeps them. customerType survives only if the returned map
        // contains it.
        if (resultCode == RESULT_OK && data != null) {
            map.clear();
            map = (Map<String, Object>) data.getSerializableExtra("advancedScreen");
            map.put("plateorvinNumber", edSearch.getText().toString().trim());
            map.put("carOwner", edOwnerSearch.getText().toString().trim());
            EventBus.getDefault().post(new CwTodoEvent(map));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFirstIn = false;
    }

    /**
     * width and height come from the post in init. left, top, right and bottom hold the last
     * bounds computed during a drag and are reused at ACTION_UP.
     */
    private int width;
    private int height;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int left;
    private int right;
    private int top;
    private int bottom;
    // 第一次触摸时，获取屏幕宽度和高度
    private boolean isFirst = true;
    private float lastX = 0;
    private float lastY = 0;
    private DisplayMetrics displayMetrics;

    public boolean onTouch(View v, MotionEvent event) {
        // Sizes are read on the first touch, after layout. The height is rlRoot's, so dragging is
        // bounded by the root layout, not the full display.
        if (isFirst) {
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = rlRoot.getHeight();
            isFirst = false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored until a long press has set canRemove.
                if (canRemove) {
                    // Raw coordinates are used so the delta is not affected by the view moving
                    // under the finger; with lastX 100 and rawX 130, dx is 30 and a left of 50
                    // becomes 80.
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    left = (int) (v.getLeft() + dx);
                    top = (int) (v.getTop() + dy);
                    right = (int) (v.getRight() + dx);
                    bottom = (int) (v.getBottom() + dy);
                    // Each edge is clamped while the size is kept; with screenWidth 1080 and width
                    // 150, a computed right of 1100 becomes 1080 and left becomes 930.
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }
                    // 更新按钮的位置
                    v.layout(left, top, right, bottom);
                    // Resetting the reference point makes each later delta relative to the last
                    // move, not to the first touch.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Dragging stays disarmed until the next long press.
                canRemove = false;
                if (!isClick) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    RelativeLayout.LayoutParams oldParams = new RelativeLayout.LayoutParams(layoutParams);
                    // bottom is still 0 until a drag has computed bounds. After a drag, margins
                    // pin the button at the dragged spot; otherwise the params carry no margins.
                    if (bottom > 0) {
                        oldParams.setMargins(left, top, 0, 0);
                    }
                    btnCwTools.setLayoutParams(oldParams);
                }
                break;
            default:
                break;
        }
        return false;
    }

    boolean canRemove = false;
    boolean isClick = true;
    //   客户车辆搜索类型
    private void changeClientState(View view) {
        TextView textView;
        if (view instanceof TextView) {
            textView = ((TextView) view);
        }else textView = null;
        textView.setSelected(true);
        textView.setTextColor(0xFF3E74FA);
        if (textView != tvOtherClient) {
            tvOtherClient.setSelected(false);
            tvOtherClient.setTextColor(0xCC000000);
        }
        if (textView != tvYiXin) {
            tvYiXin.setSelected(false);
            tvYiXin.setTextColor(0xCC000000);
        }
        if (textView != tvAllClient) {
            tvAllClient.setSelected(false);
            tvAllClient.setTextColor(0xCC000000);
        }

        String clientType ;
        if (map == null) map = new HashMap<>();
        tvOtherClient.isSelected();
        clientType = tvYiXin.isSelected()?"1":"0";
        // All-client overrides the result of the line above, so a selected tvAllClient always
        // yields an empty customerType.
        clientType = tvAllClient.isSelected()?"":clientType;
        map.put("customerType",clientType);
        EventBus.getDefault().post(new CwTodoEvent(map));
    }

    /**
     * Starts with all customers selected and posts customerType "" so the lists load without a
     * customer filter.
     */
    private void setDefaultClientState(){
        tvAllClient.setSelected(true);
        tvAllClient.setTextColor(0xFF3E74FA);
        if (map == null) map = new HashMap<>();
        map.put("customerType", "");
        EventBus.getDefault().post(new CwTodoEvent(map));
    }


}
