/*
 * A grid adapter that shows toggleable tags for items of any type. Each item is turned into a map
 * by a Gson JSON round trip. The three keys given to setDataList choose the title field, the
 * boolean selection field and the value field that getSelectDataList collects. refreshDataList
 * supplies the items. A tap replaces that item with its map and flips the flag, and setReset
 * rewrites every item as a map with the flag false.
 */
package com.altetro.onecar.view.dynamicSubject;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.altetro.onecar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通过任务标签适配器
 *
 */
public class TopCheckListAdapter extends RecyclerView.Adapter<TopCheckListAdapter.TopViewHolder> {

    /**
     * Holds the caller's list; taps and resets replace its entries with maps, so it may mix the
     * original objects and maps.
     */
    private List dataList;

    private String key;
    private String checkKey;
    private String valueKey;
    private List oldList;

    private Gson gson = GsonFactory.getSingletonGson();

    @Override
    public TopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_top_selector, parent, false);

        return new TopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopViewHolder holder, int position) {

        Object itemObject = dataList.get(position);
        // Round-tripping through JSON gives a uniform map view of any item; Gson reads JSON
        // numbers in such a map as Double.
        String itemJson = gson.toJson(itemObject);
        Map<String, Object> itemMap = gson.fromJson(itemJson, new TypeToken<Map<String, Object>>() {

        }.getType());
        String title = "";
        // A title that is not a string is shown as JSON. For example the number 3 displays as
        // "3.0" after the map round trip.
        if (itemMap.containsKey(key)) {
            Object item = itemMap.get(key);
            if (item instanceof String) {
                title = (String) item;
            } else {
                title = gson.toJson(item);
            }
        }
        boolean select = false;
        if (itemMap.containsKey(checkKey)) {
            // The check field must hold a Boolean for this cast; items without the field show as
            // unselected.
            select = (boolean) itemMap.get(checkKey);
            boolean finalSelect = select;
            // The handler captures the bound position and state, stores the flipped flag in the
            // map, writes the map back in place of the original item, and rebinds only that row.
            holder.tvSelectorInfo.setOnClickListener(v -> {
                itemMap.put(checkKey, !finalSelect);
                dataList.set(position, itemMap);
                notifyItemChanged(position);

            });
        }
        holder.tvSelectorInfo.setText(title);
        setViewBackground(holder.tvSelectorInfo, select);

    }

    private void setViewBackground(TextView v, boolean isSelected) {
        v.setBackgroundResource(isSelected ? R.drawable.shape_blue_choosed_bg : R.drawable.shape_gray_bg);
        v.setTextColor(Color.parseColor(isSelected ? "#007aff" : "#d9000000"));

    }

    public List<?> getDataList() {
        return dataList;
    }

    /**
     * Collects the value field of every item whose check field is true; items missing either key
     * are skipped, and a null list gives an empty result.
     */
    public List<?> getSelectDataList() {

        List<Object> selectData = new ArrayList<>();
        if (dataList == null) {
            return selectData;
        }
        for (Object itemObject : dataList) {
            String itemJson = gson.toJson(itemObject);
            Map<String, Object> itemMap = gson.fromJson(itemJson, new TypeToken<Map<String, Object>>() {

            }.getType());
            boolean select = false;
            if (itemMap.containsKey(checkKey)) {
                select = (boolean) itemMap.get(checkKey);
                if (itemMap.containsKey(valueKey) && select) {
                    selectData.add(itemMap.get(valueKey));
                }
            }
        }
        return selectData;
    }

    /**
     * Sets only the three keys and rebinds; the items themselves come from refreshDataList.
     */
    public void setDataList(String key, String checkKey, String valueKey) {
        this.key = key;
        this.checkKey = checkKey;
        this.valueKey = valueKey;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list object itself, so setReset's clear and addAll also change the caller's
     * list.
     */
    public void refreshDataList(List<?> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Each item becomes a map with the check field false, and the list is cleared and refilled in
     * place rather than swapped for a new one.
     */
    public void setReset(){
        if (dataList == null) {
            return;
        }
        List<Object> newDataList = new ArrayList<>();
        for (Object object : dataList) {
            String itemJson = gson.toJson(object);
            Map<String, Object> itemMap = gson.fromJson(itemJson, new TypeToken<Map<String, Object>>() {

            }.getType());
            itemMap.put(checkKey,false);
            newDataList.add(itemMap);
        }
        dataList.clear();
        dataList.addAll(newDataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        TextView tvSelectorInfo;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSelectorInfo = itemView.findViewById(R.id.tv_selector_title);
        }
    }
}
