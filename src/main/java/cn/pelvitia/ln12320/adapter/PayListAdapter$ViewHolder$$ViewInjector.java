/*
 * Binds the holder's single linContent field to the R.id.linContent view in a payment row, and
 * nulls it on reset. The holder's constructor reaches this code through ButterKnife.inject(this,
 * v).
 */
package cn.pelvitia.ln12320.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class PayListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.adapter.PayListAdapter.ViewHolder target, Object source) {
    View view;
    // Throws, naming "field 'linContent'", if the inflated layout has no such id.
    view = finder.findRequiredView(source, R.id.linContent, "field 'linContent'");
    target.linContent = (LinearLayout) view;
  }

  public static void reset(cn.pelvitia.ln12320.adapter.PayListAdapter.ViewHolder target) {
    target.linContent = null;
  }
}
