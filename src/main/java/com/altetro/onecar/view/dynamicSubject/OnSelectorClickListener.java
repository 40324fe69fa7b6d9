/*
 * Callback that receives the selected values, the full item list and a method string.
 */
package com.altetro.onecar.view.dynamicSubject;

import java.util.List;

public interface OnSelectorClickListener {

    void onClick(List<?> selectData, List<?> allData, String method);
}
