/*
 * Registers a new account from name, ID card, password, phone and SMS code. init binds the inner
 * edit field of each row container to a field and turns the code row's label into a resend button
 * driven by a countdown timer. It also loads the image captcha. Tapping that button runs
 * checkPhoneAndCode, then sendVcode, and on success the timer. Submitting validates the fields in
 * order, calls NetCon.register, and on success saves the user and realState flag and finishes.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import cn.pelvitia.ln12320.tools.ImageCodeUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.ResendVcodeTimer;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAccountActiviry extends BaseActivity {
    /**
     * Assigned only inside init by bindEditText and setupEditText, so they are null until init
     * runs.
     */
    private ClearEditText nameEdit, idCardEdit, pwdEdit, phoneEdit, vcodeEdit;

    private TextView vcodeButton;
    private ResendVcodeTimer vcodeTimer;

    @InjectView(R.id.nameView)
    View nameView;
    @InjectView(R.id.cardView)
    View cardView;
    @InjectView(R.id.pwdView)
    View pwdView;
    @InjectView(R.id.phoneView)
    View phoneView;
    @InjectView(R.id.vcodeView)
    View vcodeView;

    @InjectView(R.id.iv_eyes)
    ImageView iv_eyes;
    @InjectView(R.id.cbRegulation)
    CheckBox cbRegulation;
    @InjectView(R.id.useTerms)
    TextView useTerms;
    @InjectView(R.id.codeGraphImg)
    ImageView codeGraphImg;
    @InjectView(R.id.imgcode)
    ClearEditText imgcode;

    /**
     * Cached by checkPhoneAndCode, then read by sendVcode and later by startVcodeTimer in the
     * success callback. Both therefore see the values from the moment of the tap.
     */
    private String phoneNumber;
    private String imageCode;

    private void checkPhoneAndCode() {
        phoneNumber = phoneEdit.getText().toString();
        imageCode = imgcode.getText().toString();
        // Checks run in order: empty phone, then blank captcha, then number format. Only a number
        // that passes Utils.isMobileNumber triggers sendVcode. For example, "123" with a captcha
        // filled in gets the format toast.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(RegisterAccountActiviry.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            phoneEdit.requestFocus();
            phoneEdit.setSelection(0);
        } else if (Utils.isBlank(imageCode)) {
            showToast("请输入图形验证码");
            imgcode.requestFocus();
            imgcode.setSelection(0);
        } else if (Utils.isMobileNumber(phoneNumber)) {
            sendVcode();
        } else {
            showToast("请正确填写您的手机号码");
        }
    }

    private void startVcodeTimer() {
        vcodeTimer.setText(phoneNumber);
        // Cancelling first makes a tap during a running countdown restart it instead of running
        // two at once.
        vcodeTimer.cancel();
        vcodeTimer.start();
    }

    /**
     * Starts true while the field is a hidden password, so true means the next tap reveals it.
     */
    private boolean pwdVisible = true;

    @OnClick(R.id.iv_eyes)
    void togglePwdVisibility() {
        // Looks up the same et child of pwdView that bindEditText stored as pwdEdit.
        EditText clearEdit = (ClearEditText) ButterKnife.findById(pwdView, R.id.et);
        if (pwdVisible) {
            clearEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_eyes.setImageResource(R.drawable.icon_open_eyes);
            pwdVisible = false;
        } else {
            clearEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_eyes.setImageResource(R.drawable.icon_eyes);
            pwdVisible = true;
        }
    }

    @OnClick(R.id.tvCfmButton)
    void submitRegister() {
        // All five inputs are trimmed, so input made only of spaces counts as empty.
        final String n = nameEdit.getText().toString().trim();
        String idc = idCardEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString().trim();
        final String pn = phoneEdit.getText().toString().trim();
        String coded = vcodeEdit.getText().toString().trim();

        // On the first failing check the field is focused, the cursor moves to position 0, and the
        // method returns. Later checks do not run.
        if (TextUtils.isEmpty(n)) {
            Toast.makeText(RegisterAccountActiviry.this, "请输入姓名", Toast.LENGTH_SHORT).show();
            nameEdit.requestFocus();
            nameEdit.setSelection(0);
            return;
        }

        if (TextUtils.isEmpty(idc)) {
            Toast.makeText(RegisterAccountActiviry.this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
            idCardEdit.requestFocus();
            idCardEdit.setSelection(0);
            return;
        }

        if (!StringUtils.isValidPassword(pwd)) {
            pwdEdit.requestFocus();
            pwdEdit.setSelection(0);
            showAlertDialog(null, "密码支持6-16位字符,且必须同时包含数字字母,不支持符号", "知道啦", null, null);
            return;
        }

        // Only emptiness is checked here. The number format is checked only on the send-code path.
        if (TextUtils.isEmpty(pn)) {
            Toast.makeText(RegisterAccountActiviry.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            phoneEdit.requestFocus();
            phoneEdit.setSelection(0);
            return;
        }

        if (TextUtils.isEmpty(coded)) {
            Toast.makeText(RegisterAccountActiviry.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            vcodeEdit.requestFocus();
            vcodeEdit.setSelection(0);
            return;
        }

        // The agreement box is checked last, so field errors are reported before it.
        if (!cbRegulation.isChecked()) {
            Toast.makeText(RegisterAccountActiviry.this, "请阅读并同意注册协议", Toast.LENGTH_SHORT).show();
            return;
        }

        // 执行注册
        NetCon.register(this, pn, pwd, coded, n, idc, new DataCallBack<Users>() {
            @Override
            public void onFinish() {
                // Both onFinish and onSuccess call closeLoading, so the loading indicator started
                // in start() is closed on either path.
                closeLoading();
            }

            @Override
            public void onSuccess(Users json, String msg) {
                closeLoading();
                UserUtils.saveUser(RegisterAccountActiviry.this, json);
                // The flag is true only when uAuth is non-null and not "0". For example, "0" gives
                // false, "1" gives true and null gives false.
                String auth = json.getData().getuAuth();
                getSharedPreferences("realState", MODE_PRIVATE).edit()
                        .putBoolean("realState", auth != null && !auth.equals("0")).apply();
                finish();
            }

            @Override
            public void start() {
                showLoading("注册中...");
            }

        }, Users.class);
    }

    @OnClick(R.id.useTerms)
    void openUserTerms() {
        startActivity(new Intent(RegisterAccountActiviry.this, ServeRule.class));
    }

    /**
     * Sends the cached phoneNumber and imageCode. "1004" matches the code passed to loadVerifyCode
     * in init.
     */
    public void sendVcode() {
        NetCon.sendTokenApp(this, phoneNumber, "1", imageCode, "1004", new DataCallBack<String>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String json, String msg) {
                // The timer starts before msg is parsed. The parsed object is discarded and a
                // JSONException is only printed, so bad JSON does not stop the countdown.
                startVcodeTimer();
                try {
                    new JSONObject(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void start() {
            }
        }, null);
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_account;
    }

    @Override
    public void init() {

        // The last argument chooses which field receives the row's edit text: 0 name, 1 ID card, 2
        // password, 3 phone. The "" text clears the row label, except in the password row.
        bindEditText(nameView, "请输入真实姓名,注册成功后不可以修改", InputType.TYPE_CLASS_TEXT, "", 0);
        bindEditText(cardView, "请输入身份证号,注册成功后不可以修改", InputType.TYPE_CLASS_TEXT, "", 1);
        bindEditText(pwdView, "请输入登录密码(6~16位)", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, "", 2);
        bindEditText(phoneView, "请输入手机号", InputType.TYPE_CLASS_PHONE, "", 3);
        // The code row uses setupEditText because its label becomes the "get code" button, and the
        // edit text is returned rather than routed by type.
        vcodeEdit = setupEditText(vcodeView, "请输入手机验证码", InputType.TYPE_CLASS_TEXT, "获取验证码");
        vcodeButton = (TextView) ButterKnife.findById(vcodeView, R.id.tv);
        vcodeTimer = new ResendVcodeTimer(this, false);
        vcodeTimer.setButton(vcodeButton);

        // The tap goes through checkPhoneAndCode, so the request is sent only after the phone and
        // captcha checks pass.
        vcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhoneAndCode();
            }
        });

        // 设置用户协议
        useTerms.setText("《 注册协议 》");

        // 加载图片验证码
        ImageCodeUtils.loadVerifyCode(codeGraphImg, this, 1004);
    }

    /**
     * An inputType of zero or less keeps the layout's type, and a null hint keeps the layout's
     * hint. A type outside 0–3 assigns no field.
     */
    private void bindEditText(View view, String hint, int inputType, String text, int type) {
        ClearEditText et = (ClearEditText) ButterKnife.findById(view, R.id.et);
        TextView tv = (TextView) ButterKnife.findById(view, R.id.tv);
        if (inputType > 0) {
            et.setInputType(inputType);
        }
        if (hint != null) {
            et.setHint(hint);
        }
        // The password row (type 2) keeps its label text from the layout.
        if (type != 2) {
            if (text != null) {
                tv.setText(text);
            }
        }
        if (type == 0) {
            nameEdit = et;
        } else if (1 == type) {
            idCardEdit = et;
        } else if (2 == type) {
            pwdEdit = et;
        } else if (3 == type) {
            phoneEdit = et;
        }

    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    /**
     * Applies the same inputType and hint rules as bindEditText, and sets the title only when it
     * is non-null.
     */
    private ClearEditText setupEditText(View keyView, String hint, int inputType, String title) {
        final ClearEditText et = (ClearEditText) ButterKnife.findById(keyView, R.id.et);
        TextView tvTitle = (TextView) ButterKnife.findById(keyView, R.id.tv);
        if (inputType > 0) {
            et.setInputType(inputType);
        }
        if (hint != null) {
            et.setHint(hint);
        }
        if (title != null) {
            tvTitle.setText(title);
        }
        return et;
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown stops updating vcodeButton once the
        // screen is destroyed.
        vcodeTimer.cancel();
        super.onDestroy();
    }

}
