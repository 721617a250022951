// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which is not
// served: the texts shown while the list is pulled.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
