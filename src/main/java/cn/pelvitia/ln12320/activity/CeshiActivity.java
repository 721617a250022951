/*
 * A menu screen whose only setup is registering for push messages; each click handler, bound by
 * the view injector, starts one activity. On successful registration the token is logged, and when
 * it is non-empty it is stored in LocalStorage under the key "key_baidu_id".
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.LocalStorage;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class CeshiActivity extends BaseActivity {





    @Override
    public void init() {
        registerPush();
    }

    private void registerPush() {
        XGPushManager.registerPush(getApplicationContext(),new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The success data is cast to String. An empty token is logged but not stored, so
                // any value stored earlier stays in place.
                String token = (String) data;
                L.logDefaultError("token = "+token);
                if (!TextUtils.isEmpty(token)) {
                    LocalStorage.getInstance(getApplicationContext()).putString("key_baidu_id", token);
                }
                Log.w("TPush", "+++ register push sucess. token:" + data);
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:" + msg);
            }
        });
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cheshi;
    }


    @OnClick(R.id.ChangePassword)
    void openChangePassword(){
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    @OnClick(R.id.changePhone)
    void openChangePhone(){
        startActivity(new Intent(this, ChangePhoneActivity.class));
    }

    @OnClick(R.id.forgotPassword)
    void openForgotPassword(){
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @OnClick(R.id.patientManage)
    void openRegisteredHistory(){
        startActivity(new Intent(this, RegisteredHistoryActivity.class));
    }

    @OnClick(R.id.rigster)
    void openRegister(){
        startActivity(new Intent(this, RegisterAccountActiviry.class));
    }
    @OnClick(R.id.home)
    void openHome(){
        startActivity(new Intent(this, HomeActivity.class));
    }
    @OnClick(R.id.login)
    void openLogin(){
        startActivity(new Intent(this, LoginActivity.class));
    }
}
