/*
 * Builds the forgot-password screen's view bindings. inject looks up each view by its layout id in
 * source, stores it in the matching field of target, and attaches click listeners that forward to
 * the activity's methods. reset clears the stored fields again.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.ClearEditText;

public class ForgotPasswordActivity$$ViewInjector {
  /**
   * The third argument to findRequiredView names the field or method it serves, for the error
   * raised when that id is absent from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final ForgotPasswordActivity target, Object source) {
    target.phoneView = finder.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
    target.vcodeView = finder.findRequiredView(source, R.id.vcodeView, "field 'vcodeView'");
    target.pwdView = finder.findRequiredView(source, R.id.pwdView, "field 'pwdView'");
    // iv_eyes is both stored and clickable, so the looked-up view is kept in a local and used for
    // both steps.
    View view;
    view = finder.findRequiredView(source, R.id.iv_eyes, "field 'iv_eyes' and method 'clickEyes'");
    target.iv_eyes = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.togglePasswordVisible();
        }
      });
    target.codeGraphImg = (ImageView) finder.findRequiredView(source, R.id.codeGraphImg, "field 'codeGraphImg'");
    target.imgcode = (ClearEditText) finder.findRequiredView(source, R.id.imgcode, "field 'imgcode'");
    // tvCfmButton and btnBack only get listeners and are never stored, which is why reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tvCfmButton, "method 'clickCfmButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.submitReset();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goBack();
        }
      });
  }

  /**
   * Only the six stored fields are nulled; the listeners stay attached to their views.
   */
  public static void reset(ForgotPasswordActivity target) {
    target.phoneView = null;
    target.vcodeView = null;
    target.pwdView = null;
    target.iv_eyes = null;
    target.codeGraphImg = null;
    target.imgcode = null;
  }
}
