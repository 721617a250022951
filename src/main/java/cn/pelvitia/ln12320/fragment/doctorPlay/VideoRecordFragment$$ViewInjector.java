/*
 * Binds and unbinds the three views VideoRecordFragment uses. inject looks up each view by its
 * resource id through the ButterKnife finder and casts it into the matching field. reset sets
 * those same fields back to null so the fragment no longer holds the views.
 */
package cn.pelvitia.ln12320.fragment.doctorPlay;

import android.widget.ListView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

public class VideoRecordFragment$$ViewInjector {
  public static void reset(VideoRecordFragment target) {
    target.multiStateView = null;
    target.swipeRefreshView = null;
    target.listView = null;
  }

  public static void inject(ButterKnife.Finder finder, final VideoRecordFragment target, Object source) {
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.swipeRefreshView = (SwipeRefreshView) finder.findRequiredView(source, R.id.video_swiperefresh, "field 'swipeRefreshView'");
    target.listView = (ListView) finder.findRequiredView(source, R.id.lv, "field 'listView'");
  }
}
