/*
 * Shows an order's payment summary, lets the user pick one of two payment modes, and then places
 * the order to start payment. getIntentData reads the PayParmse and hospital id stored by start.
 * init fills the labels, starts the expiry countdown and calls loadPayModes, which narrows the
 * visible modes. The click handlers keep the two checkboxes mutually exclusive. pay picks a
 * request from the checked box, and each request posts a form built from payParams through
 * NetCon.placeAppOrder and hands the response to PayWorker. payParams is shared mutable state: pay
 * writes the payType into it just before the request copies it into the form.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.PayBean;
import cn.pelvitia.ln12320.bean.PayModesBean;
import cn.pelvitia.ln12320.bean.PayParmse;
import cn.pelvitia.ln12320.bean.WxPayBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.payutil.PayWorker;
import cn.pelvitia.ln12320.view.CountDownView;
import cn.pelvitia.ln12320.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity {
    /**
     * Read from the "hid" extra and used only to ask the server which payment modes apply.
     */
    private String hospitalId;
    private PayParmse payParams;
    private PayWorker payWorker;
    /**
     * Set only when an order response carries data. onFinish checks it for null to decide whether
     * to show the unsupported-payment toast.
     */
    private PayBean.DataEntity payData;
    /**
     * Holds the whole WX response, not just its data part, because payWithWechat takes the bean
     * itself.
     */
    private WxPayBean wxPayData;

    @InjectView(R.id.id_orderno)
    TextView idOrderno;

    @InjectView(R.id.id_orderName)
    TextView idOrderName;

    @InjectView(R.id.id_orderfee)
    TextView idOrderfee;

    @InjectView(R.id.id_ordercut)
    TextView idOrdercut;

    @InjectView(R.id.id_ordersurefee)
    TextView idOrdersurefee;

    @InjectView(R.id.idPay)
    TextView idPay;

    @InjectView(R.id.id_downtime)
    CountDownView downView;
    @InjectView(R.id.id_cutLayout)
    LinearLayout idCutLayout;

    @InjectView(R.id.id_cutLine)
    View idCutLine;

    @InjectView(R.id.checkWX)
    CheckBox checkWX;
    @InjectView(R.id.checkZF)
    CheckBox checkZF;

    @InjectView(R.id.zfb_pay_layout)
    RelativeLayout zfbPayLayout;

    @InjectView(R.id.wx_pay_layout)
    RelativeLayout wxPayLayout;

    @Override
    public void getIntentData(Intent data) {
        // These keys must match the ones written by start().
        payParams = (PayParmse) data.getSerializableExtra("payParmse");
        hospitalId = data.getStringExtra("hid");
    }

    @Override
    public void init() {
        payWorker = new PayWorker(this);
        // Without params there is nothing to show or pay for, so the screen closes and init stops
        // before any field access that would throw.
        if (payParams == null) {
            onBackPressed();
            return;
        }
        idOrderName.setText(payParams.getTradeDesc());
        idOrderfee.setText(StringUtils.defaultIfEmpty(payParams.getTotal(), "0.00") + "元");
        idOrdersurefee.setText(StringUtils.defaultIfEmpty(payParams.getShouldPay(), "0.00") + "元");
        // The discount row and its divider are hidden only when coupon is exactly the string
        // "0.00". Values such as "0", "0.0" or null leave the row visible.
        if ("0.00".equals(payParams.getCoupon())) {
            idCutLayout.setVisibility(View.GONE);
            idCutLine.setVisibility(View.GONE);
        }
        idOrdercut.setText(StringUtils.defaultIfEmpty(payParams.getCoupon(), "0.00") + "元");
        idOrderno.setText(StringUtils.nullToEmpty(payParams.getTradeNo()));
        // An expire value of 0 means no time limit. Any other value is passed to startCountDown
        // and the timer is shown.
        if (payParams.getExpire() != 0) {
            downView.setVisibility(View.VISIBLE);
            downView.startCountDown(payParams.getExpire());
        } else {
            downView.setVisibility(View.GONE);
        }

        // When the countdown completes, the pay button is greyed and made unclickable so no order
        // can be placed after expiry. The listener is registered even when the timer is hidden.
        downView.setOnComplete(new CountDownView.IOnComplete() {
            @Override
            public void onComplete() {
                idPay.setBackgroundResource(R.drawable.gray_pay_button);
                idPay.setClickable(false);
            }
        });

        // The request is asynchronous. Until it answers, both mode rows keep the visibility
        // declared in the layout.
        loadPayModes(hospitalId);

    }

    /**
     * This handler and clickWxPayLayout set the same state, and the ZF pair mirrors it. After any
     * of the four handlers, at most one box is checked.
     */
    @OnClick(R.id.checkWX)
    void checkWxPay() {
        checkWX.setChecked(true);
        checkZF.setChecked(false);
    }


    @OnClick(R.id.zfb_pay_layout)
    void clickZfbPayLayout() {
        checkWX.setChecked(false);
        checkZF.setChecked(true);
    }

    @OnClick(R.id.wx_pay_layout)
    void clickWxPayLayout() {
        checkWX.setChecked(true);
        checkZF.setChecked(false);
    }

    @OnClick(R.id.checkZF)
    void checkZfbPay() {
        checkWX.setChecked(false);
        checkZF.setChecked(true);
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    /**
     * payType "2" goes with checkZF and "1" with checkWX, written into payParams before the
     * request reads it. The two checks are independent ifs, so if neither box is checked, nothing
     * is sent.
     */
    @OnClick(R.id.idPay)
    void pay() {

        if (checkZF.isChecked()) {
            payParams.setPayType("2");
            requestAliPay();

        }

        if (checkWX.isChecked()) {
            payParams.setPayType("1");
            requestWxPay();
        }


    }


    /**
     * Posts the order fields to placeAppOrder and hands the returned pay string to PayWorker.pay
     * with mode 2.
     */
    private void requestAliPay() {
        // The form is copied field by field from payParams. A null getter result is stored as a
        // null value, which HashMap allows.
        Map<String, String> forms = new HashMap<>();
        forms.put("orgId", payParams.getOrgId());
        forms.put("payType", payParams.getPayType());
        forms.put("tradeDesc", payParams.getTradeDesc());
        forms.put("orgOrderNo", payParams.getOrgOrderNo());
        forms.put("type", payParams.getType());
        forms.put("billId", payParams.getBillId());
        forms.put("payId", payParams.getPayId());
        forms.put("tradeNo", payParams.getTradeNo());
        forms.put("uid", payParams.getUid());
        forms.put("patientId", payParams.getPatientId());
        forms.put("total", payParams.getTotal());
        forms.put("shouldPay", payParams.getShouldPay());
        forms.put("coupon", payParams.getCoupon());

        // start shows the loading dialog. onSuccess closes it before handing off to PayWorker, and
        // onFinish closes it again whether or not data arrived.
        NetCon.placeAppOrder(this, forms, new DataCallBack<PayBean>() {
            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onSuccess(PayBean payBean, String msg) {
                closeLoading();
                L.logDefaultError(" ===========" + msg);
                if (payBean != null && payBean.getData() != null) {
                    payData = payBean.getData();
                    L.errorLog("支付宝支付", payParams.getType() + "");
                    // getType() must be non-null here. For type "3", PayWorker is told to return
                    // to PayListActivity; for other types, whatever return name it already holds
                    // is kept.
                    if (payParams.getType().equals("3")) {
                        payWorker.setReturnActivityName("PayListActivity");
                    }
                    // The server-issued pay string is passed on unchanged, together with mode 2.
                    payWorker.pay(PayActivity.this, payData.getPayStr(), 2);
                }
            }

            @Override
            public void onFinish() {
                // payData is still null when no usable data came back, so the user sees the
                // unsupported toast. The loading dialog is closed in both branches.
                if (payData == null) {
                    showToast("暂不支持支付");
                    closeLoading();
                } else {
                    closeLoading();
                }
            }
        }, PayBean.class);
    }

    /**
     * Sends the same form as requestAliPay. It differs only in parsing the reply as WxPayBean and
     * passing the whole bean to payWithWechat.
     */
    private void requestWxPay(){
        Map<String, String> forms = new HashMap<>();
        forms.put("orgId", payParams.getOrgId());
        forms.put("payType", payParams.getPayType());
        forms.put("tradeDesc", payParams.getTradeDesc());
        forms.put("orgOrderNo", payParams.getOrgOrderNo());
        forms.put("type", payParams.getType());
        forms.put("billId", payParams.getBillId());
        forms.put("payId", payParams.getPayId());
        forms.put("tradeNo", payParams.getTradeNo());
        forms.put("uid", payParams.getUid());
        forms.put("patientId", payParams.getPatientId());
        forms.put("total",payParams.getTotal());
        forms.put("shouldPay", payParams.getShouldPay());
        forms.put("coupon", payParams.getCoupon());

        NetCon.placeAppOrder(this,forms, new DataCallBack<WxPayBean>() {
            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onSuccess(WxPayBean payBean, String msg) {
                closeLoading();
                L.logDefaultError(" Wx===========" + msg);
                if (payBean != null && payBean.getData() != null) {
                    wxPayData = payBean;
                    SharedPreferences sp = getSharedPreferences("startclass", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    // returnActivityName is a static field on WXPayEntryActivity, shared by every
                    // instance. It is set to a single space for non-"3" types so that a
                    // "PayListActivity" value from an earlier order does not carry over.
                    if(payParams.getType().equals("3")){
                        WXPayEntryActivity.returnActivityName = "PayListActivity";
                    }else {
                        WXPayEntryActivity.returnActivityName = " ";
                    }
                    payWorker.payWithWechat(PayActivity.this, wxPayData);
                }
            }

            @Override
            public void onFinish() {
                // Only the failure path closes loading here, because onSuccess has already closed
                // it.
                if (wxPayData == null) {
                    showToast("暂不支持支付");
                    closeLoading();
                }
            }

        }, WxPayBean.class);
    }

    /**
     * 启动界面
     */
    public static void start(Context context, PayParmse payParams, String hospitalId) {
        // The PayParmse travels as a Serializable extra under "payParmse", and the hospital id
        // under "hid". getIntentData reads both back.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("payParmse", payParams);
        intent.putExtra("hid", hospitalId);
        context.startActivity(intent);
    }

    /**
     * The server returns a list of mode numbers. If it has exactly one entry, only that row is
     * shown and checked: 1 selects the WX row and 2 selects the ZF row, so [2] leaves checkZF
     * checked and the WX row gone. A single entry of any other value changes nothing. Two or more
     * entries show both rows without touching the checks. A null or empty list leaves the screen
     * as it was.
     */
    public void loadPayModes(String hospitalId) {
        NetCon.getPayModes(this, hospitalId, new DataCallBack<PayModesBean>() {
            @Override
            public void start() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(PayModesBean payModesBean, String msg) {
                if (payModesBean != null && payModesBean.getData() != null && payModesBean.getData().size() > 0) {
                    if (payModesBean.getData().size() == 1) {
                        int index = payModesBean.getData().get(0);

                        if (index == 1) {
                            checkWX.setChecked(true);
                            checkZF.setChecked(false);
                            wxPayLayout.setVisibility(View.VISIBLE);
                            zfbPayLayout.setVisibility(View.GONE);
                        } else if (index == 2) {
                            checkWX.setChecked(false);
                            checkZF.setChecked(true);
                            wxPayLayout.setVisibility(View.GONE);
                            zfbPayLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        wxPayLayout.setVisibility(View.VISIBLE);
                        zfbPayLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        }, PayModesBean.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

}
