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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String PASSWORD = "abc12345";

    @Rule
    public StandIn standIn = new StandIn();

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The edit of one of the screens' input rows (an included et / tv pair). */
    private static EditText row(Activity activity, int rowId) {
        return activity.findViewById(rowId).findViewById(R.id.et);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String text) {
        StandIn.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String storedPhone() {
        return UserUtils.getUser(StandIn.context()).getPhone();
    }

    /** Logs in on LoginActivity and waits for it to close. */
    private static LoginActivity logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.id_username)).setText(phone);
        ((EditText) login.findViewById(R.id.id_password)).setText(password);
        click(login, R.id.btnLogin);
        StandIn.idleUntil(login::isFinishing);
        return login;
    }

    /** Waits for the screen's image code, types it with the phone and asks for the SMS code. */
    private String requestSmsCode(Activity activity, String phone, String busId) {
        ImageView image = activity.findViewById(R.id.codeGraphImg);
        StandIn.idleUntil(() -> image.getDrawable() != null);
        row(activity, R.id.phoneView).setText(phone);
        ((EditText) activity.findViewById(R.id.imgcode)).setText(standIn.server.lastImageCode(busId));
        TextView send = activity.findViewById(R.id.vcodeView).findViewById(R.id.tv);
        send.performClick();
        StandIn.idleUntil(() -> send.getText().toString().endsWith("秒后重新获取"));
        assertFalse(send.isEnabled());
        return standIn.server.lastSmsCode(phone);
    }

    @Test
    public void registerFromTheLoginPromptThenLogInAndTheUserCentreShowsTheUser() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((MenuGroupView) home.get().findViewById(R.id.menuGroup)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(home.get(), R.id.loginLayout);
        LoginActivity login = open(LoginActivity.class, StandIn.nextStartedActivity());
        String pushToken = LocalStorage.getInstance(login).getString("key_baidu_id");
        assertFalse(pushToken == null || pushToken.isEmpty());

        click(login, R.id.registerAccount);
        RegisterAccountActiviry register = open(RegisterAccountActiviry.class, StandIn.nextStartedActivity());
        click(register, R.id.useTerms);
        ServeRule terms = open(ServeRule.class, StandIn.nextStartedActivity());
        assertEquals("注册协议", ((TextView) terms.findViewById(R.id.tvMainTitle)).getText().toString());

        String code = requestSmsCode(register, "13900000001", "1004");
        row(register, R.id.nameView).setText("张三");
        row(register, R.id.cardView).setText("210102199001011234");
        row(register, R.id.pwdView).setText(PASSWORD);
        row(register, R.id.vcodeView).setText(code);
        ((CheckBox) register.findViewById(R.id.cbRegulation)).setChecked(true);
        click(register, R.id.tvCfmButton);
        StandIn.idleUntil(register::isFinishing);
        assertEquals("13900000001", storedPhone());

        logIn(login, "13900000001", PASSWORD);
        assertTrue(UserUtils.isLoggedIn(login));
        assertFalse(login.isRealState());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.userLayout).getVisibility());
        assertEquals("张三", ((TextView) home.get().findViewById(R.id.tvUserName)).getText().toString());
        home.pause().stop().destroy();
    }
}
