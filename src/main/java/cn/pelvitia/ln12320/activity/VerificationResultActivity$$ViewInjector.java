/*
 * Binds VerificationResultActivity's three status panels and its fail-reason text. Clicks from the
 * back button, the failure acknowledge view and the success acknowledge view all go to the single
 * handler onOperationClick. Each listener passes along the view that was clicked, so the handler
 * can tell the three sources apart by id. reset nulls only the four fields; the click listeners
 * stay attached to their views.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class VerificationResultActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.VerificationResultActivity target, Object source) {
        // findRequiredView throws when an id is absent from the inflated layout, so every id
        // looked up here must exist there.
        target.progressLl = (LinearLayout) finder.findRequiredView(source, R.id.progress_ll, "field 'progressLl'");
        target.successLl = (LinearLayout) finder.findRequiredView(source, R.id.verification_succeess_ll, "field 'successLl'");
        target.failLl = (LinearLayout) finder.findRequiredView(source, R.id.fail_ll, "field 'failLl'");
        target.failReasonTv = (TextView) finder.findRequiredView(source, R.id.fail_reason_tv, "field 'failReasonTv'");
        View view;
        // One local is reused for all three lookups, and each view gets its own listener before
        // the local is reassigned.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'onclick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // The clicked view is passed along so onOperationClick can switch on its
                        // id.
                        target.onOperationClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.facil_i_know, "method 'onclick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onOperationClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.verification_success_know_tv, "method 'onclick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onOperationClick(p0);
                    }
                });
    }

    public static void reset(cn.pelvitia.ln12320.activity.VerificationResultActivity target) {
        target.progressLl = null;
        target.successLl = null;
        target.failLl = null;
        target.failReasonTv = null;
    }
}
