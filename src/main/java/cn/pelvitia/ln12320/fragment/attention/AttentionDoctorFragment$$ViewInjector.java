/*
 * Fills the swipe container, list and state view fields of an AttentionDoctorFragment from ids
 * found in the source object, and reset nulls those three fields again.
 */
package cn.pelvitia.ln12320.fragment.attention;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

// Binds the @InjectView fields of AttentionDoctorFragment; reset() clears them again.
public class AttentionDoctorFragment$$ViewInjector {
  /**
   * findRequiredView's last argument names the field for the error raised when the id is missing.
   * Each cast assumes the found view has the field's type, and the lookup order does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final AttentionDoctorFragment target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
    target.swipeRefreshView = (SwipeRefreshView) view;
    view = (View) finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = (ListView) view;
    view = (View) finder.findRequiredView(source, R.id.multiStateView, "field 'mStateView'");
    target.mStateView = (MultiStateView) view;
  }

  public static void reset(AttentionDoctorFragment target) {
    target.swipeRefreshView = null;
    target.listView = null;
    target.mStateView = null;
  }
}
