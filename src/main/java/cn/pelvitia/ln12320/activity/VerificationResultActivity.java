/*
 * Runs either a real-name verification request or a card-creation request, and shows its state in
 * one of three panels: progress, success or failure. init shows the progress panel first. If the
 * stored flag says the account is already verified, it asks the server to create a card for the
 * given child. Otherwise it submits a verification request built from the extras read in
 * getIntentData. In either case, a response code of 1 stores the verified flag, shows success and
 * saves the returned main index. What the back key does depends on which panel is visible.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.AuthBean;
import cn.pelvitia.ln12320.bean.RealNameAuthedCreateCardBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.MaterialDialogUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class VerificationResultActivity extends BaseActivity {

    @InjectView(R.id.progress_ll)
    LinearLayout progressLl;

    @InjectView(R.id.verification_succeess_ll)
    LinearLayout successLl;

    @InjectView(R.id.fail_ll)
    LinearLayout failLl;

    @InjectView(R.id.fail_reason_tv)
    TextView failReasonTv;

    /**
     * Child id from the "children" extra; getIntentData replaces a missing value with an empty
     * string, so it is never null afterwards.
     */
    String children;
    String bankAuth;

    /**
     * 0 selects face verification with faceImg, and any other value selects bank verification with
     * bankAuth; it defaults to 0 when the extra is absent.
     */
    int authType;

    String faceImg;
    String userName;
    /**
     * Read only on the unverified path; mySelf defaults to true and from to 0.
     */
    boolean mySelf;
    int from;

    @OnClick({R.id.btnBack, R.id.facil_i_know, R.id.verification_success_know_tv})
    void onOperationClick(View view) {
        switch (view.getId()) {
            // Back follows the visible panel: during progress it asks whether to give up, after
            // success it goes home, and after failure it simply closes the screen.
            case R.id.btnBack:
                if (progressLl.getVisibility() == View.VISIBLE) {
                    showGiveUpDialog();
                } else if (successLl.getVisibility() == View.VISIBLE) {
                    startJump(HomeActivity.class);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.facil_i_know:
                finish();
                break;
            case R.id.verification_success_know_tv:
                // Acknowledging success opens card management through clearStackAndJump instead of
                // returning to the previous screen.
                clearStackAndJump(this, HealCardManageActivity.class);
                break;
        }
    }

    /**
     * 当前在审核是否放弃dialog
     */
    public void showGiveUpDialog() {
        new MaterialDialogUtils(this).setDialogTexts("审核结果正在等待中", "中途放弃", "继续等待")
                .setButtonListeners(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirming closes the screen while the request is
                                            // still pending; this method does not cancel that
                                            // request.
                                            finish();
                                        }
                                    }
                        , true).show();
    }

    @Override
    public void getIntentData(Intent intent) {
        // The extras read here depend on the stored flag, which init checks again, so both must
        // see the same value; the verified path needs only children.
        if (isRealNameAuthed()) {
            children = intent.getStringExtra("children");
            children = children != null ? children : "";
        } else {
            authType = intent.getIntExtra("authtype", 0);
            children = intent.getStringExtra("children");
            children = children != null ? children : "";
            userName = intent.getStringExtra("myName");
            // Only the image or bank field matching authType is read, mirroring what requestAuth
            // sends.
            if (authType == 0) {
                faceImg = intent.getStringExtra("faceImg");
            } else {
                bankAuth = intent.getStringExtra("bankAuth");
            }
            mySelf = intent.getBooleanExtra("mySelf", true);
            from = intent.getIntExtra("from",0);
        }
    }

    @Override
    public void init() {
        showStatus(0);
        if (isRealNameAuthed()) {
            requestCreateCard(children);
        } else {
            requestAuth();
        }

    }

    /**
     * Reads the flag written by saveRealNameState, and by login and registration for the account
     * logged in.
     */
    public boolean isRealNameAuthed() {
        // The preference file and the key are both named "realState"; a missing key counts as not
        // verified.
        SharedPreferences pre = getSharedPreferences("realState", MODE_PRIVATE);
        return pre.getBoolean("realState", false);
    }

    /**
     * 提交实名认证请求
     */
    public void requestAuth() {
        Map map = new HashMap();
        // The uid and authType are turned into strings by concatenation, so every value in the map
        // is a String.
        map.put("uid", userBean.getUid() + "");
        map.put("authType", authType + "");
        map.put("userName", userName);
        map.put("children", children);
        if (authType == 0) {
            map.put("faceImg", faceImg);
        } else {
            map.put("bankAuth", bankAuth);
        }
        NetCon.auth(this, map, new DataCallBack<AuthBean>() {
            @Override
            public void onSuccess(AuthBean obj, String errorInfo) {
                // A code of 1 means verified: the flag is stored before the success panel shows,
                // so a later visit takes the card-creation path.
                if (obj.getCode() == 1) {
                    saveRealNameState();
                    showStatus(1);
                    UserUtils.setMainIndex(VerificationResultActivity.this, obj.getData().getMainIndex());
                } else {
                    showStatus(2);
                    failReasonTv.setText(obj.getMessage());
                }
            }

            @Override
            public void start() {

            }

            @Override
            public void onFinish() {
                // Switches to the failure panel without setting a reason, so failReasonTv keeps
                // whatever text it already had.
                showStatus(2);
            }
        }, AuthBean.class);
    }


    /**
     * 保存已实名认证的状态
     */
    public void saveRealNameState() {
        SharedPreferences pre = getSharedPreferences("realState", MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("realState", true);
        // apply writes to disk in the background, but the new value is visible at once to later
        // reads such as isRealNameAuthed.
        editor.apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key follows the same rule as btnBack; returning true consumes the event,
            // and on the failure panel the default back handling closes the screen.
            if (progressLl.getVisibility() == View.VISIBLE) {
                showGiveUpDialog();
            } else if (successLl.getVisibility() == View.VISIBLE) {
                startJump(HomeActivity.class);
                finish();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_result;
    }

    /**
     * 0 shows progress, 1 success and 2 failure, each with the other two panels hidden; any other
     * value leaves the panels unchanged.
     */
    private void showStatus(int flag) {
        switch (flag) {
            case 0:

                progressLl.setVisibility(View.VISIBLE);
                successLl.setVisibility(View.GONE);
                failLl.setVisibility(View.GONE);

                break;
            case 1:

                progressLl.setVisibility(View.GONE);
                successLl.setVisibility(View.VISIBLE);
                failLl.setVisibility(View.GONE);
                break;
            case 2:

                failLl.setVisibility(View.VISIBLE);
                successLl.setVisibility(View.GONE);
                progressLl.setVisibility(View.GONE);

                break;
        }
    }

    private void requestCreateCard(String childrenId) {
        // Identifies the account by phone number rather than uid, and handles the response exactly
        // as requestAuth does.
        NetCon.realNameAuthedCreateCard(this, userBean.getPhone(), childrenId, new DataCallBack<RealNameAuthedCreateCardBean>() {
            @Override
            public void onSuccess(RealNameAuthedCreateCardBean obj, String errorInfo) {
                if (obj.getCode() == 1) {
                    saveRealNameState();
                    showStatus(1);
                    UserUtils.setMainIndex(VerificationResultActivity.this, obj.getData().getMainIndex());
                } else {
                    showStatus(2);
                    failReasonTv.setText(obj.getMessage());
                }
            }

            @Override
            public void start() {

            }

            @Override
            public void onFinish() {
                showStatus(2);
            }
        }, RealNameAuthedCreateCardBean.class);
    }
}
