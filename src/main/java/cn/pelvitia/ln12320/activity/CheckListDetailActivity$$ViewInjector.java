/*
 * Binds the views of CheckListDetailActivity's layout to its fields and wires its back button, and
 * can clear those fields again. inject looks up each id in source through the ButterKnife Finder
 * and casts the result where the field type needs it. reset nulls the same eight fields so the
 * activity stops holding view references.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class CheckListDetailActivity$$ViewInjector {
    /**
     * findRequiredView fails with an error when an id is absent from source, so every id used here
     * must exist in the inflated layout; the quoted text only names the target in that error.
     */
    public static void inject(ButterKnife.Finder finder, final CheckListDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
        target.tvMainTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.layoutFinishDate, "field 'layoutFinishDate'");
        target.layoutFinishDate = view;
        view = finder.findRequiredView(source, R.id.layoutCheckItem, "field 'layoutCheckItem'");
        target.layoutCheckItem = view;
        view = finder.findRequiredView(source, R.id.layoutHospital, "field 'layoutHospital'");
        target.layoutHospital = view;
        view = finder.findRequiredView(source, R.id.layoutDepartment, "field 'layoutDepartment'");
        target.layoutDepartment = view;
        view = finder.findRequiredView(source, R.id.layoutDoctor, "field 'layoutDoctor'");
        target.layoutDoctor = view;
        view = finder.findRequiredView(source, R.id.layoutPatient, "field 'layoutPatient'");
        target.layoutPatient = view;
        view = finder.findRequiredView(source, R.id.linContent, "field 'linContent'");
        target.linContent = (LinearLayout) view;
        // The back button is kept in no field; only its click listener is set, which finishes the
        // activity through onBackClick, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
        view.setOnClickListener(
            new View.OnClickListener() {
              public void onClick(
                  View view) {
                target.onBackClick();
              }
            });
    }

    /** Reset all the fields of the target object to null. */
    public static void reset(CheckListDetailActivity target) {
      target.tvMainTitle = null;
      target.layoutFinishDate = null;
      target.layoutCheckItem = null;
      target.layoutHospital = null;
      target.layoutDepartment = null;
      target.layoutDoctor = null;
      target.layoutPatient = null;
      target.linContent = null;
    }
}
