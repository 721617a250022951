/*
 * Looks up MyReplyActivity's list, refresh wrapper and multi-state container through the Finder
 * and casts each to its field type. It also hooks the back button to clickBack. reset nulls the
 * three fields. A missing id makes findRequiredView fail with the given description.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class MyReplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.MyReplyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = (cn.pelvitia.ln12320.view.MultiStateView) view;
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
    target.swipeRefreshView = (cn.pelvitia.ln12320.view.SwipeRefreshView) view;
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = (android.widget.ListView) view;
    // The back button gets only a listener, so reset leaves it alone.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.clickBack();
        }
      });
  }
  public static void reset(cn.pelvitia.ln12320.activity.MyReplyActivity target) {
    target.multiStateView = null;
    target.swipeRefreshView = null;
    target.listView = null;
  }
}
