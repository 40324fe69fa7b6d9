/*
 * Pop-up menu anchored to a view and shown above or below it over a dim full-screen mask.
 * initPopWindow fills the items from stored center user info and makes arrow and item taps close
 * the menu. showAtDropDownRight adds the mask and chooses the side, and dismiss removes the mask
 * before closing. ivTop, ivBottom and adapter are set only by initPopWindow, which only the
 * listener constructor runs, so showAtDropDownRight needs that constructor.
 */
package com.altetro.onecar.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.MenuAdapter;
import com.altetro.onecar.interfaces.OnMenuClickListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SuspendMenuPopWindow extends PopupWindow {

    private Activity context;
    private List<String> datas = new ArrayList<>();
    private OnMenuClickListener listener;
    private View maskView;
    private WindowManager windowManager;
    private ImageView ivTop;
    private ImageView ivBottom;
    private MenuAdapter adapter;

    public SuspendMenuPopWindow(Activity context) {
        super(context);
        this.context = context;
    }

    public SuspendMenuPopWindow(Activity context, OnMenuClickListener listener) {
        this(context);
        this.listener = listener;
        initPopWindow();
    }

    private void initPopWindow() {
        // The stored value is JSON for a string map. The first label is added when key 13 holds a
        // non-empty value and the second when key 14 does, in that order, so the menu holds zero,
        // one or two items.
        String centerInfo = SharePreferenceUtils.getString(context, "centerUserInfo");
        if (centerInfo != null) {
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(centerInfo, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null) {
                String dicIdTool = map.get("13");
                String dicIdOrder = map.get("14");
                if (!TextUtils.isEmpty(dicIdTool)) {
                    datas.add("小工具");
                }
                if (!TextUtils.isEmpty(dicIdOrder)) {
                    datas.add("新工单");
                }
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_suspand_menu_popwindow, null);
        setContentView(view);
        // Focusable with outside touch and a transparent background lets a tap outside the menu
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ivTop = view.findViewById(R.id.iv_menu_top);
        ivBottom = view.findViewById(R.id.iv_menu_bottom);
        // Both arrow images close the menu; showAtDropDownRight makes only one of them visible.
        ivTop.setOnClickListener(v -> dismiss());
        ivBottom.setOnClickListener(v -> dismiss());
        RecyclerView menuList = view.findViewById(R.id.rv_menus);
        adapter = new MenuAdapter(context, datas, R.layout.item_menus);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        menuList.setLayoutManager(manager);
        menuList.setAdapter(adapter);
        // Passes the tapped label, not its index, to the listener and closes the menu whether or
        // not a listener is set.
        adapter.setOnItemClickListener((v, position) -> {
            if (listener != null) {
                listener.onMenuClick(datas.get(position));
            }
            dismiss();
        });
    }

    /**
     * Replaces items in place, so the adapter built on this same list sees the change after the
     * notify.
     */
    public void setDatas(List<String> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showAtDropDownRight(View view) {
        windowManager = context.getWindowManager();
        // The mask is its own full-screen application panel window attached through the anchor's
        // window token, so the anchor must already be attached to a window.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.token = view.getWindowToken();
        maskView = new View(context);
        // Half-transparent black.
        maskView.setBackgroundColor(0x7f000000);
        maskView.setFitsSystemWindows(false);

        // A back key on the mask removes it and consumes the event.
        maskView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                removeMask();
                return true;
            }
            return false;
        });
        windowManager.addView(maskView, layoutParams);
        int[] point = new int[2];
        view.getLocationOnScreen(point);
        context.getWindowManager().getDefaultDisplay().getSize(new Point());
        // Worked example at 3x density with 300 px stored: menuHeight is 450. An anchor at y 1000
        // shows the menu at 1000 - 450 + 150 = 700 with the bottom arrow; an anchor at y 200 shows
        // it at 200 with the top arrow.
        int menuHeight = SharePreferenceUtils.getInt(context, "menuHeight") + dip2px(50);
        if (point[1] >= menuHeight) {
            ivBottom.setVisibility(View.VISIBLE);
            ivTop.setVisibility(View.GONE);
            showAtLocation(view, Gravity.NO_GRAVITY, point[0], point[1] - menuHeight + dip2px(50));
        } else {
            ivBottom.setVisibility(View.GONE);
            ivTop.setVisibility(View.VISIBLE);
            showAtLocation(view, Gravity.NO_GRAVITY, point[0], point[1]);
        }
    }

    /**
     * The null check lets this run repeatedly; only the first call removes the view.
     */
    private void removeMask() {
        if (maskView != null) {
            windowManager.removeViewImmediate(maskView);
            maskView = null;
        }
    }

    private int dip2px(float dp) {
        // Zero returns directly without calling the conversion helper.
        if (dp == 0)
            return 0;
        return CommonUtil.dip2px(context, dp);
    }

    @Override
    public void dismiss() {
        // Removing the mask here means arrow taps, item taps and other closes also remove the dim
        // layer.
        removeMask();
        super.dismiss();
    }


}
