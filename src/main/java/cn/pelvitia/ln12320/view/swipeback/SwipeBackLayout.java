/*
 * Wraps the activity's window content so it can be dragged rightward from the left edge.
 * attachToActivity moves the decor view's first child into this layout and puts the layout in the
 * decor. Touches go through the ViewDragHelper wrapper, whose callbacks record the content's left
 * offset and the fraction moved out, inform listeners, and finish the activity once the content is
 * fully off screen. On release, the content settles either off to the right or back to 0, and
 * computeScroll drives that settling frame by frame.
 */
package cn.pelvitia.ln12320.view.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 左划退出：套在页面内容外层，从左边缘向右拖动内容，松手时越过阈值或向右甩动则滑出并关闭页面
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * A fraction of the content width. Example: on 1080 px content, the threshold is 324 px.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    public interface SwipeListener {
        /**
         * 从屏幕边缘开始拖动
         */
        void onSwipeStart(int edgeFlag);

        /**
         * 拖动距离第一次越过关闭阈值
         */
        void onSwipeOverThreshold();

        /**
         * @param state    ViewDragHelper 的拖动状态
         * @param fraction 内容移出的比例，0 到 1
         */
        void onSwipeProgress(int state, float fraction);
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    /**
     * Set only by attachToActivity. onViewPositionChanged calls finish on it, so attach must come
     * before any drag.
     */
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    /**
     * The content's current left offset. onLayout uses it to keep the content where the drag left
     * it, instead of snapping back to 0 on a re-layout.
     */
    private int contentLeft;
    private float scrollPercent;
    /**
     * Reset at each new edge capture, so onSwipeOverThreshold fires at most once per drag.
     */
    private boolean overThresholdReported;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * 把窗口的内容移到本控件中，再把本控件放进窗口
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // The moved content gets the theme's windowBackground resource as its own background, or
        // 0, which removes the background, if the theme has none.
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is moved in here so the whole window content moves with the
        // drag. Call this once per activity.
        View decorChild = decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /**
     * 把内容滑出屏幕并关闭页面
     */
    public void scrollToFinishActivity() {
        // Slides the content to its full width. On reaching it, onViewPositionChanged finishes the
        // activity. invalidate starts the computeScroll loop.
        dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With gestures disabled, the layout neither intercepts touches nor, below, consumes them.
        return enableGesture && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // While enabled, this returns true so the helper receives the rest of the gesture.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle; the layout keeps invalidating until the helper reports
        // it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content can be captured, and only when the pointer went down on the left
            // edge, so touches in the middle of the screen never drag it.
            boolean edgeTouched = child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (edgeTouched) {
                overThresholdReported = false;
                for (SwipeListener listener : listeners) {
                    listener.onSwipeStart(ViewDragHelper.EDGE_LEFT);
                }
            }
            return edgeTouched;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Any value above 0 marks the child as horizontally draggable, which lets the helper
            // start a drag even over clickable children. The size itself is not used here.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Clamps to 0 through the content width, so the content only moves right and never
            // past fully hidden.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // Example: width 1080 and left 540 give 0.5. A zero width gives 0 instead of dividing
            // by zero.
            scrollPercent = changedView.getWidth() == 0 ? 0 : (float) left / changedView.getWidth();
            int state = dragHelper.getViewDragState();
            if (state == ViewDragHelper.STATE_DRAGGING && scrollPercent >= SCROLL_THRESHOLD && !overThresholdReported) {
                overThresholdReported = true;
                for (SwipeListener listener : listeners) {
                    listener.onSwipeOverThreshold();
                }
            }
            for (SwipeListener listener : listeners) {
                listener.onSwipeProgress(state, scrollPercent);
            }
            invalidate();
            // At fraction 1, the activity finishes with no transition animation. The isFinishing
            // check stops repeat finish calls from later position callbacks.
            if (scrollPercent >= 1 && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A rightward fling always closes and a leftward one always returns. With zero
            // velocity, the fraction decides. Example: 350 px of 1000 is 0.35, which is above 0.3,
            // so the page closes.
            boolean close = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD);
            dragHelper.settleCapturedViewAt(close ? releasedChild.getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // State changes, such as going idle after settling, are reported with the last known
            // fraction.
            for (SwipeListener listener : listeners) {
                listener.onSwipeProgress(state, scrollPercent);
            }
        }
    }
}
