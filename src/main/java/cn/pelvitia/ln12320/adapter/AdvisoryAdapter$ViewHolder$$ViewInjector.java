/*
 * Binds and unbinds the seven views of AdvisoryAdapter.ViewHolder. inject looks up each view by
 * resource id inside the source through ButterKnife's Finder and stores it in the matching holder
 * field. reset sets those same fields back to null. The holder's constructor reaches inject
 * through ButterKnife.inject.
 */
package cn.pelvitia.ln12320.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class AdvisoryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdvisoryAdapter.ViewHolder target, Object source) {
    // findRequiredView throws when the id is missing from the inflated row, naming the field given
    // in the last argument; fields after a failed lookup stay unset.
    target.tv_title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_item_state = (TextView) finder.findRequiredView(source, R.id.tv_item_state, "field 'tv_item_state'");
    target.tv_states = (TextView) finder.findRequiredView(source, R.id.tv_states, "field 'tv_states'");
    target.tv_creatTime = (TextView) finder.findRequiredView(source, R.id.tv_creatTime, "field 'tv_creatTime'");
    target.tv_ask = (TextView) finder.findRequiredView(source, R.id.tv_ask, "field 'tv_ask'");
    target.tv_answer = (TextView) finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'");
    target.answerLayout = (LinearLayout) finder.findRequiredView(source, R.id.answerLayout, "field 'answerLayout'");
  }

  /**
   * Dropping the references means the holder no longer keeps the row's views reachable.
   */
  public static void reset(AdvisoryAdapter.ViewHolder target) {
    target.tv_title = null;
    target.tv_item_state = null;
    target.tv_states = null;
    target.tv_creatTime = null;
    target.tv_ask = null;
    target.tv_answer = null;
    target.answerLayout = null;
  }
}
