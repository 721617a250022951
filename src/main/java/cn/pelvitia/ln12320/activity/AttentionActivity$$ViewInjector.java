/*
 * Binds the attention screen's views: the title menu and the view pager go into the target's
 * fields, and a click on the back button calls target.clickBack(). reset clears both view fields.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MenuLinearLayout;

public class AttentionActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AttentionActivity target, Object source) {
        target.mSelectTitleMenu = (MenuLinearLayout) finder.findRequiredView(source, R.id.mSelectTitleMenu, "field 'mSelectTitleMenu'");
        target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
        // The quoted text only labels the binding for the lookup's failure message; the call
        // actually made on click is clickBack().
        finder.findRequiredView(source, R.id.btnBack, "method 'btnBack'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.clickBack();
            }
        });
    }

    /**
     * Only the field references are cleared; the click listener stays attached to the back button
     * view.
     */
    public static void reset(AttentionActivity target) {
        target.mSelectTitleMenu = null;
        target.mViewPager = null;
    }
}
