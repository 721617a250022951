/*
 * Binds the verification screen's views to the fields of a RealNameVerificationActivity and
 * unbinds them again. inject looks up every view by id in the given source and assigns it, cast,
 * to the matching field. It also routes the clicks of five of those views to the activity's single
 * onClick handler. reset nulls the same fields so the activity stops holding the views.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

public class RealNameVerificationActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with its description string when the id is absent from
   * source, so the layout must hold every one of these ids. A cast fails if the view there is of
   * another type. The five listeners all forward to target.onClick, which tells the views apart by
   * id.
   */
  public static void inject(ButterKnife.Finder finder, final RealNameVerificationActivity target, Object source) {
    target.tvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onClick(clicked);
        }
      });
    target.head = (RelativeLayout) finder.findRequiredView(source, R.id.head, "field 'head'");
    // The unionpay_tv id lands in the field myselfTv and face_tv in myChildTv; the activity keeps
    // these pairings when it switches tabs.
    view = finder.findRequiredView(source, R.id.unionpay_tv, "field 'myselfTv' and method 'onClick'");
    target.myselfTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.face_tv, "field 'myChildTv' and method 'onClick'");
    target.myChildTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.face_sumbit_tv, "field 'faceSumbitTv' and method 'onClick'");
    target.faceSumbitTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onClick(clicked);
        }
      });
    target.faceVerificationLl = (LinearLayout) finder.findRequiredView(source, R.id.face_verification_ll, "field 'faceVerificationLl'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_word_name, "field 'tvName'");
    target.tvIdCard = (TextView) finder.findRequiredView(source, R.id.tv_idCard, "field 'tvIdCard'");
    view = finder.findRequiredView(source, R.id.unionpay_sumbit_tv, "field 'unionpaySumbitTv' and method 'onClick'");
    target.unionpaySumbitTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onClick(clicked);
        }
      });
    target.unionpayVerificationLl = (LinearLayout) finder.findRequiredView(source, R.id.unionpay_verification_ll, "field 'unionpayVerificationLl'");
    target.bankNumView = finder.findRequiredView(source, R.id.bankNumView, "field 'bankNumView'");
    target.phoneView = finder.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
    target.vcodeView = finder.findRequiredView(source, R.id.vcodeView, "field 'vcodeView'");
    target.tv_sendPhone = (TextView) finder.findRequiredView(source, R.id.tv_sendPhone, "field 'tv_sendPhone'");
  }

  /**
   * Clears exactly the fields inject assigned. The click listeners are not removed here, so they
   * stay on the views.
   */
  public static void reset(RealNameVerificationActivity target) {
    target.tvMainTitle = null;
    target.btnBack = null;
    target.head = null;
    target.myselfTv = null;
    target.myChildTv = null;
    target.faceSumbitTv = null;
    target.faceVerificationLl = null;
    target.tvName = null;
    target.tvIdCard = null;
    target.unionpaySumbitTv = null;
    target.unionpayVerificationLl = null;
    target.bankNumView = null;
    target.phoneView = null;
    target.vcodeView = null;
    target.tv_sendPhone = null;
  }
}
