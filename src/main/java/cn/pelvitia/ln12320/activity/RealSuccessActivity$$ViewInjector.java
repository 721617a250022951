/*
 * Binds the success screen's views into RealSuccessActivity and routes clicks to its methods. The
 * name and ID-card rows and the back-home label are stored in fields. The back-home, back and
 * phone views get listeners that call goHome, goBack and callPhone. reset clears only the stored
 * fields.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class RealSuccessActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so each id must exist in the inflated layout. The quoted
   * strings are only used to describe a view if its lookup fails.
   */
  public static void inject(ButterKnife.Finder finder, final RealSuccessActivity target, Object source) {
    target.layoutName = finder.findRequiredView(source, R.id.layoutName, "field \'layoutName\'");
    target.layoutIdCard = finder.findRequiredView(source, R.id.layoutIdCard, "field \'layoutIdCard\'");
    View view;
    view = finder.findRequiredView(source, R.id.btnBackHome, "field \'btnBackHome\' and method \'clickBackHome\'");
    target.btnBackHome = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.goHome();
        }
      });
    // btnBack and phone are looked up only to attach listeners, so the activity has no field for
    // them.
    view = finder.findRequiredView(source, R.id.btnBack, "method \'clickBack\'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.goBack();
        }
      });
    view = finder.findRequiredView(source, R.id.phone, "method \'clickCallPhone\'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.callPhone();
        }
      });
  }

  /**
   * Clears only the three field bindings. The click listeners stay attached to their views.
   */
  public static void reset(RealSuccessActivity target) {
    target.layoutName = null;
    target.layoutIdCard = null;
    target.btnBackHome = null;
  }
}
