/*
 * Binds the views of the QR-code details screen to the fields of a QrResidentCardDetailsActivity
 * and wires its click handling. inject looks up each view by resource id in the given source,
 * casts it to the field's type and stores it on the target. Four of the views also get a click
 * listener that forwards to the single target.onClick. reset undoes the field binding by nulling
 * every field that inject set.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MultiStateView;

public class QrResidentCardDetailsActivity$$ViewInjector {
  /**
   * Each findRequiredView call resolves one id inside source; the string argument names the field,
   * and the click method where there is one, for ButterKnife's error message when that view is not
   * in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final cn.pelvitia.ln12320.activity.QrResidentCardDetailsActivity target, Object source) {
    target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.tvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
    // Reused for the four clickable views, so the same reference is both cast into its field and
    // given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = (TextView) view;
    // Forwards the click to target.onClick, which chooses its action by the clicked view's id;
    // target is final so this anonymous class can capture it.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.head = (RelativeLayout) finder.findRequiredView(source, R.id.head, "field 'head'");
    target.selectTypeTop = (TextView) finder.findRequiredView(source, R.id.select_type_top, "field 'selectTypeTop'");
    target.staticCodeWord = (TextView) finder.findRequiredView(source, R.id.static_code_word, "field 'staticCodeWord'");
    target.dynamicCodeWord = (TextView) finder.findRequiredView(source, R.id.dynamic_code_word, "field 'dynamicCodeWord'");
    // The dynamic-code row is bound as a RelativeLayout and the static-code row below as a
    // LinearLayout, so these casts must match the layout's element types or they throw
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.select_dynamic_rl, "field 'selectDynamicRl' and method 'onClick'");
    target.selectDynamicRl = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.select_static_code_ll, "field 'selectStaticCodeLl' and method 'onClick'");
    target.selectStaticCodeLl = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.qrShowIv = (ImageView) finder.findRequiredView(source, R.id.qr_show_iv, "field 'qrShowIv'");
    target.showCardIv = (ImageView) finder.findRequiredView(source, R.id.show_card_iv, "field 'showCardIv'");
    target.showCardNameTv = (TextView) finder.findRequiredView(source, R.id.show_card_name_tv, "field 'showCardNameTv'");
    // The more-cards row is also clickable, but the activity's onClick has no action for it.
    view = finder.findRequiredView(source, R.id.show_more_card_ll, "field 'showMoreCardLl' and method 'onClick'");
    target.showMoreCardLl = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.typeBottomWordTv = (TextView) finder.findRequiredView(source, R.id.type_bottom_word_tv, "field 'typeBottomWordTv'");
    // The field spelled staticCodeIV is bound from select_static_code_iv, unlike its dynamic
    // counterpart, which is bound from dynamic_code_iv.
    target.staticCodeIV = (ImageView) finder.findRequiredView(source, R.id.select_static_code_iv, "field 'staticCodeIV'");
    target.dynamicCodeIv = (ImageView) finder.findRequiredView(source, R.id.dynamic_code_iv, "field 'dynamicCodeIv'");
  }

  /**
   * Nulls all sixteen fields set in inject so the activity keeps no view references; the click
   * listeners set there are not removed here.
   */
  public static void reset(cn.pelvitia.ln12320.activity.QrResidentCardDetailsActivity target) {
    target.multiStateView = null;
    target.tvMainTitle = null;
    target.btnBack = null;
    target.head = null;
    target.selectTypeTop = null;
    target.staticCodeWord = null;
    target.dynamicCodeWord = null;
    target.selectDynamicRl = null;
    target.selectStaticCodeLl = null;
    target.qrShowIv = null;
    target.showCardIv = null;
    target.showCardNameTv = null;
    target.showMoreCardLl = null;
    target.typeBottomWordTv = null;
    target.staticCodeIV = null;
    target.dynamicCodeIv = null;
  }
}
