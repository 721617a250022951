/*
 * Binds the single text view with id tv to the mTv field of DmParentListAdapter.ViewHolder.
 */
package cn.pelvitia.ln12320.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class DmParentListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DmParentListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = (TextView) view;
  }

  /**
   * Drops the holder's reference to the text view.
   */
  public static void reset(DmParentListAdapter.ViewHolder target) {
    target.mTv = null;
  }
}
