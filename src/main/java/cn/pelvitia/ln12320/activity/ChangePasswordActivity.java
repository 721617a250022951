/*
 * A password-change form built from two reused input containers. init gives each container a hint
 * and a password input type and keeps its inner ClearEditText as the old or new password field.
 * Confirm checks both values, then calls NetCon.updatePassword. On success, the stored user takes
 * the returned token and uid, the screen finishes, and logout is requested; logout clears the user
 * and opens login when the server answers with code 1. The eye icon changes masking of the
 * new-password field only.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.JSONUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.ClearEditText;

public class ChangePasswordActivity extends BaseActivity {
    @InjectView(R.id.pwdView)
    View pwdView;
    @InjectView(R.id.cfmPwdView)
    View cfmPwdView;
    @InjectView(R.id.iv_eyes)
    ImageView iv_eyes;
    /**
     * Set by bindInputField with index 0 during init; onConfirmClicked relies on init having run
     * first.
     */
    private ClearEditText oldPasswordInput;
    private ClearEditText newPasswordInput;
    /**
     * True means the new password is currently masked, so the first tap on the eye unmasks it.
     */
    private boolean passwordVisible = true;
    /**
     * Finds the child with id et inside the container, applies the input type only when it is
     * positive and the hint only when it is non-null, then stores the field by index: 0 for old, 1
     * for new, and any other index changes neither field.
     */
    private void bindInputField(View inputContainerView, String hintText,
                                int inputType, String rightText, int index) {

        ClearEditText inputField = ButterKnife.findById(inputContainerView, R.id.et);
        if (inputType > 0) {
            inputField.setInputType(inputType);
        }
        if (hintText != null) {
            inputField.setHint(hintText);
        }
        if(index==0){
            oldPasswordInput = inputField;
        }else if(1 ==index){
            newPasswordInput = inputField;
        }
    }

    @OnClick(R.id.btnBack)
    void onBackClicked() {
        finish();
    }

    @OnClick(R.id.tvCfmButton)
    void onConfirmClicked() {
        // Both values are trimmed, so leading or trailing spaces are never sent as part of a
        // password.
        String password = newPasswordInput.getText().toString().trim();
        String oldPassword = oldPasswordInput.getText().toString().trim();
        // The old password is only checked for emptiness; its format is left to the server.
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "请输入原登录密码", Toast.LENGTH_SHORT).show();
            oldPasswordInput.requestFocus();
            oldPasswordInput.setSelection(0);
            return;
        }

        // StringUtils.isValidPassword decides the rule for the new password; the dialog describes
        // it as 6 to 16 characters that must mix digits and letters, with no symbols.
        if (!StringUtils.isValidPassword(password)) {
            newPasswordInput.requestFocus();
            newPasswordInput.setSelection(0);
            showAlertDialog(null,"密码支持6-16位字符,且必须同时包含数字字母,不支持符号","知道啦",null,null);
            return;
        }
        NetCon.updatePassword(this, UserUtils.getUserId(this), password, oldPassword, new DataCallBack<Users>() {


            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onSuccess(Users response,String json) {
                closeLoading();
              Users.DataEntity user =  UserUtils.getUser(ChangePasswordActivity.this);
                // Only the token and uid are copied into the locally stored user, which is saved
                // again wrapped in a new Users. If no user is stored or the response has no data,
                // nothing is saved, but the screen still finishes and logout still runs.
                if(user!=null && response!=null && response.getData()!=null){
                    user.setToken(response.getData().getToken());
                    user.setUid(response.getData().getUid());
                    Users res = new Users();
                    res.setData(user);
                    UserUtils.saveUser(ChangePasswordActivity.this,res);
                }

                finish();
                // finish is called before logout, so the logout callback starts LoginActivity from
                // an activity that is already finishing.
                logout();


            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        }, Users.class);
    }



    @OnClick(R.id.iv_eyes)
    void onToggleEyesClicked() {
        // Acts on the field inside cfmPwdView, which is the new password; the old-password field
        // keeps its masked type.
        EditText password = ButterKnife.findById(cfmPwdView, R.id.et);
        if(passwordVisible){
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_eyes.setImageResource(R.drawable.icon_open_eyes);
            passwordVisible=false;
        }else{
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_eyes.setImageResource(R.drawable.icon_eyes);
            passwordVisible = true;
        }
    }

    public void logout() {
        // Only a JSON code of exactly 1 clears the stored user and opens login; a missing code
        // reads as 0 and does nothing. The start and onFinish callbacks are empty.
        NetCon.logout(this, new DataCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object response, String json) {
                final int state = JSONUtils.optInt(json, "code", 0);
                if (state == 1) {

             UserUtils.clearUser(ChangePasswordActivity.this);
                    startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
                }
            }
        },null);

    }

    @Override
    public void init() {
        // Index 0 binds pwdView as the old password and index 1 binds cfmPwdView as the new one,
        // matching the fields onConfirmClicked reads.
        bindInputField(pwdView, "请输入原登录密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,""
                 , 0);
        bindInputField(cfmPwdView, "请输入新登录密码(6~16位)", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,"", 1);
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }
}
