/*
 * Builds the health-card screen's view bindings. inject finds every required view by id in source,
 * casts it to the field's declared type and assigns it to target. Only btnBack also gets a click
 * listener, which calls goBack. reset sets all seventeen bound fields back to null.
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
import cn.pelvitia.ln12320.view.NoScrollListView;

import com.wenchao.cardstack.CardStack;

public class HealCardManageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HealCardManageActivity target, Object source) {
    // Each cast assumes that the view under that id in the layout has the field's type; a mismatch
    // fails here with a ClassCastException.
    target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.tvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
    View view;
    // btnBack is both stored and clickable, so the found view is kept in a local to attach the
    // listener after the assignment.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'back'");
    target.btnBack = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goBack();
        }
      });
    target.head = (RelativeLayout) finder.findRequiredView(source, R.id.head, "field 'head'");
    target.residentCardIv = (ImageView) finder.findRequiredView(source, R.id.resident_card_iv, "field 'residentCardIv'");
    target.residentCardWordTv = (TextView) finder.findRequiredView(source, R.id.resident_card_word_tv, "field 'residentCardWordTv'");
    target.residentCardWordLl = (LinearLayout) finder.findRequiredView(source, R.id.resident_card_word_ll, "field 'residentCardWordLl'");
    target.residentCardNameTv = (TextView) finder.findRequiredView(source, R.id.resident_card_name_tv, "field 'residentCardNameTv'");
    target.residentCardMuberTv = (TextView) finder.findRequiredView(source, R.id.resident_card_muber_tv, "field 'residentCardMuberTv'");
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.testChildDetails = (LinearLayout) finder.findRequiredView(source, R.id.test_child_details, "field 'testChildDetails'");
    target.testResidentDetails = (LinearLayout) finder.findRequiredView(source, R.id.test_resident_details, "field 'testResidentDetails'");
    // The view with layout id container is stored under the name mCardStack.
    target.mCardStack = (CardStack) finder.findRequiredView(source, R.id.container, "field 'mCardStack'");
    target.residentCardWHoleRl = (RelativeLayout) finder.findRequiredView(source, R.id.resident_card_whole_rl, "field 'residentCardWHoleRl'");
    target.childLv = (NoScrollListView) finder.findRequiredView(source, R.id.lv_child_card, "field 'childLv'");
    target.qrpeopleLl = (LinearLayout) finder.findRequiredView(source, R.id.qr_people_ll, "field 'qrpeopleLl'");
    target.childNumTv = (TextView) finder.findRequiredView(source, R.id.my_child_num_tv, "field 'childNumTv'");
  }

  /**
   * The activity's network callback checks multiStateView for null before touching views, which
   * covers a response that arrives after this has run.
   */
  public static void reset(HealCardManageActivity target) {
    target.multiStateView = null;
    target.tvMainTitle = null;
    target.btnBack = null;
    target.head = null;
    target.residentCardIv = null;
    target.residentCardWordTv = null;
    target.residentCardWordLl = null;
    target.residentCardNameTv = null;
    target.residentCardMuberTv = null;
    target.imageView = null;
    target.testChildDetails = null;
    target.testResidentDetails = null;
    target.mCardStack = null;
    target.residentCardWHoleRl = null;
    target.childLv = null;
    target.qrpeopleLl = null;
    target.childNumTv = null;
  }
}
