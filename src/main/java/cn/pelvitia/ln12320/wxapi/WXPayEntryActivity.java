package cn.pelvitia.ln12320.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.pelvitia.ln12320.activity.PayListActivity;
import cn.pelvitia.ln12320.activity.RegisteredHistoryActivity;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with its answer to a payment sent by PayWorker.payWithWechat. A paid
 * order goes on as PayWorker does after Alipay: to the bill list when returnActivityName is
 * "PayListActivity", else to the registration history. Any other answer is a failed payment.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static String returnActivityName = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            if (returnActivityName.equals("PayListActivity")) {
                PayListActivity.launch(this, true);
            } else {
                startActivity(new Intent(this, RegisteredHistoryActivity.class));
            }
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
