/*
 * Wires seven clickable views of CeshiActivity to its navigation methods. Each view is fetched
 * from the source as a required view and gets a listener that calls the matching open method on
 * the target. The description strings passed to findRequiredView name methods such as
 * clickRegister, but the listeners call openRegister and the other open methods. reset has nothing
 * to clear because no fields are injected.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class CeshiActivity$$ViewInjector {
  /**
   * ButterKnife's findRequiredView throws when an id is not found, so every id listed here must
   * exist in the bound layout.
   */
  public static void inject(ButterKnife.Finder finder, final CeshiActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login, "method 'login'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.openLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.rigster, "method 'clickRegister'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.openRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.ChangePassword, "method 'clickChangePassword'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.openChangePassword();
        }
      });
    view = finder.findRequiredView(source, R.id.changePhone, "method 'clickChangePhone'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.openChangePhone();
        }
      });
    view = finder.findRequiredView(source, R.id.forgotPassword, "method 'clickForgotPassword'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.openForgotPassword();
        }
      });
    // The patientManage view leads to the registered-history screen.
    view = finder.findRequiredView(source, R.id.patientManage, "method 'clickPatientManage'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.openRegisteredHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.home, "method 'home'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.openHome();
        }
      });
  }

  public static void reset(CeshiActivity target) {
  }
}
