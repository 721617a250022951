/*
 * Binds the order activity's views and click handlers to its fields. inject looks up each layout
 * id in source through the finder, casts the result to the field's declared type and stores it on
 * target. Several views also get click listeners that call back into the activity. reset pairs
 * with inject: it nulls every field that inject assigned, while the listeners stay attached to the
 * views.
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

public class WogouOrderActivity$$ViewInjector {
  /**
   * target is final because each anonymous listener below captures it and calls into it on click.
   * findRequiredView fails when an id is absent from source, and the quoted string names the
   * affected field and method in that failure. A layout missing any of these ids therefore stops
   * injection at that lookup.
   */
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.WogouOrderActivity target, Object source) {
    target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.tvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
    // view holds the raw lookup result for each element that needs both a field and a click
    // listener, and it is reassigned for each such element.
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'clickback'");
    target.btnBack = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The back button calls clickback instead of onClick, matching its own @OnClick binding
          // in the activity.
          target.clickback();
        }
      });
    target.head = (RelativeLayout) finder.findRequiredView(source, R.id.head, "field 'head'");
    target.orderTuielageNameTv = (TextView) finder.findRequiredView(source, R.id.order_tuielage_name_tv, "field 'orderTuielageNameTv'");
    target.orderTuielageNumberTv = (TextView) finder.findRequiredView(source, R.id.order_tuielage_number_tv, "field 'orderTuielageNumberTv'");
    target.preNetLl = (LinearLayout) finder.findRequiredView(source, R.id.preNet_ll, "field 'preNetLl'");
    target.wogoArrowSpreedIv = (ImageView) finder.findRequiredView(source, R.id.wogo_arrow_spreed_iv, "field 'wogoArrowSpreedIv'");
    // One id fills two fields, so wogoSelectChildStarTv and childStarTv hold the same TextView,
    // and a change made through either name shows on that one view.
    target.wogoSelectChildStarTv = target.childStarTv = (TextView) finder.findRequiredView(source, R.id.wogo_select_child_star_tv, "field 'wogoSelectChildStarTv' and field 'childStarTv'");
    view = finder.findRequiredView(source, R.id.wolo_select_ralation_with_child_rl, "field 'woloSelectRalationWithChildRl' and method 'onClick'");
    target.woloSelectRalationWithChildRl = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed through so that the activity's onClick can switch on its
          // id. The confirm, child picker, added-child confirm and add-child views below forward
          // in the same way.
          target.onClick(p0);
        }
      });
    // Same shared-id pattern: the name star view is stored under both field names, and the number
    // star view on the next assignment is handled the same way.
    target.wogoChildNameStarTv = target.nameStarTv = (TextView) finder.findRequiredView(source, R.id.wogo_child_name_star_tv, "field 'wogoChildNameStarTv' and field 'nameStarTv'");
    target.woloChildNameRl = (RelativeLayout) finder.findRequiredView(source, R.id.wolo_child_name_rl, "field 'woloChildNameRl'");
    target.wogoChildMumberStarTv = target.numberStarTv = (TextView) finder.findRequiredView(source, R.id.wogo_child_mumber_star_tv, "field 'wogoChildMumberStarTv' and field 'numberStarTv'");
    target.woloChildNumberRl = (RelativeLayout) finder.findRequiredView(source, R.id.wolo_child_number_rl, "field 'woloChildNumberRl'");
    view = finder.findRequiredView(source, R.id.wolo_child_confirm_tv, "field 'woloChildConfirmTv' and method 'onClick'");
    target.woloChildConfirmTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.wogoUnAddedLl = (LinearLayout) finder.findRequiredView(source, R.id.wogo_unAdded_ll, "field 'wogoUnAddedLl'");
    target.wogoSelectChildArrowSpreedIv = (ImageView) finder.findRequiredView(source, R.id.wogo_select_child_arrow_spreed_iv, "field 'wogoSelectChildArrowSpreedIv'");
    view = finder.findRequiredView(source, R.id.wolo_select_child_rl, "field 'woloSelectChildRl' and method 'onClick'");
    target.woloSelectChildRl = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wolo_added_child_confirm_tv, "field 'woloAddedChildConfirmTv' and method 'onClick'");
    target.woloAddedChildConfirmTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.wogoAddedLl = (LinearLayout) finder.findRequiredView(source, R.id.wogo_added_ll, "field 'wogoAddedLl'");
    view = finder.findRequiredView(source, R.id.add_my_child_tv, "field 'addMyChildTv' and method 'onClick'");
    // addMyChildTv is declared as a plain View, so no cast is applied.
    target.addMyChildTv = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.childIdEdt = (ClearEditText) finder.findRequiredView(source, R.id.select_child_id_edt, "field 'childIdEdt'");
    target.childNameEdt = (ClearEditText) finder.findRequiredView(source, R.id.select_child_name_edt, "field 'childNameEdt'");
    target.selectRelationTv = (TextView) finder.findRequiredView(source, R.id.select_child_relation_tv, "field 'selectRelationTv'");
    target.selectAddedChildTv = (TextView) finder.findRequiredView(source, R.id.select_addedChild_tv, "field 'selectAddedChildTv'");
    // The cast to View changes nothing, because findRequiredView already returns a View. The
    // activity shows this view when the loaded children list is empty.
    target.addChildWholeView = (View) finder.findRequiredView(source, R.id.add_my_child_whole_tv, "field 'addChildWholeView'");
  }

  /**
   * Clears every field inject set, including both names of each shared star view, so the activity
   * no longer holds references to its views.
   */
  public static void reset(cn.pelvitia.ln12320.activity.WogouOrderActivity target) {
    target.multiStateView = null;
    target.tvMainTitle = null;
    target.btnBack = null;
    target.head = null;
    target.orderTuielageNameTv = null;
    target.orderTuielageNumberTv = null;
    target.preNetLl = null;
    target.wogoArrowSpreedIv = null;
    target.wogoSelectChildStarTv = null;
    target.childStarTv = null;
    target.woloSelectRalationWithChildRl = null;
    target.wogoChildNameStarTv = null;
    target.nameStarTv = null;
    target.woloChildNameRl = null;
    target.wogoChildMumberStarTv = null;
    target.numberStarTv = null;
    target.woloChildNumberRl = null;
    target.woloChildConfirmTv = null;
    target.wogoUnAddedLl = null;
    target.wogoSelectChildArrowSpreedIv = null;
    target.woloSelectChildRl = null;
    target.woloAddedChildConfirmTv = null;
    target.wogoAddedLl = null;
    target.addMyChildTv = null;
    target.childIdEdt = null;
    target.childNameEdt = null;
    target.selectRelationTv = null;
    target.selectAddedChildTv = null;
    target.addChildWholeView = null;
  }
}
