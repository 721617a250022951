/*
 * Binds MyProfileActivity's views and click handlers from a source through a ButterKnife Finder,
 * and clears those fields again. inject looks up each id with findRequiredView and stores the view
 * in the matching package-private field, casting the text labels to TextView. It also attaches
 * anonymous click listeners that forward to the activity's methods. reset nulls exactly the fields
 * inject assigned. inject needs every listed id to be present in source, because findRequiredView
 * fails on an absent id.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class MyProfileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.MyProfileActivity target, Object source) {
    View view;
    // The description string names the field and method for the error findRequiredView raises when
    // the id is missing from source. The listener itself forwards to openChangePhone.
    view = finder.findRequiredView(source, R.id.layoutPhoneNum, "field 'layoutPhoneNum' and method 'clickLayoutPhoneNum'");
    target.layoutPhoneNum = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.openChangePhone();
        }
      });
    // The signOut id is stored in the signOutLayout field. A tap goes through confirmSignOut, so
    // the user sees a dialog before any logout request is made.
    view = finder.findRequiredView(source, R.id.signOut, "field 'signOutLayout' and method 'signOut'");
    target.signOutLayout = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.confirmSignOut();
        }
      });
    view = finder.findRequiredView(source, R.id.layoutChangePassword, "field 'layoutChangePassword' and method 'clickLayoutChangePassword'");
    target.layoutChangePassword = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.openChangePassword();
        }
      });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_changePassword, "field 'tv_changePassword'");
    target.tv_changePassword = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_person_center, "field 'tv_person_center'");
    target.tv_person_center = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (android.widget.TextView) view;
    // btnBack and phone get a listener but no stored field, which is why reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.phone, "method 'clickCallPhone'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.callPhone();
        }
      });
  }
  /**
   * Nulls only the seven fields inject assigned. Listeners already set on the views stay attached.
   */
  public static void reset(cn.pelvitia.ln12320.activity.MyProfileActivity target) {
    target.layoutPhoneNum = null;
    target.signOutLayout = null;
    target.layoutChangePassword = null;
    target.tvName = null;
    target.tv_changePassword = null;
    target.tv_person_center = null;
    target.tv_phone = null;
  }
}
