/*
 * Binds the views of ConsultationPayActivity's layout to its fields and connects three click
 * targets to its package-private click methods. inject looks up each id through the ButterKnife
 * Finder, which fails with the given description if a required view is missing, then casts the
 * view to the field's type. reset nulls the seven stored fields but leaves the click listeners on
 * the views.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ConsultationPayActivity$$ViewInjector {
  /**
   * The source is what the Finder searches for the ids; the description strings name the field and
   * method that needed the view, so a failure message points at them.
   */
  public static void inject(final ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.ConsultationPayActivity target, Object source) {
    target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.lv = (PullToRefreshListView) finder.findRequiredView(source, R.id.lvRec, "field 'lv'");
    target.selectHospitalView = (LinearLayout) finder.findRequiredView(source, R.id.selectHospitalView, "field 'selectHospitalView'");
    target.selectCardTypeView = (RelativeLayout) finder.findRequiredView(source, R.id.selectCardTypeView, "field 'selectCardTypeView'");
    target.tv_type = (TextView) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.ll_hidden_layout = (LinearLayout) finder.findRequiredView(source, R.id.ll_hidden_layout, "field 'll_hidden_layout'");
    // One local is reused for the three views that also get listeners; btnBack and ll_hidden are
    // looked up only for their listeners and are never stored on the target.
    View view;
    view = finder.findRequiredView(source, R.id.ll_display_layout, "field 'll_display_layout' and method 'clickDisplay'");
    target.ll_display_layout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.clickDisplay();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_hidden, "method 'clickHidden'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.clickHidden();
        }
      });
  }

  /**
   * Only fields are cleared here, so calling reset after inject drops the references without
   * touching listeners already set on the views.
   */
  public static void reset(cn.pelvitia.ln12320.activity.ConsultationPayActivity target) {
    target.multiStateView = null;
    target.lv = null;
    target.selectHospitalView = null;
    target.selectCardTypeView = null;
    target.tv_type = null;
    target.ll_hidden_layout = null;
    target.ll_display_layout = null;
  }
}
