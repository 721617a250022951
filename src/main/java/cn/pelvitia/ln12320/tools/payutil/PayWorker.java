/*
 * Starts a payment in one of two ways: through PayTask on a background thread, or by sending a
 * PayReq through an IWXAPI instance. The PayTask result string is posted to handler as
 * MSG_PAY_RESULT, and handler turns it into a toast and a payStatus. handler is built with no
 * Looper argument, so it runs on the thread that constructs this worker. On success, waitForResult
 * shows a loading dialog and after DELAY_MILLIS sends MSG_FINISH_WAIT, which opens the page chosen
 * by returnActivityName.
 */
package cn.pelvitia.ln12320.tools.payutil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.activity.PayListActivity;
import cn.pelvitia.ln12320.activity.RegisteredHistoryActivity;
import cn.pelvitia.ln12320.bean.WxPayBean;
import cn.pelvitia.ln12320.tools.L;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayWorker {
	private static final int MSG_PAY_RESULT = 1;
	private static final int MSG_SHOW_CHECK_RESULT = 2;
	private static final int MSG_FINISH_WAIT = 3;
	private BaseActivity activity;
	public static final int STATUS_FAILED = 2;
	public static final int STATUS_SUCCESS = 7;
	public static final int STATUS_PENDING = 0;
	public static final int DELAY_MILLIS = 3000;

	private String payType;

	private int payStatus = -1;// -1未获取到结果，STATUS_PENDING 等待结果, STATUS_SUCCESS
								// 支付成功，STATUS_FAILED 失败
	private boolean pendingCheck;
	// 可能的支付返回Activity
	private String returnActivityName = "RegisteredHistoryActivity";

	public PayWorker(BaseActivity act) {
		this.activity = act;
	}

	private void startAlipay(final String payInfo) {
		L.logDefaultError("payInfo   : " + payInfo);
		// PayTask.pay blocks until the payment finishes, so it runs on its own thread, and the
		// result comes back through handler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = MSG_PAY_RESULT;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PAY_RESULT:
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					payStatus = STATUS_SUCCESS;
					activity.showToast("支付成功");
					waitForResult();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					payStatus = STATUS_PENDING;
					activity.showToast("支付结果确认中");
				} else {
					payStatus = STATUS_FAILED;
					activity.showToast("支付失败");
				}
				break;
			case MSG_SHOW_CHECK_RESULT:
				activity.showToast("检查结果为：" + msg.obj);
				break;
			case MSG_FINISH_WAIT:
				// The dialog is closed only while the activity is still alive, but navigation
				// still goes ahead in either case.
				if (!activity.isFinishing()) {
					activity.closeLoading();
				}
				// Any name other than "PayListActivity", including the default, opens
				// RegisteredHistoryActivity and finishes the current activity.
				if (returnActivityName.equals("PayListActivity")) {
					PayListActivity.launch(activity, true);
				} else {
					activity.startActivity(new Intent(activity,
							RegisteredHistoryActivity.class));
					activity.finish();
				}
				break;
			}
		}
	};

	/**
	 * Only orderId 2 starts a payment, and url is passed to PayTask as its order string; any other
	 * value does nothing.
	 */
	public void pay(BaseActivity activity, String url, int orderId) {
		if(orderId == 2){
			startAlipay(url);
		}

	}

	/**
	 * 微信支付
	 */
	public void payWithWechat(BaseActivity activity, WxPayBean data) {

		// The app id is registered before sendReq; each request field comes from data.getData(),
		// and packageValue is a fixed string.
		IWXAPI msgApi = null;
		PayReq req = null;
		msgApi = WXAPIFactory.createWXAPI(activity, null);
		msgApi.registerApp(data.getData().getAppid());
		req = new PayReq();
		req.appId = data.getData().getAppid();
		L.logDefaultError("appid=====" + data.getData().getAppid());
		req.partnerId = data.getData().getPartnerid();
		req.nonceStr = data.getData().getNoncestr();
		req.sign = data.getData().getSign();
		req.timeStamp = data.getData().getTimestamp();
		req.prepayId = data.getData().getPrepayid();
		req.packageValue = "Sign=WXPay";
		msgApi.sendReq(req);
		SharedPreferences sp = this.activity.getSharedPreferences("startclass",
				Context.MODE_PRIVATE);
		String v = sp.getString("class", "");
		L.logDefaultError("wxpay========");
	}

	public void setReturnActivityName(String name) {
		this.returnActivityName = name;
	}

	/**
	 * The loading dialog is skipped if the activity is finishing, but MSG_FINISH_WAIT is scheduled
	 * in every case.
	 */
	private void waitForResult() {
		if (!activity.isFinishing()) {
			activity.showLoading("请稍等...");
		}
		handler.sendEmptyMessageDelayed(MSG_FINISH_WAIT, DELAY_MILLIS);
	}
}
