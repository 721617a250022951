/*
 * Connects QueueListActivity's view fields and click handlers to the views in its layout. inject
 * looks up each view by id in source, casts it to the field's type and assigns it. For
 * ll_display_layout, ll_hidden, btnBack and btnSearch it sets a click listener that calls
 * showHiddenLayout, hideHiddenLayout, goBack and onSearchClick on the target. reset clears the
 * same fields afterwards.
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

public class QueueListActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error that includes the quoted description when the id is not
   * found, so each listed view must be present in the layout. The target is final so the anonymous
   * listeners can call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.QueueListActivity target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = (MultiStateView) view;
    view = finder.findRequiredView(source, R.id.lvRec, "field 'lv'");
    target.lv = (ListView) view;
    view = finder.findRequiredView(source, R.id.selectHospitalView, "field 'selectHospitalView'");
    target.selectHospitalView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.selectCardTypeView, "field 'selectCardTypeView'");
    target.selectCardTypeView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_hidden_layout, "field 'll_hidden_layout'");
    target.ll_hidden_layout = (LinearLayout) view;
    // This view is both stored in a field and given a listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.ll_display_layout, "field 'll_display_layout' and method 'clickDisplay'");
    target.ll_display_layout = (LinearLayout) view;
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
              android.view.View p0
          ) {
            target.showHiddenLayout();
          }
        });
    view = finder.findRequiredView(source, R.id.iv_card, "field 'iv_card'");
    target.iv_card = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_hidden, "method 'clickHidden'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
              android.view.View p0
          ) {
            target.hideHiddenLayout();
          }
        });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
              android.view.View p0
          ) {
            target.goBack();
          }
        });
    view = finder.findRequiredView(source, R.id.btnSearch, "method 'clickSearch'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
              android.view.View p0
          ) {
            target.onSearchClick();
          }
        });
  }

  /**
   * Only fields are cleared here. The ll_hidden, btnBack and btnSearch views are never stored, so
   * they have nothing to clear.
   */
  public static void reset(cn.pelvitia.ln12320.activity.QueueListActivity target) {
    target.multiStateView = null;
    target.lv = null;
    target.selectHospitalView = null;
    target.selectCardTypeView = null;
    target.tv_type = null;
    target.ll_hidden_layout = null;
    target.ll_display_layout = null;
    target.iv_card = null;
  }
}
