/*
 * Checks PushReceiver with broadcasts built by XGPushBaseReceiver's notificationShowed,
 * notificationClicked and textMessage helpers. A shown consult reply turns on the message tab's
 * badge. A clicked notification opens the screen its action and type name, with the payload's ids
 * as extras. Unknown types, another user's claim, pass-through text messages and notifications
 * without custom content open nothing. Each test logs in first where the payload needs a user, and
 * the looper is idled or polled so receiver work finishes before assertions.
 */
package cn.pelvitia.ln12320.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.activity.ChatActivity;
import cn.pelvitia.ln12320.activity.ClaimWebActivity;
import cn.pelvitia.ln12320.activity.HomeActivity;
import cn.pelvitia.ln12320.activity.LiveActivity;
import cn.pelvitia.ln12320.activity.MessageActivity;
import cn.pelvitia.ln12320.activity.MyReplyActivity;
import cn.pelvitia.ln12320.activity.PayListDetailActivity;
import cn.pelvitia.ln12320.activity.RegisteredDetailActivity;
import cn.pelvitia.ln12320.bean.PushBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.view.MenuGroupView;

import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private static final String PHONE = "13800000026";

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void shownReplyPushUpdatesTheBadgeAndItsClickOpensTheChat() throws Exception {
        Users.DataEntity user = standIn.login(PHONE, "周八");
        // askConsult creates a consultation for the user and returns its id, which the push
        // payload then names.
        String cid = StandIn.askConsult("13XcFgNxoYh", 0, user.getUpid(), "内科", "饭后经常胃胀反酸，需要做胃镜检查吗？");
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        View badge = ((MenuGroupView) homeController.get().findViewById(R.id.menuGroup)).getChildAt(2).findViewById(R.id.tv_spot);
        // Nothing on screen marks the end of the first count fetch, so the test waits one second
        // of wall time and then expects the badge still hidden.
        long countsLoaded = System.currentTimeMillis() + 1000;
        StandIn.idleUntil(() -> System.currentTimeMillis() > countsLoaded);
        assertEquals(View.GONE, badge.getVisibility());

        // The doctor's reply is stored before the push, so the count fetched in response to it is
        // non-zero.
        standIn.server.doctorReply(PHONE, "张志强", "建议消化内科就诊，必要时做胃镜。");
        // Custom content names the consultation by id, with action consult and type 1.
        String push = "{\"data\":{\"id\":\"" + cid + "\",\"action\":\"consult\",\"type\":1}}";
        // A shown notification refreshes the counts, which turns the message tab's badge visible.
        StandIn.context().sendBroadcast(XGPushBaseReceiver.notificationShowed(StandIn.context(), "咨询回复", push));
        StandIn.idleUntil(() -> badge.getVisibility() == View.VISIBLE);

        StandIn.context().sendBroadcast(XGPushBaseReceiver.notificationClicked(StandIn.context(), "您的咨询有了新回复", push, 0));
        Intent chat = StandIn.nextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(cid, chat.getStringExtra("id"));
        assertEquals("push", chat.getStringExtra("from"));
        // The chat is started from a receiver rather than an activity, which is why the intent
        // needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((chat.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        homeController.pause().stop().destroy();
    }

    @Test
    public void eachClickedActionOpensItsScreenAndOthersOpenNothing() throws Exception {
        Users.DataEntity user = standIn.login(PHONE, "周八");

        // A consult push of type 10 without an id opens the message list at module 4 instead of
        // one chat.
        Intent consults = click("{\"data\":{\"action\":\"consult\",\"type\":10}}");
        assertEquals(MessageActivity.class.getName(), consults.getComponent().getClassName());
        assertEquals(4, consults.getIntExtra("module", 0));
        Intent registration = click("{\"data\":{\"id\":\"r9\",\"action\":\"register\",\"type\":1}}");
        assertEquals(RegisteredDetailActivity.class.getName(), registration.getComponent().getClassName());
        assertEquals("r9", registration.getStringExtra("id"));
        assertEquals(MyReplyActivity.class.getName(),
                click("{\"data\":{\"id\":\"n1\",\"action\":\"inquiry\",\"type\":1}}").getComponent().getClassName());
        Intent live = click("{\"data\":{\"action\":\"live\",\"type\":1,\"param\":{\"lid\":\"l7\",\"lName\":\"高血压防治\"}}}");
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The live push's param object arrives as a serializable extra with the live id, plus a
        // push flag set to true.
        assertEquals("l7", ((PushBean.DataEntity.ParamEntity) live.getSerializableExtra("livePush")).getLid());
        assertTrue(live.getBooleanExtra("push", false));
        Intent bill = click("{\"data\":{\"id\":\"b3\",\"action\":\"account\",\"type\":5}}");
        assertEquals(PayListDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("b3", bill.getStringExtra("id"));
        assertTrue(bill.getBooleanExtra("isMessage", false));
        // A claims push whose uid equals the logged-in user's opens ClaimWebActivity at the
        // payload's url.
        Intent claim = click("{\"data\":{\"action\":\"claims\",\"type\":11,\"param\":{\"uid\":\"" + user.getUid()
                + "\",\"url\":\"http://127.0.0.1/claim.html\"}}}");
        assertEquals(ClaimWebActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals("http://127.0.0.1/claim.html", claim.getStringExtra("url"));

        // The same push naming a different uid shows a "message does not exist" toast instead.
        deliver(XGPushBaseReceiver.notificationClicked(StandIn.context(), "理赔",
                "{\"data\":{\"action\":\"claims\",\"type\":11,\"param\":{\"uid\":\"someone\",\"url\":\"http://127.0.0.1/x\"}}}", 0));
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
        // An account push of type 4 opens nothing, while type 5 opened the bill detail above.
        deliver(XGPushBaseReceiver.notificationClicked(StandIn.context(), "账单", "{\"data\":{\"id\":\"b4\",\"action\":\"account\",\"type\":4}}", 0));
        // A text message with the same register payload that opened a screen when clicked opens
        // nothing.
        deliver(XGPushBaseReceiver.textMessage(StandIn.context(), "{\"data\":{\"id\":\"r9\",\"action\":\"register\",\"type\":1}}"));
        // None of the last three broadcasts started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aNotificationWithoutCustomContentIsShownAndClickedWithoutOpeningAnything() {
        // Custom content is null for both broadcasts; they must be handled without opening
        // anything.
        deliver(XGPushBaseReceiver.notificationShowed(StandIn.context(), "健康提醒", null));
        deliver(XGPushBaseReceiver.notificationClicked(StandIn.context(), "请按时复诊", null, 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Sends a clicked notification with the given custom content and returns the intent it
     * started.
     */
    private static Intent click(String customContent) {
        StandIn.context().sendBroadcast(XGPushBaseReceiver.notificationClicked(StandIn.context(), "通知", customContent, 0));
        return StandIn.nextStartedActivity();
    }

    /**
     * Idles the main looper after sending, so any work the receiver posted has run before the test
     * asserts that nothing was started.
     */
    private static void deliver(Intent broadcast) {
        StandIn.context().sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
