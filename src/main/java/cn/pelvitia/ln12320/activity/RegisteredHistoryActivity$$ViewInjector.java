/*
 * Connects the views of RegisteredHistoryActivity's layout to its fields and attaches the
 * back-button click. inject looks up each id inside source through the finder, casts the view to
 * the field's type and assigns it. reset later sets those four fields back to null.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

public class RegisteredHistoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.RegisteredHistoryActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and its message includes the
    // description string.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = (MultiStateView) view;
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
    target.swipeRefreshView = (SwipeRefreshView) view;
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.id_orderTipsTv, "field 'idOrderTipsTv'");
    target.idOrderTipsTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
    // Each click on btnBack is forwarded to onBackClicked on the captured target.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBackClicked();
        }
      });
  }

  /**
   * Only the four view fields are cleared, and the listener set on btnBack stays attached to that
   * view.
   */
  public static void reset(cn.pelvitia.ln12320.activity.RegisteredHistoryActivity target) {
    target.multiStateView = null;
    target.swipeRefreshView = null;
    target.listView = null;
    target.idOrderTipsTv = null;
  }
}
