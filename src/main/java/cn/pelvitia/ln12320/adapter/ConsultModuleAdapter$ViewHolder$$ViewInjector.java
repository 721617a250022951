/*
 * Binds the five views of a consult module grid item to ConsultModuleAdapter.ViewHolder, and
 * clears them again.
 */
package cn.pelvitia.ln12320.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class ConsultModuleAdapter$ViewHolder$$ViewInjector {
  /**
   * Each view is found by id in source. linearlayout is kept as a plain View, and the others are
   * cast to ImageView or TextView. A missing id makes findRequiredView fail with the field's name.
   */
  public static void inject(ButterKnife.Finder finder, final ConsultModuleAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_new, "field 'ivNew'");
    target.ivNew = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tvNew'");
    target.tvNew = (TextView) view;
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = view;
    view = finder.findRequiredView(source, R.id.tvMsgNum, "field 'tvMsgNum'");
    target.tvMsgNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.upcomingOpening, "field 'upcomingOpening'");
    target.upcomingOpening = (TextView) view;
  }

  /**
   * Nulls each of the five fields so the holder drops the item's views.
   */
  public static void reset(ConsultModuleAdapter.ViewHolder target) {
    target.ivNew = null;
    target.tvNew = null;
    target.linearlayout = null;
    target.tvMsgNum = null;
    target.upcomingOpening = null;
  }
}
