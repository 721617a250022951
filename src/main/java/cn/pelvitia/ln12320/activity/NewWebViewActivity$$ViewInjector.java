/*
 * Attaches click listeners to NewWebViewActivity's back and close buttons, found by id through the
 * Finder, forwarding to clickBack and goHome. No fields are bound, so reset has nothing to clear.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class NewWebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.NewWebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.clickBack();
        }
      });
    // The close button maps to goHome, which opens HomeActivity rather than only finishing.
    view = finder.findRequiredView(source, R.id.btnClose, "method 'goHome'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.goHome();
        }
      });
  }
  public static void reset(cn.pelvitia.ln12320.activity.NewWebViewActivity target) {
  }
}
