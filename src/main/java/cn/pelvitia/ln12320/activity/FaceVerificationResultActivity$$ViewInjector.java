/*
 * Binds the failure-reason text view and sends taps on back, retry and give-up to the activity's
 * single onClick, which branches on the view id. Only failResonTv is stored as a field, so reset
 * nulls just that one.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class FaceVerificationResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FaceVerificationResultActivity target, Object source) {
    target.failResonTv = (TextView) finder.findRequiredView(source, R.id.fail_reason_tv, "field 'failResonTv'");
    View view;
    // These three views are looked up only to attach listeners; none of them is kept in a field.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.verification_fail_again_tv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.verification_fail_give_up_tv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
  }

  public static void reset(FaceVerificationResultActivity target) {
    target.failResonTv = null;
  }
}
