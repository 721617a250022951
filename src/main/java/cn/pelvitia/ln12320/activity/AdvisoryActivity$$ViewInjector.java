/*
 * Binds AdvisoryActivity's title menu, pager and title text by id, and makes the back button call
 * goBack without keeping it in a field. inject needs all four ids to be present in source.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MenuLinearLayout;

public class AdvisoryActivity$$ViewInjector {
    /**
     * target is final so the back listener can call goBack on it.
     */
    public static void inject(ButterKnife.Finder finder, final AdvisoryActivity target, Object source) {
        target.mSelectTitleMenu = (MenuLinearLayout) finder.findRequiredView(source, R.id.mSelectTitleMenu, "field 'mSelectTitleMenu'");
        target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
        target.tvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
        View view;
        view = finder.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                            ) {
                         target.goBack();
                    }
                });
    }

    /**
     * Clears only the three stored fields; the back button's listener stays set.
     */
    public static void reset(AdvisoryActivity target) {
        target.mSelectTitleMenu = null;
        target.mViewPager = null;
        target.tvMainTitle = null;
    }
}
