/*
 * Looks up the activity's required views in the source and hooks them up: the file layout goes
 * into a field, and the back button only gets a click listener that calls clickBack.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class DisplaySuccessFileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.DisplaySuccessFileActivity target, Object source) {
    target.displayFileLayout = (cn.pelvitia.ln12320.view.DisplayFileLayout) finder.findRequiredView(source, R.id.displayFileLayout, "field 'displayFileLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
  }

  /**
   * Only the field is cleared; the back button's listener stays attached to its view.
   */
  public static void reset(cn.pelvitia.ln12320.activity.DisplaySuccessFileActivity target) {
    target.displayFileLayout = null;
  }
}
