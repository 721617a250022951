/*
 * Binds PatientDetailActivity's annotated fields to views found in the layout and sets click
 * listeners that forward to its handler methods; reset clears those fields again. inject looks up
 * each view through the ButterKnife Finder on the given source, so the layout must already hold
 * every id used here. A view that is absent makes the lookup fail with a message naming the field
 * or method. The tv_modify, deletePatient, btnBack and id_addcards views only get listeners, which
 * call clickModify, clickDelete, clickBack and addCards on the target.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.CardsLayout;
import cn.pelvitia.ln12320.view.MultiStateView;

public class PatientDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientDetailActivity target, Object source) {
    target.layoutPatientName = finder.findRequiredView(source, R.id.layoutPatientName, "field 'layoutPatientName'");
    target.layoutPatientSex = finder.findRequiredView(source, R.id.layoutPatientSex, "field 'layoutPatientSex'");
    target.layoutPatientAge = finder.findRequiredView(source, R.id.layoutPatientAge, "field 'layoutPatientAge'");
    target.layoutPatientCardType = finder.findRequiredView(source, R.id.layoutPatientCardType, "field 'layoutPatientCardType'");
    target.layoutPatientCard = finder.findRequiredView(source, R.id.layoutPatientCard, "field 'layoutPatientCard'");
    target.layoutPatientDate = finder.findRequiredView(source, R.id.layoutPatientDate, "field 'layoutPatientDate'");
    target.layoutPatientPhone = finder.findRequiredView(source, R.id.layoutPatientPhone, "field 'layoutPatientPhone'");
    // One local is reused for each view that needs a listener; tv_modify is both stored in a field
    // and given a listener, so it is cast only for the field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_modify, "field 'tv_modify' and method 'clickModify'");
    target.tv_modify = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickModify();
        }
      });
    target.idCardslayout = (CardsLayout) finder.findRequiredView(source, R.id.id_cardslayout, "field 'idCardslayout'");
    target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    // deletePatient, btnBack and id_addcards have no fields on the target, so these views are
    // looked up only to attach listeners.
    view = finder.findRequiredView(source, R.id.deletePatient, "method 'clickDelete'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickDelete();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.id_addcards, "method 'addCards'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.addCards();
        }
      });
  }

  /**
   * Nulls every view field set by inject so the activity stops referring to the views; the click
   * listeners stay attached to the views themselves.
   */
  public static void reset(PatientDetailActivity target) {
    target.layoutPatientName = null;
    target.layoutPatientSex = null;
    target.layoutPatientAge = null;
    target.layoutPatientCardType = null;
    target.layoutPatientCard = null;
    target.layoutPatientDate = null;
    target.layoutPatientPhone = null;
    target.tv_modify = null;
    target.idCardslayout = null;
    target.multiStateView = null;
  }
}
