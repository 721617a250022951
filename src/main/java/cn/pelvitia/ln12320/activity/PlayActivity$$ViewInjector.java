/*
 * Binds PlayActivity's annotated fields to views in its layout and wires three click handlers, and
 * reset clears those field references again. inject looks up each view by resource id through the
 * finder from the given source, casts it to the field's declared type and assigns it. Every lookup
 * is required, so inject only succeeds once the layout holding all these ids is in place. reset
 * undoes the field assignments and nothing else.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class PlayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlayActivity target, Object source) {
    View view;
    // The container view is both a field and the click target for clickAll, so one lookup covers
    // both uses. The description string names both uses and is the text a required lookup reports
    // when the id is absent.
    view = finder.findRequiredView(source, R.id.container, "field 'container' and method 'clickAll'");
    target.container = (RelativeLayout)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickAll();
        }
      });
    target.send_bottom = (LinearLayout) finder.findRequiredView(source, R.id.send_bottom, "field 'send_bottom'");
    target.progress_layout = (LinearLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'progress_layout'");
    target.iv_doctor = (ImageView) finder.findRequiredView(source, R.id.iv_doctor, "field 'iv_doctor'");
    target.tv_doctor = (TextView) finder.findRequiredView(source, R.id.tv_doctor, "field 'tv_doctor'");
    target.tv_jobs = (TextView) finder.findRequiredView(source, R.id.tv_jobs, "field 'tv_jobs'");
    target.tv_hospital = (TextView) finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital'");
    target.tv_title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_fabulous = (TextView) finder.findRequiredView(source, R.id.tv_fabulous, "field 'tv_fabulous'");
    target.tv_people = (TextView) finder.findRequiredView(source, R.id.tv_people, "field 'tv_people'");
    target.live_tips = (TextView) finder.findRequiredView(source, R.id.live_tips, "field 'live_tips'");
    target.headerScroll = (ScrollView) finder.findRequiredView(source, R.id.headerScroll, "field 'headerScroll'");
    // The close and share views are looked up only to attach listeners. No field keeps them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'clickClose'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickClose();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_review_share, "method 'clickShare'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickShare();
        }
      });
  }

  /**
   * Nulls each field inject assigned; the click listeners stay attached to their views.
   */
  public static void reset(PlayActivity target) {
    target.container = null;
    target.send_bottom = null;
    target.progress_layout = null;
    target.iv_doctor = null;
    target.tv_doctor = null;
    target.tv_jobs = null;
    target.tv_hospital = null;
    target.tv_title = null;
    target.tv_fabulous = null;
    target.tv_people = null;
    target.live_tips = null;
    target.headerScroll = null;
  }
}
