/*
 * Binds the registration screen's views into RegisterAccountActiviry fields and wires four click
 * listeners. The five row containers (name, card, password, phone, verification code) are stored
 * as plain Views. The activity later finds the edit text and label inside each of them. The eye
 * icon, terms label, confirm view and back view get listeners that call togglePwdVisibility,
 * openUserTerms, submitRegister and goBack. reset nulls all ten fields but leaves the listeners in
 * place.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.ClearEditText;

public class RegisterAccountActiviry$$ViewInjector {
  /**
   * Each findRequiredView requires the id to be present in the layout. The string only describes
   * the view if the lookup fails.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterAccountActiviry target, Object source) {
    target.nameView = finder.findRequiredView(source, R.id.nameView, "field 'nameView'");
    target.cardView = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.pwdView = finder.findRequiredView(source, R.id.pwdView, "field 'pwdView'");
    target.phoneView = finder.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
    target.vcodeView = finder.findRequiredView(source, R.id.vcodeView, "field 'vcodeView'");
    View view;
    // iv_eyes is both stored and given a listener, so one lookup serves both purposes.
    view = finder.findRequiredView(source, R.id.iv_eyes, "field 'iv_eyes' and method 'clickEyes'");
    target.iv_eyes = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.togglePwdVisibility();
        }
      });
    // These casts assume the layout declares a CheckBox, ImageView and ClearEditText for these
    // ids.
    target.cbRegulation = (CheckBox) finder.findRequiredView(source, R.id.cbRegulation, "field 'cbRegulation'");
    view = finder.findRequiredView(source, R.id.useTerms, "field 'useTerms' and method 'clickUserTerms'");
    target.useTerms = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.openUserTerms();
        }
      });
    target.codeGraphImg = (ImageView) finder.findRequiredView(source, R.id.codeGraphImg, "field 'codeGraphImg'");
    target.imgcode = (ClearEditText) finder.findRequiredView(source, R.id.imgcode, "field 'imgcode'");
    // The confirm and back views are looked up only for their listeners and are never stored.
    view = finder.findRequiredView(source, R.id.tvCfmButton, "method 'clickRegisterButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.submitRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.goBack();
        }
      });
  }

  /**
   * Clears each of the ten stored fields. The four listeners are not removed.
   */
  public static void reset(RegisterAccountActiviry target) {
    target.nameView = null;
    target.cardView = null;
    target.pwdView = null;
    target.phoneView = null;
    target.vcodeView = null;
    target.iv_eyes = null;
    target.cbRegulation = null;
    target.useTerms = null;
    target.codeGraphImg = null;
    target.imgcode = null;
  }
}
