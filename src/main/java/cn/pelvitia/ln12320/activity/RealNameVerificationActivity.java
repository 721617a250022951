/*
 * Runs real-name verification with two methods, picked by two tabs: a bank card check (card,
 * reserved phone, SMS code) and a face liveness check. init binds the three input rows, the SMS
 * send button, the resend timer and the input watchers, and later handlers rely on them. The bank
 * path validates the card with a Luhn check, then hands the card data as JSON to
 * VerificationResultActivity. The face path starts CTIDLiveExActivity with request code 20 and
 * maps its result to either the success or the failure result screen. Back key and back button
 * both go through a confirmation dialog before finishing.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.BankAuthBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GsonUtil;
import cn.pelvitia.ln12320.tools.MaterialDialogUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.ResendVcodeTimer;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.tools.payutil.Base64;
import cn.pelvitia.ln12320.view.ClearEditText;

import com.dravelin.CTID.utilty.ToolsUtilty;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * The InjectView fields are filled by the view injector. phoneEdit, bankCardEdit, vcodeEdit,
 * sendVcodeTv and resendTimer are only assigned in init, so the handlers that use them need init
 * to have run.
 */
public class RealNameVerificationActivity extends BaseActivity {

    private final int maxRetry = 3;

    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;

    @InjectView(R.id.btnBack)
    TextView btnBack;

    @InjectView(R.id.head)
    RelativeLayout head;

    @InjectView(R.id.unionpay_tv)
    TextView myselfTv;
    @InjectView(R.id.face_tv)
    TextView myChildTv;

    @InjectView(R.id.face_sumbit_tv)
    TextView faceSumbitTv;

    @InjectView(R.id.face_verification_ll)
    LinearLayout faceVerificationLl;

    @InjectView(R.id.tv_word_name)
    TextView tvName;

    @InjectView(R.id.tv_idCard)
    TextView tvIdCard;

    @InjectView(R.id.unionpay_sumbit_tv)
    TextView unionpaySumbitTv;

    @InjectView(R.id.unionpay_verification_ll)
    LinearLayout unionpayVerificationLl;

    /**
     *银联预留手机号
     */
    @InjectView(R.id.phoneView)
    View phoneView;

    /**
     *银行卡
     */
    @InjectView(R.id.bankNumView)
    View bankNumView;

    /**
     *验证码
     */
    @InjectView(R.id.vcodeView)
    View vcodeView;

    /**
     *验证码发送提示
     */
    @InjectView(R.id.tv_sendPhone)
    TextView tv_sendPhone;
    private TextView sendVcodeTv;
    private ClearEditText phoneEdit;
    private ClearEditText bankCardEdit;
    private ClearEditText vcodeEdit;
    private TextWatcher inputWatcher;
    private Users.DataEntity userData;

    /**
     * Changed by the shared TextWatcher. When it reaches 3 the bank submit button is enabled.
     */
    private int emptyFieldCount = 0;
    private int retryCount = 0;
    final String logPath = "/sdtlog.txt";
    private static boolean faceCheckFlag = false;
    private byte[] randomBytes;
    /**
     * Static, so successCount and failCount are shared across all instances in the process. Each
     * face result in onActivityResult adds to exactly one of them.
     */
    private static int successCount = 0;
    private static int failCount = 0;

    MediaPlayer failSoundPlayer;
    /**
     * Starts true, so the bank card panel is the one shown by refreshVerificationTabs until the
     * face tab is tapped.
     */
    boolean unionpayMode = true;
    private ResendVcodeTimer resendTimer;
    /**
     * Set by requestVcode before the countdown and sendVcode read it.
     */
    private String phoneNumber;
    boolean mySelf;
    String childrenName;
    int fromSource;
    String myName;
    File logFile;
    RandomAccessFile logWriter;



    //启动人脸识别
    private void startFaceDetection() {
        // Request code 20 is the only code onActivityResult handles. randomBytes goes to the face
        // activity under the "randomNomber" key.
        Intent facecheckIntent = new Intent();
        facecheckIntent.setClass(RealNameVerificationActivity.this, CTIDLiveExActivity.class);
        Bundle bundle = new Bundle();
        bundle.putByteArray("randomNomber", randomBytes);
        facecheckIntent.putExtras(bundle);
        startActivityForResult(facecheckIntent,20);
    }



    private void startVcodeCountdown() {
        resendTimer.setText(phoneNumber);
        resendTimer.setHintView(tv_sendPhone);
        // cancel is called before start, so each code request restarts the timer.
        resendTimer.cancel();
        resendTimer.start();

    }

    private void refreshVerificationTabs() {
        // In bank mode myselfTv gets the filled green background, white text and a check mark, and
        // the bank panel is shown. In face mode the same styling moves to myChildTv and the panels
        // swap. Exactly one panel is visible after either branch.
        if(unionpayMode) {
            // setBackground needs API 16 (JELLY_BEAN). Older devices fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                myselfTv.setBackground(getResources().getDrawable(R.drawable.green_button_background));
                myChildTv.setBackground(getResources().getDrawable(R.drawable.btn_green_word));
            } else {
                myselfTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_background));
                myChildTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_green_word));
            }
            myselfTv.setTextColor(getResources().getColor(R.color.white_color));
            myselfTv.setText("√  银联验证");

            unionpayVerificationLl.setVisibility(View.VISIBLE);

            myChildTv.setTextColor(getResources().getColor(R.color.word_orange_color));
            myChildTv.setText("人脸识别");

            faceVerificationLl.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                myChildTv.setBackground(getResources().getDrawable(R.drawable.green_button_background));
                myselfTv.setBackground(getResources().getDrawable(R.drawable.btn_green_word));
            } else {
                myChildTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_background));
                myselfTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_green_word));
            }
            myChildTv.setTextColor(getResources().getColor(R.color.white_color));
            myChildTv.setText("√  人脸识别");

            faceVerificationLl.setVisibility(View.VISIBLE);

            myselfTv.setTextColor(getResources().getColor(R.color.word_orange_color));
            myselfTv.setText("银联验证");

            unionpayVerificationLl.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Cancelled face checks, other request codes and a null intent are ignored, so nothing is
        // counted or shown for them.
        if (requestCode == 20 && resultCode == RESULT_OK && data != null) {
            Bundle bundlez = data.getBundleExtra("result");
            //检测结果
            boolean checkResult = bundlez.getBoolean("check_pass");
            String mBadReason = bundlez.getString("mBadReason");


            // A pass also needs both the thumbnail and the encrypted bytes. If either is missing
            // it is counted as a failure. The encrypted bytes are Base64-encoded and passed on as
            // faceImg.
            if (checkResult) {
                byte[] pic = bundlez.getByteArray("pic_thumbnail");
                byte[] passport = bundlez.getByteArray("encryption");
                if (pic != null && passport != null) {
                    BitmapFactory.decodeByteArray(pic, 0, pic.length);
                    openFaceResult(Base64.encode(passport));
                    successCount++;
                } else {
                    failCount++;
                    openFaceFailResult("抱歉！您的动作不符合");
                }
            } else {
                failCount++;
                // Reason codes are compared case-insensitively. Any code not listed, like "003",
                // gets the generic mismatch message.
                if (mBadReason.equalsIgnoreCase("001")) {
                    openFaceFailResult("抱歉！请确保人脸始终在屏幕中");
                }else if (mBadReason.equalsIgnoreCase("002")) {
                    openFaceFailResult("抱歉！请确保屏幕中只有一张脸");
                }else if (mBadReason.equalsIgnoreCase("003")) {
                    openFaceFailResult("抱歉！您的动作不符合");
                }else if (mBadReason.equalsIgnoreCase("004")) {
                    openFaceFailResult("抱歉！您的照片损坏太大");
                }else if (mBadReason.equalsIgnoreCase("005")) {
                    openFaceFailResult("抱歉！您周围的环境光线过暗");
                }else if (mBadReason.equalsIgnoreCase("006")) {
                    openFaceFailResult("抱歉！您周围的环境光线过亮");
                }else if (mBadReason.equalsIgnoreCase("007")) {
                    openFaceFailResult("活检受到攻击");
                }else if (mBadReason.equalsIgnoreCase("008")) {
                    openFaceFailResult("抱歉！超时");
                }else if (mBadReason.equalsIgnoreCase("101")) {
                    openFaceFailResult("抱歉！请您保持静止不动");
                }else {
                    openFaceFailResult("抱歉！您的动作不符合");
                }
            }
        }

    }
    @Override
    @OnClick({R.id.btnBack, R.id.unionpay_tv, R.id.face_tv,
            R.id.unionpay_sumbit_tv,R.id.face_sumbit_tv})
    public void onClick(View view) {
        // A single handler for the back button, both tabs and both submit buttons. The tabs only
        // flip unionpayMode and redraw; nothing is submitted until a submit button is tapped.
        switch (view.getId()) {
            case R.id.btnBack:
                confirmExit();
                break;
            case R.id.unionpay_tv:
                unionpayMode = true;
                refreshVerificationTabs();
                break;
            case R.id.face_tv:
                unionpayMode = false;
                refreshVerificationTabs();
                break;
            case R.id.unionpay_sumbit_tv:
                submitUnionpay();
                break;
            case R.id.face_sumbit_tv:
                startFaceDetection();
                break;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key (returns true) so it goes through the same exit confirmation as
        // the back button. Other keys go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openFaceResult(String faceImg){
        Intent intent = new Intent(this,VerificationResultActivity.class);
        intent.putExtra("mySelf", mySelf);
        intent.putExtra("from", fromSource);
        // authtype 0 marks the face path; submitUnionpay sends 1 for the bank path.
        intent.putExtra("authtype",0);
        intent.putExtra("myName",myName);
        intent.putExtra("children",childrenName);
        intent.putExtra("faceImg", faceImg);
        startActivity(intent);
    }

    private void submitUnionpay() {
        // Spaces are stripped, so a card typed in groups such as "6222 0212 ..." is checked as
        // plain digits. The card is validated before the phone, so a bad card is reported first.
        String phone = phoneEdit.getText().toString().trim().replace(" ","");
        String bankCard = bankCardEdit.getText().toString().trim().replace(" ","");
        String code = vcodeEdit.getText().toString().trim().replace(" ","");
        if(!isValidBankCard(bankCard)){
            showToast("请输入正确的银行卡卡号");
            return;
        }
        if(TextUtils.isEmpty(phone.trim())){
            showToast("请输入手机号");
            return;
        }
        BankAuthBean bean = new BankAuthBean();
        bean.setBankCard(bankCard.trim());
        bean.setPhone(phone.trim());
        bean.setValidCode(code.trim());
        Intent intent = new Intent(this, VerificationResultActivity.class);
        intent.putExtra("authtype", 1);
        intent.putExtra("myName",myName);
        intent.putExtra("children",childrenName);
        // The card data travels as a JSON string under "bankAuth", not as separate extras.
        intent.putExtra("bankAuth", GsonUtil.toJson(bean));
        intent.putExtra("mySelf", mySelf);
        intent.putExtra("from", fromSource);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_verification;
    }

    @Override
    public void getIntentData(Intent intent) {
        // Defaults are from = 0 and mySelf = true. children is read only when verifying for
        // someone else, so childrenName stays null for the user themself.
        fromSource = intent.getIntExtra("from", 0);
        mySelf = intent.getBooleanExtra("mySelf", true);
        if(!mySelf){
            childrenName = intent.getStringExtra("children");
        }
        myName = intent.getStringExtra("myName");
    }

    @Override
    public void init() {
        // Index 0 makes the phone row (at most 11 characters) and index 1 the card row (at most
        // 25). Both use the phone keypad input type.
        bindInputField(phoneView, "银行预留手机号", InputType.TYPE_CLASS_PHONE, "",0);
        bindInputField(bankNumView, "输入您的银行卡号", InputType.TYPE_CLASS_PHONE,"",1);

        // The code row's side text becomes the send-code button and is limited to 10 characters of
        // input.
        vcodeEdit = bindEditField(vcodeView, "短信验证码", InputType.TYPE_CLASS_TEXT, "获取验证码");
        vcodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        sendVcodeTv = (TextView) ButterKnife.findById(vcodeView, R.id.tv);

        resendTimer = new ResendVcodeTimer(this, false);
        resendTimer.setButton(sendVcodeTv);

        sendVcodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVcode();
            }
        });


        // Must come after the three edit fields are bound, because it attaches to all of them.
        setupInputWatchers();

        // MediaPlayer.create returns null when creation fails, which is why onDestroy checks for
        // null before releasing.
        failSoundPlayer = MediaPlayer.create(getApplicationContext(),
                ToolsUtilty.getResourceId(getApplicationContext(), "raw", "ctidfail"));

        // userBean comes from BaseActivity. The ID number is masked with the same helper used for
        // phone numbers before it is shown beside myName.
        String maskedIdCard = StringUtils.maskPhone(userBean.getIdNum());
        tvIdCard.setText(myName+"  ("+maskedIdCard+")");

    }


    public void openFaceFailResult(String reason){
        Intent intent = new Intent(this,FaceVerificationResultActivity.class);
        intent.putExtra("failReason", reason);
        intent.putExtra("mySelf", mySelf);
        intent.putExtra("from", fromSource);
        intent.putExtra("authtype",0);
        intent.putExtra("myName",myName);
        intent.putExtra("children",childrenName);
        startActivity(intent);
    }



    public void onReady() {
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it cannot update views after the screen is gone. This relies on
        // init having created resendTimer.
        resendTimer.cancel();
        if (failSoundPlayer != null) {
            failSoundPlayer.release();
            failSoundPlayer = null;
        }
        super.onDestroy();
    }

    public void confirmExit(){
        MaterialDialogUtils dialog= new MaterialDialogUtils(this);
        // finish runs only from the listener passed here. The other button just closes the dialog
        // and leaves the user on the screen.
        dialog.setDialogTexts("实名认证尚未完成,建议继续完善。", "中途放弃", "继续完善").setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, true).show();
    }

    private void requestVcode() {
        phoneNumber = phoneEdit.getText().toString().trim();
        // A valid mobile number starts both the countdown and the request. Unlike submitUnionpay,
        // inner spaces are not removed here.
        if(Utils.isMobileNumber(phoneNumber)){
            startVcodeCountdown();
            sendVcode();
        } else {
            showToast("请正确填写您的手机号码");
        }
    }

    public void sendVcode() {
        NetCon.requestUserAuthToken(this, phoneNumber, new DataCallBack<String>(){

            @Override
            public void start() {

            }

            @Override
            public void onFinish() {
                // The sending hint is hidden once the request finishes, whether or not it
                // succeeded. The returned data is not used.
                tv_sendPhone.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data, String msg) {

            }
        }, null);
    }


    /**
     * 判断银行卡号是否合法
     *@param value 银行卡号
     *@return 是否合法
     */
    public boolean isValidBankCard(String value)
    {
        boolean validFlag = false;

        // Only 15 to 19 characters are accepted. The last character is the check digit and is
        // compared with the digit computed from the rest. A non-numeric body yields 'N' and fails,
        // since no check digit equals 'N'.
        if(value.length()<15 || value.length()>19)
        {
            validFlag = false;
        }
        else
        {
            char bit = luhnCheckDigit(value.substring(0,value.length()-1));

            if (bit == 'N')
            {
                validFlag = false;
            }
            else
            {
                //对比校验码
                validFlag=(value.charAt(value.length()-1)==bit);
            }
        }

        return validFlag;
    }
    /**
     * 获得校验码方法，对数字字符串进行luhn算法校验
     * value 数字字符串,不包括校验码
     *@return char luhn算法运算结果
     *- char 0-9代表校验码
     *- char N代表字符串非法
     */
    public char luhnCheckDigit(String value) {
        //输入字符串合理性验证
        if (value == null || value.trim().length() == 0 || (
                !value.matches("\\d+")))
        {
            //字符串不合法
            return 'N';
        }
        else
        {
            //去除字符串左右两端多余的空格
            value = value.trim();
            char[] valueCharArray = value.toCharArray();
            int luhnSum = 0;
            // i walks from the rightmost digit leftwards while j counts positions from 0. Every
            // even j is doubled, so the digit next to the (excluded) check digit is always
            // doubled.
            for (int i = valueCharArray.length - 1, j = 0; i >= 0; i--,
                    j++)
            {
                int k = valueCharArray[i] - '0';
                if (j % 2 == 0)
                {
                    k *= 2;
                    // Adds the two digits of the doubled value, e.g. 7*2 = 14 becomes 1+4 = 5.
                    // Values under 10 stay the same.
                    k = k / 10 + k % 10;
                }
                luhnSum += k;
            }
            // Returns the digit that brings the total to a multiple of 10. For "7992739871" the
            // sum is 67, 67 % 10 = 7, and 10 - 7 = 3 gives '3' (48 is '0').
            return (luhnSum % 10 == 0) ? '0' : (char)((10 -
                    luhnSum % 10) + 48);
        }
    }
    public void setupInputWatchers(){
        // One watcher instance is shared by all three fields. beforeTextChanged counts an edit
        // that starts from empty text, and at the third such count the submit button is enabled.
        // onTextChanged counts down and disables the button whenever a field ends up empty.
        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if(TextUtils.isEmpty(charSequence)) {
                    emptyFieldCount++;
                    if (emptyFieldCount == 3) {
                        unionpaySumbitTv.setBackgroundResource(R.drawable.btn_click);
                        unionpaySumbitTv.setEnabled(true);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if(TextUtils.isEmpty(charSequence)) {
                    emptyFieldCount--;
                    unionpaySumbitTv.setBackgroundResource(R.drawable.gray_button_background);
                    unionpaySumbitTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Because the watcher is shared and cannot tell which field changed, the
                // required-star markers of all three rows are refreshed on every edit.
                updateStarVisibility(bankCardEdit, ButterKnife.findById(bankNumView, R.id.star_tv));
                updateStarVisibility(phoneEdit, ButterKnife.findById(phoneView, R.id.star_tv));
                updateStarVisibility(vcodeEdit, ButterKnife.findById(vcodeView, R.id.star_tv));
            }
        };
        phoneEdit.addTextChangedListener(inputWatcher);
        bankCardEdit.addTextChangedListener(inputWatcher);
        vcodeEdit.addTextChangedListener(inputWatcher);
    }



    /**
     * Stores the row's edit field in phoneEdit (index 0) or bankCardEdit (index 1). Other indexes
     * bind nothing. tvText is not applied for index 1, and inputType 0 keeps the layout's own
     * type. Every row starts with its required star shown.
     */
    private void bindInputField(View view, String hintText, int inputType, String tvText, int index){
        ClearEditText et = (ClearEditText) ButterKnife.findById(view, R.id.et);
        TextView tv = (TextView) ButterKnife.findById(view, R.id.tv);

        if(inputType > 0)
            et.setInputType(inputType);

        if(hintText != null)
            et.setHint(hintText);
        if(1 != index){
            if(tvText != null)
                tv.setText(tvText);
        }
        if(0 == index){
            phoneEdit = et;
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        }else if(1 == index){
            bankCardEdit = et;
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        }
        ButterKnife.findById(view, R.id.star_tv).setVisibility(View.VISIBLE);

    }



    /**
     * Sets up a row like bindInputField but always applies tvText and returns the edit field for
     * the caller to keep.
     */
    private ClearEditText bindEditField(View view, String hintText, int inputType, String tvText){
        ClearEditText et = (ClearEditText) ButterKnife.findById(view, R.id.et);
        TextView tv = (TextView) ButterKnife.findById(view, R.id.tv);

        if(inputType > 0)
            et.setInputType(inputType);

        if(hintText != null)
            et.setHint(hintText);
        if(tvText != null)
            tv.setText(tvText);

        ButterKnife.findById(view, R.id.star_tv).setVisibility(View.VISIBLE);

        return et;
    }

    /**
     * Text is trimmed first, so a field holding only spaces still shows its required star.
     */
    private void updateStarVisibility(ClearEditText et, View starView){
        String content = et.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            starView.setVisibility(View.VISIBLE);
        } else {
            starView.setVisibility(View.GONE);
        }
    }
}
