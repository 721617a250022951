/*
 * Binds the views of a PayActivity screen to the activity's fields and connects its clickable
 * views to the activity's handler methods. inject looks up each id in source through the finder,
 * casts the view to the field's type and stores it, and for clickable views it registers a
 * listener that forwards the click to the matching PayActivity method. reset sets to null the
 * thirteen fields that inject assigned. inject must run before any PayActivity code reads these
 * fields, because they stay null until it does.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.CountDownView;

public class PayActivity$$ViewInjector {
    /**
     * The description string passed to findRequiredView names the field or method, so a missing id
     * fails with a readable message. Each cast assumes the layout declares a view of the matching
     * type; otherwise it throws a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final PayActivity target, Object source) {
       target.idOrderno = (TextView) finder.findRequiredView(source, R.id.id_orderno, "field 'idOrderno'");
        target.idOrderName = (TextView) finder.findRequiredView(source, R.id.id_orderName, "field 'idOrderName'");
        target.idOrderfee = (TextView) finder.findRequiredView(source, R.id.id_orderfee, "field 'idOrderfee'");
         target.idOrdercut = (TextView) finder.findRequiredView(source, R.id.id_ordercut, "field 'idOrdercut'");
        target.idOrdersurefee = (TextView) finder.findRequiredView(source, R.id.id_ordersurefee, "field 'idOrdersurefee'");
        // One local is reused for every view that needs both a field and a click listener.
        View view;
        view = finder.findRequiredView(source, R.id.idPay, "field 'idPay' and method 'pay'");
        target.idPay = (TextView) view;
        // target is declared final so the anonymous listener can capture it. PayActivity may later
        // turn this button off with setClickable(false) when its countdown ends.
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              target.pay();
            }
          });
        target.idCutLayout = (LinearLayout) finder.findRequiredView(source, R.id.id_cutLayout, "field 'idCutLayout'");
        target.idCutLine = (View) finder.findRequiredView(source, R.id.id_cutLine, "field 'idCutLine'");
        target.downView = (CountDownView) finder.findRequiredView(source, R.id.id_downtime, "field 'downView'");
        // The checkbox and its surrounding row (wired below) both call handlers that set the same
        // pair of check states.
        view = finder.findRequiredView(source, R.id.checkWX, "field 'checkWX' and method 'checkWX'");
        target.checkWX = (CheckBox) view;
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              target.checkWxPay();
            }
          });
        view = finder.findRequiredView(source, R.id.checkZF, "field 'checkZF' and method 'checkZF'");
        target.checkZF = (CheckBox) view;
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              target.checkZfbPay();
            }
          });
        // The ZF row layout is clickable as a whole, so tapping anywhere on the row selects that
        // mode, not just tapping the checkbox.
        view = finder.findRequiredView(source, R.id.zfb_pay_layout, "field 'zfbPayLayout' and method 'clickZfbPayLayout'");
        target.zfbPayLayout = (RelativeLayout) view;
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              target.clickZfbPayLayout();
            }
          });
        view = finder.findRequiredView(source, R.id.wx_pay_layout, "field 'wxPayLayout' and method 'clickWxPayLayout'");
        target.wxPayLayout = (RelativeLayout) view;
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              target.clickWxPayLayout();
            }
          });
        // btnBack gets only a listener and no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
        view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              target.clickBack();
            }
          });
    }

    /**
     * reset only clears the field references. Listeners already attached to the views stay in
     * place.
     */
    public static void reset(PayActivity target) {
        target.idOrderno = null;
        target.idOrderName = null;
        target.idOrderfee = null;
        target.idOrdercut = null;
        target.idOrdersurefee = null;
        target.idPay = null;
        target.idCutLayout = null;
        target.idCutLine = null;
        target.downView = null;
        target.checkWX = null;
        target.checkZF = null;
        target.zfbPayLayout = null;
        target.wxPayLayout = null;
    }
}
