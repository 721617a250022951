/*
 * Binds the RealNameActivity layout's views to the activity's fields and wires four click
 * handlers. `inject` looks up each required view by id from the given source, assigns the typed
 * fields, and attaches anonymous listeners that call back into the target. `reset` clears the same
 * fields, so `inject` must run first for the fields to be usable.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class RealNameActivity$$ViewInjector {
  /**
   * The third argument of each `findRequiredView` call is a label used to describe the view if the
   * lookup fails; it does not affect the binding.
   */
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.RealNameActivity target, Object source) {
    target.bankNumView = finder.findRequiredView(source, R.id.bankNumView, "field 'bankNumView'");
    target.phoneView = finder.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
    target.vcodeView = finder.findRequiredView(source, R.id.vcodeView, "field 'vcodeView'");
    target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_idCard = (TextView) finder.findRequiredView(source, R.id.tv_idCard, "field 'tv_idCard'");
    target.tv_sendPhone = (TextView) finder.findRequiredView(source, R.id.tv_sendPhone, "field 'tv_sendPhone'");
    View view;
    // Each of the following views is stored in both a field and a click listener. The listener
    // captures the final `target`, so clicks reach the activity that was passed to `inject`.
    view = finder.findRequiredView(source, R.id.tv_cfm, "field 'tv_cfm' and method 'clickCfm'");
    target.tv_cfm = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.cbRegulation, "field 'cbRegulation' and method 'clickCbRegulation'");
    target.cbRegulation = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onRegulationClick();
        }
      });
    view = finder.findRequiredView(source, R.id.useTerms, "field 'useTerms' and method 'clickUserTerms'");
    target.useTerms = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.openServeRule();
        }
      });
    // The back button gets only a listener and no field, which is why `reset` has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onBackClick();
        }
      });
  }

  /**
   * Only the fields are nulled here; the click listeners set in `inject` stay attached to their
   * views.
   */
  public static void reset(cn.pelvitia.ln12320.activity.RealNameActivity target) {
    target.bankNumView = null;
    target.phoneView = null;
    target.vcodeView = null;
    target.tv_name = null;
    target.tv_idCard = null;
    target.tv_sendPhone = null;
    target.tv_cfm = null;
    target.cbRegulation = null;
    target.useTerms = null;
  }
}
