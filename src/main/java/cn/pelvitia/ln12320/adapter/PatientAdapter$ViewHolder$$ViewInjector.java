/*
 * Fills the holder's five fields, tv, iv, tv_addPatient, content and bottom, with views looked up
 * by id in the row, casting each to its field's type. reset sets all five back to null.
 * ButterKnife.inject(this, v) in the holder's constructor reaches inject here, so the row layout
 * must contain every one of these ids.
 */
package cn.pelvitia.ln12320.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class PatientAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.adapter.PatientAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup throws, naming the field, if its id is missing, and no later field is set after
    // that.
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_addPatient, "field 'tv_addPatient'");
    target.tv_addPatient = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = (LinearLayout) view;
  }

  public static void reset(cn.pelvitia.ln12320.adapter.PatientAdapter.ViewHolder target) {
    target.tv = null;
    target.iv = null;
    target.tv_addPatient = null;
    target.content = null;
    target.bottom = null;
  }
}
