/*
 * Connects the child-card activity's fields to the views of its inflated layout, and sends the
 * clicks of three of those views into its single onClick handler. inject looks up each id in
 * source through the finder, casts the view to the field's declared type and stores it on target.
 * reset later sets the same eighteen fields back to null. inject must run once the layout exists
 * in source. reset only drops the field references, so the click listeners set here stay on their
 * views and keep holding target.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.ClearEditText;
import cn.pelvitia.ln12320.view.MultiStateView;

public class CreateChildrenHealCardActivity$$ViewInjector {
  /**
   * The one view local is reused for every lookup, so each listener has to be attached right after
   * its own lookup, before the next lookup overwrites view. target is final because the anonymous
   * listeners capture it.
   */
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.CreateChildrenHealCardActivity target, Object source) {
    View view;
    // findRequiredView raises an error rather than returning null when the id is absent, and the
    // quoted text names the field in that error. The cast that follows fails if the layout
    // declares a different widget class at that id.
    view = finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = (TextView) view;
    // The back button, the relation row and the confirm text all forward to target.onClick, which
    // tells them apart by v.getId(). A new clickable id wired this way also needs a case there, or
    // its click falls into the default branch and is ignored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.order_tuielage_name_tv, "field 'orderTuielageNameTv'");
    target.orderTuielageNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_tuielage_number_tv, "field 'orderTuielageNumberTv'");
    target.orderTuielageNumberTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.wogo_arrow_spreed_iv, "field 'wogoArrowSpreedIv'");
    target.wogoArrowSpreedIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wogo_select_child_star_tv, "field 'wogoSelectChildStarTv'");
    target.wogoSelectChildStarTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.wolo_select_ralation_with_child_rl, "field 'woloSelectRalationWithChildRl' and method 'onClick'");
    target.woloSelectRalationWithChildRl = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.wogo_child_name_star_tv, "field 'wogoChildNameStarTv'");
    target.wogoChildNameStarTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.wolo_child_name_rl, "field 'woloChildNameRl'");
    target.woloChildNameRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.wogo_child_mumber_star_tv, "field 'wogoChildMumberStarTv'");
    target.wogoChildMumberStarTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.wolo_child_number_rl, "field 'woloChildNumberRl'");
    target.woloChildNumberRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.wolo_child_confirm_tv, "field 'woloChildConfirmTv' and method 'onClick'");
    target.woloChildConfirmTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.wogo_unAdded_ll, "field 'wogoUnAddedLl'");
    target.wogoUnAddedLl = (LinearLayout) view;
    // Both input fields are cast to ClearEditText, so the layout must declare that class, or a
    // subclass of it, at these two ids.
    view = finder.findRequiredView(source, R.id.select_child_id_edt, "field 'childIdEdt'");
    target.childIdEdt = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.select_child_name_edt, "field 'childNameEdt'");
    target.childNameEdt = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = (MultiStateView) view;
    view = finder.findRequiredView(source, R.id.select_child_relation_result_tv, "field 'selectChildRelationResultTv'");
    target.selectChildRelationResultTv = (TextView) view;
  }

  /**
   * Clears every field that inject assigned. Code that touches these fields afterwards, before
   * another inject, dereferences null.
   */
  public static void reset(cn.pelvitia.ln12320.activity.CreateChildrenHealCardActivity target) {
    target.tvMainTitle = null;
    target.btnBack = null;
    target.head = null;
    target.orderTuielageNameTv = null;
    target.orderTuielageNumberTv = null;
    target.wogoArrowSpreedIv = null;
    target.wogoSelectChildStarTv = null;
    target.woloSelectRalationWithChildRl = null;
    target.wogoChildNameStarTv = null;
    target.woloChildNameRl = null;
    target.wogoChildMumberStarTv = null;
    target.woloChildNumberRl = null;
    target.woloChildConfirmTv = null;
    target.wogoUnAddedLl = null;
    target.childIdEdt = null;
    target.childNameEdt = null;
    target.multiStateView = null;
    target.selectChildRelationResultTv = null;
  }
}
