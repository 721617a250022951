/*
 * Binds and unbinds the six views of ChatAdapter.ViewHolder. inject finds each view by resource id
 * inside the source through ButterKnife's Finder and assigns it to the holder field of the same
 * name. reset sets those fields back to null.
 */
package cn.pelvitia.ln12320.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class ChatAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChatAdapter.ViewHolder target, Object source) {
    // Each lookup throws when the row layout lacks that id, and the message names the field. A
    // failed lookup leaves the fields after it unset.
    target.left_layout = (RelativeLayout) finder.findRequiredView(source, R.id.left_layout, "field 'left_layout'");
    // The capital L in right_Layout has to match the id declared in the layout, because R.id is
    // generated from it.
    target.right_Layout = (RelativeLayout) finder.findRequiredView(source, R.id.right_Layout, "field 'right_Layout'");
    target.left_ask_msg = (TextView) finder.findRequiredView(source, R.id.left_ask_msg, "field 'left_ask_msg'");
    target.right_answer_msg = (TextView) finder.findRequiredView(source, R.id.right_answer_msg, "field 'right_answer_msg'");
    target.tv_creatTime = (TextView) finder.findRequiredView(source, R.id.tv_creatTime, "field 'tv_creatTime'");
    target.tv_answerTime = (TextView) finder.findRequiredView(source, R.id.tv_answerTime, "field 'tv_answerTime'");
  }

  public static void reset(ChatAdapter.ViewHolder target) {
    target.left_layout = null;
    target.right_Layout = null;
    target.left_ask_msg = null;
    target.right_answer_msg = null;
    target.tv_creatTime = null;
    target.tv_answerTime = null;
  }
}
