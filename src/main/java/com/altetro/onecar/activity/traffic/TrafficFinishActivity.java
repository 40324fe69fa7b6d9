/*
 * Shows one FinishTodoListFragment per CwManagerTabTypeEnum value in a tabbed pager and gathers
 * the list filters into one shared map. The plate-or-VIN and car-owner search fields write their
 * trimmed text into that map when they lose focus, and the result of the advanced-screen activity
 * replaces the map. Each of these paths posts the map as a CwTodoEvent on the default EventBus.
 * Tab titles are recoloured as tabs are selected. A tools button can be dragged within the root
 * layout after a long press, and its final spot is kept as layout margins.
 */
package com.altetro.onecar.activity.traffic;

import android.app.Activity;
import android.content.Context;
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
import com.altetro.onecar.bean.traffic.CwManagerTabTypeEnum;
import com.altetro.onecar.fragment.traffic.FinishTodoListFragment;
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

public class TrafficFinishActivity extends BaseActivity {
    /**
     * Request code used when starting ServiceAdvancedScreenActivity for its filter result.
     */
    private final int ACT_ADVANCE_SCREEN = 1;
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
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.btn_cw_tools)
    ImageView btnCwTools;

    @BindView(R.id.ed_owner_Search)
    ClearEditText edOwnerSearch;
    @BindView(R.id.tv_owner_cancel)
    TextView tvOwnerCancel;
    @BindView(R.id.tvOwnerSearch)
    TextView tvOwnerSearch;
    private HomeFragmentsAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Tab to open first, read from the "page" extra in init; 0 when the extra is absent.
     */
    private int page = 0;
    /**
     * Filter values posted whole in each CwTodoEvent. Keys written by the search fields stay until
     * the advanced screen's result replaces the map.
     */
    private Map<String, Object> map = new HashMap<>();
    private boolean isFirstIn = true;
    private boolean isNeedRefreshFromTop = false;

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Map<String, Object> getMap() {

        // setMap may store null, so the map is recreated here and callers always get a map.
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
     * Uses the 0xFFE35555 colour when hasFlag is true, otherwise the 0xB3000000 default. Below API
     * 23 nothing changes, not even the text colour, because setCompoundDrawableTintList needs API
     * 23.
     */
    public void setOrderTypeColor(boolean hasFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasFlag) {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0XFFE35555));
                tvType.setTextColor(0XFFE35555);
            } else {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0XB3000000));
                tvType.setTextColor(0XB3000000);
            }
        }
    }


    public void setAdvancedScreenColor(boolean hasFlag) {
        // Same two colours as setOrderTypeColor, applied as a colour filter on the advanced-screen
        // icon on every API level.
        if (hasFlag) {
            imageRight.setColorFilter(0XFFE35555);
        } else {
            imageRight.setColorFilter(0XB3000000);
        }
    }

    @Override
    protected void setContentView() {
        // Sets the layout and a default title; init later sets tvTitle from the intent's "title"
        // extra.
        setView(R.layout.activity_service_todo, "我办理过的工单");
        init();
        // Hidden after init has attached its drag and long-press handlers; those act only if the
        // button is shown again.
        btnCwTools.setVisibility(View.GONE);
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }

    @OnTextChanged(value = R.id.ed_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable s) {
        // The clear icon shows only while the field has text; deleting the last character hides
        // it.
        edSearch.setClearIconVisible(s.length() > 0);
    }

    @OnTextChanged(value = R.id.ed_owner_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterOwnerSearchTextChanged(Editable s) {
        edOwnerSearch.setClearIconVisible(s.length() > 0);
    }


    private void init() {

        // Makes the parent focusable in touch mode so it can hold focus after a search field calls
        // clearFocus.
        llParent.setFocusableInTouchMode(true);
        Intent intent = getIntent();

        if (intent != null) {
            page = intent.getIntExtra("page", 0);
        }

        // One tab per enum value in declaration order; each fragment gets the value as
        // "applyStatus" and its title as "tabTitle".
        for (CwManagerTabTypeEnum type : CwManagerTabTypeEnum.values()) {
            titles.add(type.getTitle());
            Bundle bundle = new Bundle();
            FinishTodoListFragment fragment = new FinishTodoListFragment();
            bundle.putInt("applyStatus", type.getValue());
            bundle.putString("tabTitle", type.getTitle());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // Skipped only if the enum has no values, and then adapter stays null.
        if (!fragments.isEmpty()) {
            adapter = new HomeFragmentsAdapter(getActivity(), getSupportFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            tlTabs.setupWithViewPager(vpContent);
            vpContent.setCurrentItem(page);
            // A limit equal to the page count keeps every fragment alive instead of destroying
            // off-screen ones.
            vpContent.setOffscreenPageLimit(fragments.size());
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
            // Every tab first gets the adapter's custom view in the unselected colour; the
            // starting tab is recoloured below.
            for (int i = 0; i < tlTabs.getTabCount(); i++) {
                View customView = adapter.getTabView(i);
                ((TextView) customView.findViewById(R.id.tv_title)).setTextColor(0XB3000000);
                TabLayout.Tab tabAt = tlTabs.getTabAt(i);
                if (tabAt != null) {
                    tabAt.setCustomView(customView);
                }
            }

            // The selection listener is added only after this setup, so the starting tab's colour
            // is set here by hand. page should be a valid index; otherwise getTabAt returns null
            // and that tab is left as it is.
            View customView = adapter.getTabView(page);
            if (customView != null) {
                ((TextView) customView.findViewById(R.id.tv_title)).setTextColor(0XFF3E74FA);
                TabLayout.Tab tabAt = tlTabs.getTabAt(page);
                if (tabAt != null) {
                    tabAt.setCustomView(customView);
                }
            }

        }


        // Keeps title colours in step with selection: a selected tab gets 0xFF3E74FA and an
        // unselected one the 0xB3000000 default.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                View customView = tab.getCustomView();
                if (customView != null) {
                    ((TextView) customView.findViewById(R.id.tv_title)).setTextColor(0XFF3E74FA);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    ((TextView) customView.findViewById(R.id.tv_title)).setTextColor(0XB3000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Gaining focus shows the cancel and search buttons. Losing focus hides them, stores the
        // trimmed text under "plateorvinNumber" and posts the whole map, so an empty field still
        // sends an empty-string filter.
        edSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                edSearch.setClearIconVisible(edSearch.getText().toString().length() > 0);
            } else {

                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);

                edSearch.clearFocus();
                edSearch.setClearIconVisible(false);
                if (map == null) {
                    map = new HashMap<>();
                }

                map.put("plateorvinNumber", edSearch.getText().toString().trim());
                EventBus.getDefault().post(new CwTodoEvent(map));

            }
        });

        // Dropping focus runs the focus-lost branch above, which posts the filters with the
        // field's current text.
        edSearch.setOnClearListener(() -> {
            edSearch.clearFocus();
        });


        // Same flow for the owner field under "carOwner"; while it is focused, the type label and
        // the advanced-screen icon are hidden as well.
        edOwnerSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvOwnerCancel.setVisibility(View.VISIBLE);
                tvOwnerSearch.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                imageRight.setVisibility(View.GONE);
                edOwnerSearch.setClearIconVisible(edOwnerSearch.getText().toString().length() > 0);
            } else {

                tvOwnerCancel.setVisibility(View.GONE);
                tvOwnerSearch.setVisibility(View.GONE);
                tvType.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.VISIBLE);

                edOwnerSearch.clearFocus();
                edOwnerSearch.setClearIconVisible(false);
                if (map == null) {
                    map = new HashMap<>();
                }

                map.put("carOwner", edOwnerSearch.getText().toString().trim());
                EventBus.getDefault().post(new CwTodoEvent(map));
            }
        });

        edOwnerSearch.setOnClearListener(() -> {
            edOwnerSearch.clearFocus();
        });
        HomeRedPointUtil.query(this);

        // The size is read in a posted runnable because getWidth and getHeight are 0 until the
        // button is laid out. ACTION_UP reuses it for the new layout params.
        btnCwTools.post(() -> {
            width = btnCwTools.getWidth();
            height = btnCwTools.getHeight();
        });

        // A long press vibrates for 70 ms and arms dragging; onTouch ignores moves until canRemove
        // is true. Returning true marks the long press as consumed.
        btnCwTools.setOnLongClickListener(v -> {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(70);
            isClick = false;
            canRemove = true;
            return true;
        });
        btnCwTools.setOnTouchListener(this::onTouch);


        // Sets the title text from the "title" extra, replacing the title given to setView.
        Intent intent1 = getIntent();
        if (intent1 != null) {
            String title = intent1.getStringExtra("title");
            tvTitle.setText(title);
        }
    }

    @OnClick({R.id.tv_owner_cancel, R.id.tv_cancel, R.id.tvSearch, R.id.tvType, R.id.image_search, R.id.btn_cw_tools, R.id.tvOwnerSearch})
    public void onViewClicked(View view) {

        // Drops a click that CommonUtil.isFastDoubleClick flags as a quick repeat. The binding's
        // DebouncingOnClickListener also filters repeats.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Cancel empties the field before clearing focus, so the focus listener then posts an
            // empty "carOwner" filter.
            case R.id.tv_owner_cancel:
                edOwnerSearch.setText("");
                edOwnerSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_cancel:
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            // Search only drops focus; the focus listener stores the text and posts it.
            case R.id.tvSearch:
                edSearch.clearFocus();
                hideInput();
                break;

            case R.id.tvOwnerSearch:
                edOwnerSearch.clearFocus();
                hideInput();
                break;
            case R.id.tvType:
                popType();
                break;
            case R.id.image_search:
                // Passes the current filters so the advanced screen can start from them; its
                // answer comes back through onActivityResult.
                Intent intent = new Intent(getActivity(), ServiceAdvancedScreenActivity.class);
                intent.putExtra("advancedScreen", (Serializable) map);
                startActivityForResult(intent, ACT_ADVANCE_SCREEN);
                break;
            case R.id.btn_cw_tools:
                Bundle bundle = new Bundle();
                Intent intent2 = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                // Opens the web order page with the tag "cw_batch_return".
                bundle.putString("tag", "cw_batch_return");
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Built on first use in popType and reused afterwards.
     */
    private ServiceSelectTypeWorkPow pow;

    /**
     * Shows the type chooser anchored to the owner search field, opening below it on a fully
     * transparent background.
     */
    private void popType() {
        if (pow == null) {
            pow = new ServiceSelectTypeWorkPow(this);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackgroundColor(Color.parseColor("#00000000"));

        }
        pow.showPopupWindow(edOwnerSearch);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles any RESULT_OK that has data, whatever the request code. The old map is emptied,
        // then the returned map replaces it. Both search texts are written back in so typed
        // filters survive, and the merged map is posted.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                map.clear();
                map = (Map<String, Object>) data.getSerializableExtra("advancedScreen");
                map.put("plateorvinNumber", edSearch.getText().toString().trim());
                map.put("carOwner", edOwnerSearch.getText().toString().trim());
                EventBus.getDefault().post(new CwTodoEvent(map));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFirstIn = false;
    }

    private DisplayMetrics displayMetrics;
    private int width;
    private int height;
    private int left;
    private float lastX = 0;
    private float lastY = 0;
    private int right;
    private int top;
    private int bottom;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Screen bounds are read once, on the first touch, when rlRoot already has its height.
     */
    private boolean isFirst = true;
    /**
     * Cleared by the long press; while false, ACTION_UP saves the dragged position as margins.
     */
    boolean isClick = true;
    /**
     * Set by a long press and cleared on ACTION_UP, so each drag needs its own long press.
     */
    boolean canRemove = false;

    // Drags the tools button within the root layout after a long press
    public boolean onTouch(View v, MotionEvent event) {
        if (isFirst) {
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = rlRoot.getHeight();
            isFirst = false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so the offsets don't shift as the button
                // itself moves, unlike getX, which is relative to the moving view.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canRemove) {
                    return false;
                }
                float offsetX = event.getRawX() - lastX;
                float offsetY = event.getRawY() - lastY;

                left = (int) (v.getLeft() + offsetX);
                top = (int) (v.getTop() + offsetY);
                right = (int) (v.getRight() + offsetX);
                bottom = (int) (v.getBottom() + offsetY);

                // Clamps to the root bounds and keeps the size. For example, with width 100 and
                // screenWidth 1080, a left of -20 becomes 0..100 and a right of 1100 becomes
                // 980..1080.
                if (left < 0) {
                    left = 0;
                    right = v.getWidth();
                }
                if (right > screenWidth) {
                    right = screenWidth;
                    left = screenWidth - v.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = v.getHeight();
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = screenHeight - v.getHeight();
                }

                // layout moves the view at once, but a later layout pass would put it back, so
                // ACTION_UP stores the position as margins.
                v.layout(left, top, right, bottom);

                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                canRemove = false;
                if (!isClick) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
                    // bottom is still 0 only if no move has run since the activity started, and
                    // then the params carry no margins.
                    if (bottom > 0) {
                        lp.setMargins(left, top, 0, 0);
                    }
                    btnCwTools.setLayoutParams(lp);
                }
                break;
        }
        // Returning false lets the view's own click and long-click handling see every event.
        return false;
    }


}
