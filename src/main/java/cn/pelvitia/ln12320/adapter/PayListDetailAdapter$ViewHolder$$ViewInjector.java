/*
 * Fills the holder's linContent, iv_up, iv_down and tv_name from the row's views by id, casting
 * each to its field's type. reset nulls all four. The holder's constructor reaches this code
 * through ButterKnife.inject(this, v), so layout_paylist_detail must contain each id.
 */
package cn.pelvitia.ln12320.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class PayListDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.adapter.PayListDetailAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the field's description.
    view = finder.findRequiredView(source, R.id.linContent, "field 'linContent'");
    target.linContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_up, "field 'iv_up'");
    target.iv_up = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
    target.iv_down = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
  }

  public static void reset(cn.pelvitia.ln12320.adapter.PayListDetailAdapter.ViewHolder target) {
    target.linContent = null;
    target.iv_up = null;
    target.iv_down = null;
    target.tv_name = null;
  }
}
