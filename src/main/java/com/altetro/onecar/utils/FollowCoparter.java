/*
 * Orders FinancialTodoBean items by follow frequency, highest first, and places beans with a null
 * frequency after all others. For example, sorting frequencies 3, null, 5 gives 5, 3, null.
 */
package com.altetro.onecar.utils;

import com.altetro.onecar.bean.FinancialTodoBean;

import java.util.Comparator;
import java.util.Objects;

public class FollowCoparter implements Comparator<FinancialTodoBean> {

    @Override
    public int compare(FinancialTodoBean a, FinancialTodoBean b) {
        if(a == null || b == null)
            return -1;
        if (a.getFollowFrequency() == null && b.getFollowFrequency() == null) {
            return 0;
        }
        if (a.getFollowFrequency() == null && b.getFollowFrequency() != null) {
            return 1;
        }
        if (a.getFollowFrequency() != null && b.getFollowFrequency() == null) {
            return -1;
        }
        // Objects.equals compares the boxed values rather than references, so equal frequencies
        // return 0.
        if (Objects.equals(a.getFollowFrequency(), b.getFollowFrequency()))
            return 0;
        else {
            // A larger frequency sorts first: a=5 and b=3 give -1.
            return a.getFollowFrequency() < b.getFollowFrequency() ? 1 : -1;
        }
    }
}
