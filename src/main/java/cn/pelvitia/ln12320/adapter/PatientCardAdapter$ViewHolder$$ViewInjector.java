/*
 * Fills the holder's five fields, tv_patientCard, tv_hospitalName, tv_addCard, iv and iv_arrow,
 * from views found by id in the row, casting each to its field's type. reset sets all five back to
 * null. The holder's constructor calls ButterKnife.inject(this, v), which arrives at inject here,
 * so the card row layout needs all of these ids.
 */
package cn.pelvitia.ln12320.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class PatientCardAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.adapter.PatientCardAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the given field description, and the fields
    // after it stay unset.
    view = finder.findRequiredView(source, R.id.tv_patientCard, "field 'tv_patientCard'");
    target.tv_patientCard = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hospitalName, "field 'tv_hospitalName'");
    target.tv_hospitalName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_addCard, "field 'tv_addCard'");
    target.tv_addCard = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
    target.iv_arrow = (ImageView) view;
  }

  public static void reset(cn.pelvitia.ln12320.adapter.PatientCardAdapter.ViewHolder target) {
    target.tv_patientCard = null;
    target.tv_hospitalName = null;
    target.tv_addCard = null;
    target.iv = null;
    target.iv_arrow = null;
  }
}
