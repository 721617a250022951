/*
 * Binds ChangePasswordActivity's two input container views and its eye icon to the activity's
 * fields. It also attaches click listeners that call the eye-toggle, confirm and back handlers.
 * reset nulls only the three injected fields and leaves the listeners on the views.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class ChangePasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangePasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwdView, "field 'pwdView'");
    target.pwdView = view;
    view = finder.findRequiredView(source, R.id.cfmPwdView, "field 'cfmPwdView'");
    target.cfmPwdView = view;
    // The same view is stored in iv_eyes and also given the toggle listener.
    view = finder.findRequiredView(source, R.id.iv_eyes, "field 'iv_eyes' and method 'clickEyes'");
    target.iv_eyes = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onToggleEyesClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tvCfmButton, "method 'clickCfmButton'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onConfirmClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBackClicked();
        }
      });
  }

  /**
   * The ClearEditText fields set by the activity's init are not touched here.
   */
  public static void reset(ChangePasswordActivity target) {
    target.pwdView = null;
    target.cfmPwdView = null;
    target.iv_eyes = null;
  }
}
