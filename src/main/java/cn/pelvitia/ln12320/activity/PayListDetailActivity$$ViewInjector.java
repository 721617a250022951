/*
 * Binds the five summary rows and the item container of PayListDetailActivity to its fields, and
 * connects the back button to clickBack. reset nulls those six fields. The rows are stored as
 * plain View because bindRow later looks up their tv_desc and tv_value children.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class PayListDetailActivity$$ViewInjector {
    /**
     * findRequiredView fails with the given description when an id is missing from the inflated
     * layout.
     */
    public static void inject(ButterKnife.Finder finder, final PayListDetailActivity target, Object source) {
        target.layoutPatient = (View) finder.findRequiredView(source, R.id.layoutPatient, "field 'layoutPatient'");
        target.layoutCard = (View) finder.findRequiredView(source, R.id.layoutCard, "field 'layoutCard'");
        target.layoutTotalFee = (View) finder.findRequiredView(source, R.id.layoutTotalFee, "field 'layoutTotalFee'");
        target.layoutMiFee = (View) finder.findRequiredView(source, R.id.layoutMiFee, "field 'layoutMiFee'");
        target.layoutActualFee = (View) finder.findRequiredView(source, R.id.layoutActualFee, "field 'layoutActualFee'");
        target.linContent = (LinearLayout) finder.findRequiredView(source, R.id.linContent, "field 'linContent'");
        View view;
        // The back button has no field, so only its listener is set here and reset skips it.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              target.clickBack();
            }
          });
    }

    /**
     * Only field references are cleared. The listener on btnBack remains attached to the view.
     */
    public static void reset(PayListDetailActivity target) {
        target.layoutPatient = null;
        target.layoutCard = null;
        target.layoutTotalFee = null;
        target.layoutMiFee = null;
        target.layoutActualFee = null;
        target.linContent = null;
    }
}
