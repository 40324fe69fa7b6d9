/*
 * Decides whether an arbitrary value counts as present: hasValue and isEmpty2 walk the same
 * instanceof chain, treating null, blank or "null" strings, false, empty collections, maps and
 * JSON arrays, and numbers not above zero as absent, and any other type as present.
 */
package com.altetro.onecar.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;

public class Judge {
    public static boolean hasValue(Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof String) {
            String st = (String) o;
            // The text "null" in any letter case counts as no value, so "NULL" and "Null" both
            // return false.
            if (TextUtils.isEmpty(st) || st.equalsIgnoreCase("null")) {
                return false;
            } else {
                return true;
            }
        } else if (o instanceof Boolean) {
            // A Boolean is its own answer, so Boolean.FALSE counts as no value.
            return (Boolean) o;
        } else if (o instanceof Collection) {
            Collection c = (Collection) o;
            return !c.isEmpty();
        } else if (o instanceof Map) {
            Map m = (Map) o;
            return !m.isEmpty();
        } else if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            if (a.length() > 0) {
                return true;
            }
            return false;
        } else if (o instanceof Integer) {
            Integer i = (Integer) o;
            if (i > 0) {
                return true;
            }
            return false;
        } else if (o instanceof Short) {
            Short s = (Short) o;
            if (s > 0) {
                return true;
            }
            return false;
        } else if (o instanceof Long) {
            Long l = (Long) o;
            if (l > 0) {
                return true;
            }
            return false;
        } else if (o instanceof Float) {
            // NaN is not greater than 0, so hasValue(NaN) is false.
            Float f = (Float) o;
            if (f > 0) {
                return true;
            }
            return false;
        } else if (o instanceof Double) {
            Double db = (Double) o;
            if (db > 0) {
                return true;
            }
            return false;
        } else if (o instanceof CharSequence) {
            // Strings were handled above, so this branch sees only other CharSequence types such
            // as StringBuilder, where any length above zero counts.
            CharSequence chars = (CharSequence) o;
            if (chars.length() > 0) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 为空判断
     */
    public static boolean isEmpty2(Object o) {
        // Apart from the Float and Double NaN case below, every branch returns the opposite of
        // hasValue for the same input.
        if (o == null) {
            return true;
        } else if (o instanceof String) {
            String st = (String) o;
            if (TextUtils.isEmpty(st) || st.equalsIgnoreCase("null")) {
                return true;
            } else {
                return false;
            }
        } else if (o instanceof Boolean) {
            return !(Boolean) o;
        } else if (o instanceof Collection) {
            Collection c = (Collection) o;
            return c.isEmpty();
        } else if (o instanceof Map) {
            Map m = (Map) o;
            return m.isEmpty();
        } else if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            if (a.length() > 0) {
                return false;
            }
            return true;
        } else if (o instanceof Integer) {
            Integer i = (Integer) o;
            if (i > 0) {
                return false;
            }
            return true;
        } else if (o instanceof Short) {
            Short s = (Short) o;
            if (s > 0) {
                return false;
            }
            return true;
        } else if (o instanceof Long) {
            Long l = (Long) o;
            if (l > 0) {
                return false;
            }
            return true;
        } else if (o instanceof Float) {
            Float f = (Float) o;
            // Written as <= 0 rather than as the negation of > 0, so NaN returns false here just
            // as hasValue(NaN) does; for NaN the two methods are not opposites.
            if (f <= 0) {
                return true;
            }
            return false;
        } else if (o instanceof Double) {
            Double db = (Double) o;
            if (db <= 0) {
                return true;
            }
            return false;
        } else if (o instanceof CharSequence) {
            CharSequence chars = (CharSequence) o;
            if (chars.length() > 0) {
                return false;
            }
            return true;
        } else {
            // Unlisted types, including Byte, count as not empty, matching the true that hasValue
            // returns for them.
            return false;
        }
    }
}
