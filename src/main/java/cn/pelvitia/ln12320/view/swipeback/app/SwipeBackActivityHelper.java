/*
 * Builds and owns the SwipeBackLayout for one activity. initLayout inflates it and prepares the
 * window, and onPostCreate attaches it later, so initLayout must run first. Both swipe-back base
 * activities delegate to it.
 */
package cn.pelvitia.ln12320.view.swipeback.app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.swipeback.SwipeBackLayout;
import cn.pelvitia.ln12320.view.swipeback.Utils;

public class SwipeBackActivityHelper {
    private Activity activity;

    private SwipeBackLayout layout;

    public SwipeBackActivityHelper(Activity activity){
        this.activity = activity;
    }

    public void initLayout()  {
        // A transparent window and no decor background let what lies behind the activity show
        // through as the layout slides away.
        activity.getWindow().setBackgroundDrawable( new ColorDrawable(0));
        activity.getWindow().getDecorView().setBackgroundDrawable( null);

        layout = (SwipeBackLayout)LayoutInflater.from( activity ).inflate( R.layout.swipeback_layout, null );
        layout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onSwipeStart(int edgeFlag) {
                // The activity becomes translucent only once a drag begins.
                Utils.makeTranslucent( activity );
            }

            @Override
            public void onSwipeOverThreshold() {

            }

            @Override
            public void onSwipeProgress(int state, float fraction) {

            }
        });

    }
    public void onPostCreate() {
        layout.attachToActivity(activity);
    }

    public View findViewInLayout(int id) {
        // Returns null before initLayout has run, instead of throwing.
        return layout != null ? layout.findViewById( id ) : null;
    }


    public SwipeBackLayout getSwipeBackLayout() {
        return layout;
    }

}
