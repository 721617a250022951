/*
 * Wires DoctorDetailActivity's views from a source view: each required view is found by id and
 * cast into its matching field, and the lookup fails if the id is absent. Two views also get click
 * listeners, the follow row calling toggleFollow and the back button calling clickBack. reset
 * nulls every injected field so the activity stops referencing the views.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class DoctorDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.DoctorDetailActivity target, Object source) {
    View view;
    target.ivHead = (cn.pelvitia.ln12320.view.CircleImageView) finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.tvDocName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_docName, "field 'tvDocName'");
    target.tvDocHospital = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_docHospital, "field 'tvDocHospital'");
    target.mStateView = (cn.pelvitia.ln12320.view.MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'mStateView'");
    target.idDep = (android.widget.TextView) finder.findRequiredView(source, R.id.id_dep, "field 'idDep'");
    target.idTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.id_title, "field 'idTitle'");
    target.idExpert = (android.widget.TextView) finder.findRequiredView(source, R.id.id_expert, "field 'idExpert'");
    target.emptyView = (android.view.View) finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // The follow row is both stored in guanzhuLl and given a listener, so one lookup serves both;
    // the description names the field and method for the lookup's error message.
    view = finder.findRequiredView(source, R.id.guanzhuLl, "field 'guanzhuLl' and method 'guanzhu'");
    target.guanzhuLl = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.toggleFollow();
        }
      });
    target.idGuanzhu = (android.widget.TextView) finder.findRequiredView(source, R.id.id_guanzhu, "field 'idGuanzhu'");
    target.ivStar = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_star, "field 'ivStar'");
    target.tv_level = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    // The back button is not kept in a field, so reset has nothing to clear for it; the
    // description text only matters if the lookup fails.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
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
   * loadDetail's callbacks check mStateView for null, so a reply arriving after this reset returns
   * without touching the views.
   */
  public static void reset(cn.pelvitia.ln12320.activity.DoctorDetailActivity target) {
    target.ivHead = null;
    target.tvDocName = null;
    target.tvDocHospital = null;
    target.mStateView = null;
    target.idDep = null;
    target.idTitle = null;
    target.idExpert = null;
    target.emptyView = null;
    target.guanzhuLl = null;
    target.idGuanzhu = null;
    target.ivStar = null;
    target.tv_level = null;
  }
}
