/*
 * Binds LoginActivity's two input fields by id and routes taps on the login, register,
 * forgot-password and back controls to the matching activity methods. reset clears only the two
 * fields. inject must run before login reads the inputs, and each id must be present in the layout
 * or the required-view lookup fails.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.ClearEditText;

public class LoginActivity$$ViewInjector {
  /**
   * The two casts assume both ids are declared as ClearEditText in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_username, "field 'userNameTv'");
    target.userNameTv = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.id_password, "field 'passwordTv'");
    target.passwordTv = (ClearEditText) view;
    // None of the four buttons keeps a field, so reset leaves their listeners untouched.
    finder.findRequiredView(source, R.id.btnLogin, "method 'login'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.login();
        }
      });
    finder.findRequiredView(source, R.id.registerAccount, "method 'clickRegister'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.clickRegister();
        }
      });
    finder.findRequiredView(source, R.id.id_getPassword, "method 'clickGetPassword'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.clickGetPassword();
        }
      });
    finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.clickBack();
        }
      });
  }

  public static void reset(LoginActivity target) {
    target.userNameTv = null;
    target.passwordTv = null;
  }
}
