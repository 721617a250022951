/*
 * Shows a QR code image fetched for the id passed in the launching intent. getIntentData stores
 * that id, and getLayoutId sets up a transparent status bar by API level before returning the
 * layout. init starts loadQrCode, and handlerGetDataFail calls it again after the base handling,
 * as a retry. A reply with code 1 is decoded from Base64 into a bitmap for the image view, while
 * any other code shows the server message as a toast.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.QrCodeBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.ImageUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.payutil.Base64;
import cn.pelvitia.ln12320.view.MultiStateView;

import java.util.HashMap;
import java.util.Map;

public class QrChildCardDetailsActivity extends BaseActivity {
    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;
    @InjectView(R.id.qr_show_iv)
    ImageView qrCodeIv;
    String vuid;

    @Override
    public void getIntentData(Intent intent) {
        // The id comes from the "mainIndex" extra and is sent as vuid in every request.
        vuid = intent.getStringExtra("mainIndex");
    }

    @Override
    public int getLayoutId() {
        // From API 19 the status bar is made translucent. From API 21 that flag is cleared and
        // replaced by a full-screen layout with a transparent bar color, so in both cases the
        // content draws under the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        return R.layout.activity_qr_child_card_details;
    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        finish();
    }

    @Override
    public void init() {
        loadQrCode();
    }

    @Override
    protected void handlerGetDataFail() {
        super.handlerGetDataFail();
        loadQrCode();
    }

    private void loadQrCode() {
        Map<String, String> params = new HashMap<>();
        params.put("vuid", vuid);
        // The request asks for QR type "1" and return type "1", and sends the token along with the
        // vuid.
        params.put("qrcodeType", "1");
        params.put("returnType", "1");
        params.put("token", "testToken");
        NetCon.getQrcode(this, params, new DataCallBack<QrCodeBean>() {
            @Override
            public void onFinish() {
                showGetDataFail(multiStateView);
            }

            @Override
            public void onSuccess(QrCodeBean t, String reply) {
                // The content state is set before the code is checked, so an error reply still
                // shows the content view alongside the toast.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (t.getCode() == 1) {
                    String data = t.getData().getBaseImg();
                    // The image string may carry a prefix before a comma, so only the last
                    // comma-separated piece is decoded. For example, "prefix,payload" gives
                    // "payload", and a string with no comma is used whole.
                    String[] temp = data.split(",");
                    int index = temp.length - 1;
                    Bitmap bitmap = ImageUtils.decodeBitmap(Base64.decode(temp[index]), (BitmapFactory.Options) null);
                    qrCodeIv.setImageBitmap(bitmap);
                } else {
                    showToast(t.getMessage());
                }
            }



            @Override
            public void start() {

            }
            },QrCodeBean.class);
    }
}
