/*
 * Binds QueueListAdapter.ViewHolder.linContent to the linContent view inside source; ButterKnife's
 * findRequiredView throws if it is absent, and reset nulls the field again.
 */
package cn.pelvitia.ln12320.adapter;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class QueueListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QueueListAdapter.ViewHolder target, Object source) {
    target.linContent = (LinearLayout) finder.findRequiredView(source, R.id.linContent, "field 'linContent'");
  }

  public static void reset(QueueListAdapter.ViewHolder target) {
    target.linContent = null;
  }
}
