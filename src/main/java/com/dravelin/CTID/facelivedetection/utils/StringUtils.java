/*
 * Null-tolerant checks: a non-empty string test, and a membership search by equals that also
 * matches a null element against a null value.
 */
package com.dravelin.CTID.facelivedetection.utils;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    public static boolean contains(Object[] array, Object value) {
        // A null array throws NullPointerException.
        for (Object item : array) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
