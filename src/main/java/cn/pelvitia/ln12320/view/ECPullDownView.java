/*
 * Lets the first child be dragged vertically when a listener reports the list is at its top or
 * bottom. onInterceptTouchEvent takes over the gesture once a move passes the touch slop in an
 * enabled direction. onTouchEvent then shifts the child by half the finger distance and snaps it
 * back on release. It fires the refresh callback only for a long enough downward pull. A direction
 * captures nothing until its setter enables it and its listener is set.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 聊天列表的下拉容器：列表在顶部时可下拉（setTopViewInitialize），松手时拉过阈值且允许顶部刷新则回调
 * onRefreshAdapterData；列表在底部时可上拉回弹（setHasbottomViewWithoutscroll）。
 */
public class ECPullDownView extends FrameLayout {

    public interface OnListViewTopListener {
        boolean isListViewAtTop();
    }

    public interface OnListViewBottomListener {
        boolean isListViewAtBottom();
    }

    public interface OnRefreshAdapterDataListener {
        void onRefreshAdapterData();
    }

    private final int touchSlop;
    /**
     * 60 dp in pixels, e.g. 120 px at density 2; it is compared against the halved drag distance.
     */
    private final float refreshDistance;
    private boolean topViewInitialize;
    private boolean topRefreshAllowed = true;
    private boolean bottomViewWithoutScroll;
    private OnListViewTopListener topListener;
    private OnListViewBottomListener bottomListener;
    private OnRefreshAdapterDataListener refreshListener;
    private float downY;
    /**
     * Set once a drag is captured; from then on intercept keeps returning true and onTouchEvent
     * moves the child.
     */
    private boolean pulling;

    public ECPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setTopViewInitialize(boolean topViewInitialize) {
        this.topViewInitialize = topViewInitialize;
    }

    public void setIsCloseTopAllowRefersh(boolean allowRefresh) {
        this.topRefreshAllowed = allowRefresh;
    }

    public void setHasbottomViewWithoutscroll(boolean bottomViewWithoutScroll) {
        this.bottomViewWithoutScroll = bottomViewWithoutScroll;
    }

    public void setOnListViewTopListener(OnListViewTopListener listener) {
        this.topListener = listener;
    }

    public void setOnListViewBottomListener(OnListViewBottomListener listener) {
        this.bottomListener = listener;
    }

    public void setOnRefreshAdapterDataListener(OnRefreshAdapterDataListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Each new gesture starts uncaptured, so a previous drag cannot carry over into
                // it.
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // && binds tighter than ||, so this is either a downward move beyond slop with top
                // pulling enabled and the list at its top, or an upward move beyond slop with
                // bottom pulling enabled and the list at its bottom.
                if (dy > touchSlop && topViewInitialize && topListener != null && topListener.isListViewAtTop()
                        || dy < -touchSlop && bottomViewWithoutScroll && bottomListener != null
                        && bottomListener.isListViewAtBottom()) {
                    pulling = true;
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling || getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        // Halving the finger distance makes the child lag the finger. Because the refresh test
        // uses this halved value, the finger must travel twice refreshDistance, e.g. 240 px at
        // density 2.
        float dy = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                pulling = false;
                // Only an UP qualifies, never a CANCEL. Upward pulls have a negative dy, so they
                // only bounce back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy >= refreshDistance
                        && topRefreshAllowed && refreshListener != null) {
                    refreshListener.onRefreshAdapterData();
                }
                break;
        }
        return true;
    }
}
