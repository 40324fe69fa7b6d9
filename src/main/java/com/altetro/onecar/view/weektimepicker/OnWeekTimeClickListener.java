/*
 * Callback that receives a confirmed selection map keyed by integer, along with start and end time
 * strings.
 */
package com.altetro.onecar.view.weektimepicker;

import java.util.HashMap;

public interface OnWeekTimeClickListener {

    /**
     * 点击确定
     *
     * @param selectSet 选择结果
     */
    void onConfirm(HashMap<Integer, Object> selectSet, String startTime, String endTime);

}
