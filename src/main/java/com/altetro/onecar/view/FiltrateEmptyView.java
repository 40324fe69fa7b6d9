/*
 * Placeholder filter row with no content: its value is always empty, and clear and hideDivideLine
 * do nothing.
 */
package com.altetro.onecar.view;

import android.content.Context;

/**
 * 无内容控件
 */
public class FiltrateEmptyView extends FiltrateBaseView {

    public FiltrateEmptyView(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return "";
    }

    @Override
    public void clear() {

    }

    @Override
    public void hideDivideLine() {

    }
}
