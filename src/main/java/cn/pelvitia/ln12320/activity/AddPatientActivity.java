/*
 * Screen for adding a new patient or editing an existing one, with the mode taken from the "what"
 * extra (1 adds, any other value edits). init depends on the action, patient and userName values
 * set by getIntentData. It shows the matching button and title, then binds the name, ID card and
 * phone inputs through bindEditText, which also stores each input in its field. The code button
 * checks the phone and requests a code of type "4" when adding or "5" when editing, and restarts
 * the resend timer on success. submitAddPatient and submitModify validate the inputs in a fixed
 * order before posting them, and the edit path returns the new name and phone to the caller.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.ResendVcodeTimer;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPatientActivity extends BaseActivity {

    @InjectView(R.id.patientView)
    View patientView;
    @InjectView(R.id.patientCardView)
    View patientCardView;
    @InjectView(R.id.patientPhoneView)
    View patientPhoneView;
    @InjectView(R.id.tv_next)
    TextView tv_next;
    @InjectView(R.id.tv_modify)
    TextView tv_modify;
    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;
    @InjectView(R.id.tv_idCard)
    TextView tv_idCard;
    @InjectView(R.id.vcodeView)
    View vcodeView;
    private ClearEditText nameEdit;
    private ClearEditText idCardEdit;
    private ClearEditText phoneEdit;
    private ClearEditText vcodeEdit;

    private int action;//1是添加就诊人，其他为修改就诊人
    /**
     * Needed in edit mode, where init and submitModify read it directly, so an edit launch must
     * carry a "patient" extra.
     */
    private PatientListBean.DataEntity patient;
    /**
     * submitModify writes patientName and phoneNumber here because its asynchronous onSuccess
     * reads them for the result intent. submitAddPatient uses locals of the same names instead.
     */
    private String patientName;
    private String idCardNo;

    private String phoneNumber;
    private String userName;
    private ResendVcodeTimer vcodeTimer;
    /**
     * Last number read by checkPhoneAndRequestVcode. requestVcode sends it, and startVcodeTimer
     * passes it to the timer.
     */
    private String phone;
    private TextView vcodeButton;

    /**
     * Hands the current phone to the timer, then cancels and starts it, so each successful code
     * request restarts the countdown.
     */
    private void startVcodeTimer() {
        vcodeTimer.setText(phone);
        vcodeTimer.cancel();
        vcodeTimer.start();
    }

    @Override
    public void getIntentData(Intent intent) {
        // Defaults to 1, so a launch without the extra opens in add mode.
        action = intent.getIntExtra("what", 1);
        patient = (PatientListBean.DataEntity) intent.getSerializableExtra("patient");
        // When present, this takes precedence over patient.getName() as the prefilled name in edit
        // mode.
        userName = intent.getStringExtra("userName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_patient;
    }

    @Override
    public void init() {
        // In add mode the three strings become hints, because bindEditText checks action. The ID
        // card input is shown in place of the read-only ID text.
        if (action == 1) {
            tv_next.setVisibility(View.VISIBLE);
            tv_modify.setVisibility(View.GONE);
            tvMainTitle.setText("添加就诊人");
            bindEditText(patientView, "联系人姓名", InputType.TYPE_CLASS_TEXT, 0);
            bindEditText(patientCardView, "身份证号码", InputType.TYPE_CLASS_TEXT, 1);
            bindEditText(patientPhoneView, "联系人手机号", InputType.TYPE_CLASS_PHONE, 2);
            patientCardView.setVisibility(View.VISIBLE);
            tv_idCard.setVisibility(View.GONE);
        } else {
            tv_next.setVisibility(View.GONE);
            tv_modify.setVisibility(View.VISIBLE);
            tvMainTitle.setText("修改就诊人");
            final ClearEditText patientNameView;
            if (userName != null) {
                patientNameView = bindEditText(patientView, userName, InputType.TYPE_CLASS_TEXT, 0);
            } else {
                patientNameView = bindEditText(patientView, patient.getName(), InputType.TYPE_CLASS_TEXT, 0);
            }
            // Either flag equal to 1 is enough to lock the name input and hide its clear icon.
            if (patient.getUpReal() == 1||patient.getRelationship() ==1) {
                patientNameView.setEnabled(false);
                patientNameView.setIsshowClearIcon(false);
            }
            // Edit mode never binds patientCardView, so idCardEdit stays unset; submitModify does
            // not read it.
            bindEditText(patientPhoneView, patient.getPhone(), InputType.TYPE_CLASS_PHONE, 2);
            patientCardView.setVisibility(View.GONE);
            tv_idCard.setVisibility(View.VISIBLE);
            tv_idCard.setText(patient.getIdCode());
        }

        // Set up with setupLabeledInput rather than bindEditText, so this container uses the ids
        // et and tv. Its tv label doubles as the resend button.
        vcodeEdit = setupLabeledInput(vcodeView, "请输入手机验证码", InputType.TYPE_CLASS_TEXT, "获取取验证码");
        vcodeButton = ButterKnife.findById(vcodeView, R.id.tv);
        vcodeTimer = new ResendVcodeTimer(this, false);
        vcodeTimer.setButton(vcodeButton);
        vcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = action == 1 ? "4" : "5";
                checkPhoneAndRequestVcode(type);
            }
        });
    }
    /**
     * The phone is read into the shared field before it is checked. An empty value gets a toast
     * and moves the cursor to the start of the phone input. A value failing Utils.isMobileNumber
     * gets a different toast. Only a passing number sends a request.
     */
    private void checkPhoneAndRequestVcode(String type) {
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            phoneEdit.requestFocus();
            phoneEdit.setSelection(0);
        } else if (Utils.isMobileNumber(phone)) {
            requestVcode(type);
        } else {
            showToast("请正确填写您的手机号码");
        }
    }

    public void requestVcode(String type) {
        // start and onFinish do nothing here, so no loading dialog is shown. The timer starts only
        // in onSuccess, so a failed request does not start the countdown.
        NetCon.getVcode(this, phone, type, "", "", new DataCallBack<String>() {
            @Override
            public void start() {
            }

            @Override
            public void onSuccess(String result, String jsonResult) {
                startVcodeTimer();
                try {
                    new JSONObject(jsonResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        }, null);
    }

    /**
     * Checks name, ID card, phone and code in that order and stops at the first failure, showing a
     * toast and placing the cursor at the start of that input. The phone must be non-empty and
     * pass Utils.isMobileNumber. Only when all four pass is addPatient sent, with "1" as a fixed
     * argument. Success finishes the screen without setting a result.
     */
    @OnClick(R.id.tv_next)
    void submitAddPatient() {
        String patientName = nameEdit.getText().toString().trim();
        String idCardNo = idCardEdit.getText().toString().trim();
        String phoneNumber = phoneEdit.getText().toString().trim();
        String vcode = vcodeEdit.getText().toString().trim();

        if (TextUtils.isEmpty(patientName)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            nameEdit.requestFocus();
            nameEdit.setSelection(0);
        } else if (TextUtils.isEmpty(idCardNo)) {
            Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
            idCardEdit.requestFocus();
            idCardEdit.setSelection(0);
        } else if (TextUtils.isEmpty(phoneNumber) || !Utils.isMobileNumber(phoneNumber)) {
            Toast.makeText(this, "请输入正确电话号码", Toast.LENGTH_SHORT).show();
            phoneEdit.requestFocus();
            phoneEdit.setSelection(0);
        } else if (TextUtils.isEmpty(vcode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            vcodeEdit.requestFocus();
            vcodeEdit.setSelection(0);
        } else {
            //可以添加
            NetCon.addPatient(this, idCardNo, "1", patientName, phoneNumber, vcode, new DataCallBack<Users>() {
                @Override
                public void start() {
                    showLoading("请稍等...");
                }

                @Override
                public void onSuccess(Users users, String json) {
                    // closeLoading runs in both onSuccess and onFinish, so the dialog is closed on
                    // both paths.
                    closeLoading();
                    AddPatientActivity.this.finish();
                }

                @Override
                public void onFinish() {
                    closeLoading();
                }
            }, Users.class);
        }
    }

    /**
     * 初始化带文字按钮的输入框
     *
     * @param containerView layout中的包含edittext，textview的view
     * @param lableText     edittext的hint
     * @param inputType     输入类型，大于0时才设置
     * @param action        textview显示的文字
     * @return 输入框
     */
    private ClearEditText setupLabeledInput(View containerView, String lableText, int inputType, String action) {
        // Unlike bindEditText, this always uses the text as a hint regardless of mode. A non-null
        // hint also sets a 10 px left padding. An inputType of 0 or less leaves the layout's input
        // type unchanged.
        ClearEditText inputView = ButterKnife.findById(containerView, R.id.et);
        TextView labelView = ButterKnife.findById(containerView, R.id.tv);
        if (inputType > 0) {
            inputView.setInputType(inputType);
        }
        if (lableText != null) {
            inputView.setHint(lableText);
            inputView.setPadding(10, 0, 0, 0);
        }
        if (action != null) {
            labelView.setText(action);
        }
        return inputView;
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // vcodeTimer is created only in init, hence the null check. Cancelling it stops the
        // countdown from running past the screen's lifetime.
        if (vcodeTimer != null) {
            vcodeTimer.cancel();
        }
        super.onDestroy();
    }

    // 添加时textString作为hint，修改时作为内容；action为0、1、2分别对应姓名、身份证号、手机号输入框
    private ClearEditText bindEditText(View containerView, String textString, int inputType, int action) {
        ClearEditText inputView = ButterKnife.findById(containerView, R.id.et_addPatiet);
        if (inputType > 0) {
            inputView.setInputType(inputType);
        }
        if (this.action == 1) {
            if (textString != null) {
                inputView.setHint(textString);
            }
        } else {
            if (textString != null) {
                inputView.setText(textString);
            }
        }
        if (action == 0) {
            nameEdit = inputView;
        } else if (1 == action) {
            idCardEdit = inputView;
        } else if (2 == action) {
            phoneEdit = inputView;
        }
        return inputView;
    }

    /**
     * Uses the same ordered checks and focus handling as submitAddPatient, minus the ID card,
     * which is read-only in this mode.
     */
    @OnClick(R.id.tv_modify)
    void submitModify() {
        patientName = nameEdit.getText().toString().trim();
        phoneNumber = phoneEdit.getText().toString().trim();
        String vcode = vcodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(patientName)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            nameEdit.requestFocus();
            nameEdit.setSelection(0);
        } else if (TextUtils.isEmpty(phoneNumber) || !Utils.isMobileNumber(phoneNumber)) {
            Toast.makeText(this, "请输入正确电话号码", Toast.LENGTH_SHORT).show();
            phoneEdit.requestFocus();
            phoneEdit.setSelection(0);
        } else if (TextUtils.isEmpty(vcode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            vcodeEdit.requestFocus();
            vcodeEdit.setSelection(0);
        } else {
            // patient.getId() identifies the record to change, so the ID card number itself is not
            // resent.
            NetCon.modifyPatient(this, patient.getId(), patientName, phoneNumber, vcode, new DataCallBack<String>() {

                @Override
                public void start() {
                    showLoading("请稍等...");
                }

                @Override
                public void onSuccess(String result, String jsonResult) {
                    closeLoading();
                    Intent intent = new Intent();
                    intent.putExtra("userName", patientName);
                    intent.putExtra("userPhone", phoneNumber);
                    intent.putExtra("modifyBack", true);
                    // Result code 1001, with modifyBack set to true and the new userName and
                    // userPhone, lets the caller show the edited values without reloading them.
                    setResult(1001, intent);
                    AddPatientActivity.this.finish();
                }

                @Override
                public void onFinish() {
                    closeLoading();
                }
            }, null);
        }
    }
}
