/*
 * Fills three view fields of a ReportFragment by looking up ids in the source object through the
 * given Finder, and reset sets the same three fields back to null so the fragment stops holding
 * those views.
 */
package cn.pelvitia.ln12320.fragment.advisory;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

// Binds the @InjectView fields of ReportFragment; reset() clears them again.
public class ReportFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose last argument names the field in the error
   * raised when the id is absent. The cast that follows assumes the found view has the field's
   * type.
   */
  public static void inject(ButterKnife.Finder finder, final ReportFragment target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = (MultiStateView) view;
    view = (View) finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
    target.swipeRefreshView = (SwipeRefreshView) view;
    view = (View) finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(ReportFragment target) {
    target.multiStateView = null;
    target.swipeRefreshView = null;
    target.listView = null;
  }
}
