/*
 * Screen for changing the account's phone number. init fills three reusable input rows (phone,
 * verification code, password) inside injected container views and wires the code row's button.
 * Tapping that button checks the phone, asks the server for a code and starts the resend
 * countdown. The confirm button checks the phone and code, sends them with the password through
 * NetCon.updatePhone, and on success updates the saved user and returns the new number to the
 * caller. The handlers use the edit fields and timer that init assigns, so init has to run first.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.ResendVcodeTimer;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends BaseActivity {

    /**
     * Assigned by bindEditField in mode 0 and null until init runs.
     */
    private ClearEditText phoneEdit;
    private ClearEditText vcodeEdit;
    private ClearEditText passwordEdit;
    private TextView vcodeButton;

    /**
     * Number read by verifyPhoneInput. requestVcode and startResendTimer use this stored value
     * instead of rereading the field, so the code goes to the number as it was when the button was
     * tapped.
     */
    private String phoneNumber;
    private ResendVcodeTimer resendTimer;
    private String cachedPhone;
    @InjectView(R.id.phoneView)
    View phoneView;
    @InjectView(R.id.vcodeView)
    View vcodeView;
    @InjectView(R.id.pwdView)
    View pwdView;


    @InjectView(R.id.iv_eyes)
    ImageView iv_eyes;
    /**
     * True while the password is masked. It starts true to match the password input type that init
     * sets, and clickEyes flips it on each tap.
     */
    private boolean isDispass = true;

    @Override
    public void getIntentData(Intent intent) {

    }

    /**
     * Empty input shows a toast and puts the caret at the start of the phone field. A non-empty
     * value that Utils.isMobileNumber rejects only shows a toast. Only a number that passes both
     * checks reaches requestVcode.
     */
    private void verifyPhoneInput() {

        phoneNumber = phoneEdit.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {

            Toast.makeText(ChangePhoneActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            phoneEdit.requestFocus();
            phoneEdit.setSelection(0);
            return;

        }
        if (Utils.isMobileNumber(phoneNumber)) {

            requestVcode();

        } else {

            showToast("请正确填写您的手机号码");

        }
    }

    /**
     * Runs only from requestVcode's success callback, so the countdown begins once the server has
     * answered. The timer is given the number the code was sent to.
     */
    private void startResendTimer() {
        resendTimer.setText(phoneNumber);
        resendTimer.cancel();
        resendTimer.start();
    }


    @OnClick(R.id.tv_cancle)
    void clickCancle() {
        finish();
    }


    @OnClick(R.id.tvCfmButton)
    void clickCfmButton() {
        // Phone and code are trimmed, so input made only of spaces counts as empty.
        final String newPhone = phoneEdit.getText().toString().trim();
        String currentPassword = passwordEdit.getText().toString().trim();
        String verificationCode = vcodeEdit.getText().toString().trim();

        // The checks run in field order and stop at the first empty field, which gets focus with
        // its caret at the start.
        if (TextUtils.isEmpty(newPhone)) {
            Toast.makeText(ChangePhoneActivity.this, "请输入新手机号", Toast.LENGTH_SHORT).show();
            phoneEdit.requestFocus();
            phoneEdit.setSelection(0);
            return;
        }

        if (TextUtils.isEmpty(verificationCode)) {
            Toast.makeText(ChangePhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            vcodeEdit.requestFocus();
            vcodeEdit.setSelection(0);
            return;
        }

        // newPhone is final because the callback reads it after the request completes.
        NetCon.updatePhone(ChangePhoneActivity.this, newPhone, currentPassword, verificationCode, new DataCallBack<Users>() {

            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onSuccess(Users m, String method) {

                closeLoading();

                // The stored user changes only when a saved user, a response and its data all
                // exist. The server's token and uid replace the old ones, the phone becomes the
                // entered number, and the record is saved wrapped in a new Users object.
                Users.DataEntity user = UserUtils.getUser(ChangePhoneActivity.this);
                if (user != null && m != null && m.getData() != null) {
                    user.setToken(m.getData().getToken());
                    user.setUid(m.getData().getUid());
                    user.setPhone(newPhone);
                    Users users = new Users();
                    users.setData(user);
                    UserUtils.saveUser(ChangePhoneActivity.this, users);
                }
                //向上activity返回数据
                Intent intent = new Intent();
                intent.putExtra("userPhone", newPhone);
                // The caller receives result code 1009 and the new number under the userPhone
                // extra. This happens even when the stored user was not updated.
                ChangePhoneActivity.this.setResult(1009, intent);
                ChangePhoneActivity.this.finish();
            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        }, Users.class);
    }

    @OnClick(R.id.iv_eyes)
    void clickEyes() {

        ClearEditText pwd = ButterKnife.findById(pwdView, R.id.et);
        // The password edit is found by its et id inside pwdView. Each tap swaps it between the
        // visible-password and password input types and changes the eye icon to match.
        if (isDispass) {
            pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_eyes.setImageResource(R.drawable.icon_open_eyes);
            isDispass = false;
        } else {
            pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_eyes.setImageResource(R.drawable.icon_eyes);
            isDispass = true;
        }

    }

    public void requestVcode() {
        // The string "3" and the two empty arguments are passed as they stand, and no result class
        // is given. The start and finish callbacks are empty, so no loading dialog appears for
        // this request.
        NetCon.sendTokenApp(ChangePhoneActivity.this, phoneNumber, "3", "", "", new DataCallBack<String>() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void onSuccess(String m, String method) {
                        try {
                            // The timer starts before the response is parsed, so a body that is
                            // not valid JSON still starts the countdown; the parse error is only
                            // printed.
                            startResendTimer();
                            new JSONObject(method);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }
                , null);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void init() {
        // Mode 0 stores the phone edit and mode 1 stores the password edit. The code row goes
        // through setupVcodeField, which returns its edit instead of storing it.
        bindEditField(phoneView, "请输入新的手机号码", InputType.TYPE_CLASS_PHONE, "", 0);
        bindEditField(pwdView, "请输入登录密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, "", 1);
        vcodeEdit = setupVcodeField(vcodeView, "请输入验证码", InputType.TYPE_CLASS_TEXT, "获取验证码");
        // The code row's tv element serves both as the send button and as the timer's display.
        vcodeButton = ButterKnife.findById(vcodeView, R.id.tv);

        resendTimer = new ResendVcodeTimer(this, false);
        resendTimer.setButton(vcodeButton);

        // This button is wired here in code rather than by injection, so its clicks go through
        // verifyPhoneInput.
        vcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyPhoneInput();
            }
        });
    }

    /**
     * Each row holds an edit with id et and a text with id tv. A non-positive inputType or a null
     * hint keeps the layout's own value, and mode 1 leaves the tv text unchanged. Any mode other
     * than 0 or 1 sets up the row but stores nothing.
     */
    private void bindEditField(View root, String hint, int inputType, String buttonText, int mode) {
        ClearEditText editText = ButterKnife.findById(root, R.id.et);
        TextView button = ButterKnife.findById(root, R.id.tv);

        if (inputType > 0) {
            editText.setInputType(inputType);
        }

        if (hint != null) {
            editText.setHint(hint);
        }

        if (1 != mode && buttonText != null) {
            button.setText(buttonText);
        }
        if (mode == 0) {
            phoneEdit = editText;
        } else if (1 == mode) {
            passwordEdit = editText;
        }
    }

    /**
     * Uses the same lookups and rules as bindEditField, but always applies a non-null button text
     * and hands the edit back to the caller.
     */
    private ClearEditText setupVcodeField(View root, String hint, int inputType, String buttonText) {
        ClearEditText editText = ButterKnife.findById(root, R.id.et);
        TextView button = ButterKnife.findById(root, R.id.tv);

        if (inputType > 0) {
            editText.setInputType(inputType);
        }

        if (hint != null) {
            editText.setHint(hint);
        }

        if (buttonText != null) {
            button.setText(buttonText);
        }

        return editText;
    }


    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the resend countdown before the activity is torn down.
        resendTimer.cancel();
        super.onDestroy();
    }

}
