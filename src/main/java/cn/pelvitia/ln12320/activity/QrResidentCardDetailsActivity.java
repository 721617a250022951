/*
 * Shows a resident card's QR code, fetched from the server, with two tabs that switch between a
 * static and a dynamic code. init paints the tabs and starts the first request; each tab tap flips
 * staticSelected, repaints the tabs and requests again. The response holds the image as a Base64
 * string, which is decoded into a Bitmap for qrShowIv. A MultiStateView switches between the
 * content and the failure state, and a loading dialog is opened on tab changes and closed in the
 * callbacks.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.pelvitia.ln12320.view.loadDialog.LodDialogClass;

import com.gghl.view.ActionSheetDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码信息
 */
public class QrResidentCardDetailsActivity extends BaseActivity {

    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;
    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;
    @InjectView(R.id.btnBack)
    TextView btnBack;                       // 返回按钮
    @InjectView(R.id.head)
    RelativeLayout head;
    @InjectView(R.id.select_type_top)
    TextView selectTypeTop;
    @InjectView(R.id.static_code_word)
    TextView staticCodeWord;
    @InjectView(R.id.dynamic_code_word)
    TextView dynamicCodeWord;
    @InjectView(R.id.select_dynamic_rl)
    RelativeLayout selectDynamicRl;
    @InjectView(R.id.select_static_code_ll)
    LinearLayout selectStaticCodeLl;
    @InjectView(R.id.qr_show_iv)
    ImageView qrShowIv;
    @InjectView(R.id.show_card_iv)
    ImageView showCardIv;
    @InjectView(R.id.show_card_name_tv)
    TextView showCardNameTv;
    @InjectView(R.id.show_more_card_ll)
    LinearLayout showMoreCardLl;
    @InjectView(R.id.type_bottom_word_tv)
    TextView typeBottomWordTv;
    @InjectView(R.id.select_static_code_iv)
    ImageView staticCodeIV;
    @InjectView(R.id.dynamic_code_iv)
    ImageView dynamicCodeIv;

    /**
     * Card identifier taken from the "mainIndex" extra and sent as the "vuid" request parameter.
     */
    String vuid;
    int index;
    private ActionSheetDialog actionSheet;
    /**
     * Shared by updateCodeTabs and loadQrCode: true means the static tab is highlighted and
     * qrcodeType 1 is requested, false means dynamic and qrcodeType 0. It starts true, so the
     * first load is static.
     */
    boolean staticSelected = true;

    @Override
    public void getIntentData(Intent intent) {
        // Reads the extra from getIntent(); if it is absent, vuid stays null and is sent that way.
        vuid = getIntent().getStringExtra("mainIndex");
    }

    /**
     * Besides returning the layout, sets the status bar: on API 19–20 it is made translucent,
     * while on 21+ that flag is cleared again and the app draws a transparent bar itself, with the
     * content laid out behind it.
     */
    @Override
    public int getLayoutId() {
        // 设置状态栏的颜色
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        return R.layout.activity_qr_resident_card_details;
    }

    /**
     * Retry path: after the base handling, requests the code again using the current tab
     * selection.
     */
    @Override
    protected void handlerGetDataFail() {
        super.handlerGetDataFail();
        loadQrCode();
    }

    /**
     * Tabs are painted before the request so the highlight matches the qrcodeType being loaded.
     */
    @Override
    public void init() {
        updateCodeTabs();
        loadQrCode();
    }

    /**
     * Builds the request from vuid and the tab state and hands it to NetCon.getQrCode; the result
     * only reaches the screen through the callbacks below.
     */
    private void loadQrCode() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("vuid", vuid);
        parmas.put("returnType", "" + 1);
        if (staticSelected) {
            parmas.put("qrcodeType", "" + 1);
        } else {
            parmas.put("qrcodeType", "" + 0);
        }
        parmas.put("token", "testToken");
        NetCon.getQrCode(this, parmas, new DataCallBack<QrCodeBean>() {
            @Override
            public void start() {

            }

            // Shows content and closes the dialog first, then falls back to the failure state if
            // the body or its data is missing.
            @Override
            public void onSuccess(QrCodeBean data, String msg) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                LodDialogClass.closeDialog(QrResidentCardDetailsActivity.this);
                if (data == null || data.getData() == null) {
                    showGetDataFail(multiStateView);
                    return;
                }
                // 图片为 Base64 编码，取逗号后的部分解码
                String value = data.getData().getBaseImg();
                // Keeps only the text after the last comma, e.g. "data:image/png;base64,AAAA"
                // yields "AAAA"; a value without a comma is kept whole.
                String[] valusS = value.split(",");
                value = valusS[valusS.length - 1];
                byte[] decode = Base64.decode(value);
                final Bitmap bm = ImageUtils.decodeBitmap(decode, null);
                qrShowIv.setImageBitmap(bm);
            }

            // Closes the loading dialog and switches the view to the failure state.
            @Override
            public void onFinish() {
                LodDialogClass.closeDialog(QrResidentCardDetailsActivity.this);
                showGetDataFail(multiStateView);
            }
        }, QrCodeBean.class);
    }

    /**
     * Marks exactly one tab as selected: its icon gets blue_selected and its text color_3583e3,
     * while the other tab gets blue_unselect and color_333.
     */
    private void updateCodeTabs() {
        if (staticSelected) {
            // 静态二维码
            staticCodeIV.setImageResource(R.drawable.blue_selected);
            staticCodeWord.setTextColor(getResources().getColor(R.color.color_3583e3));
            dynamicCodeIv.setImageResource(R.drawable.blue_unselect);
            dynamicCodeWord.setTextColor(getResources().getColor(R.color.color_333));
        } else {
            //动态二维码
            dynamicCodeIv.setImageResource(R.drawable.blue_selected);
            dynamicCodeWord.setTextColor(getResources().getColor(R.color.color_3583e3));
            staticCodeIV.setImageResource(R.drawable.blue_unselect);
            staticCodeWord.setTextColor(getResources().getColor(R.color.color_333));
        }
    }

    /**
     * One handler for all four bound clickable views, dispatched on view id.
     */
    @OnClick({R.id.select_static_code_ll, R.id.select_dynamic_rl, R.id.show_more_card_ll, R.id.btnBack})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.select_static_code_ll:
                // Only acts when switching tabs: tapping the tab that is already selected sends no
                // new request.
                if (!staticSelected) {
                    staticSelected = true;
                    updateCodeTabs();
                    loadQrCode();
                    LodDialogClass.showDialog(this);
                }
                break;
            case R.id.select_dynamic_rl:
                // Mirror of the static case: flips to dynamic, repaints the tabs, reloads with
                // qrcodeType 0 and shows the loading dialog.
                if (staticSelected) {
                    staticSelected = false;
                    updateCodeTabs();
                    loadQrCode();
                    LodDialogClass.showDialog(this);
                }
                break;
            // Clicking the more-cards row currently does nothing.
            case R.id.show_more_card_ll:
                break;
        }
    }

}
