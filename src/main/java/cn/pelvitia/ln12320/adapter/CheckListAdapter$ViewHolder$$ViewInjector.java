/*
 * Binds the single linContent container of CheckListAdapter.ViewHolder by resource id through
 * ButterKnife's Finder in inject, and clears it in reset.
 */
package cn.pelvitia.ln12320.adapter;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class CheckListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CheckListAdapter.ViewHolder target, Object source) {
    target.linContent = (LinearLayout) finder.findRequiredView(source, R.id.linContent, "field 'linContent'");
  }

  public static void reset(CheckListAdapter.ViewHolder target) {
    target.linContent = null;
  }
}
