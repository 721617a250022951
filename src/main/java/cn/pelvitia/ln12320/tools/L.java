/*
 * Thin logging wrapper in which every method first checks the shared static enabled flag, so
 * setting it false silences all output at once; per-tag methods call android.util.Log directly,
 * while the logDefault methods route through Logger with the fixed default tag.
 */
package cn.pelvitia.ln12320.tools;

import android.util.Log;

/**
 * 日志,封装过后,便于应用输出日志但能控制开关
 * 
 */
public class L {
	public static final String DEFAULT_TAG = "leyi";

	public static boolean enabled = true;

	public static void debugLog(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void errorLog(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}

	public static void infoLog(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void verboseLog(String tag, String msg) {
		if (enabled) {
			Log.v(tag, msg);
		}
	}

	public static void warnLog(String tag, String msg) {
		if (enabled) {
			Log.w(tag, msg);
		}
	}

	public static void logDefaultVerbose(String msg) {
		if (enabled) {
			Logger.verbose(getDefaultTag(), msg);
		}
	}

	public static void logDefaultDebug(String msg) {
		if (enabled) {
			Logger.debug(getDefaultTag(), msg);
		}
	}

	public static void logDefaultError(String msg) {
		if (enabled) {
			Logger.error(getDefaultTag(), msg);
		}
	}

	public static void logDefaultInfo(String msg) {
		if (enabled) {
			Logger.info(getDefaultTag(), msg);
		}
	}

	/**
	 * Unlike the other default methods, this one passes only the message to Logger, with no tag.
	 */
	public static void logDefaultTrace(String msg) {
		if (enabled) {
			Logger.trace(msg);
		}
	}

	public static void logDefaultWarn(String msg) {
		if (enabled) {
			Logger.warn(getDefaultTag(), msg);
		}
	}

	/**
	 * Passing the Throwable lets Log.e append its stack trace to the message.
	 */
	public static void errorLogThrowable(String msg, Throwable e) {
		if (enabled) {
			Log.e(getDefaultTag(), msg, e);
		}
	}

	private static String getDefaultTag() {
		return DEFAULT_TAG;
	}
}
