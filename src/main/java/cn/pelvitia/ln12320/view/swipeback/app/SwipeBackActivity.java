/*
 * Base AppCompatActivity that wraps each screen in a swipe-to-finish layout through
 * SwipeBackActivityHelper, and can make the status bar translucent. onCreate builds the helper and
 * its layout, then switches the gesture off when the subclass's simple name is in the disabled
 * list. onPostCreate attaches that layout to the window. The helper must exist before any call
 * that reaches getSwipeBackLayout. findViewById falls back to the swipe layout for views the
 * window cannot find.
 */
package cn.pelvitia.ln12320.view.swipeback.app;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import cn.pelvitia.ln12320.activity.AdvertisementActivity;
import cn.pelvitia.ln12320.activity.HomeActivity;
import cn.pelvitia.ln12320.activity.QrChildCardDetailsActivity;
import cn.pelvitia.ln12320.activity.QrResidentCardDetailsActivity;
import cn.pelvitia.ln12320.activity.SplashActivity;
import cn.pelvitia.ln12320.tools.DensityUtils;
import cn.pelvitia.ln12320.view.swipeback.SwipeBackLayout;

import java.util.Arrays;

public class SwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase{
    private SwipeBackActivityHelper mHelper;

    //这些页面不支持左划退出
    private String[] mDisabledActivities =
            {
                    HomeActivity.class.getSimpleName(),
                    SplashActivity.class.getSimpleName(),
                    AdvertisementActivity.class.getSimpleName(),
                    QrResidentCardDetailsActivity.class.getSimpleName(),
                    QrChildCardDetailsActivity.class.getSimpleName()
            };

    @Override
    public View findViewById( int id  ) {
        View v = super.findViewById( id );
        // mHelper is null until onCreate creates it, so lookups made earlier, such as during
        // super.onCreate, return only the window's result.
        if( v == null && mHelper != null )
            return mHelper.findViewInLayout( id );
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return this.mHelper.getSwipeBackLayout();
    }

    /**
     * Adds a plain view of the given color as the last child of the content frame, full width and
     * one status bar high. As the last child it is drawn over the earlier children.
     */
    protected void hackStatusBarTransparent(@ColorRes int colorId) {
        //在内容区顶部加一个状态栏高度的色块
        ViewGroup cont = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        View statusBarMask = new View(this);
        statusBarMask.setBackgroundColor(getResources().getColor(colorId));
        cont.addView(statusBarMask, FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.initLayout();
        // Matched by simple class name. For example, a HomeActivity finds its name in the list, so
        // the gesture is disabled; any other subclass gets true and can still change this later in
        // its own onCreate.
        setSwipeBackEnable(!Arrays.asList(mDisabledActivities).contains(this.getClass().getSimpleName()));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)  {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public void scrollToFinishActivity()  {
        this.getSwipeBackLayout().scrollToFinishActivity();
    }

    protected void setContentPadding() {
        ViewGroup v = (ViewGroup)findViewById( android.R.id.content );
        // Needs setContentView to have run first, so that child 0 is the page content and not the
        // mask. That child is pushed down by the status bar height to start below the mask.
        v.getChildAt(0).setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    public void setSwipeBackEnable(boolean enable)  {
        this.getSwipeBackLayout().setEnableGesture(enable);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void setSystemBarTransparent(@ColorRes int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams localLayoutParams = w.getAttributes();
            // OR-ing keeps the existing window flags and adds translucent status, which lets
            // content draw under the status bar. The mask and padding added next fill that strip
            // and keep content out of it.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|
                    localLayoutParams.flags);
            w.setAttributes(localLayoutParams);
            hackStatusBarTransparent(colorId);
            setContentPadding();
        }
    }
}
