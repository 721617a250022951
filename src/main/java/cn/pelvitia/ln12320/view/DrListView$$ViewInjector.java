/*
 * Fills the five view fields of a DrListView with views found by id in a source, and sets the same
 * fields back to null in reset; inject must run before those fields are used.
 */
package cn.pelvitia.ln12320.view;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class DrListView$$ViewInjector {
    /**
     * Every lookup is required: a missing id raises an error naming the quoted field, and each
     * cast fails if the layout holds a view of another type.
     */
    public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.view.DrListView target, Object source) {
        target.nodata = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
        target.mLinNodata = (LinearLayout) finder.findRequiredView(source, R.id.linNodata, "field 'mLinNodata'");
        target.mTvLoading = (TextView) finder.findRequiredView(source, R.id.tvLoading, "field 'mTvLoading'");
        target.swipeRefreshView = (SwipeRefreshView) finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
        target.listView = (ListView) finder.findRequiredView(source, R.id.lv, "field 'listView'");
    }

    public static void reset(cn.pelvitia.ln12320.view.DrListView target) {
        target.nodata = null;
        target.mLinNodata = null;
        target.mTvLoading = null;
        target.swipeRefreshView = null;
        target.listView = null;
    }
}
