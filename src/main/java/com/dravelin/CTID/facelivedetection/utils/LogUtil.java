/*
 * Static wrappers that pass a tag and message to android.util.Log at info or debug level.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.util.Log;

public class LogUtil {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
