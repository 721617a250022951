/*
 * Connects the image grid screen's finish button and back button to their handlers. Only
 * finishButton is kept in a field, and reset clears it; the back button just gets a click
 * listener.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class ImageGridActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.ImageGridActivity target, final Object source) {
    View view;
    // Both stored and wired: clicks call onFinishClick.
    view = finder.findRequiredView(source, R.id.finish_photo, "field 'bt' and method 'clickFinishPhoto'");
    target.finishButton = (android.widget.Button) view;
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
   * Only the finish button was stored, so it is the only field cleared.
   */
  public static void reset(cn.pelvitia.ln12320.activity.ImageGridActivity target) {
    target.finishButton = null;
  }
}
