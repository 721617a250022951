/*
 * Shows the user-center screen: checkLogin swaps between the user panel and the login panel and
 * fills in name, masked phone and real-name state. It reruns on view setup, on resume, when the
 * fragment is shown again and on an "update" event. Every listed click goes to the login page when
 * not logged in; otherwise it opens the matching page.
 */
package cn.pelvitia.ln12320.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.AdvisoryActivity;
import cn.pelvitia.ln12320.activity.ApplyForHealCardActivity;
import cn.pelvitia.ln12320.activity.AttentionActivity;
import cn.pelvitia.ln12320.activity.CheckListActivity;
import cn.pelvitia.ln12320.activity.DoctorPlayRecordActivity;
import cn.pelvitia.ln12320.activity.HealCardManageActivity;
import cn.pelvitia.ln12320.activity.LoginActivity;
import cn.pelvitia.ln12320.activity.MyProfileActivity;
import cn.pelvitia.ln12320.activity.PatientManageActivity;
import cn.pelvitia.ln12320.activity.PayListActivity;
import cn.pelvitia.ln12320.activity.RealNameActivity;
import cn.pelvitia.ln12320.activity.RegisteredHistoryActivity;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;

import de.greenrobot.event.EventBus;

/**
 * 我的：已登录时显示姓名、手机号和实名状态，未登录时显示登录入口；各行打开用户自己的页面
 */
public class UserCenterCustomFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each id must exist in fragment_user_center, because initView sets this fragment as the click
     * listener on every one and a missing view would throw a NullPointerException.
     */
    private static final int[] CLICKABLE_IDS = {R.id.userLayout, R.id.loginLayout, R.id.rowHealthCard,
            R.id.rowPatient, R.id.rowRegistered, R.id.rowPayList, R.id.rowCheckList, R.id.rowAdvisory,
            R.id.rowAttention, R.id.rowPlayRecord, R.id.tvRealState};

    private View userLayout;
    private View loginLayout;
    private TextView tvUserName;
    private TextView tvUserPhone;
    private TextView tvRealState;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // and its TextViews exist.
        EventBus.getDefault().register(this);
        userLayout = rootView.findViewById(R.id.userLayout);
        loginLayout = rootView.findViewById(R.id.loginLayout);
        tvUserName = (TextView) rootView.findViewById(R.id.tvUserName);
        tvUserPhone = (TextView) rootView.findViewById(R.id.tvUserPhone);
        tvRealState = (TextView) rootView.findViewById(R.id.tvRealState);
        for (int id : CLICKABLE_IDS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        checkLogin();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView; skipping it would leave EventBus holding this
        // fragment after its views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录、退出登录后会收到 "update"
     */
    public void onEventMainThread(MessageEvent event) {
        if ("update".equals(event.getmMsg())) {
            checkLogin();
        }
    }

    /**
     * 注册后回到这里时显示已保存的用户（注册不发 "update"）
     */
    @Override
    public void onResume() {
        super.onResume();
        checkLogin();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide switching does not call onResume, so the panel is refreshed here when the
        // fragment becomes visible.
        if (!hidden) {
            checkLogin();
        }
    }

    @Override
    public void checkLogin() {
        Users.DataEntity user = UserUtils.getUser(context);
        // Both checks are needed: a logged-in flag without a stored user falls back to the login
        // panel instead of reading fields from null.
        if (UserUtils.isLoggedIn(context) && user != null) {
            userLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            tvUserName.setText(user.getName());
            // An empty or null phone shows as blank, since maskPhone is only called on non-empty
            // text.
            tvUserPhone.setText(TextUtils.isEmpty(user.getPhone()) ? "" : StringUtils.maskPhone(user.getPhone()));
            tvRealState.setText(isRealNameVerified(user) ? "已实名认证" : "未实名认证");
        } else {
            userLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean isRealNameVerified(Users.DataEntity user) {
        // Either source alone is enough, for example uAuth "0" with the realState preference set
        // to true still counts as verified.
        return "1".equals(user.getuAuth())
                || context.getSharedPreferences("realState", Context.MODE_PRIVATE).getBoolean("realState", false);
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch, so every clickable id, including loginLayout, leads to the
        // login page when not logged in.
        if (!UserUtils.isLoggedIn(context)) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.userLayout:
                open(MyProfileActivity.class);
                break;
            case R.id.tvRealState:
                // Once verified, tapping the status does nothing.
                if (!isRealNameVerified(UserUtils.getUser(context))) {
                    RealNameActivity.start(context);
                }
                break;
            case R.id.rowHealthCard:
                // 已有主索引说明已申领电子健康卡
                open(TextUtils.isEmpty(UserUtils.getMainIndex(context))
                        ? ApplyForHealCardActivity.class : HealCardManageActivity.class);
                break;
            case R.id.rowPatient:
                open(PatientManageActivity.class);
                break;
            case R.id.rowRegistered:
                open(RegisteredHistoryActivity.class);
                break;
            case R.id.rowPayList:
                PayListActivity.launch(context, true);
                break;
            case R.id.rowCheckList:
                open(CheckListActivity.class);
                break;
            case R.id.rowAdvisory:
                AdvisoryActivity.launch(context, 0);
                break;
            case R.id.rowAttention:
                open(AttentionActivity.class);
                break;
            case R.id.rowPlayRecord:
                open(DoctorPlayRecordActivity.class);
                break;
            // loginLayout has no case, so when logged in its click ends here with no action.
            default:
                break;
        }
    }

    private void open(Class<?> target) {
        startActivity(new Intent(context, target));
    }
}
