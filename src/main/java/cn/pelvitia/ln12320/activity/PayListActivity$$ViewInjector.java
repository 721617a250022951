/*
 * Binds the views of the PayListActivity layout to the activity's fields and attaches its click
 * handlers. inject looks up each view by id in source through the finder, casts it and stores it
 * on target. Four of the views get listeners that call clickDisplay, clickHidden, clickBack and
 * clickSearch on target. reset sets the stored fields back to null.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

public class PayListActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, so every id listed must exist in the layout. The
   * text passed with each lookup names the field or method that needs that view. target is final
   * so the anonymous listeners can call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.PayListActivity target, Object source) {
    // Reused for each view that needs a listener, so the same lookup serves both the field and the
    // handler.
    View view;
    target.tabview = finder.findRequiredView(source, R.id.tvMainTitle, "field 'tabview'");
    target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.swipeRefreshView = (SwipeRefreshView) finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshView'");
    target.listView = (ListView) finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.selectHospitalView = (LinearLayout) finder.findRequiredView(source, R.id.selectHospitalView, "field 'selectHospitalView'");
    target.selectCardTypeView = (RelativeLayout) finder.findRequiredView(source, R.id.selectCardTypeView, "field 'selectCardTypeView'");
    target.tv_type = (TextView) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.ll_hidden_layout = (LinearLayout) finder.findRequiredView(source, R.id.ll_hidden_layout, "field 'll_hidden_layout'");
    view = finder.findRequiredView(source, R.id.ll_display_layout, "field 'll_display_layout' and method 'clickDisplay'");
    target.ll_display_layout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.clickDisplay();
        }
      });
    target.iv_card = (ImageView) finder.findRequiredView(source, R.id.iv_card, "field 'iv_card'");
    // ll_hidden is never stored on target; only its click listener holds it.
    view = finder.findRequiredView(source, R.id.ll_hidden, "method 'clickHidden'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.clickHidden();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.btnSearch, "method 'clickSearch'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.clickSearch();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to their views.
   */
  public static void reset(cn.pelvitia.ln12320.activity.PayListActivity target) {
    target.tabview = null;
    target.multiStateView = null;
    target.swipeRefreshView = null;
    target.listView = null;
    target.selectHospitalView = null;
    target.selectCardTypeView = null;
    target.tv_type = null;
    target.ll_hidden_layout = null;
    target.ll_display_layout = null;
    target.iv_card = null;
  }
}
