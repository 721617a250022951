/*
 * Binds the state view, swipe container and list of the followed-videos screen by resource id as
 * required views. `reset` clears the three fields again, so that the fragment's null checks on
 * `multiStateView` and `swipeRefreshView` stop work once the views are gone.
 */
package cn.pelvitia.ln12320.fragment.doctorPlay;

import android.widget.ListView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

public class LiveAttentionFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.fragment.doctorPlay.LiveAttentionFragment target, Object source) {
        target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.swipeRefreshView = (SwipeRefreshView) finder.findRequiredView(source, R.id.live_swiperefresh, "field 'swipeRefreshView'");
        target.listView = (ListView) finder.findRequiredView(source, R.id.lv, "field 'listView'");
    }

    /**
     * Sets all three bound fields back to null.
     */
    public static void reset(cn.pelvitia.ln12320.fragment.doctorPlay.LiveAttentionFragment target) {
        target.multiStateView = null;
        target.swipeRefreshView = null;
        target.listView = null;
    }
}
