/*
 * PreferenceActivity counterpart of SwipeBackActivity: it builds the same helper in onCreate,
 * attaches its layout in onPostCreate, and delegates the gesture calls to it. It keeps no disabled
 * list, so the gesture is never switched off here unless a subclass calls setSwipeBackEnable.
 */
package cn.pelvitia.ln12320.view.swipeback.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import cn.pelvitia.ln12320.view.swipeback.SwipeBackLayout;

/**
 * 支持左划退出的 PreferenceActivity
 */
public class SwipeBackPreferenceActivity extends PreferenceActivity implements SwipeBackActivityBase  {
    private SwipeBackActivityHelper helper;

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // helper is null until onCreate, so earlier lookups use only the window's result.
        if (v == null && helper != null)
            return helper.findViewInLayout(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return helper.getSwipeBackLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        helper = new SwipeBackActivityHelper(this);
        helper.initLayout();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)  {
        super.onPostCreate(savedInstanceState);
        helper.onPostCreate();
    }

    @Override
    public void scrollToFinishActivity()  {
        this.getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setSwipeBackEnable(boolean enable)  {
        this.getSwipeBackLayout().setEnableGesture(enable);
    }
}
