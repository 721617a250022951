/*
 * Binds SelectCityActivity's location tip, located city, location row, city list and state view to
 * its fields, and wires the back button to clickback. reset nulls those five fields. Each lookup
 * goes through ButterKnife's findRequiredView, which fails the binding when the id is absent from
 * the layout.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;

public class SelectCityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectCityActivity target, Object source) {
    View view;
    target.mLocationTips = (TextView) finder.findRequiredView(source, R.id.mLocationTips, "field 'mLocationTips'");
    target.mLocationCity = (TextView) finder.findRequiredView(source, R.id.mLocationCity, "field 'mLocationCity'");
    target.mLocationLinear = (LinearLayout) finder.findRequiredView(source, R.id.mLocationLinear, "field 'mLocationLinear'");
    target.listView = (ListView) finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.mStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'mStateView'");
    // The back button is not stored in a field; only its click listener is set.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.clickback();
      }
    });
  }

  /**
   * Only the field references are cleared; the back button's listener remains.
   */
  public static void reset(SelectCityActivity target) {
    target.mLocationTips = null;
    target.mLocationCity = null;
    target.mLocationLinear = null;
    target.listView = null;
    target.mStateView = null;
  }
}
