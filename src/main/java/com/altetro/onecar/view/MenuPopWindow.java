/*
 * Presents a list of strings as a menu in a popup, using layout_menu_popwindow, placed below or
 * above an anchor view. The three-argument constructor copies the strings into datas, turns each
 * into a map row under "content" in items, and binds the rows to a ListView. Tapping a row hands
 * the matching string to the listener and dismisses the popup. setDatas keeps datas and items
 * aligned and refreshes the same adapter. showAtDropDownRight needs initPopWindow to have run,
 * because it uses llBg.
 */
package com.altetro.onecar.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.altetro.onecar.R;
import com.altetro.onecar.interfaces.OnMenuClickListener;
import com.altetro.onecar.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuPopWindow extends PopupWindow {

    /**
     * Entry i here is shown by row i of items; the click handler reads this list by row position.
     */
    private List<String> datas = new ArrayList<>();
    private OnMenuClickListener listener;
    private Activity context;
    private SimpleAdapter adapter;
    /**
     * The adapter holds this list itself, so it is final and only ever cleared and refilled.
     */
    private final List<Map<String, Object>> items = new ArrayList<>();
    private LinearLayout llBg;

    public MenuPopWindow(Activity context) {
        super(context);
        this.context = context;
    }

    public MenuPopWindow(Activity context, List<String> datas, OnMenuClickListener listener) {
        this(context);
        this.datas.addAll(datas);
        this.listener = listener;
        initPopWindow();
    }

    private void initPopWindow() {
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_menu_popwindow, null);
        setContentView(popView);
        setFocusable(true);
        // Together with focus and the non-null transparent background, this makes a touch outside
        // the popup dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        List<Map<String, Object>> list = items;
        for (String data : datas) {
            Map<String, Object> map = new HashMap<>();
            map.put("content", data);
            list.add(map);
        }
        ListView lvMenus = popView.findViewById(R.id.lv_menus);
        adapter = new SimpleAdapter(context, list, R.layout.item_list_menus, new String[]{"content"}, new int[]{R.id.tv_content});
        lvMenus.setAdapter(adapter);
        // The listener is optional; a tap dismisses the popup whether or not one is set.
        lvMenus.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onMenuClick(datas.get(position));
            }
            dismiss();
        });
        llBg = popView.findViewById(R.id.ll_bg);
    }

    public void setDatas(List<String> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        // items is rebuilt from the internal copy of the strings so the two lists stay the same
        // length and order.
        items.clear();
        for (String data : this.datas) {
            Map<String, Object> map = new HashMap<>();
            map.put("content", data);
            items.add(map);
        }
        // After the one-argument constructor the adapter does not exist yet, so there is nothing
        // to refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showAtDropDownRight(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Display display = context.getWindowManager().getDefaultDisplay();
        android.graphics.Point point = new Point();
        display.getSize(point);
        int height = point.y;
        // Height guess: 200, plus dip2px of 30 times (count − 1) when there is more than one item;
        // a single item keeps 200.
        int popupHeight = 200;
        if (datas.size() > 1) {
            popupHeight += CommonUtil.dip2px(context, 30 * (datas.size() - 1));
        }
        // Opens below the anchor when the space from its top edge to the display bottom fits
        // popupHeight, otherwise above it, with a background image for each case.
        if (height - location[1] >= popupHeight) {
            llBg.setBackgroundResource(R.mipmap.image_bubble_bg);
            // Below: y = anchor top + anchor height − 5, for example 300 + 40 − 5 = 335.
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] / 2, location[1] + anchor.getHeight() - 5);
        } else {
            llBg.setBackgroundResource(R.mipmap.image_bubble_bg_top);
            // Above: y = anchor top − popupHeight + 10, for example 1800 − 200 + 10 = 1610 for a
            // single item.
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] / 2, location[1] - popupHeight + 10);
        }
    }
}
