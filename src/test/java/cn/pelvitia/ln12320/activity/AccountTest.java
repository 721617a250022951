/*
 * Robolectric tests of the account screens, driven through their views against the stub server:
 * registration, login, password reset and change, phone change, logout and a shortcut screen. The
 * StandIn rule gives each test a fresh server and a logged-out app. Users are created through the
 * screens or directly with standIn.login, and clearUser then logs the app out so the screen under
 * test starts logged out. Clicks are followed by idling the main looper, and server replies are
 * awaited with StandIn.idleUntil on a toast, a finishing activity or a started intent.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.tools.LocalStorage;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.MenuGroupView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric simulates the layouts, main looper, dialogs and toasts in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Used for every account; it mixes letters and digits, which the register screen's password
     * rule requires.
     */
    private static final String PASSWORD = "abc12345";

    @Rule
    public StandIn standIn = new StandIn();

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the component first makes a wrong navigation fail with a class-name mismatch
        // instead of a later missing-view error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The edit of one of the screens' input rows (an included et / tv pair). */
    private static EditText row(Activity activity, int rowId) {
        // Each row is an include whose EditText has id et, so the row id selects the field.
        return activity.findViewById(rowId).findViewById(R.id.et);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs only what the click posted to the main thread; anything waiting on a network reply
        // still needs idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String text) {
        // Only the newest toast counts, so an earlier toast with this text does not satisfy the
        // wait.
        StandIn.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String storedPhone() {
        // Throws NullPointerException when no user is stored.
        return UserUtils.getUser(StandIn.context()).getPhone();
    }

    /** Logs in on LoginActivity and waits for it to close. */
    private static LoginActivity logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.id_username)).setText(phone);
        ((EditText) login.findViewById(R.id.id_password)).setText(password);
        click(login, R.id.btnLogin);
        // isFinishing turns true once the login reply is handled and the screen closes itself.
        StandIn.idleUntil(login::isFinishing);
        return login;
    }

    /** Waits for the screen's image code, types it with the phone and asks for the SMS code. */
    private String requestSmsCode(Activity activity, String phone, String busId) {
        ImageView image = activity.findViewById(R.id.codeGraphImg);
        // The image code loads asynchronously; once the drawable is shown, the server has issued
        // the code lastImageCode returns.
        StandIn.idleUntil(() -> image.getDrawable() != null);
        row(activity, R.id.phoneView).setText(phone);
        ((EditText) activity.findViewById(R.id.imgcode)).setText(standIn.server.lastImageCode(busId));
        TextView send = activity.findViewById(R.id.vcodeView).findViewById(R.id.tv);
        send.performClick();
        // The countdown text ending in 秒后重新获取 appears only when the request succeeds, and the
        // button stays disabled meanwhile.
        StandIn.idleUntil(() -> send.getText().toString().endsWith("秒后重新获取"));
        assertFalse(send.isEnabled());
        // The code the server sent to this phone, as a user would read it from the SMS.
        return standIn.server.lastSmsCode(phone);
    }

    /** The home screen on its user centre tab. */
    private static ActivityController<HomeActivity> userCentre() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((MenuGroupView) home.get().findViewById(R.id.menuGroup)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void registerFromTheLoginPromptThenLogInAndTheUserCentreShowsTheUser() {
        // The verified demo account logged in and out before.
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000000", PASSWORD);
        // Logging out again makes the user centre show its login entry.
        UserUtils.clearUser(StandIn.context());
        ActivityController<HomeActivity> home = userCentre();
        click(home.get(), R.id.loginLayout);
        // Pausing home as it would when LoginActivity covers it; the resume below then shows the
        // newly stored user.
        home.pause();
        LoginActivity login = open(LoginActivity.class, StandIn.nextStartedActivity());
        // The login screen is expected to find a non-empty push id under key_baidu_id.
        String pushToken = LocalStorage.getInstance(login).getString("key_baidu_id");
        assertFalse(pushToken == null || pushToken.isEmpty());

        click(login, R.id.registerAccount);
        RegisterAccountActiviry register = open(RegisterAccountActiviry.class, StandIn.nextStartedActivity());
        click(register, R.id.useTerms);
        ServeRule terms = open(ServeRule.class, StandIn.nextStartedActivity());
        assertEquals("注册协议", ((TextView) terms.findViewById(R.id.tvMainTitle)).getText().toString());

        // The register screen's image code belongs to busid 1004; the reset screen uses 1002.
        String code = requestSmsCode(register, "13900000001", "1004");
        row(register, R.id.nameView).setText("张三");
        row(register, R.id.cardView).setText("210102199001011234");
        row(register, R.id.pwdView).setText(PASSWORD);
        row(register, R.id.vcodeView).setText(code);
        ((CheckBox) register.findViewById(R.id.cbRegulation)).setChecked(true);
        click(register, R.id.tvCfmButton);
        StandIn.idleUntil(register::isFinishing);
        // Registration stores the new user itself, so the stored phone changes without a separate
        // login.
        assertEquals("13900000001", storedPhone());
        // back from the login screen, the user centre shows the registered user, not yet verified
        click(login, R.id.btnBack);
        home.resume();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.userLayout).getVisibility());
        assertEquals("张三", ((TextView) home.get().findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("未实名认证", ((TextView) home.get().findViewById(R.id.tvRealState)).getText().toString());

        // A fresh login proves the new password works; isRealState stays false because the account
        // was never verified.
        login = logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13900000001", PASSWORD);
        assertTrue(UserUtils.isLoggedIn(login));
        assertFalse(login.isRealState());
        home.pause().stop().destroy();
    }

    /** The text of the dialog the screen shows last (a SweetAlertDialog). */
    private static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns null when no dialog appeared, which fails here with
        // NullPointerException.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString();
    }

    @Test
    public void registerRefusesEmptyOrMalformedFieldsAWrongImageCodeAndAPhoneAlreadyRegistered() throws Exception {
        RegisterAccountActiviry register = Robolectric.buildActivity(RegisterAccountActiviry.class).setup().get();
        StandIn.idleUntil(() -> ((ImageView) register.findViewById(R.id.codeGraphImg)).getDrawable() != null);
        TextView send = register.findViewById(R.id.vcodeView).findViewById(R.id.tv);
        send.performClick();
        awaitToast("请输入手机号码");
        // Ten digits, one short; the toasts show the order of checks: phone present, image code
        // present, phone format, then the server's image-code check.
        row(register, R.id.phoneView).setText("1390000000");
        send.performClick();
        awaitToast("请输入图形验证码");
        ((EditText) register.findViewById(R.id.imgcode)).setText("0000".equals(standIn.server.lastImageCode("1004")) ? "1111" : "0000");
        send.performClick();
        awaitToast("请正确填写您的手机号码");
        row(register, R.id.phoneView).setText("13900000002");
        send.performClick();
        awaitToast("图形验证码错误");
        // Registering this phone directly triggers the already-registered refusal; it also issues
        // a new image code, so the field is refilled.
        standIn.login("13900000002", "李四");
        ((EditText) register.findViewById(R.id.imgcode)).setText(standIn.server.lastImageCode("1004"));
        send.performClick();
        awaitToast("该手机号已注册");
        // After a refusal the button keeps its label, so no countdown started.
        assertEquals("获取验证码", send.getText().toString());

        // Submit checks run in this order: name, ID number, password rule, phone, SMS code, terms
        // checkbox, then the server's code check; each step fills only the field the last message
        // named.
        click(register, R.id.tvCfmButton);
        awaitToast("请输入姓名");
        row(register, R.id.nameView).setText("王五");
        click(register, R.id.tvCfmButton);
        awaitToast("请输入身份证号码");
        row(register, R.id.cardView).setText("210102199001011234");
        // Letters only, so the password rule fails, and it is reported in a dialog rather than a
        // toast.
        row(register, R.id.pwdView).setText("abcdefgh");
        click(register, R.id.tvCfmButton);
        assertEquals("密码支持6-16位字符,且必须同时包含数字字母,不支持符号", dialogText());
        row(register, R.id.pwdView).setText(PASSWORD);
        // Clearing the phone shows that submit checks it again after the password.
        row(register, R.id.phoneView).setText("");
        click(register, R.id.tvCfmButton);
        awaitToast("请输入正确的电话号码");
        row(register, R.id.phoneView).setText("13900000003");
        click(register, R.id.tvCfmButton);
        awaitToast("请输入验证码");
        // A code never sent to this phone, so the final refusal comes from the server.
        row(register, R.id.vcodeView).setText("123456");
        click(register, R.id.tvCfmButton);
        awaitToast("请阅读并同意注册协议");
        ((CheckBox) register.findViewById(R.id.cbRegulation)).setChecked(true);
        click(register, R.id.tvCfmButton);
        awaitToast("验证码错误");
        // The screen stays open after every refusal.
        assertFalse(register.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordWithTheServerMessage() throws Exception {
        // The account exists on the server before the login screen sees it; clearUser undoes the
        // login that standIn.login stored.
        standIn.login("13900000004", "赵六");
        UserUtils.clearUser(StandIn.context());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btnLogin);
        awaitToast("请输入手机号");
        ((EditText) login.findViewById(R.id.id_username)).setText("13900000004");
        click(login, R.id.btnLogin);
        awaitToast("请输入密码");
        ((EditText) login.findViewById(R.id.id_password)).setText("abc99999");
        click(login, R.id.btnLogin);
        awaitToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserUtils.isLoggedIn(login));
    }

    @Test
    public void loginForAClaimGoesOnToTheClaimListOnlyForAVerifiedUser() throws Exception {
        // With the record extra, a verified user is sent on to a page whose url extra names
        // claimList.html.
        Intent record = new Intent(StandIn.context(), LoginActivity.class).putExtra("record", true);
        LoginActivity verified = logIn(Robolectric.buildActivity(LoginActivity.class, record).setup().get(),
                "13800000000", PASSWORD);
        assertTrue(verified.isRealState());
        assertTrue(StandIn.nextStartedActivity().getStringExtra("url").contains("claimList.html"));

        standIn.login("13900000005", "钱七");
        UserUtils.clearUser(StandIn.context());
        // The same flow with the shangBao extra and an unverified user starts no further activity.
        Intent shangBao = new Intent(StandIn.context(), LoginActivity.class).putExtra("shangBao", true);
        LoginActivity unverified = logIn(Robolectric.buildActivity(LoginActivity.class, shangBao).setup().get(),
                "13900000005", PASSWORD);
        assertFalse(unverified.isRealState());
        // getNextStartedActivity returns null right away when nothing was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void resetForgottenPasswordThenTheOldOneIsRefusedAndTheNewOneLogsIn() throws Exception {
        standIn.login("13900000006", "孙八");
        UserUtils.clearUser(StandIn.context());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.id_getPassword);
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, StandIn.nextStartedActivity());
        // The reset screen's image code belongs to busid 1002.
        String code = requestSmsCode(forgot, "13900000006", "1002");
        row(forgot, R.id.vcodeView).setText(code);
        row(forgot, R.id.pwdView).setText("new12345");
        click(forgot, R.id.tvCfmButton);
        StandIn.idleUntil(forgot::isFinishing);

        ((EditText) login.findViewById(R.id.id_username)).setText("13900000006");
        ((EditText) login.findViewById(R.id.id_password)).setText(PASSWORD);
        click(login, R.id.btnLogin);
        // The same LoginActivity stayed open during the reset; the old password is now refused.
        awaitToast("密码错误");
        logIn(login, "13900000006", "new12345");
        assertEquals("13900000006", storedPhone());
    }

    /** The user centre of a logged-in user opens MyProfileActivity. */
    private static MyProfileActivity profile(ActivityController<HomeActivity> home) {
        // For a logged-in user, the user block starts the profile screen.
        click(home.get(), R.id.userLayout);
        return open(MyProfileActivity.class, StandIn.nextStartedActivity());
    }

    @Test
    public void changePasswordRefusesAWrongOldOneThenLogsOutAndOnlyTheNewOneLogsIn() throws Exception {
        standIn.login("13900000007", "周九");
        ActivityController<HomeActivity> home = userCentre();
        MyProfileActivity profile = profile(home);
        assertEquals("周九", ((TextView) profile.findViewById(R.id.tvName)).getText().toString());
        click(profile, R.id.layoutChangePassword);
        ChangePasswordActivity change = open(ChangePasswordActivity.class, StandIn.nextStartedActivity());
        row(change, R.id.pwdView).setText("abc99999");
        row(change, R.id.cfmPwdView).setText("new12345");
        click(change, R.id.tvCfmButton);
        // The new-password field is kept; only the old password is corrected before resubmitting.
        awaitToast("原登录密码错误");
        row(change, R.id.pwdView).setText(PASSWORD);
        click(change, R.id.tvCfmButton);

        // A successful change starts the login screen, closes the change screen and clears the
        // stored user.
        LoginActivity login = open(LoginActivity.class, StandIn.nextStartedActivity());
        assertTrue(change.isFinishing());
        assertFalse(UserUtils.isLoggedIn(change));
        ((EditText) login.findViewById(R.id.id_username)).setText("13900000007");
        ((EditText) login.findViewById(R.id.id_password)).setText(PASSWORD);
        click(login, R.id.btnLogin);
        awaitToast("密码错误");
        logIn(login, "13900000007", "new12345");
        home.pause().stop().destroy();
    }

    @Test
    public void changePhoneStoresAndShowsTheNewNumberWhichThenLogsIn() throws Exception {
        standIn.login("13900000008", "吴十");
        ActivityController<HomeActivity> home = userCentre();
        MyProfileActivity profile = profile(home);
        assertEquals("13900000008", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        profile.findViewById(R.id.layoutPhoneNum).performClick();
        // The phone screen is started for a result; its request intent is kept so the result can
        // be delivered back later.
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, request).setup().get();
        row(change, R.id.phoneView).setText("13900000009");
        TextView send = change.findViewById(R.id.vcodeView).findViewById(R.id.tv);
        send.performClick();
        // Waits only until the server has sent a code to the new number.
        StandIn.idleUntil(() -> standIn.server.lastSmsCode("13900000009") != null);
        row(change, R.id.vcodeView).setText(standIn.server.lastSmsCode("13900000009"));
        row(change, R.id.pwdView).setText(PASSWORD);
        click(change, R.id.tvCfmButton);
        StandIn.idleUntil(change::isFinishing);

        // The change screen finishes with result code 1009; delivering it and its intent by hand
        // makes the profile show the new number.
        assertEquals(1009, shadowOf(change).getResultCode());
        assertEquals("13900000009", storedPhone());
        shadowOf(profile).receiveResult(request, 1009, shadowOf(change).getResultIntent());
        assertEquals("13900000009", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        // Logging out and back in with the new number shows that the account moved on the server.
        UserUtils.clearUser(profile);
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13900000009", PASSWORD);
        home.pause().stop().destroy();
    }

    @Test
    public void logOutFromTheProfileClearsTheUserAndReturnsToTheLoggedOutHome() throws Exception {
        standIn.login("13900000010", "郑一");
        ActivityController<HomeActivity> home = userCentre();
        MyProfileActivity profile = profile(home);
        click(profile, R.id.signOut);
        // Logout first asks for confirmation in a dialog, and its confirm button carries it out.
        assertEquals("确定要退出登录吗?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();

        // Confirming starts HomeActivity and clears the stored user; the existing home shows its
        // login entry again.
        assertEquals(HomeActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
        assertNull(UserUtils.getUser(profile));
        assertFalse(UserUtils.isLoggedIn(profile));
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.loginLayout).getVisibility());
        home.pause().stop().destroy();
    }

    @Test
    public void shortcutsScreenOpensTheScreensItNames() {
        CeshiActivity shortcuts = Robolectric.buildActivity(CeshiActivity.class).setup().get();
        // Parallel arrays: the button at index i must start the screen at index i, e.g.
        // patientManage opens RegisteredHistoryActivity.
        int[] ids = {R.id.ChangePassword, R.id.changePhone, R.id.forgotPassword, R.id.patientManage, R.id.rigster,
                R.id.home, R.id.login};
        Class<?>[] screens = {ChangePasswordActivity.class, ChangePhoneActivity.class, ForgotPasswordActivity.class,
                RegisteredHistoryActivity.class, RegisterAccountActiviry.class, HomeActivity.class, LoginActivity.class};
        for (int i = 0; i < ids.length; i++) {
            shortcuts.findViewById(ids[i]).performClick();
            // Each intent is taken off the queue, so the next button's intent is checked in turn.
            assertEquals(screens[i].getName(), StandIn.nextStartedActivity().getComponent().getClassName());
        }
    }
}
