/*
 * Binds the views of the online consulting screen's layout into fields of OnlineConsultingActivity
 * and attaches its two click handlers. inject looks up each required view by id in the source
 * through the finder, casts it to the field's type, and sets listeners on the commit and back
 * buttons. reset nulls the same seven view fields, and it must not come before inject if the
 * activity still uses them.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class OnlineConsultingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OnlineConsultingActivity target, Object source) {
    // The description string names the field and goes into the error ButterKnife raises when the
    // id is missing from the layout.
    target.ll_selectView = (LinearLayout) finder.findRequiredView(source, R.id.ll_selectView, "field 'll_selectView'");
    // layoutPatient and layoutDepartment are declared as plain View, so they are assigned without
    // a cast.
    target.layoutPatient = finder.findRequiredView(source, R.id.layoutPatient, "field 'layoutPatient'");
    target.layoutDepartment = finder.findRequiredView(source, R.id.layoutDepartment, "field 'layoutDepartment'");
    target.et = (EditText) finder.findRequiredView(source, R.id.et, "field 'et'");
    target.tv_consultTitle = (TextView) finder.findRequiredView(source, R.id.tv_consultTitle, "field 'tv_consultTitle'");
    target.tv_tip = (TextView) finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
    // Both listeners capture the final target and forward each tap to the activity's handler
    // method.
    finder.findRequiredView(source, R.id.tv_commit, "method 'clickCommit'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.onCommitClick();
        }
      });
    finder.findRequiredView(source, R.id.tv_back, "method 'clickBack'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.onBackClick();
        }
      });
  }

  /**
   * Only the view fields are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(OnlineConsultingActivity target) {
    target.ll_selectView = null;
    target.layoutPatient = null;
    target.layoutDepartment = null;
    target.et = null;
    target.tv_consultTitle = null;
    target.tv_tip = null;
    target.tvMainTitle = null;
  }
}
