/*
 * Confirms a finished real-name verification and stores that fact. getIntentData reads the "url"
 * and "isSuccess" extras, which startWithUrl and startWithResult put into the launching intent.
 * init reads the saved user, fills the name row and a masked ID-card row, and writes the realState
 * flag. It then either loads webUrl into the web view and hides the back-home button, or hides the
 * web view and shows the button. The hardware back key only rewrites the flag.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.MaterialDialogUtils;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.webview.BaseWebChromeClient;
import cn.pelvitia.ln12320.view.webview.BaseWebViewClient;

public class RealSuccessActivity extends BaseWebViewActivity {
    @InjectView(R.id.layoutIdCard)
    View layoutIdCard;
    @InjectView(R.id.layoutName)
    View layoutName;

    @OnClick(R.id.btnBackHome)
    void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.phone)
    void callPhone() {
        // The dialog shows the number with cancel and confirm labels. Only the confirm listener
        // dials, through Utils.callPhone.
        new MaterialDialogUtils(this).setDialogTexts("拨打:" + hotlinePhone, "取消", "确定").setButtonListeners(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.callPhone(RealSuccessActivity.this, hotlinePhone);
                    }
                }, false).show();
    }

    private Users.DataEntity userData;
    private boolean isSuccess;
    /**
     * The same value fills the dialog text and is the number actually dialled.
     */
    private String hotlinePhone = "12320";
    @InjectView(R.id.btnBackHome)
    TextView btnBackHome;

    @Override
    public void getIntentData(Intent intent) {
        // Falls back to false when the extra is absent, for example after startWithUrl.
        isSuccess = intent.getBooleanExtra("isSuccess", false);
        // Null when the intent has no "url" extra, as after startWithResult. init checks for null
        // before using it.
        webUrl = intent.getStringExtra("url");
    }

    private String webUrl = "";

    /**
     * Writes true under key "realState" in the private "realState" preferences, the same entry
     * RegisterAccountActiviry sets after registering. apply() stores the value asynchronously.
     */
    public void saveRealState() {
        SharedPreferences.Editor sp = getSharedPreferences("realState", MODE_PRIVATE).edit();
        sp.putBoolean("realState", true);
        sp.apply();
    }

    @Override
    public void init() {
        userData = UserUtils.getUser(this);
        // Type 0 shows the name unchanged. Type 1 on the next call masks the middle of the ID
        // number.
        setInfoRow(layoutName, "真实姓名", userData.getName(), 0);
        setInfoRow(layoutIdCard, "身份证", userData.getIdNum(), 1);
        // Runs before the branch, so the flag is saved whether or not a URL is shown.
        saveRealState();
        // A null or empty webUrl selects the native layout. Only a non-empty URL sets up the web
        // clients and loads the page.
        if (null != webUrl && !webUrl.equals("")) {
            webView.setVisibility(View.VISIBLE);
            btnBackHome.setVisibility(View.GONE);
            setWebChromeClient(new BaseWebChromeClient(this));
            setWebViewClient(new BaseWebViewClient(webView));
            loadUrl(webUrl);
        } else {
            webView.setVisibility(View.GONE);
            btnBackHome.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getWebViewId() {
        return R.id.sucWebView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: the flag is saved and true is returned, so the superclass never
        // handles that key. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveRealState();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_success;
    }

    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, RealSuccessActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startWithResult(Context context, boolean isSuccess) {
        Intent intent = new Intent(context, RealSuccessActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        context.startActivity(intent);
    }

    /**
     * @param v view que contem os Tvs
     * @param type 0正常模式 1 取隐藏部分
     */
    public void setInfoRow(View v, String tv, String tv2, int type) {
        // Both text views are looked up inside the row v, so each row layout must contain tv_desc
        // and tv_value.
        TextView tvDesc = (TextView) v.findViewById(R.id.tv_desc);
        TextView tvValue = (TextView) v.findViewById(R.id.tv_value);
        tvDesc.setText(tv);
        // Any type other than 0 or 1 sets the label but leaves the value text as it was.
        if (type == 0) {
            tvValue.setText(tv2);
        } else if (type == 1) {
            tvValue.setText(StringUtils.maskMiddleChars(tv2));
        }
    }
}
