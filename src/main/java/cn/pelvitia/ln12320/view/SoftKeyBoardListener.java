/*
 * Reports the soft keyboard opening and closing by checking the window's visible height on every
 * global layout pass of the activity's decor view. The first pass only records a baseline height.
 * Later passes fire a callback when the height shrinks or grows by more than the threshold, and
 * then move the baseline to the new height.
 */
package cn.pelvitia.ln12320.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：页面可见区域的高度变化超过 200 像素时视为键盘弹出或收起
 */
public class SoftKeyBoardListener {

    /**
     * The visible height must change by more than this many pixels before the change counts as the
     * keyboard.
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public static void attach(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // visibleHeight starts at 0, so the first layout pass only stores the baseline.
                // Example: with a baseline of 1800 and a new height of 1000, onKeyboardShown(800)
                // fires and the baseline becomes 1000.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                } else if (visibleHeight - height > KEYBOARD_MIN_HEIGHT) {
                    listener.onKeyboardShown(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    listener.onKeyboardHidden(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }
}
