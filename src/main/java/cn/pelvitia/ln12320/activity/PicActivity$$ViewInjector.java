/*
 * Binds PicActivity's album grid from a layout source into target.gridView and makes the back
 * button call finishActivity; reset clears the grid reference.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

// Generated code from Butter Knife. Do not modify!
public class PicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.PicActivity target, Object source) {
    target.gridView = (GridView) finder.findRequiredView(source, R.id.GridView, "field 'gridView'");
    finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.finishActivity();
        }
      });
  }

  /**
   * Only gridView is cleared; the back button keeps its listener.
   */
  public static void reset(cn.pelvitia.ln12320.activity.PicActivity target) {
    target.gridView = null;
  }
}
