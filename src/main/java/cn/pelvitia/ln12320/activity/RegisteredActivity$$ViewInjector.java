/*
 * Connects a RegisteredActivity to its layout. inject looks up each required view by resource id
 * in the given source, casts it to the field's declared type and stores it on the target. For
 * clickable views it also attaches an anonymous listener that forwards the click to one of the
 * activity's package-visible methods. reset clears those fields again so the activity no longer
 * holds the views; the listeners attached to the views are left in place.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.AdditionalfeeView;
import cn.pelvitia.ln12320.view.MultiStateView;

public class RegisteredActivity$$ViewInjector {
  /**
   * findRequiredView throws when the id is not present in source, so a layout lacking any of these
   * ids fails here instead of leaving a null field. The quoted string only names the binding in
   * that error message.
   */
  public static void inject(ButterKnife.Finder finder, final RegisteredActivity target, Object source) {
    target.tvMainTitle = (TextView) finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
    // view is reused for each id that needs both a field and a listener, so the listener is
    // attached to the same object that was just assigned to the field.
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'clickback'");
    target.btnBack = (TextView) view;
    // The listener captures target, which is why the parameter is final, and ignores the clicked
    // view; each click calls goBack.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goBack();
        }
      });
    target.btnJmpWx = (TextView) finder.findRequiredView(source, R.id.btnJmpWx, "field 'btnJmpWx'");
    target.idName = (TextView) finder.findRequiredView(source, R.id.id_name, "field 'idName'");
    // The description text only appears in error messages; a click on this view runs
    // switchPatient.
    view = finder.findRequiredView(source, R.id.id_switch, "field 'idSwitch' and method 'showPatient'");
    target.idSwitch = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.switchPatient();
        }
      });
    target.idCode = (TextView) finder.findRequiredView(source, R.id.id_code, "field 'idCode'");
    target.idHospital = (TextView) finder.findRequiredView(source, R.id.id_hospital, "field 'idHospital'");
    target.idDep = (TextView) finder.findRequiredView(source, R.id.id_dep, "field 'idDep'");
    target.idDoctor = (TextView) finder.findRequiredView(source, R.id.id_doctor, "field 'idDoctor'");
    target.idTime = (TextView) finder.findRequiredView(source, R.id.id_time, "field 'idTime'");
    target.registrationFee = (TextView) finder.findRequiredView(source, R.id.id_registration_fee, "field 'registrationFee'");
    target.additionalfee = (TextView) finder.findRequiredView(source, R.id.id_additional_fee, "field 'additionalfee'");
    target.llAdditionalfee = (LinearLayout) finder.findRequiredView(source, R.id.id_ll_additional_fee, "field 'llAdditionalfee'");
    // Casts to the custom AdditionalfeeView, so a view of a different class under this id throws
    // ClassCastException at this point.
    target.idAdditionalFeeList = (AdditionalfeeView) finder.findRequiredView(source, R.id.id_additional_fee_list, "field 'idAdditionalFeeList'");
    target.idFee = (TextView) finder.findRequiredView(source, R.id.id_fee, "field 'idFee'");
    target.cbRegulation = (CheckBox) finder.findRequiredView(source, R.id.cbRegulation, "field 'cbRegulation'");
    target.idTip = (TextView) finder.findRequiredView(source, R.id.id_tip, "field 'idTip'");
    target.linCheckbox = (LinearLayout) finder.findRequiredView(source, R.id.linCheckbox, "field 'linCheckbox'");
    target.mStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'mStateView'");
    target.idPayType = (TextView) finder.findRequiredView(source, R.id.id_payType, "field 'idPayType'");
    view = finder.findRequiredView(source, R.id.id_paywitch, "field 'idPaywitch' and method 'switchPayType'");
    target.idPaywitch = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.showPayTypeDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.patient_card_select_ll, "field 'selectPatientCardLl' and method 'getCards'");
    target.selectPatientCardLl = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.fetchPatientCards();
        }
      });
    target.selectPatientCardTv = (TextView) finder.findRequiredView(source, R.id.patient_card_select_tv, "field 'selectPatientCardTv'");
    target.contentCardTv = (TextView) finder.findRequiredView(source, R.id.patient_card_content_tv, "field 'contentCardTv'");
    // Tapping the fee row runs toggleAdditionalFee, which unboxes this view's tag, so the tag must
    // already hold a Boolean by the first click.
    view = finder.findRequiredView(source, R.id.id_ll_fee, "field 'idllfee' and method 'toggleDddition'");
    target.idllfee = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.toggleAdditionalFee();
        }
      });
    target.idarraw = (ImageView) finder.findRequiredView(source, R.id.id_arrow, "field 'idarraw'");
    // The submit and agreement views are looked up only to attach listeners; they get no field, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.id_agreement, "method 'startAgreement'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.openAgreement();
        }
      });
  }

  /**
   * Nulls each of the 26 fields that inject assigned, in the same order. Listeners are not
   * detached, and a later inject assigns the fields again.
   */
  public static void reset(RegisteredActivity target) {
    target.tvMainTitle = null;
    target.btnBack = null;
    target.btnJmpWx = null;
    target.idName = null;
    target.idSwitch = null;
    target.idCode = null;
    target.idHospital = null;
    target.idDep = null;
    target.idDoctor = null;
    target.idTime = null;
    target.registrationFee = null;
    target.additionalfee = null;
    target.llAdditionalfee = null;
    target.idAdditionalFeeList = null;
    target.idFee = null;
    target.cbRegulation = null;
    target.idTip = null;
    target.linCheckbox = null;
    target.mStateView = null;
    target.idPayType = null;
    target.idPaywitch = null;
    target.selectPatientCardLl = null;
    target.selectPatientCardTv = null;
    target.contentCardTv = null;
    target.idllfee = null;
    target.idarraw = null;
  }
}
