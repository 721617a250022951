/*
 * Binds LiveReviewActivity's views from a layout source. inject looks up each required view by id
 * and casts it into the matching activity field. It also wires the share and back buttons to the
 * activity's click methods. reset nulls the same fields again. inject must run before any activity
 * code reads these fields. The back button gets only a listener and no field, so reset has nothing
 * to clear for it.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class LiveReviewActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the source, so every id here must exist in
   * the inflated layout; the quoted text names the field or method in that failure. Each cast
   * assumes the layout declares the widget type the field expects.
   */
  public static void inject(ButterKnife.Finder finder, final LiveReviewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'clickShare'");
    target.iv_share = (ImageView) view;
    // One lookup serves two bindings: the same view fills iv_share and carries the clickShare
    // listener.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.clickShare();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_doctor, "field 'iv_doctor'");
    target.iv_doctor = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
    target.tv_position = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital'");
    target.tv_hospital = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'");
    target.tvStartTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.reviewLayout, "field 'reviewLayout'");
    target.reviewLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_header, "field 'iv_header'");
    target.iv_header = (ImageView) view;
    view = finder.findRequiredView(source, R.id.followLayout, "field 'followLayout'");
    target.followLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'iv_follow'");
    target.iv_follow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = (TextView) view;
    // This lookup keeps no reference, so its listener is the only binding for the back button.
    finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'").setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.clickBack();
        }
      });
  }

  /**
   * Clears fields only; listeners already set on the views stay in place.
   */
  public static void reset(LiveReviewActivity target) {
    target.iv_share = null;
    target.iv_doctor = null;
    target.tv_name = null;
    target.tv_position = null;
    target.tv_hospital = null;
    target.tvStartTime = null;
    target.tv_desc = null;
    target.tv_content = null;
    target.tv_title = null;
    target.reviewLayout = null;
    target.iv_header = null;
    target.followLayout = null;
    target.iv_follow = null;
    target.tv_follow = null;
  }
}
