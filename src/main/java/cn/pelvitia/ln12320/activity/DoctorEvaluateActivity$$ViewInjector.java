/*
 * Binds the evaluation screen's layout views to DoctorEvaluateActivity fields, wires its two
 * buttons, and later clears those fields again. inject looks up each view by resource id in source
 * through the Finder and casts it where the field has a narrower type. It must run before the
 * activity touches any of these fields. reset nulls the same fields and leaves the click listeners
 * on the views.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class DoctorEvaluateActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here, with the quoted
   * field or method name in the message, rather than leaving a null field to fail later.
   */
  public static void inject(ButterKnife.Finder finder, final DoctorEvaluateActivity target, Object source) {
    target.environmentalLayout = finder.findRequiredView(source, R.id.environmentalLayout, "field 'environmentalLayout'");
    target.doctorEvaluationLayout = finder.findRequiredView(source, R.id.doctorEvaluationLayout, "field 'doctorEvaluationLayout'");
    target.serviceLayout = finder.findRequiredView(source, R.id.serviceLayout, "field 'serviceLayout'");
    target.responsibilityLayout = finder.findRequiredView(source, R.id.responsibilityLayout, "field 'responsibilityLayout'");
    target.et = (EditText) finder.findRequiredView(source, R.id.et, "field 'et'");
    target.tv_progroess = (TextView) finder.findRequiredView(source, R.id.tv_progroess, "field 'tv_progroess'");
    target.tv_result = (TextView) finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
    target.tv_total = (TextView) finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.ivHead = (ImageView) finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.tv_docName = (TextView) finder.findRequiredView(source, R.id.tv_docName, "field 'tv_docName'");
    target.tv_docDep = (TextView) finder.findRequiredView(source, R.id.tv_docDep, "field 'tv_docDep'");
    target.tv_docTime = (TextView) finder.findRequiredView(source, R.id.tv_docTime, "field 'tv_docTime'");
    target.commentLayout = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
    target.tv_tip = (TextView) finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    // The commit button's view is needed twice, once to store it as btnCommit and once to attach
    // the listener, so it is kept in a local.
    View view;
    view = finder.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'clickCommit'");
    target.btnCommit = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
            android.view.View v
        ) {
          target.clickCommit();
        }
      });
    target.check = (CheckBox) finder.findRequiredView(source, R.id.check, "field 'check'");
    // The back button has no field; only its listener is attached, and it forwards to clickBack.
    finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'").setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
            android.view.View v
        ) {
          target.clickBack();
        }
      });
  }

  /**
   * Nulls the sixteen view fields set by inject. btnBack was never stored, so there is nothing to
   * clear for it.
   */
  public static void reset(DoctorEvaluateActivity target) {
    target.environmentalLayout = null;
    target.doctorEvaluationLayout = null;
    target.serviceLayout = null;
    target.responsibilityLayout = null;
    target.et = null;
    target.tv_progroess = null;
    target.tv_result = null;
    target.tv_total = null;
    target.ivHead = null;
    target.tv_docName = null;
    target.tv_docDep = null;
    target.tv_docTime = null;
    target.commentLayout = null;
    target.tv_tip = null;
    target.btnCommit = null;
    target.check = null;
  }
}
