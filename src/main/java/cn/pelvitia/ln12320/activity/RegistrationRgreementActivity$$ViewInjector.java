/*
 * Assigns tvContent from the layout of RegistrationRgreementActivity and routes btnBack clicks to
 * onBackClicked. reset clears tvContent only, leaving the click listener on the button.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class RegistrationRgreementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.RegistrationRgreementActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBackClicked();
        }
      });
  }

  public static void reset(cn.pelvitia.ln12320.activity.RegistrationRgreementActivity target) {
    target.tvContent = null;
  }
}
