/*
 * Connects DeleteCardActivity to its layout. The four detail rows and the divider are stored as
 * plain View, because the activity looks up the text view inside each row itself; showHealthView
 * is cast to LinearLayout. A tap on tvDelete opens the delete confirmation, and a tap on btnBack
 * calls onBackClick. reset nulls the six view fields but leaves both click listeners in place, and
 * those listeners still hold target.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class DeleteCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.DeleteCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutName, "field 'layoutName'");
    target.layoutName = view;
    view = finder.findRequiredView(source, R.id.layoutCardType, "field 'layoutCardType'");
    target.layoutCardType = view;
    view = finder.findRequiredView(source, R.id.layoutHospital, "field 'layoutHospital'");
    target.layoutHospital = view;
    view = finder.findRequiredView(source, R.id.layoutCardNum, "field 'layoutCardNum'");
    target.layoutCardNum = view;
    view = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.showHealthView, "field 'showHealthView'");
    target.showHealthView = (LinearLayout) view;
    // tvDelete has no field of its own; only its listener is set, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tvDelete, "method 'clickDelete'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.showDeleteConfirm();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onBackClick();
        }
      });
  }

  public static void reset(cn.pelvitia.ln12320.activity.DeleteCardActivity target) {
    target.layoutName = null;
    target.layoutCardType = null;
    target.layoutHospital = null;
    target.layoutCardNum = null;
    target.lineView = null;
    target.showHealthView = null;
  }
}
