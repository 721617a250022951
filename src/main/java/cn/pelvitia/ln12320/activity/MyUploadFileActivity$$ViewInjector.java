/*
 * Binds the views of MyUploadFileActivity's layout to its fields, wires three click listeners, and
 * nulls those fields again in reset. inject finds each id in the source and treats every lookup as
 * required. The listeners forward taps to onSubmitClick, onCheckClick and onBackClick on the
 * target.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.UploadFilesLayout;

public class MyUploadFileActivity$$ViewInjector {
  /**
   * Each cast, field assignment and listener uses the view just found, so each step must come
   * before the local variable is reused for the next id. btnBack is looked up only to attach its
   * listener and is stored in no field.
   */
  public static void inject(ButterKnife.Finder finder, final MyUploadFileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.uploadFilesLayout, "field 'uploadFilesLayout'");
    target.uploadFilesLayout = (UploadFilesLayout) view;
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = view;
    view = finder.findRequiredView(source, R.id.tv_caseNumber, "field 'tv_caseNumber'");
    target.tv_caseNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCfm, "field 'tvCfm' and method 'clickCfm'");
    target.tvCfm = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onSubmitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.check, "field 'check' and method 'clickCheck'");
    target.check = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onCheckClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onBackClick();
        }
      });
  }

  public static void reset(MyUploadFileActivity target) {
    target.uploadFilesLayout = null;
    target.headerLayout = null;
    target.tv_caseNumber = null;
    target.tvCfm = null;
    target.check = null;
  }
}
