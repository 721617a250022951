/*
 * Drives RealNameActivity when it is opened from the user centre, with the SMS code read back from
 * the StandIn server. The happy path starts at HomeActivity and goes through the identity details,
 * the service terms, the code request and confirmation to RealSuccessActivity, then returns home.
 * The home screen's label changes once an EventBus "update" is posted. A second test checks that
 * the screen refuses unticked terms, a card number it rejects, and a wrong code, and that the
 * stored realState flag stays false.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.view.MenuGroupView;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {

    /**
     * Reserved phone of the card; the server records the SMS code it sends under this number, and
     * lastSmsCode looks it up by it.
     */
    private static final String RESERVED_PHONE = "13900000001";

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Each form row is a compound view, so the EditText is found by the id et inside the row's id.
     */
    private static void type(RealNameActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field).findViewById(R.id.et)).setText(text);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills card and reserved phone and asks the stand-in for the SMS code. */
    private String fillAndRequestCode(RealNameActivity activity, String card) {
        type(activity, R.id.bankNumView, card);
        type(activity, R.id.phoneView, RESERVED_PHONE);
        activity.findViewById(R.id.vcodeView).findViewById(R.id.tv).performClick();
        // The code is sent by a request, so the helper waits until the server has recorded one for
        // the phone before reading it.
        StandIn.idleUntil(() -> standIn.server.lastSmsCode(RESERVED_PHONE) != null);
        return standIn.server.lastSmsCode(RESERVED_PHONE);
    }

    @Test
    public void positionCheckFromTheUserCentreMarksTheUserVerified() throws Exception {
        standIn.login("13800000021", "张三");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((MenuGroupView) home.get().findViewById(R.id.menuGroup)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未实名认证", text(home.get(), R.id.tvRealState));
        home.get().findViewById(R.id.tvRealState).performClick();

        Intent opened = StandIn.nextStartedActivity();
        RealNameActivity activity = Robolectric.buildActivity(RealNameActivity.class, opened).setup().get();
        assertEquals("张三", text(activity, R.id.tv_name));
        // Name and ID number come from the logged-in user's record, not from anything the test
        // typed.
        assertEquals("210102199001011234", text(activity, R.id.tv_idCard));
        activity.findViewById(R.id.useTerms).performClick();
        Intent terms = StandIn.nextStartedActivity();
        assertEquals("服务协议", text(Robolectric.buildActivity(ServeRule.class, terms).setup().get(), R.id.tvMainTitle));

        // This card number passes the screen's check; the second test shows one that differs only
        // in its last digit being refused.
        type(activity, R.id.vcodeView, fillAndRequestCode(activity, "6217000123456789019"));
        activity.findViewById(R.id.cbRegulation).performClick();
        // The confirm button is checked as enabled only after all fields are filled and the terms
        // box is ticked.
        assertTrue(activity.findViewById(R.id.tv_cfm).isEnabled());
        activity.findViewById(R.id.tv_cfm).performClick();

        Intent success = StandIn.nextStartedActivity();
        assertEquals(RealSuccessActivity.class.getName(), success.getComponent().getClassName());
        RealSuccessActivity page = Robolectric.buildActivity(RealSuccessActivity.class, success).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnBackHome).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sucWebView).getVisibility());
        // The test posts the update event itself and then expects the home screen, still alive, to
        // show the verified state.
        EventBus.getDefault().post(new MessageEvent("update"));
        assertEquals("已实名认证", text(home.get(), R.id.tvRealState));
        page.findViewById(R.id.btnBackHome).performClick();
        assertEquals(HomeActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
        home.pause().stop().destroy();
    }

    @Test
    public void positionCheckRefusesUnreadTermsBadCardsAndAWrongCode() throws Exception {
        standIn.login("13800000022", "张三");
        RealNameActivity activity = Robolectric.buildActivity(RealNameActivity.class,
                new Intent(StandIn.context(), RealNameActivity.class)).setup().get();
        String code = fillAndRequestCode(activity, "6217000123456789010");
        type(activity, R.id.vcodeView, code);

        // With the terms box still unticked, the terms message comes before any check of the card.
        activity.findViewById(R.id.tv_cfm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请阅读相关协议", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.cbRegulation).performClick();
        activity.findViewById(R.id.tv_cfm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的银行卡卡号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.bankNumView, "6217000123456789019");
        // The wrong code is whichever of 000000 or 111111 differs from the one the server sent, so
        // it can never match by chance.
        type(activity, R.id.vcodeView, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.tv_cfm).performClick();
        // The wrong code is only refused by the server's reply, so the test waits for the toast
        // rather than idling once.
        StandIn.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(StandIn.context().getSharedPreferences("realState", 0).getBoolean("realState", false));
    }
}
