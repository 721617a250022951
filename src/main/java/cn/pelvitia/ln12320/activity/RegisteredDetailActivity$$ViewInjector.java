/*
 * Binds RegisteredDetailActivity's view fields and click handlers to a layout through
 * ButterKnife's Finder, and clears those fields again. inject looks up each view by resource id
 * inside source, casts it to the field's type and stores it on the target. Four of the lookups
 * also get click listeners that forward to the activity's cancel-dialog, pay, fee-toggle and back
 * methods. reset nulls each field that inject set, so the activity no longer holds references to
 * its views.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.AdditionalfeeView;
import cn.pelvitia.ln12320.view.MultiStateView;

public class RegisteredDetailActivity$$ViewInjector {
    /**
     * Each findRequiredView call throws when the id is absent from source, and its message
     * includes the description string, so the layout must contain every id listed here. The casts
     * throw ClassCastException if a view's class differs from the field type. target is final
     * because the anonymous listeners capture it and call back into it on every tap.
     */
    public static void inject(ButterKnife.Finder finder, final RegisteredDetailActivity target, Object source) {
        target.tv_orderNum = (TextView)finder.findRequiredView(source, R.id.tv_orderNum, "field 'tv_orderNum'");
        target.tv_states = (TextView)finder.findRequiredView(source, R.id.tv_states, "field 'tv_states'");
        target.tv_guaFee = (TextView)finder.findRequiredView(source, R.id.tv_guaFee, "field 'tv_guaFee'");
        target.tv_liaoFee = (TextView)finder.findRequiredView(source, R.id.tv_liaoFee, "field 'tv_liaoFee'");
        target.tv_fee = (TextView)finder.findRequiredView(source, R.id.tv_fee, "field 'tv_fee'");
        target.tv_mianFee = (TextView)finder.findRequiredView(source, R.id.tv_mianFee, "field 'tv_mianFee'");
        target.tv_whatFee = (TextView)finder.findRequiredView(source, R.id.tv_whatFee, "field 'tv_whatFee'");
        // The cancel button's id is id_cancle while its field is tv_cancle. Its listener ignores
        // the clicked view and calls showCancelDialog, which chooses between refund, order cancel
        // and register cancel from the flags set in updateButtons.
        View view = finder.findRequiredView(source, R.id.id_cancle, "field 'tv_cancle' and method 'clickCancle'");
        target.tv_cancle = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.showCancelDialog();
            }
        });
        target.tv_tips = (TextView)finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
        // The pay listener calls payNow, which locks the ticket on the server before any payment
        // screen opens.
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'clickPay'");
        target.tv_pay = (TextView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.payNow();
            }
        });
        target.mtv = (TextView)finder.findRequiredView(source, R.id.mtv, "field 'mtv'");
        target.tv_refund = (TextView)finder.findRequiredView(source, R.id.tv_refund, "field 'tv_refund'");
        // These row containers stay plain View with no cast, because the activity only looks up
        // their tv_desc and tv_result children in bindRow and changes their visibility.
        target.layoutHospital = finder.findRequiredView(source, R.id.layoutHospital, "field 'layoutHospital'");
        target.layoutDepartment = finder.findRequiredView(source, R.id.layoutDepartment, "field 'layoutDepartment'");
        target.layoutDoctor = finder.findRequiredView(source, R.id.layoutDoctor, "field 'layoutDoctor'");
        target.layoutPatientDate = finder.findRequiredView(source, R.id.layoutPatientDate, "field 'layoutPatientDate'");
        target.layoutPatient = finder.findRequiredView(source, R.id.layoutPatient, "field 'layoutPatient'");
        target.layoutPatientID = finder.findRequiredView(source, R.id.layoutPatientID, "field 'layoutPatientID'");
        target.linePatientID = finder.findRequiredView(source, R.id.linePatientID, "field 'linePatientID'");
        target.layoutPhone = finder.findRequiredView(source, R.id.layoutPhone, "field 'layoutPhone'");
        target.layoutChannel = finder.findRequiredView(source, R.id.layoutChannel, "field 'layoutChannel'");
        target.layoutOrderTime = finder.findRequiredView(source, R.id.layoutOrderTime, "field 'layoutOrderTime'");
        target.layoutHospitalAddress = finder.findRequiredView(source, R.id.layoutHospitalAddress, "field 'layoutHospitalAddress'");
        target.layoutDmAddress = finder.findRequiredView(source, R.id.layoutDmAddress, "field 'layoutDmAddress'");
        target.layoutHospitalOrderNum = finder.findRequiredView(source, R.id.layoutHospitalOrderNum, "field 'layoutHospitalOrderNum'");
        target.layoutHospitalPayNum = finder.findRequiredView(source, R.id.layoutHospitalPayNum, "field 'layoutHospitalPayNum'");
        target.layoutMedicalnum = finder.findRequiredView(source, R.id.layoutMedicalnum, "field 'layoutMedicalnum'");
        target.layout0rderno = finder.findRequiredView(source, R.id.layout0rderno, "field 'layout0rderno'");
        target.multiStateView = (MultiStateView)finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.ll_cancle = (LinearLayout)finder.findRequiredView(source, R.id.ll_cancle, "field 'll_cancle'");
        target.ll_refund = (LinearLayout)finder.findRequiredView(source, R.id.ll_refund, "field 'll_refund'");
        // One lookup feeds two fields: ll_fee and idllfee become the same LinearLayout. Hiding the
        // row through ll_fee in updateStatus and reading the tag through idllfee in
        // toggleAdditionalFee therefore act on a single view.
        view = finder.findRequiredView(source, R.id.id_ll_fee, "field 'll_fee', field 'idllfee', and method 'toggleDddition'");
        target.idllfee = target.ll_fee = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.toggleAdditionalFee();
            }
        });
        target.ll_money = (LinearLayout)finder.findRequiredView(source, R.id.ll_money, "field 'll_money'");
        target.layoutCancleTime = finder.findRequiredView(source, R.id.layoutCancleTime, "field 'layoutCancleTime'");
        target.layoutWhyCancle = finder.findRequiredView(source, R.id.layoutWhyCancle, "field 'layoutWhyCancle'");
        target.layoutCancleChannel = finder.findRequiredView(source, R.id.layoutCancleChannel, "field 'layoutCancleChannel'");
        target.llAdditionalfee = (LinearLayout)finder.findRequiredView(source, R.id.id_ll_additional_fee, "field 'llAdditionalfee'");
        target.idAdditionalFeeList = (AdditionalfeeView)finder.findRequiredView(source, R.id.id_additional_fee_list, "field 'idAdditionalFeeList'");
        target.additionalfee = (TextView)finder.findRequiredView(source, R.id.id_additional_fee, "field 'additionalfee'");
        target.IvBarCode = (ImageView)finder.findRequiredView(source, R.id.iv_barCode, "field 'IvBarCode'");
        target.TvBatCodeTitle = (TextView)finder.findRequiredView(source, R.id.tv_barCode_title, "field 'TvBatCodeTitle'");
        target.LiBarCode = (LinearLayout)finder.findRequiredView(source, R.id.li_barCode, "field 'LiBarCode'");
        target.TvDetailsMessge = (TextView)finder.findRequiredView(source, R.id.tv_details_message, "field 'TvDetailsMessge'");
        target.idarraw = (ImageView)finder.findRequiredView(source, R.id.id_arrow, "field 'idarraw'");
        // The back button is stored in no field; only its listener is set, and that listener calls
        // goBack.
        finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.goBack();
            }
        });
    }

    /**
     * Only the field references set by inject are cleared here, including both aliases of the fee
     * row. The click listeners stay attached to the views. The back button has no field, so
     * nothing here refers to it.
     */
    public static void reset(RegisteredDetailActivity target) {
        target.tv_orderNum = null;
        target.tv_states = null;
        target.tv_guaFee = null;
        target.tv_liaoFee = null;
        target.tv_fee = null;
        target.tv_mianFee = null;
        target.tv_whatFee = null;
        target.tv_cancle = null;
        target.tv_tips = null;
        target.tv_pay = null;
        target.mtv = null;
        target.tv_refund = null;
        target.layoutHospital = null;
        target.layoutDepartment = null;
        target.layoutDoctor = null;
        target.layoutPatientDate = null;
        target.layoutPatient = null;
        target.layoutPatientID = null;
        target.linePatientID = null;
        target.layoutPhone = null;
        target.layoutChannel = null;
        target.layoutOrderTime = null;
        target.layoutHospitalAddress = null;
        target.layoutDmAddress = null;
        target.layoutHospitalOrderNum = null;
        target.layoutHospitalPayNum = null;
        target.layoutMedicalnum = null;
        target.layout0rderno = null;
        target.multiStateView = null;
        target.ll_cancle = null;
        target.ll_refund = null;
        target.ll_fee = null;
        target.idllfee = null;
        target.ll_money = null;
        target.layoutCancleTime = null;
        target.layoutWhyCancle = null;
        target.layoutCancleChannel = null;
        target.llAdditionalfee = null;
        target.idAdditionalFeeList = null;
        target.additionalfee = null;
        target.IvBarCode = null;
        target.TvBatCodeTitle = null;
        target.LiBarCode = null;
        target.TvDetailsMessge = null;
        target.idarraw = null;
    }
}
