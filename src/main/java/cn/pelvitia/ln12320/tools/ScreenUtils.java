/*
 * Reads the display width in pixels from the context's resources.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
