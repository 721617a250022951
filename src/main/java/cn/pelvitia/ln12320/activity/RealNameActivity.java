/*
 * Collects a phone number, bank card number and SMS code to submit a real-name verification, with
 * the name and ID number shown read-only. `init` builds the three input rows and adds a shared
 * text watcher. The watcher and `onRegulationClick` together decide when the confirm button is
 * enabled, by comparing `filledFieldCount` with `checkNum` and checking the agreement box.
 * `submit` validates the card with a Luhn check, sends the request, and on success records a flag
 * in SharedPreferences before finishing. The back key and back button both open a confirmation
 * dialog instead of closing at once.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.RealSuccessBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.MaterialDialogUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.ResendVcodeTimer;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameActivity extends BaseActivity {
    @InjectView(R.id.bankNumView)
    View bankNumView;
    @InjectView(R.id.phoneView)
    View phoneView;
    @InjectView(R.id.vcodeView)
    View vcodeView;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_idCard)
    TextView tv_idCard;
    @InjectView(R.id.tv_sendPhone)
    TextView tv_sendPhone;
    @InjectView(R.id.tv_cfm)
    TextView tv_cfm;
    @InjectView(R.id.cbRegulation)
    CheckBox cbRegulation;
    @InjectView(R.id.useTerms)
    TextView useTerms;
    private ClearEditText phoneEdit, bankNumEdit, vcodeEdit;
    private Users.DataEntity userData;
    private ResendVcodeTimer resendTimer;
    private TextWatcher textWatcher;
    private String phoneNumber;
    private TextView getVcodeView;
    /**
     * Holds the `entrance_value` extra, defaulting to 0. When it equals `UPLOAD_ENTRANCE`, the
     * name and ID come from the intent rather than the stored user.
     */
    public int entranceValue;
    public static int UPLOAD_ENTRANCE = 1;
    /**
     * Stays empty unless the activity is entered through `UPLOAD_ENTRANCE`, and is always sent
     * with `submit`.
     */
    String upId = "";
    String upIDCode = "";
    String upName ="";


    @Override
    public void init() {
        // `loadUserData` branches on `entranceValue`, so it shows the intent-supplied name and ID
        // only if `getIntentData` has already set that value.
        loadUserData();
        setupInputField(phoneView, "预留手机号", InputType.TYPE_CLASS_PHONE, "", 0);
        setupInputField(bankNumView, "银行卡号", InputType.TYPE_CLASS_PHONE, "", 1);
        // The code field is created through `setupEditText` and returned rather than stored inside
        // the helper. Its row label becomes the clickable "get code" button wired below.
        vcodeEdit = setupEditText(vcodeView, "请填写验证码", InputType.TYPE_CLASS_TEXT, "获取验证码");
        vcodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        getVcodeView=(TextView)ButterKnife.findById(vcodeView,R.id.tv);
        resendTimer=new ResendVcodeTimer(this,false);
        resendTimer.setButton(getVcodeView);
        getVcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhoneAndSend();
            }
        });
        addTextWatchers();

    }

    private void checkPhoneAndSend() {
        // The number is saved in a field because `startResendTimer` and `sendVcode` both read it.
        // The timer and request run only when `Utils.isMobileNumber` accepts it.
        phoneNumber=phoneEdit.getText().toString().trim();
        if(Utils.isMobileNumber(phoneNumber)) {
            startResendTimer();
            sendVcode();
        }else {
            showToast("请正确填写您的手机号码");
        }
    }

    private void startResendTimer() {
        resendTimer.setText(phoneNumber);
        resendTimer.setHintView(tv_sendPhone);
        // Any running countdown is cancelled before a new one starts, so repeated taps do not
        // leave two countdowns on the same button.
        resendTimer.cancel();
        resendTimer.start();
    }

    /**
     * 发送验证码
     */
    public void sendVcode() {
        NetCon.requestUserAuthToken(this, phoneNumber, new DataCallBack<String>() {
            @Override
            public void start() {

            }

            @Override
            public void onSuccess(String object, String responseInfo) {
                // On success, the hint shows the masked phone number. `onFinish` hides the same
                // view again.
                tv_sendPhone.setVisibility(View.VISIBLE);
                tv_sendPhone.setText("验证码已发送至手机: " + StringUtils.maskShortRange(phoneNumber));
            }

            @Override
            public void onFinish() {
                tv_sendPhone.setVisibility(View.GONE);
            }
        },null);
    }



    /**
     * 加载用户信息
     */
    public void loadUserData() {

        userData = UserUtils.getUser(this);
        if(entranceValue==UPLOAD_ENTRANCE) {
            tv_name.setText(upName);
            tv_idCard.setText(upIDCode);
        }else {
            if (userData != null) {
                tv_name.setText(userData.getName());
                tv_idCard.setText(userData.getIdNum());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    public void getIntentData(Intent bundle) {
        entranceValue = bundle.getIntExtra("entrance_value", 0);
        if (entranceValue == UPLOAD_ENTRANCE) {
            upIDCode = bundle.getStringExtra("upIDCode");
            upName = bundle.getStringExtra("upName");
            upId = bundle.getStringExtra("upId");

        }
    }

    @OnClick(R.id.btnBack)
    void onBackClick(){
        showExitDialog();
    }

    /**
     * One watcher instance serves all three fields and keeps `filledFieldCount` as a running
     * tally. Example: with the agreement box checked and all fields empty, typing the first
     * character into each field raises the count 0→1→2→3, and the third raise enables the confirm
     * button.
     */
    public void addTextWatchers() {
        textWatcher = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Text that was empty before this change means the field is going from empty to
                // filled, so it is counted.
                if(TextUtils.isEmpty(s)){
                    filledFieldCount++;
                    if(filledFieldCount==checkNum&&cbRegulation.isChecked()){
                        tv_cfm.setBackgroundResource(R.drawable.btn_click);
                        tv_cfm.setEnabled(true);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is empty after this change means the field was cleared, so the count
                // drops and the confirm button is disabled at once.
                if(TextUtils.isEmpty(s)){
                    filledFieldCount--;
                    tv_cfm.setBackgroundResource(R.drawable.gray_button_background);
                    tv_cfm.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        phoneEdit.addTextChangedListener(textWatcher);
        bankNumEdit.addTextChangedListener(textWatcher);
        vcodeEdit.addTextChangedListener(textWatcher);
    }

    public void saveRealState() {
        // `saveRealState` writes `true` under the "realState" key in a private preferences file of
        // the same name. `apply` saves it asynchronously.
        SharedPreferences preferences = getSharedPreferences("realState", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("realState", true);
        editor.apply();
    }

    public void showExitDialog() {
        MaterialDialogUtils builder = new MaterialDialogUtils(RealNameActivity.this);
        // Only the "中途放弃" (give up) button is given a listener here, and it closes the activity.
        builder.setDialogTexts("实名认证尚未完成,建议继续完善。",
                "中途放弃", "继续完善").setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, true).show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the activity stays open until the
        // dialog's give-up button calls `finish`. Any other key falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            showExitDialog();
        else
            return super.onKeyDown(keyCode, event);
        return true;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RealNameActivity.class);
        context.startActivity(intent);
    }

    /**
     * 银行卡验证
     */
    public boolean checkBankCard(String cardId) {
        // Only card numbers of 15 to 19 characters are checked further. The last character must
        // equal the Luhn check digit computed from all the characters before it.
        if (cardId.length()<15 || cardId.length()>19) {
            return false;
        }
        char bit1 = calculateLuhnCheck(cardId.substring(0, cardId.length() - 1));
        // `'N'` signals that the prefix was null, blank or not all digits.
        if (bit1 == 'N') {
            return false;
        }
        if (cardId.charAt(cardId.length() - 1) == bit1) {
            return true;
        }
        return false;
    }

    /**
     * Returns the Luhn check digit for a number that does not yet have one. Starting from the
     * rightmost digit, every other digit is doubled and its two decimal digits are added together.
     * The check digit is whatever brings the sum up to a multiple of 10. Example: "7992739871"
     * sums to 67, and 10 − 7 gives '3'.
     */
    public char calculateLuhnCheck(String cardNumber) {
        if ((cardNumber == null) || (cardNumber.trim().length() == 0) || (!cardNumber.matches("\\d+"))) {
            return 'N';
        }
        char[] digit = cardNumber.trim().toCharArray();
        int sum = 0;
        int temp = 0;
        for (int i = digit.length - 1, j = 0; i >= 0; i--, j++) {
            // Subtracting 48 (the code of `'0'`) turns the character into its digit value.
            temp = digit[i] - 48;
            if (j % 2 == 0) {
                temp *= 2;
                temp = temp / 10 + temp % 10;
            }
            sum += temp;
        }
        // A sum that is already a multiple of 10 needs check digit 0. The formula on the next
        // branch would otherwise give 10.
        if (sum % 10 == 0) {
            return '0';
        } else {
            sum = 10 - sum % 10;
            return (char) (sum + 48);
        }
    }


    /**
     * Compared with `filledFieldCount` to decide whether all three input fields have content.
     */
    private final int checkNum = 3;//3代表点确定的时候,n个都必须输入了
    private int filledFieldCount = 0;

    @OnClick(R.id.tv_cfm)
    void submit() {
        // The agreement box is checked before anything else, so no card validation or request
        // happens without it.
        if (!cbRegulation.isChecked()) {
            showToast("请阅读相关协议");
            return;
        }
        String username = tv_name.getText().toString();
        // Spaces are removed from every user-typed value before validation and sending. The name
        // and ID are taken exactly as displayed.
        String userPhone = phoneEdit.getText().toString().trim().replace(" ", "");
        String bankNum = bankNumEdit.getText().toString().trim().replace(" ", "");
        String idNum = tv_idCard.getText().toString();
        String vcode = vcodeEdit.getText().toString().trim().replace(" ", "");
        if (checkBankCard(bankNum) == false) {
            showToast("请输入正确的银行卡卡号");
            return;
        }
        NetCon.authRealPosition(this, username, userPhone, bankNum, idNum, vcode, upId, new DataCallBack<RealSuccessBean>() {
            @Override
            public void start() {
                showLoading("");
            }

            @Override
            public void onSuccess(RealSuccessBean object, String responseInfo) {
                try {
                    // The raw response is parsed only as a check. If it is not valid JSON, the
                    // exception skips saving the state and finishing, and the activity stays open.
                    new JSONObject(responseInfo);
                    saveRealState();
                    // Users who came through the upload entry just see a toast. All others are
                    // sent to RealSuccessActivity. Both paths then finish this activity.
                    if (entranceValue == UPLOAD_ENTRANCE) {
                        showToast("实名认证成功");
                    } else {
                        RealSuccessActivity.startWithResult(RealNameActivity.this, true);
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        }, RealSuccessBean.class);
    }

    @OnClick(R.id.useTerms)
    void openServeRule() {
        Intent intent = new Intent(this, ServeRule.class);
        intent.putExtra("isRealName", true);
        startActivity(intent);
    }

    @OnClick(R.id.cbRegulation)
    void onRegulationClick() {
        // The listener runs after the box has toggled, so `isChecked` is the new state. Checking
        // enables the button only when all fields are filled, while unchecking always disables it.
        if (cbRegulation.isChecked()) {
            cbRegulation.setChecked(true);
            if(filledFieldCount==checkNum&&cbRegulation.isChecked()){
                tv_cfm.setBackgroundResource(R.drawable.btn_click);
                tv_cfm.setEnabled(true);
            }
        } else if (!cbRegulation.isChecked()) {
            cbRegulation.setChecked(false);
            tv_cfm.setBackgroundResource(R.drawable.gray_button_background);
            tv_cfm.setEnabled(false);
        }

    }

    private void setupInputField(View view, String hint, int inputType, String tvTitle, int fieldType) {
        ClearEditText et = (ClearEditText) ButterKnife.findById(view, R.id.et);
        TextView tv = (TextView) ButterKnife.findById(view, R.id.tv);
        if (inputType > 0)
            et.setInputType(inputType);
        if (hint != null)
            et.setHint(hint);
        // For the bank card row (`fieldType` 1), the row label is left as it is in the layout.
        if (fieldType != 1) {
            if (tvTitle != null)
                tv.setText(tvTitle);
        }
        // `fieldType` picks which field receives the edit text: 0 is the phone, capped at 11
        // characters, and 1 is the bank card, capped at 25. Any other value configures the view
        // but stores nothing.
        if (fieldType == 0) {
            phoneEdit = et;
            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (1 == fieldType) {
            bankNumEdit = et;
            bankNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        }
    }


    private ClearEditText setupEditText(View view, String hint, int inputType, String tvTitle) {
        ClearEditText et = (ClearEditText) ButterKnife.findById(view, R.id.et);
        TextView tv = (TextView) ButterKnife.findById(view, R.id.tv);
        if (inputType > 0)
            et.setInputType(inputType);
        if (hint != null)
            et.setHint(hint);
        if (tvTitle != null)
            tv.setText(tvTitle);
        return et;
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled so it does not keep updating the button after the activity is
        // destroyed.
        resendTimer.cancel();
        super.onDestroy();
    }

}
