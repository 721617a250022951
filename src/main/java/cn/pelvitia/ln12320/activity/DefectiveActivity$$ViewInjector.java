/*
 * Wires DefectiveActivity to its layout. inject stores the view at defectiveFilesLayout in its
 * field and makes the back button call onBackClick, which finishes the activity. reset clears only
 * that field and leaves the back listener attached.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.DefectiveFilesLayout;

public class DefectiveActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.DefectiveActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.defectiveFilesLayout, "field 'defectiveFilesLayout'");
    target.defectiveFilesLayout = (DefectiveFilesLayout) view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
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

  public static void reset(cn.pelvitia.ln12320.activity.DefectiveActivity target) {
    target.defectiveFilesLayout = null;
  }
}
