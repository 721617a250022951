/*
 * A thin wrapper with the same name as the androidx helper. create builds an androidx
 * ViewDragHelper for the parent with an androidx callback that forwards six hooks to this class's
 * Callback. Every public method passes straight through to the inner helper. Only horizontal hooks
 * are exposed, so vertical clamping keeps the androidx default.
 */
package cn.pelvitia.ln12320.view.swipeback;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 拖动子控件的帮助类：把触摸事件交给 androidx 的 ViewDragHelper，回调转给本类的 Callback
 */
public class ViewDragHelper {
    /**
     * These constants are re-exported, so callers can use them without importing the androidx
     * class of the same simple name.
     */
    public static final int EDGE_LEFT = androidx.customview.widget.ViewDragHelper.EDGE_LEFT;
    public static final int STATE_DRAGGING = androidx.customview.widget.ViewDragHelper.STATE_DRAGGING;

    /**
     * By default, clamping returns 0, which keeps the child pinned at left 0, and the drag range
     * is 0. Subclasses override both to allow horizontal movement.
     */
    public abstract static class Callback {
        public abstract boolean tryCaptureView(View child, int pointerId);

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public void onViewDragStateChanged(int state) {
        }
    }

    private final androidx.customview.widget.ViewDragHelper helper;

    private ViewDragHelper(ViewGroup parent, final Callback callback) {
        // Created with the helper's default touch sensitivity.
        helper = androidx.customview.widget.ViewDragHelper.create(parent,
                new androidx.customview.widget.ViewDragHelper.Callback() {
                    @Override
                    public boolean tryCaptureView(View child, int pointerId) {
                        return callback.tryCaptureView(child, pointerId);
                    }

                    @Override
                    public int clampViewPositionHorizontal(View child, int left, int dx) {
                        return callback.clampViewPositionHorizontal(child, left, dx);
                    }

                    @Override
                    public int getViewHorizontalDragRange(View child) {
                        return callback.getViewHorizontalDragRange(child);
                    }

                    @Override
                    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                        callback.onViewPositionChanged(changedView, left, top, dx, dy);
                    }

                    @Override
                    public void onViewReleased(View releasedChild, float xvel, float yvel) {
                        callback.onViewReleased(releasedChild, xvel, yvel);
                    }

                    @Override
                    public void onViewDragStateChanged(int state) {
                        callback.onViewDragStateChanged(state);
                    }
                });
    }

    public static ViewDragHelper create(ViewGroup parent, Callback callback) {
        return new ViewDragHelper(parent, callback);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    public void processTouchEvent(MotionEvent ev) {
        helper.processTouchEvent(ev);
    }

    /**
     * Returns true while the view is still settling; the caller must call it again on the next
     * frame, as computeScroll does.
     */
    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }

    /**
     * Animates any child to the given position without it being captured.
     */
    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }

    /**
     * Must be called from within onViewReleased for the captured view; it settles that view at the
     * given position.
     */
    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        helper.setEdgeTrackingEnabled(edgeFlags);
    }

    /**
     * True when the pointer's initial down landed on one of the given edges. Only edges enabled
     * through setEdgeTrackingEnabled are tracked.
     */
    public boolean isEdgeTouched(int edges, int pointerId) {
        return helper.isEdgeTouched(edges, pointerId);
    }

    public int getViewDragState() {
        return helper.getViewDragState();
    }
}
