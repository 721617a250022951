/*
 * Binds PhotoActivity's views from a layout source. It finds the view pager and stores it in
 * target.pager. It also attaches click listeners, so the back button calls sendResultAndFinish and
 * the delete button calls deleteCurrentFile. reset clears the pager reference again.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

// Generated code from Butter Knife. Do not modify!
public class PhotoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.PhotoActivity target, Object source) {
    target.pager = (ViewPager) finder.findRequiredView(source, R.id.photo_viewPager, "field 'pager'");
    finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.sendResultAndFinish();
        }
      });
    finder.findRequiredView(source, R.id.photo_del, "method 'clickPhotoDel'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.deleteCurrentFile();
        }
      });
  }

  /**
   * Only the pager field is cleared; the two click listeners stay attached to their views.
   */
  public static void reset(cn.pelvitia.ln12320.activity.PhotoActivity target) {
    target.pager = null;
  }
}
