/*
 * Binds the wait-notice screen's views to WaitNoticeActivity. inject looks up each view id in
 * source through the Butter Knife finder, casts it to the field's type and stores it in the
 * target. It also attaches click listeners that forward to clickShare and clickBack. reset clears
 * the stored fields again, so inject must run after the layout is in place.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class WaitNoticeActivity$$ViewInjector {
  /**
   * Runs once per target after its layout is set. The Butter Knife finder fails with the given
   * description when an id is missing, and a layout widget of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final WaitNoticeActivity target, Object source) {
    View view;
    // The same view serves as the iv_share field and as the share button, so one lookup feeds both
    // the field and its listener.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'clickShare'");
    target.iv_share = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'iv_follow'");
    target.iv_follow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.followLayout, "field 'followLayout'");
    target.followLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    // btnBack is only wired to clickBack and never stored, which is why reset has no line for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.clickBack();
        }
      });
  }

  /**
   * Drops the view references; the click listeners stay attached to their views.
   */
  public static void reset(WaitNoticeActivity target) {
    target.iv_share = null;
    target.iv_doctor = null;
    target.tv_name = null;
    target.tv_position = null;
    target.tv_hospital = null;
    target.tvStartTime = null;
    target.iv_follow = null;
    target.tv_follow = null;
    target.tv_desc = null;
    target.tv_content = null;
    target.followLayout = null;
    target.tv_title = null;
  }
}
