// Stand-in for Android-PickerView (com.bigkoo.pickerview / contrarywind), not the library itself.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final boolean restoreItem;
    private final String[] labels;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.backgroundId,
                builder.outSideCancelable, builder.contentTextSize, "optionspicker");
        listener = builder.listener;
        restoreItem = builder.restoreItem;
        labels = builder.labels;
        wheel1 = newWheel();
        wheel2 = newWheel();
        wheel3 = newWheel();
        wheel1.setOnValueChangedListener((p, o, n) -> refresh2(restoreItem ? 0 : wheel2.getValue(), restoreItem ? 0 : wheel3.getValue()));
        wheel2.setOnValueChangedListener((p, o, n) -> refresh3(restoreItem ? 0 : wheel3.getValue()));
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        setItems(wheel1, texts(items1, 0), 0);
        refresh2(0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        if (items1 == null) {
            return;
        }
        setItems(wheel1, texts(items1, 0), option1);
        refresh2(option2, option3);
    }

    private void refresh2(int option2, int option3) {
        int o1 = wheel1.getValue();
        boolean has2 = items2 != null && o1 < items2.size();
        wheel2.setVisibility(items2 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        if (has2) {
            setItems(wheel2, texts(items2.get(o1), 1), option2);
        }
        refresh3(option3);
    }

    private void refresh3(int option3) {
        int o1 = wheel1.getValue();
        int o2 = wheel2.getValue();
        wheel3.setVisibility(items3 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        if (items3 != null && o1 < items3.size() && o2 < items3.get(o1).size()) {
            setItems(wheel3, texts(items3.get(o1).get(o2), 2), option3);
        }
    }

    private String[] texts(List<T> list, int level) {
        if (list == null) {
            return new String[0];
        }
        String label = labels != null && labels.length > level && labels[level] != null ? labels[level] : "";
        String[] out = new String[list.size()];
        for (int i = 0; i < out.length; i++) {
            T t = list.get(i);
            String s = t instanceof IPickerViewData ? ((IPickerViewData) t).getPickerViewText() : String.valueOf(t);
            out[i] = s + label;
        }
        return out;
    }

    @Override
    public void returnData() {
        if (listener == null || items1 == null || items1.isEmpty()) {
            return;
        }
        int o1 = wheel1.getValue();
        int o2 = items2 == null ? 0 : wheel2.getValue();
        int o3 = items3 == null ? 0 : wheel3.getValue();
        // The view argument is always null in this stub, while the library passes the view whose
        // click triggered the selection.
        listener.onOptionsSelect(o1, o2, o3, null);
    }
}
