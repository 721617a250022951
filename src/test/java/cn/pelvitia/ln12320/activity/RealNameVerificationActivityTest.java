/*
 * Drives RealNameVerificationActivity as the health-card flow opens it for the user, with codes
 * taken from the StandIn server. A passing bank-card check opens VerificationResultActivity with
 * authtype 1, sets the realState preference and fills the main index. Opening the same result
 * intent again then creates the card and leads on to HealCardManageActivity. The other tests check
 * refusals made on the screen and by the server, and the sixty-second countdown on the code
 * button.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.tools.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RealNameVerificationActivityTest {

    private static final String CARD = "6217000123456789019";
    private static final String RESERVED_PHONE = "13900000001";
    /** A card of a holder with the same name but another ID number than the user registered. */
    private static final String OTHER_HOLDERS_CARD = "6222021000111122221";

    @Rule
    public StandIn standIn = new StandIn();

    /** The screen as the health-card application opens it for the user themself. */
    private static RealNameVerificationActivity open() {
        Intent intent = new Intent(StandIn.context(), RealNameVerificationActivity.class);
        intent.putExtra("from", 0);
        intent.putExtra("mySelf", true);
        // The String cast selects putExtra(String, String); a bare null would make the overloaded
        // call ambiguous and fail to compile.
        intent.putExtra("children", (String) null);
        intent.putExtra("myName", "张三");
        return Robolectric.buildActivity(RealNameVerificationActivity.class, intent).setup().get();
    }

    private static void type(RealNameVerificationActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field).findViewById(R.id.et)).setText(text);
    }

    /** Fills the card and reserved phone, asks for the SMS code and submits it. */
    private void submit(RealNameVerificationActivity activity, String card, String phone) {
        type(activity, R.id.bankNumView, card);
        type(activity, R.id.phoneView, phone);
        activity.findViewById(R.id.vcodeView).findViewById(R.id.tv).performClick();
        // The submit only goes ahead once the server has recorded a code for this phone, since the
        // code typed is the one it sent.
        StandIn.idleUntil(() -> standIn.server.lastSmsCode(phone) != null);
        type(activity, R.id.vcodeView, standIn.server.lastSmsCode(phone));
        activity.findViewById(R.id.unionpay_sumbit_tv).performClick();
    }

    private static VerificationResultActivity result(Intent intent) {
        return Robolectric.buildActivity(VerificationResultActivity.class, intent).setup().get();
    }

    private static boolean shown(VerificationResultActivity activity, int panel) {
        return activity.findViewById(panel).getVisibility() == View.VISIBLE;
    }

    private static boolean realState() {
        return StandIn.context().getSharedPreferences("realState", 0).getBoolean("realState", false);
    }

    @Test
    public void bankCardCheckPassesThenTheCardIsCreatedAndTheUserGoesToTheirCards() throws Exception {
        standIn.login("13800000011", "张三");
        RealNameVerificationActivity activity = open();
        submit(activity, CARD, RESERVED_PHONE);

        // Submitting does not verify on this screen; it hands the check to
        // VerificationResultActivity with authtype 1.
        Intent started = StandIn.nextStartedActivity();
        assertEquals(VerificationResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("authtype", -1));
        VerificationResultActivity check = result(started);
        StandIn.idleUntil(() -> shown(check, R.id.verification_succeess_ll));
        assertTrue(realState());
        // A passed check also leaves a non-empty main index in the app's storage, which the card
        // creation on the next opening relies on.
        assertFalse(UserUtils.getMainIndex(StandIn.context()).isEmpty());

        // Verified now: the screen creates the card instead of checking again.
        VerificationResultActivity card = result(started);
        StandIn.idleUntil(() -> shown(card, R.id.verification_succeess_ll));
        card.findViewById(R.id.verification_success_know_tv).performClick();
        assertEquals(HealCardManageActivity.class.getName(),
                StandIn.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongIdNumberFailsAndBadFieldsAreRefusedOnTheScreen() throws Exception {
        standIn.login("13800000012", "张三");
        RealNameVerificationActivity activity = open();

        // This card number is refused by the screen before any request, as is the seven-digit
        // phone typed when the code is asked for.
        type(activity, R.id.bankNumView, "6217000123456789010");
        type(activity, R.id.phoneView, RESERVED_PHONE);
        activity.findViewById(R.id.unionpay_sumbit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的银行卡卡号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.phoneView, "1390000");
        activity.findViewById(R.id.vcodeView).findViewById(R.id.tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请正确填写您的手机号码", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start another activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // A different reserved phone keeps this code apart from any code sent to the first number.
        submit(activity, OTHER_HOLDERS_CARD, "13900000002");
        VerificationResultActivity check = result(StandIn.nextStartedActivity());
        StandIn.idleUntil(() -> shown(check, R.id.fail_ll));
        // The progress panel must be hidden once the failure panel shows, so the two never appear
        // together.
        assertFalse(shown(check, R.id.progress_ll));
        assertEquals("身份证号与银行卡信息不一致",
                ((TextView) check.findViewById(R.id.fail_reason_tv)).getText().toString());
        assertFalse(realState());
    }

    @Test
    public void smsCodeButtonCountsDownAMinuteThenOffersAResend() throws Exception {
        standIn.login("13800000013", "张三");
        RealNameVerificationActivity activity = open();
        TextView button = (TextView) activity.findViewById(R.id.vcodeView).findViewById(R.id.tv);
        TextView hint = (TextView) activity.findViewById(R.id.tv_sendPhone);
        type(activity, R.id.phoneView, RESERVED_PHONE);
        button.performClick();
        // One second after the click the button is disabled and shows a countdown, and the hint
        // names the phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().endsWith("秒后重新获取"));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(hint.getText().toString().startsWith("验证码已发送至手机: "));

        // Another 60 seconds, 61 in all, is past the minute, so the button offers a resend and the
        // hint is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals("重新获取", button.getText().toString());
        assertEquals(View.GONE, hint.getVisibility());
    }
}
