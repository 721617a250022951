/*
 * Drives the password-reset screen. Setup binds the phone, password and code input rows and wires
 * the send-code button to validation and an SMS code request. A successful request starts a resend
 * countdown. The confirm button validates phone, SMS code and password, then asks the server to
 * reset the password and closes the screen on success. The phone and image-code values that
 * checkInput stores are reused when the code is requested.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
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
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {

	@InjectView(R.id.phoneView)
	View phoneView;
	@InjectView(R.id.vcodeView)
	View vcodeView;
	@InjectView(R.id.pwdView)
	View pwdView;
	@InjectView(R.id.iv_eyes)
	ImageView iv_eyes;
	@InjectView(R.id.codeGraphImg)
	ImageView codeGraphImg;
	@InjectView(R.id.imgcode)
	ClearEditText imgcode;

	/**
	 * All four are filled in init from the injected row views, so they stay null until init has
	 * run.
	 */
	private ClearEditText vcodeEdit, phoneEdit;
	private ClearEditText pwdEdit;
	private TextView sendCodeTv;
	private ResendVcodeTimer resendTimer;

	/**
	 * Set by checkInput and read afterwards by requestVcode and startResendTimer, so it always
	 * holds the value that passed validation.
	 */
	private String phoneNumber;// 手机号
	private String imageCode; // 图形验证码

	/**
	 * Starts true to match the password input type that init gives the password row;
	 * togglePasswordVisible flips it on each tap.
	 */
	private boolean pwdHidden=true;

	@Override
	public void getIntentData(Intent intent) {

	}

	@OnClick(R.id.btnBack)
	void goBack() {
		finish();
	}

	/**
	 * 检查用户的输入
	 */
	private void checkInput() {
		// The checks run in a fixed order and each one returns early: first an empty phone, then a
		// blank image code, then the phone format. An empty phone therefore never reaches
		// isMobileNumber, and no request is sent unless all three checks pass.
		phoneNumber = phoneEdit.getText().toString().trim();
		imageCode = imgcode.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			phoneEdit.requestFocus();
			phoneEdit.setSelection(0);
			return;
		} else if(Utils.isBlank(imageCode)){
			showToast("请输入图形验证码");
			imgcode.requestFocus();
			imgcode.setSelection(0);
			return;
		}
		if (!Utils.isMobileNumber(phoneNumber)) {
			showToast("请正确填写您的手机号码");
			return;
		}
		requestVcode();
	}
	/**
	 * 控制验证码倒计时按钮
	 */
	private void startResendTimer() {
		// Calling cancel before start restarts the countdown from the beginning if a previous one
		// is still running, so a second successful request does not leave two timers.
		resendTimer.setText(phoneNumber);
		resendTimer.cancel();
		resendTimer.start();
	}

	@OnClick(R.id.tvCfmButton)
	void submitReset() {
		// This step reads the three fields directly and does not use the phoneNumber or imageCode
		// values captured by checkInput.
		String phone = phoneEdit.getText().toString().trim();
		String pwd = pwdEdit.getText().toString().trim();
		String vcode = vcodeEdit.getText().toString().trim();

		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			phoneEdit.requestFocus();
			phoneEdit.setSelection(0);
			return;
		}
		if (TextUtils.isEmpty(vcode)) {
			Toast.makeText(this, "手机验证码不能为空", Toast.LENGTH_SHORT).show();
			vcodeEdit.requestFocus();
			vcodeEdit.setSelection(0);
			return;
		}
		// Unlike the empty checks, which show a toast, a password that fails the format rule opens
		// a dialog that states the rule.
		if (!StringUtils.isValidPassword(pwd)) {
			pwdEdit.requestFocus();
			pwdEdit.setSelection(0);
			showAlertDialog(null, "密码支持6-16位字符,且必须同时包含数字字母,不支持符号",
					"知道啦", null, null);
			return;
		}
		NetCon.findPassword(this, phone, pwd, vcode,
				new DataCallBack<Users>() {

					@Override
					public void start() {
						showLoading("请稍等...");
					}

					@Override
					public void onSuccess(Users data, String msg) {
						closeLoading();
						// The loading indicator is closed before finish so it does not outlive the
						// screen.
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
		return R.layout.activity_forgot_password;
	}

	@Override
	public void init() {
		// Tag 0 makes this row's editor phoneEdit, and tag 1 makes the next row's editor pwdEdit.
		// The code row uses createEditField instead because its side text serves as the send-code
		// button.
		bindInputView(phoneView, "请输入手机号", InputType.TYPE_CLASS_PHONE, "", 0);
		bindInputView(pwdView, "请输入登录密码(6~16位)", 
				InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD, "", 1);
		vcodeEdit = createEditField(vcodeView, "请输入手机验证码",
				InputType.TYPE_CLASS_TEXT, "获取取验证码");
		// This is the same tv view inside vcodeView that createEditField just labelled, and the
		// timer drives its text during the countdown.
		sendCodeTv=ButterKnife.findById(vcodeView, R.id.tv);
		resendTimer=new ResendVcodeTimer(this, false);
		resendTimer.setButton(sendCodeTv);
		sendCodeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkInput();
			}
		});
		//加载图形验证码
		ImageCodeUtils.loadVerifyCode(codeGraphImg, this, 1002);
	}

	/**
	 * 绑定输入视图
	 * @param v 父视图
	 * @param type 输入类型
	 */
	private void bindInputView(View v,String hint,int type,String defHint,int tag) {
		ClearEditText et=ButterKnife.findById(v,R.id.et);
		if(tag!=1){
			TextView tv=ButterKnife.findById(v,R.id.tv);
			if (defHint != null) {
				tv.setText(defHint);
			}
		}
		if(type>0){
			et.setInputType(type);
		}
		if (hint != null) {
			et.setHint(hint);
		}
		if(tag==0){
			phoneEdit=et;
		}else if(1==tag){
			pwdEdit=et;
		}
	}

	@OnClick(R.id.iv_eyes)
	void togglePasswordVisible() {
		// Fetches the editor from pwdView each time rather than using pwdEdit; both point to the
		// same et view.
		EditText et=ButterKnife.findById(pwdView, R.id.et);
		if(pwdHidden){
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			iv_eyes.setImageResource(R.drawable.icon_open_eyes);
			pwdHidden=false;
		}else{
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			iv_eyes.setImageResource(R.drawable.icon_eyes);
			pwdHidden=true;
		}
	}

	/**
	 * Like bindInputView, but it always labels the tv view and returns the editor for the caller
	 * to keep.
	 */
	private ClearEditText createEditField(View v, String hint, int type,
			String btnText) {
		ClearEditText et = ButterKnife.findById(v, R.id.et);
		TextView tv = ButterKnife.findById(v, R.id.tv);
		if (type > 0) {
			et.setInputType(type);
		}
		if (hint != null) {
			et.setHint(hint);
		}
		if (btnText != null) {
			tv.setText(btnText);
		}
		return et;
	}

	public void requestVcode() {
		// The timer starts only inside onSuccess, so a failed request leaves the send-code button
		// ready to tap again.
		NetCon.sendTokenApp(this, phoneNumber, "2", imageCode, "1002",new DataCallBack<String>() {
			@Override
			public void start() {
			}
			
			@Override
			public void onSuccess(String msg, String response) {
				//启动验证码定时器
				startResendTimer();
				try {
					JSONObject res=new JSONObject(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
			}
		}, null);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown before the activity is torn down.
		resendTimer.cancel();
		super.onDestroy();
	}

}
