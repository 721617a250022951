/*
 * Binds the advisory detail screen's views to its activity: the required pull-to-refresh list goes
 * into target.lvRec, and a click on the back button calls target.clickBack(). reset drops the list
 * reference again.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AdvisoryDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AdvisoryDetailActivity target, Object source) {
        // findRequiredView fails instead of returning null when the id is missing, so a layout
        // without lvRec or btnBack cannot be bound.
        target.lvRec = (PullToRefreshListView) finder.findRequiredView(source, R.id.lvRec, "field 'lvRec'");
        finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.clickBack();
            }
        });
    }

    public static void reset(AdvisoryDetailActivity target) {
        target.lvRec = null;
    }
}
