/*
 * Binds the views of the health-card screen to the activity's fields and sends clicks to one
 * shared handler. inject looks up each id through the ButterKnife Finder on the given source,
 * casts the view to the field's declared type and assigns it. For six ids it also attaches a
 * listener that passes the clicked view to target.onClick, which then switches on the view id.
 * reset sets every bound field back to null. inject has to run before the activity reads any of
 * these fields.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.ClearEditText;

public class ApplyForHealCardActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it. Lookups run top to bottom,
   * and findRequiredView raises an error naming the quoted field when an id is absent, so a layout
   * missing one id stops injection there and leaves every later field unset.
   */
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.ApplyForHealCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = (TextView) view;
    // The description names both the field and the click method because one view fills both roles;
    // the text only shows up in the error raised for a missing id.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = (TextView) view;
    // Each listener only forwards the view. The branching happens in the activity's onClick by
    // view id, so this one handler serves all six clickable views.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.myself_tv, "field 'myselfTv' and method 'onClick'");
    target.myselfTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_child_tv, "field 'myChildTv' and method 'onClick'");
    target.myChildTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_tuielage_name_tv, "field 'orderTuielageNameTv'");
    target.orderTuielageNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_tuielage_number_tv, "field 'orderTuielageNumberTv'");
    target.orderTuielageNumberTv = (TextView) view;
    // The field name and the id name differ here; the id in the lookup, not the field name,
    // decides which view gets bound.
    view = finder.findRequiredView(source, R.id.arrow_spreed_iv, "field 'wogoArrowSpreedIv'");
    target.wogoArrowSpreedIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.select_child_star_tv, "field 'wogoSelectChildStarTv'");
    target.wogoSelectChildStarTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.select_ralation_with_child_rl, "field 'woloSelectRalationWithChildRl' and method 'onClick'");
    target.woloSelectRalationWithChildRl = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.child_name_star_tv, "field 'wogoChildNameStarTv'");
    target.wogoChildNameStarTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.child_name_rl, "field 'woloChildNameRl'");
    target.woloChildNameRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.child_mumber_star_tv, "field 'wogoChildMumberStarTv'");
    target.wogoChildMumberStarTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.child_number_rl, "field 'woloChildNumberRl'");
    target.woloChildNumberRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sumbit_tv, "field 'sumbitTv' and method 'onClick'");
    target.sumbitTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.health_card_spread_tv, "field 'healthCardSpreadTv'");
    target.healthCardSpreadTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.health_card_spread_word_tv, "field 'healthCardSpreadWordTv'");
    target.healthCardSpreadWordTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.select_child_relation_result_tv, "field 'selectChildRelationResultTv'");
    target.selectChildRelationResultTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.myself_ll, "field 'myselfLl'");
    target.myselfLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_child_ll, "field 'myChildLl'");
    target.myChildLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_id_tv, "field 'myIdTv'");
    target.myIdTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.health_card_spread_iv, "field 'spreadWordIv'");
    target.spreadWordIv = (ImageView) view;
    // lineGap, myselfEdt and healthRoot are declared as plain View, so they are assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.line_gap, "field 'lineGap'");
    target.lineGap = view;
    view = finder.findRequiredView(source, R.id.test_tv, "field 'testTv'");
    target.testTv = (TextView) view;
    // The activity later searches this view for the child ids et, tv, right_tv and padding_30, so
    // the layout under myself_name_edt must contain them.
    view = finder.findRequiredView(source, R.id.myself_name_edt, "field 'myselfEdt'");
    target.myselfEdt = view;
    view = finder.findRequiredView(source, R.id.select_child_id_edt, "field 'childIdEdt'");
    target.childIdEdt = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.select_child_name_edt, "field 'childNameEdt'");
    target.childNameEdt = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.health_top_iv, "field 'topIv'");
    target.topIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.health_sv, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.health_root, "field 'healthRoot'");
    target.healthRoot = view;
    // This id gets a click listener but no field, so nothing keeps the view after injection and
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.health_card_spread_ll, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears all thirty fields that inject assigned, so the activity stops holding the views;
   * listeners already attached to those views stay in place.
   */
  public static void reset(cn.pelvitia.ln12320.activity.ApplyForHealCardActivity target) {
    target.tvMainTitle = null;
    target.btnBack = null;
    target.head = null;
    target.myselfTv = null;
    target.myChildTv = null;
    target.orderTuielageNameTv = null;
    target.orderTuielageNumberTv = null;
    target.wogoArrowSpreedIv = null;
    target.wogoSelectChildStarTv = null;
    target.woloSelectRalationWithChildRl = null;
    target.wogoChildNameStarTv = null;
    target.woloChildNameRl = null;
    target.wogoChildMumberStarTv = null;
    target.woloChildNumberRl = null;
    target.sumbitTv = null;
    target.healthCardSpreadTv = null;
    target.healthCardSpreadWordTv = null;
    target.selectChildRelationResultTv = null;
    target.myselfLl = null;
    target.myChildLl = null;
    target.myIdTv = null;
    target.spreadWordIv = null;
    target.lineGap = null;
    target.testTv = null;
    target.myselfEdt = null;
    target.childIdEdt = null;
    target.childNameEdt = null;
    target.topIv = null;
    target.scrollView = null;
    target.healthRoot = null;
  }
}
