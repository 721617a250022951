/*
 * Wires the hospital list screen's views into a HospitalListActivity and attaches its two click
 * handlers. inject stores four required views, then looks up cityTv, which is both stored and
 * given a listener, and btnBack, which only gets a listener. reset clears the same five fields
 * again. findRequiredView fails when an id is missing from the inflated layout, so inject can only
 * run after the activity's content view exists.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MenuLinearLayout;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

public class HospitalListActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.HospitalListActivity target, final Object source) {
    target.mSelectTitleMenu = (cn.pelvitia.ln12320.view.MenuLinearLayout) finder.findRequiredView(source, R.id.mSelectTitleMenu, "field 'mSelectTitleMenu'");
    target.swipeRefreshView = (cn.pelvitia.ln12320.view.SwipeRefreshView) finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
    target.listView = (android.widget.ListView) finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.mStateView = (cn.pelvitia.ln12320.view.MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'mStateView'");
    View view;
    // The quoted text only feeds the failure message; the listener itself calls onCityClick.
    view = finder.findRequiredView(source, R.id.cityTv, "field 'cityTv' and method 'clickback'");
    target.cityTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onCityClick();
        }
      });
    // btnBack is never stored in a field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'close'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onBackClick();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  public static void reset(cn.pelvitia.ln12320.activity.HospitalListActivity target) {
    target.mSelectTitleMenu = null;
    target.swipeRefreshView = null;
    target.listView = null;
    target.mStateView = null;
    target.cityTv = null;
  }
}
