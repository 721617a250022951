/*
 * Binds PatientManageActivity's list and header fields to views in the layout and routes btnBack
 * clicks to clickBack. Each lookup fails with a message naming the field when the view is absent.
 * reset nulls both fields; the back listener stays on its view.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class PatientManageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PatientManageActivity target, Object source) {
    target.lvPatient = (ListView) finder.findRequiredView(source, R.id.lvPatient, "field 'lvPatient'");
    target.tv_patient = (TextView) finder.findRequiredView(source, R.id.tv_patient, "field 'tv_patient'");
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickBack();
        }
      });
  }

  public static void reset(PatientManageActivity target) {
    target.lvPatient = null;
    target.tv_patient = null;
  }
}
