/*
 * Formats the current moment with the China locale, either as a day stamp or as a full date and
 * time.
 */
package com.dravelin.CTID.facelivedetection.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** Style of a day's folder name, e.g. 20240131. */
    private static final int STYLE_DAY = 3;

    public static String getTimeString(int style) {
        // Any style other than STYLE_DAY gets the full yyyy-MM-dd HH:mm:ss form.
        String pattern = style == STYLE_DAY ? "yyyyMMdd" : "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
