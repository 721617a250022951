/*
 * Routes a payment once an order exists. pay reads the user id from UserUtils and compares
 * shouldPay with the exact string "0.00". On a match it posts a free-payment notice through
 * NetCon.payNotify, and its callback closes any loading view and opens the registration history
 * screen. Otherwise it closes the loading view at once and copies every argument into a PayParmse
 * for PayActivity.start. The loading view is closed only when the context is a BaseActivity, and
 * the context must be able to start activities.
 */
package cn.pelvitia.ln12320.controller;

import android.content.Context;
import android.content.Intent;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.activity.PayActivity;
import cn.pelvitia.ln12320.activity.RegisteredHistoryActivity;
import cn.pelvitia.ln12320.bean.PayParmse;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付中转站
 */

public class PayController {


    /**
     * 应付金额为 0.00 时直接通知后台免费支付，否则进入支付页面
     *
     * @param context  上下文
     * @param orgId     组织ID
     * @param tradeDesc  交易描述
     * @param type  类型
     * @param billId  订单号
     * @param payId  支付ID
     * @param tradeNo  交易的id
     * @param patientId  就诊人Id
     * @param total  订单的费用
     * @param shouldPay 应支付费用
     * @param orgOrderNo  单号
     * @param coupon   优惠卷
     * @param expire  过期时间
     */
    public void pay(final Context context, String orgId, String tradeDesc, String type, String billId, String payId, String tradeNo, String patientId, String total, String shouldPay, String orgOrderNo, String coupon, long expire){
       String  uId=   UserUtils.getUserId(context);

        // The test compares exact text, so "0", "0.0" or " 0.00" all take the paid path to the
        // payment screen.
        if ("0.00".equals(shouldPay)) {
            // In the free notice uId goes in as returned by UserUtils, whereas the paid path first
            // passes it through StringUtils.nullToEmpty. Fee is fixed at "0.00", isFree at "1" and
            // payType at "8".
            Map<String, String> params = new HashMap<>();
            params.put("uid", uId);
            params.put("pyId", payId);
            params.put("tradeNo", tradeNo);
            params.put("upid", patientId);
            params.put("id", billId);
            // The serial is "app_" plus the current wall-clock time in milliseconds, for
            // example "app_1520000000000".
            params.put("serial", "app_" + System.currentTimeMillis());
            params.put("datetime", "");
            params.put("payType", "8");
            params.put("busId", "1");
            params.put("platform", "app");
            params.put("rcode", "SUCCESS");
            params.put("fee", "0.00");
            params.put("isFree", "1");
            params.put("hospOrderId", orgOrderNo);
            DataCallBack<Object> dataCallBack = new DataCallBack<Object>() {
                @Override
                public void start() {
                }

                @Override
                public void onSuccess(Object obj, String message) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).closeLoading();
                    }
                    context.startActivity(new Intent(context, RegisteredHistoryActivity.class));

                }

                // onFinish repeats the steps of onSuccess, so leaving through either callback
                // closes the loading view and ends on RegisteredHistoryActivity.
                @Override
                public void onFinish() {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).closeLoading();
                    }
                    context.startActivity(new Intent(context, RegisteredHistoryActivity.class));
                }
            };
            NetCon.payNotify(context, params, dataCallBack, null);
        } else {
            // No network call follows on this path, so the loading view is closed here before
            // handing off to the payment screen.
            if (context instanceof BaseActivity) {
                ((BaseActivity)context).closeLoading();
            }
            PayParmse payParmse = new PayParmse();
            payParmse.setOrgId(orgId);
            payParmse.setTradeDesc(tradeDesc);
            payParmse.setType(type);
            payParmse.setBillId(billId);
            payParmse.setPayId(payId);
            payParmse.setTradeNo(tradeNo);
            payParmse.setUid(StringUtils.nullToEmpty(uId));
            payParmse.setPatientId(patientId);
            payParmse.setTotal(total);
            payParmse.setShouldPay(shouldPay);
            payParmse.setOrgOrderNo(orgOrderNo);
            payParmse.setCoupon(coupon);
            payParmse.setExpire(expire);
            // orgId travels twice, inside payParmse and as a separate argument to
            // PayActivity.start.
            PayActivity.start(context, payParmse, orgId);
        }


    }
}
