/*
 * Copies three views of the inflated layout into a HealthAdvisoryFragment's fields, and clears
 * those fields again.
 */
package cn.pelvitia.ln12320.fragment.advisory;

import android.widget.ListView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

public class HealthAdvisoryFragment$$ViewInjector{
  /**
   * Looks up each view by its id through the finder and casts it; the quoted field name labels
   * ButterKnife's failure when a required view is missing.
   */
  public static void inject(ButterKnife.Finder finder, HealthAdvisoryFragment target, Object source){
  target.multiStateView= (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
  target.swipeRefreshView= (SwipeRefreshView) finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
  target.listView= (ListView) finder.findRequiredView(source, R.id.lv, "field 'listView'");
  }
  public static void reset(HealthAdvisoryFragment target){
  target.multiStateView = null;
  target.swipeRefreshView = null;
  target.listView = null;
  }
}
