// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which is not
// served: the type that the refresh callbacks receive, with its modes and listener.
package com.handmark.pulltorefresh.library;

public interface PullToRefreshBase {

    enum Mode {
        PULL_FROM_START, BOTH
    }

    interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }
}
