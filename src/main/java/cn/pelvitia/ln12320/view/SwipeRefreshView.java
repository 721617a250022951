/*
 * Adds load-more to a pull-to-refresh container that wraps a ListView. Touch dispatch records the
 * vertical positions of ACTION_DOWN and ACTION_UP. A scroll listener installed on the first
 * ListView child checks, on each scroll-state change, that the finger travelled far enough, the
 * last adapter item is visible and nothing is loading. If so, and loadMore has been enabled, it
 * shows a footer and calls the OnLoadListener. The caller ends the load with setLoading(false),
 * which removes the footer and clears the recorded positions.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.tools.L;

public class SwipeRefreshView extends SwipeRefreshLayout {
    private ListView listView;
    /**
     * True from triggerLoad until the caller clears it; while set, canLoadMore refuses a second
     * load.
     */
    private boolean loading;
    private float downY, upY;
    /**
     * Off by default, so load-more only fires after setLoadMore(true).
     */
    private boolean loadMore=false;
    private final int touchSlop;
    private final View footerView;

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = View.inflate(context, R.layout.active_default_footer, null);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            // listView is found in onLayout, so this needs the view to have been laid out first.
            listView.addFooterView(footerView);

        } else {
            if (footerView != null && listView != null && listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }
            // Clearing both positions makes the distance check fail until a new gesture records
            // fresh ones, so a finished load does not immediately start another.
            downY = 0;
            upY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }


    private OnLoadListener loadListener;

    public interface OnLoadListener {
        void onLoad();
    }

    // 滑动距离足够、列表已到底部且当前未在加载时才能加载更多
    private boolean canLoadMore() {
        // Example: with a touch slop of 24 px, the finger must move at least 34 px between down
        // and up; the direction of the move is not checked.
        boolean condition1 = Math.abs(downY - upY) >= touchSlop + 10;
        boolean condition2 = listView != null
                && listView.getAdapter() != null
                && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
        boolean condition3 = !loading;
        return condition1 && condition2 && condition3;
    }

    private void triggerLoad() {
        // With no listener set, nothing happens and loading stays false.
        if (loadListener != null) {
            setLoading(true);
            loadListener.onLoad();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The ListView is looked up once; SwipeRefreshLayout's own progress circle comes before it.
        for (int i = 0; listView == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                setupScrollListener();
            }
        }
    }

    private void setupScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked on every scroll-state change, using the positions recorded in
                // dispatchTouchEvent.
                if (canLoadMore()) {
                    L.logDefaultError("加载更多。。。。。"+loadMore);
                    if (loadMore) {
                        triggerLoad();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Positions are recorded here, in this view's coordinates, before the children and the
        // refresh gesture see the event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                canLoadMore();
                break;
            case MotionEvent.ACTION_UP:
                upY = ev.getY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }
}
