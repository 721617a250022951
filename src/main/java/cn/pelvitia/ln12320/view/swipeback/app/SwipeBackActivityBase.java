package cn.pelvitia.ln12320.view.swipeback.app;

import cn.pelvitia.ln12320.view.swipeback.SwipeBackLayout;

public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    public abstract SwipeBackLayout getSwipeBackLayout();

    /**
     * 启用或禁用左划退出，子类可在 onCreate 中调用
     */
    public abstract void setSwipeBackEnable(boolean enable);

    public abstract void scrollToFinishActivity();
}
