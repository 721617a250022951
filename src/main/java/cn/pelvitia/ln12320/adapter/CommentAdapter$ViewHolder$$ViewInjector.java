/*
 * Binds the four views of a comment row to the fields of CommentAdapter.ViewHolder, and clears
 * them again.
 */
package cn.pelvitia.ln12320.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class CommentAdapter$ViewHolder$$ViewInjector {
  /**
   * Each view is looked up by id in source through the finder and cast to its field's type. If an
   * id is absent, findRequiredView fails and names the field in its message.
   */
  public static void inject(ButterKnife.Finder finder, final CommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fabulous, "field 'tv_fabulous'");
    target.tv_fabulous = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
    target.tv_comment = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = (LinearLayout) view;
  }

  /**
   * Nulls every bound field so the holder no longer holds the row's views.
   */
  public static void reset(CommentAdapter.ViewHolder target) {
    target.tv_fabulous = null;
    target.tv_comment = null;
    target.tv_name = null;
    target.ll_content = null;
  }
}
