/*
 * Connects MyAdvisoryActivity to its layout. inject looks up the title menu, the view pager and
 * the title text by resource id, stores them in the activity's fields, and routes back-button
 * clicks to clickBack. reset sets those three stored view fields back to null.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.SpotMenuLinearLayout;

public class MyAdvisoryActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final MyAdvisoryActivity target, Object source)
    {
        target.mSelectTitleMenu = (SpotMenuLinearLayout) finder.findRequiredView(source, R.id.mSelectMenu, "field 'mSelectTitleMenu'");
        target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.tvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
        // Only a listener is attached to the back button. reset leaves that listener in place.
        finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'").setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(
                            View view)
                    {
                        target.clickBack();
                    }
                });
    }

    public static void reset(MyAdvisoryActivity target)
    {
        target.mSelectTitleMenu = null;
        target.mViewPager = null;
        target.tvMainTitle = null;
    }
}
