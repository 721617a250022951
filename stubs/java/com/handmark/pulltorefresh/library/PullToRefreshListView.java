// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which is not
// served: a ListView that can be pulled down at its top (and, in Mode.BOTH, up at its bottom). While
// pulled it shows the pull label, past the threshold the release label; releasing there reports
// onPullDownToRefresh / onPullUpToRefresh once, until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class PullToRefreshListView extends ListView implements PullToRefreshBase, ILoadingLayout {

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2 refreshListener;
    private CharSequence pullLabel = "下拉刷新";
    private CharSequence releaseLabel = "释放刷新";
    private boolean refreshing;
    private float downY;
    private float pullDistance;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        threshold = 60 * density;
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(14 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        this.refreshListener = listener;
    }

    public ListView getRefreshableView() {
        return this;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return this;
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private boolean isAtBottom() {
        return getChildCount() == 0 || getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getListPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshListener == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                if (dy > 0 && (pullDistance > 0 || isAtTop())
                        || dy < 0 && mode == Mode.BOTH && (pullDistance < 0 || isAtBottom())) {
                    pullDistance = dy;
                    invalidate();
                    return true;
                }
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float distance = pullDistance;
                if (distance == 0) {
                    break;
                }
                pullDistance = 0;
                invalidate();
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(distance) >= threshold) {
                    refreshing = true;
                    if (distance > 0) {
                        refreshListener.onPullDownToRefresh(this);
                    } else {
                        refreshListener.onPullUpToRefresh(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (pullDistance == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int saved = canvas.save();
        canvas.translate(0, pullDistance);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saved);
        CharSequence label = Math.abs(pullDistance) >= threshold ? releaseLabel : pullLabel;
        float y = pullDistance > 0 ? pullDistance / 2 : getHeight() + pullDistance / 2;
        canvas.drawText(label.toString(), getWidth() / 2f, y - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
    }
}
