/*
 * Binds DoctorLiveActivity's views once its layout exists: inject looks up each required view by
 * id in source, casts it into the matching target field and routes the back button's clicks to
 * onBackClick, while reset nulls those fields again. inject has to run before the activity reads
 * any of the three fields.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class DoctorLiveActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DoctorLiveActivity target, Object source) {
    View view;
    // The quoted string only names the binding in the error Butter Knife raises when the id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = (MultiStateView) view;
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
    target.swipeRefreshView = (SwipeRefreshView) view;
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onBackClick();
        }
      });
  }

  /**
   * Only the field references are cleared here; the click listener stays attached to the back
   * button view.
   */
  public static void reset(DoctorLiveActivity target) {
    target.multiStateView = null;
    target.swipeRefreshView = null;
    target.listView = null;
  }
}
