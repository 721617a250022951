package cn.pelvitia.ln12320.tools;

import android.util.Log;

/**
 * Writes L's default-tag messages to the Android log.
 */
public class Logger {

    private static final String TRACE_TAG = "trace";

    private Logger() {
        throw new AssertionError();
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs the message with the stack of its caller.
     */
    public static void trace(String msg) {
        Log.d(TRACE_TAG, msg, new Throwable(msg));
    }
}
