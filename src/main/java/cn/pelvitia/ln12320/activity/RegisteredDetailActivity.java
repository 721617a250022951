/*
 * Shows one registration order and lets the user pay for it, cancel it or request a refund. init
 * seeds the fee-row tag and calls loadDetail. On a non-empty response, loadDetail stores the bean
 * and calls bindDetail. bindDetail decodes the barcode, then runs updateStatus before
 * updateButtons and the row bindings, because rows 14 to 16 and the refund amount read the
 * cancelType that updateStatus sets. The cancel button's dialog picks refund, cancelOrder or
 * cancelRegister from the canRefund and canCancel flags, and the pay button goes through
 * lockTicket to PayController. Each network action shows a loading dialog in start and closes it
 * in onFinish.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.RegisterDetailBean;
import cn.pelvitia.ln12320.bean.RegisterSureBean;
import cn.pelvitia.ln12320.bean.TicketLockBean;
import cn.pelvitia.ln12320.controller.PayController;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.ImageUtils;
import cn.pelvitia.ln12320.tools.MaterialDialogUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.payutil.Base64;
import cn.pelvitia.ln12320.view.AdditionalfeeView;
import cn.pelvitia.ln12320.view.MultiStateView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RegisteredDetailActivity extends BaseActivity {
    @InjectView(R.id.tv_orderNum)
    TextView tv_orderNum;
    @InjectView(R.id.tv_states)
    TextView tv_states;
    @InjectView(R.id.tv_guaFee)
    TextView tv_guaFee;
    @InjectView(R.id.tv_liaoFee)
    TextView tv_liaoFee;
    @InjectView(R.id.tv_fee)
    TextView tv_fee;
    @InjectView(R.id.tv_mianFee)
    TextView tv_mianFee;
    @InjectView(R.id.tv_whatFee)
    TextView tv_whatFee;
    @InjectView(R.id.id_cancle)
    TextView tv_cancle;
    @InjectView(R.id.tv_tips)
    TextView tv_tips;
    @InjectView(R.id.tv_pay)
    TextView tv_pay;
    @InjectView(R.id.mtv)
    TextView mtv;
    @InjectView(R.id.tv_refund)
    TextView tv_refund;
    @InjectView(R.id.layoutHospital)
    View layoutHospital;
    @InjectView(R.id.layoutDepartment)
    View layoutDepartment;
    @InjectView(R.id.layoutDoctor)
    View layoutDoctor;
    @InjectView(R.id.layoutPatientDate)
    View layoutPatientDate;
    @InjectView(R.id.layoutPatient)
    View layoutPatient;
    @InjectView(R.id.layoutPatientID)
    View layoutPatientID;
    @InjectView(R.id.linePatientID)
    View linePatientID;
    @InjectView(R.id.layoutPhone)
    View layoutPhone;
    @InjectView(R.id.layoutChannel)
    View layoutChannel;
    @InjectView(R.id.layoutOrderTime)
    View layoutOrderTime;
    @InjectView(R.id.layoutHospitalAddress)
    View layoutHospitalAddress;
    @InjectView(R.id.layoutDmAddress)
    View layoutDmAddress;
    @InjectView(R.id.layoutHospitalOrderNum)
    View layoutHospitalOrderNum;
    @InjectView(R.id.layoutHospitalPayNum)
    View layoutHospitalPayNum;
    @InjectView(R.id.layoutMedicalnum)
    View layoutMedicalnum;
    @InjectView(R.id.layout0rderno)
    View layout0rderno;
    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;
    @InjectView(R.id.ll_cancle)
    LinearLayout ll_cancle;
    @InjectView(R.id.ll_refund)
    LinearLayout ll_refund;
    /**
     * ll_fee and idllfee are both bound to id_ll_fee, so they name the same view. updateStatus
     * hides it through ll_fee, and the expand state lives in idllfee's tag.
     */
    @InjectView(R.id.id_ll_fee)
    LinearLayout ll_fee;
    @InjectView(R.id.id_ll_fee)
    LinearLayout idllfee;
    @InjectView(R.id.ll_money)
    LinearLayout ll_money;
    @InjectView(R.id.layoutCancleTime)
    View layoutCancleTime;
    @InjectView(R.id.layoutWhyCancle)
    View layoutWhyCancle;
    @InjectView(R.id.layoutCancleChannel)
    View layoutCancleChannel;
    @InjectView(R.id.id_ll_additional_fee)
    LinearLayout llAdditionalfee;
    @InjectView(R.id.id_additional_fee_list)
    AdditionalfeeView idAdditionalFeeList;
    @InjectView(R.id.id_additional_fee)
    TextView additionalfee;
    @InjectView(R.id.iv_barCode)
    ImageView IvBarCode;
    @InjectView(R.id.tv_barCode_title)
    TextView TvBatCodeTitle;
    @InjectView(R.id.li_barCode)
    LinearLayout LiBarCode;
    @InjectView(R.id.id_arrow)
    ImageView idarraw;
    @InjectView(R.id.tv_details_message)
    TextView TvDetailsMessge;
    /**
     * This value comes from the "from" extra. When it equals "push", bindDetail replaces
     * hospitalId with the order's own hid, and a successful cancelOrder opens the history screen
     * instead of finishing. launch never sets this extra, so on that path it is null.
     */
    private String fromSource;
    /**
     * registerDetail holds the whole response and registerData its data part; both are set only
     * after a successful load. Each method that reads registerData therefore depends on bindDetail
     * having run first.
     */
    private RegisterDetailBean registerDetail;
    /**
     * These "" defaults are replaced in getIntentData by getStringExtra, which returns null when
     * an extra is missing, so later calls can receive null ids.
     */
    private String registerId = "";
    private RegisterDetailBean.DataEntity registerData;
    private String hospitalId = "";
    private String tpId = "";
    private String upId = "";
    /**
     * updateButtons sets these flags and nothing shown here sets them back to false.
     * showCancelDialog checks canRefund before canCancel, so refund wins when both are set.
     */
    private boolean canRefund = false;
    private boolean canCancel = false;
    private int cancelType = 0;// 取消信息类型，0为无，1为取消，2为退费

    /**
     * Locks the ticket for this order with the order fee, then hands the lock result to
     * PayController.pay. That result supplies the lock id, payment id, trade number, total, amount
     * due, coupon and end time, along with hospitalId and the bill subject. registerData must
     * already be bound, since its fee and bill are read.
     */
    private void lockTicket() {
        NetCon.lockTicket(RegisteredDetailActivity.this, tpId, hospitalId, registerData.getFee(), upId, registerId, null, new DataCallBack<TicketLockBean>() {
            @Override
            public void onSuccess(TicketLockBean t, String resultString) {
                PayController controller = new PayController();
                controller.pay(RegisteredDetailActivity.this,
                        hospitalId,
                        registerData.getBill().getSubject(),
                        "1",
                        t.getData().getId(),
                        t.getData().getPyId(), t.getData().getTradeNo(),
                        upId,
                        t.getData().getTotal(),
                        t.getData().getShouldPay(), t.getData().getTradeNo(), t.getData().getCoupon(),t.getData().getEndTime());
            }

            @Override
            public void start() {
                RegisteredDetailActivity.this.showLoading("请稍等...");

            }

            @Override
            public void onFinish() {
                RegisteredDetailActivity.this.closeLoading();
            }
        }, TicketLockBean.class);
    }

    @OnClick(R.id.id_cancle)
    void showCancelDialog() {
        if (canRefund) {
            new MaterialDialogUtils(this).setDialogTexts(registerData.getCancelConfirmTips(), "取消", "确定")
                    .setButtonListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refund();
                        }
                    }, false).show();
        } else if (canCancel) {
            new MaterialDialogUtils(this).setDialogTexts(registerData.getCancelConfirmTips(), "取消", "确定")
                    .setButtonListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelOrder();
                        }
                    }, false).show();
        } else {

            new MaterialDialogUtils(this).setDialogTexts(registerData.getCancelConfirmTips(), "取消", "确定")
                    .setButtonListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelRegister();
                        }
                    }, false).show();
        }
    }

    @OnClick(R.id.tv_pay)
    void payNow() {
        lockTicket();
    }

    /**
     * A response whose data is present switches to the content state and binds it; a null bean or
     * null data shows the empty state. onFinish puts the view in the error state and makes the
     * error view clickable, so a tap shows the loading state and calls loadDetail again.
     */
    public void loadDetail() {
        NetCon.getRegisterDetail(
                this,
                registerId,
                new DataCallBack<RegisterDetailBean>() {
                    @Override
                    public void onSuccess(RegisterDetailBean t, String resultString) {
                        if (t != null && t.getData() != null) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            registerDetail = t;
                            bindDetail();
                        } else {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    }

                    @Override
                    public void start() {

                    }

                    @Override
                    public void onFinish() {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                                loadDetail();
                            }
                        });
                    }

                }, RegisterDetailBean.class);
    }

    @Override
    public void getIntentData(Intent intent) {
        if (intent != null) {
            registerId = intent.getStringExtra("id");
            fromSource = intent.getStringExtra("from");
            hospitalId = intent.getStringExtra("hid");
            tpId = intent.getStringExtra("tpid");
            upId = intent.getStringExtra("upid");
        }
    }

    /**
     * cancelButton 1 shows the cancel button and sets canCancel. cancelButton 2 shows it without
     * setting any flag, so its dialog falls through to cancelRegister. A refundButton of 1 runs
     * last, so it overwrites the same button's text with the refund text and sets canRefund.
     * Buttons are only ever made visible here, never hidden.
     */
    public void updateButtons() {
        if (registerData.getCancelButton() == 1) {
            tv_cancle.setVisibility(View.VISIBLE);
            tv_cancle.setText(registerData.getCancelButtonText());
            canCancel = true;
        } else if (registerData.getCancelButton() == 2) {
            tv_cancle.setVisibility(View.VISIBLE);
            tv_cancle.setText(registerData.getCancelButtonText());
        }
        if (registerData.getPayButton() == 1) {
            tv_pay.setVisibility(View.VISIBLE);
            tv_pay.setText(registerData.getPayButtonText());
        }
        if (registerData.getRefundButton() == 1) {
            tv_cancle.setVisibility(View.VISIBLE);
            tv_cancle.setText(registerData.getRefundButtonText());
            canRefund = true;
        }
    }

    /**
     * Maps the (paystatus, status) string pair to cancelType and to which cancel, refund and fee
     * sections appear; pairs not matched leave everything unchanged. For example, paystatus "4"
     * with status "5" sets cancelType 2 and shows both ll_cancle and ll_refund, so bindRow later
     * labels rows 14 to 16 as refund time, reason and channel. Paystatus "2" or "4" with status
     * "8" hides the fee and money rows instead. Both getters must return non-null strings, since
     * equals is called on them.
     */
    public void updateStatus() {
        if ((registerData.getPaystatus().equals("2") && registerData.getStatus().equals("1"))
                || (registerData.getPaystatus().equals("1") && registerData.getStatus().equals("2"))
                || registerData.getPaystatus().equals("3")
                || (registerData.getPaystatus().equals("2") && registerData.getStatus().equals("2"))
                || (registerData.getPaystatus().equals("2") && registerData.getStatus().equals("10"))
                || (registerData.getPaystatus().equals("2") && registerData.getStatus().equals("7"))) {
            // 这些状态不显示取消/退费信息
        } else if (registerData.getPaystatus().equals("2")
                && registerData.getStatus().equals("3")) {
            cancelType = 2;
            ll_cancle.setVisibility(View.VISIBLE);
            ll_refund.setVisibility(View.VISIBLE);
        } else if (registerData.getPaystatus().equals("2")
                && registerData.getStatus().equals("5")) {
            cancelType = 1;
            ll_cancle.setVisibility(View.VISIBLE);
        } else
            if ((registerData.getPaystatus().equals("2") || registerData.getPaystatus().equals("4"))
                    && registerData.getStatus().equals("8")) {
                ll_fee.setVisibility(View.GONE);
                ll_money.setVisibility(View.GONE);
            } else
                if ((registerData.getPaystatus().equals("1") && registerData.getStatus().equals("4"))
                        || (registerData.getPaystatus().equals("2") && registerData.getStatus().equals("6"))) {
                } else
                    if ((registerData.getPaystatus().equals("1") && registerData.getStatus().equals("5"))) {
                        cancelType = 1;
                        ll_cancle.setVisibility(View.VISIBLE);
                    } else if (registerData.getPaystatus().equals("4") && registerData.getStatus().equals("3")) {
                        cancelType = 2;
                        ll_cancle.setVisibility(View.VISIBLE);
                        ll_refund.setVisibility(View.VISIBLE);
                    } else
                        if (registerData.getPaystatus().equals("4") && registerData.getStatus().equals("5")) {
                            cancelType = 2;
                            ll_cancle.setVisibility(View.VISIBLE);
                            ll_refund.setVisibility(View.VISIBLE);
                        } else
                            if ((registerData.getPaystatus().equals("4") && registerData.getStatus().equals("4"))
                                    || (registerData.getPaystatus().equals("1") && registerData.getStatus().equals("11"))) {
                            } else
                                if (registerData.getPaystatus().equals("1") && registerData.getStatus().equals("12")) {
                                    cancelType = 1;
                                    ll_cancle.setVisibility(View.VISIBLE);
                                }
        // The status color is parsed only when status text is present, and Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        if (!TextUtils.isEmpty(registerData.getStatusText())) {
            tv_states.setText(registerData.getStatusText());
            tv_states.setTextColor(Color.parseColor(registerData.getStatusColor()));
        }
    }

    @Override
    public void init() {
        mtv.setText("订单号 : ");
        idllfee.setTag(true);
        loadDetail();
    }

    /**
     * Order matters here: updateStatus must come before bindRow 14 to 16 and before the refund
     * amount is written, because both read cancelType. Without a barcode, the barcode block and
     * the patient ID row with its divider are hidden.
     */
    public void bindDetail() {
        registerData = registerDetail.getData();
        if (TextUtils.isEmpty(registerData.getBarcode())) {
            LiBarCode.setVisibility(View.GONE);
            linePatientID.setVisibility(View.GONE);
            layoutPatientID.setVisibility(View.GONE);
        } else {
            LiBarCode.setVisibility(View.VISIBLE);
            // The barcode string is split on commas and only the last piece is Base64-decoded into
            // image bytes. A string with no comma is decoded whole, and for "a,b" only "b" is
            // decoded.
            String[] barcodeStrings = registerData.getBarcode().split(",");
            byte[] bitmapArray = Base64.decode(barcodeStrings[(barcodeStrings.length - 1)]);
            Bitmap bitmap = ImageUtils.decodeBitmap(bitmapArray, (BitmapFactory.Options) null);
            IvBarCode.setImageBitmap(bitmap);
            TvBatCodeTitle.setText(registerData.getPatientId());
            layoutPatientID.setVisibility(View.VISIBLE);
            linePatientID.setVisibility(View.VISIBLE);
            // -1 + 18 evaluates to 17, the bindRow case that writes the patient ID label and
            // value.
            bindRow(layoutPatientID, -1 + 18);
        }

        updateStatus();
        updateButtons();

        bindRow(layoutHospital, 0);
        bindRow(layoutDepartment, 1);
        bindRow(layoutDoctor, 2);
        bindRow(layoutPatientDate, 3);
        bindRow(layoutPatient, 4);
        bindRow(layoutPhone, 5);
        bindRow(layoutChannel, 6);
        bindRow(layoutOrderTime, 7);
        bindRow(layoutHospitalAddress, 8);
        bindRow(layoutDmAddress, 9);
        bindRow(layoutHospitalOrderNum, 10);
        bindRow(layoutHospitalPayNum, 11);
        bindRow(layoutMedicalnum, 12);
        bindRow(layout0rderno, 13);
        bindRow(layoutCancleTime, 14);
        bindRow(layoutWhyCancle, 15);
        bindRow(layoutCancleChannel, 16);

        // Only when the screen was opened from a push does the order's own hid replace the
        // hospitalId extra. Later cancel, refund and pay calls then use that value.
        if (fromSource != null && fromSource.equals("push")) {
            hospitalId = registerData.getHid();
        }

        // Turns server line breaks into newlines and strips "&nbsp;". "</br>" followed by a
        // newline is replaced first, so it yields one newline rather than two. Example:
        // "a</br>\nb" becomes "a", a newline, "b". The second pattern matches the escaped form
        // "<\/br>".
        String tipsText = StringUtils
                .nullToEmpty(registerData.getBill().getTip()).replaceAll("<\\/br>\\n", "\n")
                .replaceAll("<\\\\\\/br>", "\n").replaceAll("<\\/br>", "\n")
                .replaceAll("\\n", "\n")
                .replaceAll("\\&nbsp;", "");
        tv_tips.setText(tipsText);
        tv_orderNum.setText(StringUtils.nullToEmpty(registerData.getPayno()));
        tv_guaFee.setText("挂号费:  "
                + StringUtils.nullToEmpty(registerData.getRegfee()) + "元");
        tv_liaoFee.setText("诊疗费:  "
                + StringUtils.nullToEmpty(registerData.getTreatfee()) + "元");
        String exemptfee = registerData.getExemptfee();
        if (!"0.00".equals(registerData.getExemptfee())) {
            exemptfee = registerData.getExemptfee();
        }
        tv_mianFee.setText("减免金额: " + exemptfee + "元");
        tv_mianFee.setTextColor(getResources().getColor(R.color.color_666));
        // The refund amount is filled only when updateStatus chose cancelType 2, and it shows the
        // same fee as tv_fee.
        if (cancelType == 2) {
            tv_refund.setText(StringUtils.nullToEmpty(registerData.getFee()));
        }
        tv_fee.setText(StringUtils.nullToEmpty(registerData.getFee()));
        // The additional-fee block is hidden when otherFee is empty or exactly "0.00". Its text is
        // still set, with defaultIfEmpty putting "0.00" in place of an empty value.
        if (TextUtils.isEmpty(registerData.getOtherFee()) || "0.00".equals(registerData.getOtherFee())) {
            llAdditionalfee.setVisibility(View.GONE);

        }
        additionalfee.setText("医疗附加费： " + StringUtils.defaultIfEmpty(registerData.getOtherFee(), "0.00") + "元");
        // Each detail fee entry is copied field by field (fee, title, num) into the bean type
        // AdditionalfeeView accepts. A null or empty list skips setFeeList, so the view keeps
        // whatever list it held before.
        List<RegisterDetailBean.DataEntity.OtherFeeListBean> otherFeeList = registerData.getOtherFeeList();
        if (otherFeeList != null && otherFeeList.size() > 0) {
            List<RegisterSureBean.DataBean.OtherFeeListBean> fee = new ArrayList<>(otherFeeList.size());
            RegisterDetailBean.DataEntity.OtherFeeListBean otherFeeListBean;
            RegisterSureBean.DataBean.OtherFeeListBean otherbean;
            for (Iterator<RegisterDetailBean.DataEntity.OtherFeeListBean> otherFeeListBeanIterator = otherFeeList.iterator(); otherFeeListBeanIterator.hasNext(); ) {
                otherFeeListBean = otherFeeListBeanIterator.next();
                otherbean = new RegisterSureBean.DataBean.OtherFeeListBean();
                otherbean.setFee(otherFeeListBean.getFee());
                otherbean.setTitle(otherFeeListBean.getTitle());
                otherbean.setNum(otherFeeListBean.getNum());
                fee.add(otherbean);
            }
            idAdditionalFeeList.setFeeList(fee);
        }
    }

    /**
     * On success the loading dialog is closed and the screen finishes. Otherwise only onFinish
     * closes the loading dialog and the user stays on the screen.
     */
    public void refund() {

        NetCon.refundRegister(this, registerId, hospitalId, new DataCallBack<String>() {
            @Override
            public void onSuccess(String t, String resultString) {
                closeLoading();
                finish();
            }

            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        }, null);
    }

    @OnClick({R.id.id_ll_fee})
    void toggleAdditionalFee() {
        Boolean oldVisible = (Boolean) idllfee.getTag();
        idarraw.setImageResource(oldVisible ? R.drawable.icon_arrow_up : R.drawable.icon_search_down);
        idAdditionalFeeList.setVisibility(oldVisible ? View.VISIBLE : View.GONE);
        idllfee.setTag(!oldVisible);
    }

    /**
     * After a successful cancel, a push-opened screen starts RegisteredHistoryActivity without
     * finishing itself; otherwise the screen just finishes.
     */
    public void cancelOrder() {
        NetCon.cancelOrder(this, registerId, hospitalId, new DataCallBack<String>() {

            @Override
            public void onSuccess(String t, String resultString) {
                closeLoading();
                if (fromSource != null
                        && fromSource.equals("push")) {
                    startActivity(new Intent(
                            RegisteredDetailActivity.this,
                            RegisteredHistoryActivity.class));
                } else {
                    finish();
                }
            }

            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onFinish() {
                closeLoading();
            }

        }, null);

    }

    /**
     * Unlike cancelOrder, this call sends hospitalId, tpId, upId and registerId, and it always
     * finishes the screen on success.
     */
    public void cancelRegister() {
        NetCon.cancelRegister(this, hospitalId, tpId, upId, registerId,
                new DataCallBack<String>() {

                    @Override
                    public void onSuccess(String t, String resultString) {
                        closeLoading();
                        RegisteredDetailActivity.this.finish();
                    }

                    @Override
                    public void start() {
                        RegisteredDetailActivity.this.showLoading("请稍等...");
                    }

                    @Override
                    public void onFinish() {
                        RegisteredDetailActivity.this.closeLoading();
                    }
                }, null);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    /**
     * Starts this screen with the id, hid, tpid and upid extras read back in getIntentData. No
     * "from" extra is set, so the push-only behavior never applies on this path.
     */
    public static void launch(Context context, String registerId,
                              String hospitalId, String tpId, String upId) {
        Intent intent = new Intent(context, RegisteredDetailActivity.class);
        intent.putExtra("id", registerId);
        intent.putExtra("hid", hospitalId);
        intent.putExtra("tpid", tpId);
        intent.putExtra("upid", upId);
        context.startActivity(intent);
    }

    /**
     * Each row layout must contain children with ids tv_desc and tv_result, which receive the
     * label and the value. rowAt picks the field: 0 to 13 fixed order fields, 14 to 16 cancel or
     * refund details, 17 the patient ID. Any other index leaves both texts as they are.
     */
    public void bindRow(View layout, int rowAt) {
        TextView descView = ButterKnife.findById(layout, R.id.tv_desc);
        TextView resultView = ButterKnife.findById(layout, R.id.tv_result);
        switch (rowAt) {
            case 0:
                descView.setText("医院 : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getHospital()));
                break;
            case 1:
                descView.setText("科室 : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getDept()));
                break;
            case 2:
                descView.setText("医生 : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getDoctor()));
                break;
            case 3:
                descView.setText("就诊时间 : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getDatetime()));
                break;
            case 4:
                descView.setText("就诊人 : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getName()));
                break;
            case 5:
                descView.setText("手机号码 : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getPhone()));
                break;
            case 6:
                descView.setText("挂号渠道 : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getForm()));
                break;
            case 7:
                descView.setText("下单时间 : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getCreatetime()));
                break;
            case 8:
                descView.setText("医院地址: ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getHaddress()));
                break;
            case 9:
                descView.setText("科室地址 : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getAddress()));
                break;
            case 10:
                descView.setText("医院订单号 : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getHosid()));
                break;
            case 11:
                descView.setText("医院支付单号 : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getHospayid()));
                break;
            case 12:
                descView.setText("门诊号 (病历号) : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getMedicalnum()));
                break;
            case 13:
                descView.setText("就诊序号 : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getOrderno()));
                break;
            // Rows 14 to 16 are labelled "cancel" for cancelType 1 and "refund" for cancelType 2,
            // and both read from getRefund(), which must then be non-null. When cancelType is 0,
            // neither text is written.
            case 14:
                if (cancelType == 1) {
                    descView.setText("取消时间 : ");

                    resultView.setText(StringUtils.nullToEmpty(registerData.getRefund().getCancelTime()));
                } else if (cancelType == 2) {
                    descView.setText("退费时间 : ");

                    resultView.setText(StringUtils.nullToEmpty(registerData.getRefund().getCancelTime()));
                }
                break;
            case 15:
                if (cancelType == 1) {
                    descView.setText("取消原因 : ");

                    resultView.setText(StringUtils.nullToEmpty(registerData.getRefund().getCancelReason()));
                } else if (cancelType == 2) {
                    descView.setText("退费原因 : ");

                    resultView.setText(StringUtils.nullToEmpty(registerData.getRefund().getCancelReason()));
                }
                break;
            case 16:
                if (cancelType == 1) {
                    descView.setText("取消渠道 : ");

                    resultView.setText(StringUtils.nullToEmpty(registerData.getRefund().getCancelChannel()));

                } else if (cancelType == 2) {
                    descView.setText("退费渠道 : ");

                    resultView.setText(StringUtils.nullToEmpty(registerData.getRefund().getCancelChannel()));
                }
                break;
            // Case 17 is reached only through the barcode branch of bindDetail, which passes -1 +
            // 18.
            case 17:
                descView.setText("患者ID : ");
                resultView.setText(StringUtils.nullToEmpty(registerData
                        .getPatientId()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_registered_detail;
    }
}
