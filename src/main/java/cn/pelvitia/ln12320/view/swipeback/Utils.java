/*
 * Makes the activity's window translucent so the page beneath shows through while the content is
 * dragged. From API R onward it uses the public setTranslucent. Below that it reflectively calls
 * the activity's non-public convertToTranslucent, and any reflective failure is swallowed.
 */
package cn.pelvitia.ln12320.view.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 滑动返回用到的窗口工具
 */
public class Utils {

    private Utils() {
    }

    /**
     * 让窗口变为半透明，拖动时能看到下面的页面；Android 11 以下只能通过隐藏接口做到
     */
    public static void makeTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
            return;
        }
        try {
            Class<?> listener = Class.forName("android.app.Activity$TranslucentConversionListener");
            Method convert = Activity.class.getDeclaredMethod("convertToTranslucent", listener, ActivityOptions.class);
            convert.setAccessible(true);
            // The null listener and options mean no completion callback and no activity options
            // are passed.
            convert.invoke(activity, null, null);
        } catch (ReflectiveOperationException e) {
            // 系统不支持时窗口保持不透明，拖动时下面一层显示为空白
        }
    }
}
