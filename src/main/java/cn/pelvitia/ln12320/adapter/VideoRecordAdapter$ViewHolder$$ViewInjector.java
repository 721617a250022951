/*
 * Binds each field of a VideoRecordAdapter.ViewHolder to the row view with the matching id, and
 * clears them again.
 */
package cn.pelvitia.ln12320.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class VideoRecordAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with an exception naming the field when the id is absent from source,
   * so the row layout must contain all eight views.
   */
  public static void inject(ButterKnife.Finder finder, final VideoRecordAdapter.ViewHolder target, Object source) {
    target.iv_doctor = (ImageView) finder.findRequiredView(source, R.id.iv_doctor, "field 'iv_doctor'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvWatchTime = (TextView) finder.findRequiredView(source, R.id.tvWatchTime, "field 'tvWatchTime'");
    target.tvLiveState = (TextView) finder.findRequiredView(source, R.id.tvLiveState, "field 'tvLiveState'");
    target.tv_select = (TextView) finder.findRequiredView(source, R.id.tv_select, "field 'tv_select'");
    target.tv_watchTime = (TextView) finder.findRequiredView(source, R.id.tv_watchTime, "field 'tv_watchTime'");
    target.tvStop = (TextView) finder.findRequiredView(source, R.id.tvStop, "field 'tvStop'");
    target.tv_delete = (TextView) finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
  }

  /**
   * Sets every field to null so the holder stops referencing its views.
   */
  public static void reset(VideoRecordAdapter.ViewHolder target) {
    target.iv_doctor = null;
    target.tvTitle = null;
    target.tvWatchTime = null;
    target.tvLiveState = null;
    target.tv_select = null;
    target.tv_watchTime = null;
    target.tvStop = null;
    target.tv_delete = null;
  }
}
