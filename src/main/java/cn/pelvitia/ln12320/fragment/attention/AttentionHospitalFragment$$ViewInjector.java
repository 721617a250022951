/*
 * Binds the three views that the list of followed hospitals needs, and releases them again.
 * `inject` looks each one up by resource id as a required view and stores it in the matching
 * package-private field. `reset` sets all three fields back to null.
 */
package cn.pelvitia.ln12320.fragment.attention;

import android.widget.ListView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

public class AttentionHospitalFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.fragment.attention.AttentionHospitalFragment target, Object source) {
        target.swipeRefreshView = (SwipeRefreshView) finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
        target.listView = (ListView) finder.findRequiredView(source, R.id.lv, "field 'listView'");
        target.mStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'mStateView'");
    }

    /**
     * Nulls the view fields. The fragment's network callbacks test `mStateView` for null so that
     * they stop once this has run.
     */
    public static void reset(cn.pelvitia.ln12320.fragment.attention.AttentionHospitalFragment target) {
        target.swipeRefreshView = null;
        target.listView = null;
        target.mStateView = null;
    }
}
