/*
 * Collects a phone number and password, logs in through NetCon, and saves the returned user and a
 * real-name flag before closing. The record and shangBao extras from getIntentData choose what
 * follows a successful login. Record opens the claim list, shangBao opens the identity page, and
 * otherwise an update event is posted. init starts push registration, which stores its token in
 * LocalStorage regardless of whether login happens.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.LocalStorage;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.ClearEditText;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.id_username)
    ClearEditText userNameTv;
    @InjectView(R.id.id_password)
    ClearEditText passwordTv;

    /**
     * Both default to false. When both are set, isRecord wins because it is checked first.
     */
    private boolean isRecord = false, isShangBao=false;

    @Override
    public void getIntentData(Intent in) {
        isRecord = in.getBooleanExtra("record", false);
        isShangBao = in.getBooleanExtra("shangBao", false);
    }

    @Override
    public void init() {
        // 注册推送
        registerPush();
    }

    @OnClick(R.id.id_getPassword)
    void clickGetPassword() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @OnClick(R.id.registerAccount)
    void clickRegister() {
        startActivity(new Intent(this, RegisterAccountActiviry.class));
    }

    private void registerPush() {

        // The result arrives asynchronously. A null or empty token is logged but not stored, so an
        // earlier stored value stays.
        XGPushManager.registerPush(getApplicationContext(),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        String token = (String) data;
                        L.logDefaultError("token = " + token);
                        if (!TextUtils.isEmpty(token)) {
                            LocalStorage.getInstance(getApplicationContext()).putString("key_baidu_id", token);
                        }
                        Log.w("TPush", "+++ register push sucess. token:" + data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.w("TPush", "+++ register push fail. token:" + data
                                + ", errCode:" + errCode + ",msg:"
                                + msg);
                    }
                });
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.btnLogin)
    void login() {
        String username = userNameTv.getText().toString();
        String password = passwordTv.getText().toString();
        // Checks run in order, so an empty username is reported before the password is looked at.
        // The request is never sent while either field is empty.
        if (Utils.isEmpty(username)) {
            showToast("请输入手机号");
            userNameTv.requestFocus();
            userNameTv.setSelection(0);
            return;
        }
        if (Utils.isEmpty(password)) {
            showToast("请输入密码");
            passwordTv.requestFocus();
            passwordTv.setSelection(0);
            return;
        }

        NetCon.login(this, username, password, new DataCallBack<Users>() {
            @Override
            public void start() {
                showLoading("正在登录");
            }

            @Override
            public void onSuccess(Users bean, String msg) {
                // bean.getData() is dereferenced without a check, so a successful response must
                // carry user data.
                closeLoading();
                UserUtils.saveUser(LoginActivity.this, bean);
                boolean flag = false;
                String auth = bean.getData().getuAuth();
                // Any auth value other than null or "0" counts as verified: "1" or "2" give true,
                // while null or "0" give false.
                if (auth != null && !auth.equals("0")) {
                    flag = true;
                }
                saveRealState(flag);
                if (isRecord) {
                    // Since "1" already sets flag, this reduces to flag; for an unverified user
                    // the screen just closes without opening the follow-up page.
                    if ((auth != null && auth.equals("1")) || flag) {
                        ClaimWebActivity.openClaimList(LoginActivity.this);
                    }
                } else if (isShangBao) {
                    if ((auth != null && auth.equals("1")) || flag) {
                        ClaimWebActivity.openIdentity(LoginActivity.this);
                    }
                } else {
                    // Logins with neither extra set broadcast an "update" event to EventBus
                    // subscribers.
                    EventBus.getDefault().post(new MessageEvent("update"));
                }
                // Every success path finishes, after any follow-up activity has been started.
                finish();
            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        }, Users.class);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Kept in its own preferences file under a single key; isRealState reads it back and returns
     * false when nothing was saved.
     */
    public void saveRealState(boolean flag) {
        SharedPreferences preferences = getSharedPreferences("realState", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("realState", flag);
        // apply updates memory at once and writes to disk asynchronously.
        edit.apply();
    }

    public boolean isRealState() {
        SharedPreferences realState = getSharedPreferences("realState", MODE_PRIVATE);
        boolean flag = realState.getBoolean("realState", false);
        return flag;
    }

}
