/*
 * Binds AddPatientActivity's views to its fields by id and wires three click handlers: the next
 * button calls submitAddPatient, the modify button calls submitModify, and the back button calls
 * goBack. inject looks every view up in source through the ButterKnife finder, so the layout must
 * already be inflated. reset nulls the eight stored fields again.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class AddPatientActivity$$ViewInjector {
    /**
     * findRequiredView fails with the given description when an id is absent from source, so every
     * id used here must exist in the layout. target is final so the anonymous listeners can call
     * back into it.
     */
    public static void inject(ButterKnife.Finder finder, final AddPatientActivity target, Object source) {
        target.patientView = finder.findRequiredView(source, R.id.patientView, "field 'patientView'");
        target.patientCardView = finder.findRequiredView(source, R.id.patientCardView, "field 'patientCardView'");
        target.patientPhoneView = finder.findRequiredView(source, R.id.patientPhoneView, "field 'patientPhoneView'");
        View view;
        // The looked-up view is kept in a local so one lookup serves both the field cast and the
        // listener.
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'clickNext'");
        target.tv_next = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                            ) {
                         target.submitAddPatient();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_modify, "field 'tv_modify' and method 'clickModify'");
        target.tv_modify = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                            ) {
                         target.submitModify();
                    }
                });
        target.tvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
        target.tv_idCard = (TextView) finder.findRequiredView(source, R.id.tv_idCard, "field 'tv_idCard'");
        target.vcodeView = finder.findRequiredView(source, R.id.vcodeView, "field 'vcodeView'");
        // btnBack only gets a listener and is not stored in a field, so reset has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                            ) {
                         target.goBack();
                    }
                });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views.
     */
    public static void reset(AddPatientActivity target) {
        target.patientView = null;
        target.patientCardView = null;
        target.patientPhoneView = null;
        target.tv_next = null;
        target.tv_modify = null;
        target.tvMainTitle = null;
        target.tv_idCard = null;
        target.vcodeView = null;
    }
}
