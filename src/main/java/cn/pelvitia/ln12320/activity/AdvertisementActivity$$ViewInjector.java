/*
 * Binds AdvertisementActivity's pager and countdown button by id from source, failing if either is
 * missing from the layout. reset nulls both fields again.
 */
package cn.pelvitia.ln12320.activity;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class AdvertisementActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, AdvertisementActivity target, Object source) {
        target.myViewPager = (ViewPager) finder.findRequiredView(source, R.id.myViewPager, "field 'myViewPager'");
        target.btn_time = (TextView) finder.findRequiredView(source, R.id.btn_time, "field 'btn_time'");
    }

    public static void reset(AdvertisementActivity target) {
        target.myViewPager = null;
        target.btn_time = null;
    }
}
