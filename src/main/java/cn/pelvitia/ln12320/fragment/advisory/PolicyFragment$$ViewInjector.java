/*
 * Fills a PolicyFragment's three view fields from its inflated layout, and empties them again.
 */
package cn.pelvitia.ln12320.fragment.advisory;

import android.widget.ListView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

public class PolicyFragment$$ViewInjector{
  /**
   * Each view is found by id via the finder and cast to its field type; the quoted name appears in
   * ButterKnife's error if a required view is absent.
   */
  public static void inject(ButterKnife.Finder finder, PolicyFragment target, Object source){
  target.multiStateView= (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
  target.swipeRefreshView= (SwipeRefreshView) finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
  target.listView= (ListView) finder.findRequiredView(source, R.id.lv, "field 'listView'");
  }
  public static void reset(PolicyFragment target){
  target.multiStateView = null;
  target.swipeRefreshView = null;
  target.listView = null;
  }
}
