/*
 * Hooks up the signature screen. It stores the drawing view in linePathView and sends taps on the
 * clear, finish and back buttons to the matching handlers on LinePathActivity. reset clears only
 * linePathView, because the three buttons are never stored.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.LinePathView;

public class LinePathActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.LinePathActivity target, final Object source) {
    // Stored first because the clear and finish handlers both act on this view.
    target.linePathView = (cn.pelvitia.ln12320.view.LinePathView) finder.findRequiredView(source, R.id.linePathView, "field 'linePathView'");
    View view;
    // The quoted text only feeds the failure message; clicks call onClearClick.
    view = finder.findRequiredView(source, R.id.photo_clear, "method 'clickClear'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClearClick();
        }
      });
    view = finder.findRequiredView(source, R.id.photo_finish, "method 'clickFinish'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onFinishClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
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
   * The button listeners remain on their views after reset.
   */
  public static void reset(cn.pelvitia.ln12320.activity.LinePathActivity target) {
    target.linePathView = null;
  }
}
