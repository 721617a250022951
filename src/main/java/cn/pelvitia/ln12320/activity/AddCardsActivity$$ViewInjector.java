/*
 * Binds the fields of an AddCardsActivity to views found by id through ButterKnife's Finder,
 * attaches the two click handlers, and clears the fields again in reset. inject has to run once
 * the layout holding these ids exists. Each quoted string names the field or method for the error
 * reported when that view is missing.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class AddCardsActivity$$ViewInjector {
  /**
   * target is final because the anonymous listeners capture it and call back into the activity on
   * each click.
   */
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.AddCardsActivity target, Object source) {
    target.cardNumView = finder.findRequiredView(source, R.id.cardNumView, "field 'cardNumView'");
    target.selectCardTypeView = finder.findRequiredView(source, R.id.selectCardTypeView, "field 'selectCardTypeView'");
    target.selectHospitalView = finder.findRequiredView(source, R.id.selectHospitalView, "field 'selectHospitalView'");
    target.selectPatientView = finder.findRequiredView(source, R.id.selectPatientView, "field 'selectPatientView'");
    target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_hospital = (TextView) finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital'");
    target.tv_card_tip = (TextView) finder.findRequiredView(source, R.id.tv_card_tip, "field 'tv_card_tip'");
    // The one local is reused for the two views that get a listener as well as, or instead of, a
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_cfm, "field 'tv_cfm' and method 'clickCfm'");
    target.tv_cfm = (android.widget.TextView) view;
    // A click on the confirm view runs the activity's clickCfm, so all submit validation lives
    // there.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickCfm();
        }
      });
    target.tv_card = (TextView) finder.findRequiredView(source, R.id.tv_card, "field 'tv_card'");
    target.lineView = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
    // btnBack is looked up only to attach a listener; it has no field, which is why reset does not
    // touch it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickBack();
        }
      });
  }

  /**
   * Only the ten injected fields are set to null; the click listeners stay attached to their
   * views.
   */
  public static void reset(cn.pelvitia.ln12320.activity.AddCardsActivity target) {
    target.cardNumView = null;
    target.selectCardTypeView = null;
    target.selectHospitalView = null;
    target.selectPatientView = null;
    target.tv_name = null;
    target.tv_hospital = null;
    target.tv_card_tip = null;
    target.tv_cfm = null;
    target.tv_card = null;
    target.lineView = null;
  }
}
