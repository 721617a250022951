/*
 * Shows the signed-in user's name and phone, and turns taps into actions: change password, change
 * phone, call a service number, or sign out. onResume reloads the user from UserUtils on every
 * resume and closes the screen if none is stored. A phone change comes back through
 * onActivityResult, matched by the 1008 request code and the 1009 result code. Sign-out asks for
 * confirmation, calls NetCon.logout, clears the stored user on any success response, and opens
 * HomeActivity when the code is 1 or -3.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.JSONUtils;
import cn.pelvitia.ln12320.tools.MaterialDialogUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.tools.Utils;

import de.greenrobot.event.EventBus;

/**
 *  个人中心activity
 */
public class MyProfileActivity extends BaseActivity {

    @InjectView(R.id.layoutPhoneNum)
    View layoutPhoneNum;
    @InjectView(R.id.signOut)
    View signOutLayout;

    @InjectView(R.id.layoutChangePassword)
    View layoutChangePassword;
    private Users.DataEntity currentUser;
    @InjectView(R.id.tvName)
    TextView tvName;

    @InjectView(R.id.tv_changePassword)
    TextView tv_changePassword;

    @InjectView(R.id.tv_person_center)
    TextView tv_person_center;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * The number dialled by callPhone; it is also placed in the dialog text.
     */
    private String servicePhone = "12320";

    private void initLabels() {
        tv_changePassword.setText("登录密码修改");
        tv_person_center.setText("修改手机号");
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }
    @OnClick(R.id.phone)
    void callPhone() {
        // Dialling happens only from the dialog's button listener, so the user must confirm before
        // Utils.callPhone runs with servicePhone.
        MaterialDialogUtils materialDialogUtils = new MaterialDialogUtils(this).setDialogTexts("拨打:" + servicePhone, "取消", "确定");
        materialDialogUtils.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callPhone(MyProfileActivity.this, servicePhone);
            }
        }, false);
        materialDialogUtils.show();
    }

    @OnClick(R.id.layoutChangePassword)
    void openChangePassword() {
        Intent pintent = new Intent(this, ChangePasswordActivity.class);
        startActivity(pintent);
    }

    @OnClick(R.id.layoutPhoneNum)
    void openChangePhone() {
        Intent intent = new Intent(this, ChangePhoneActivity.class);
        // Request code 1008 must match the check in onActivityResult. ChangePhoneActivity has to
        // answer with result code 1009 and a userPhone extra for the label to update.
        startActivityForResult(intent, 1008);
    }

    @OnClick(R.id.signOut)
    void confirmSignOut() {
        showAlertDialog("提示", "确定要退出登录吗?", "确认", "取消", new BaseActivity.OnAlertSureClickListener() {
            @Override
            public void onSureClick() {
                signOut();
            }
        });
    }

    public void signOut() {
        NetCon.logout(this, new DataCallBack() {
            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onFinish() {
                closeLoading();
            }

            @Override
            public void onSuccess(Object info, String result) {
                closeLoading();
                // The stored user is cleared as soon as a success response arrives, before the
                // code is read. 0 is the fallback passed to optInt, so a response without a code
                // leaves the user cleared and stays on this screen.
                UserUtils.clearUser(MyProfileActivity.this);
                int code = JSONUtils.optInt(result, "code", 0);
                if (code == -3) {
                    UserUtils.clearUser(MyProfileActivity.this);
                    startActivity(new Intent(MyProfileActivity.this, HomeActivity.class));

                }
                if (code == 1) {
                    // Only code 1 posts the "update" MessageEvent, and it does so before
                    // HomeActivity starts. Code -3 opens HomeActivity without the event.
                    EventBus.getDefault().post(new MessageEvent("update"));
                    UserUtils.clearUser(MyProfileActivity.this);
                    startActivity(new Intent(MyProfileActivity.this, HomeActivity.class));

                }
            }
        }, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_profile;
    }

    @Override
    public void init() {
        initLabels();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other result, for example the user backing out of
        // ChangePhoneActivity, leaves tv_phone unchanged.
        if (requestCode == 1008 && resultCode == 1009) {
            String phoneNum = data.getStringExtra("userPhone");
            tv_phone.setText(phoneNum);
        }


    }




    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so a phone changed elsewhere or a user cleared by logout is
        // reflected here. A null user finishes the activity instead of filling the labels.
        currentUser = UserUtils.getUser(this);
        if (currentUser == null) {
            finish();
        } else {
            tvName.setText(currentUser.getName());
            tv_phone.setText(currentUser.getPhone());
        }

    }

    @Override
    public void getIntentData(Intent intent) {

    }
}
