/*
 * Static helpers for dp-to-pixel conversion and the system status bar height.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;

/**
 * dp 与 px 换算，状态栏高度
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 to round: 10dp at density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // No such system dimen gives 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
