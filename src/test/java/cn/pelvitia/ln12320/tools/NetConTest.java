/*
 * Drives NetCon requests against the server held by the StandIn rule and records the callbacks
 * through Recorder. The registration helper runs first in most tests. It fetches an image code,
 * sends an SMS code quoting the image code the server issued, then registers with the SMS code the
 * server sent. The tests cover a login that succeeds, a refused login, a request to a stopped
 * server, a URL on another host that is routed to the server, and a call whose screen stops before
 * its reply is delivered.
 */
package cn.pelvitia.ln12320.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.stubserver.Reply;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetConTest {

    /**
     * The phone and password that the helper registers and that the login tests reuse.
     */
    private static final String PHONE = "13912345678";
    private static final String PASSWORD = "abc12345";

    /**
     * The rule provides the server whose codes the helper reads. One test stops it so that the
     * request itself fails.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /** A screen of the app as the other screens are: a BaseActivity. */
    public static class HostActivity extends BaseActivity {
        @Override
        public int getLayoutId() {
            // Any platform layout satisfies BaseActivity, since these tests only need the activity
            // as the context given to NetCon.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void getIntentData(Intent intentData) {
        }

        @Override
        public void init() {
        }
    }

    /**
     * Records callback names in arrival order and keeps the response and raw body from onSuccess.
     * Tests can then assert exact sequences such as start, onSuccess or start, onFinish.
     */
    private static class Recorder<T> implements DataCallBack<T> {
        final List<String> calls = new ArrayList<>();
        T response;
        String body;

        @Override
        public void start() {
            calls.add("start");
        }

        @Override
        public void onSuccess(T response, String bodyString) {
            calls.add("onSuccess");
            this.response = response;
            this.body = bodyString;
        }

        @Override
        public void onFinish() {
            calls.add("onFinish");
        }

        /**
         * Anything beyond the first entry means a callback after start has arrived. await
         * therefore returns as soon as onSuccess or onFinish is recorded.
         */
        boolean answered() {
            return calls.size() > 1;
        }

        Recorder<T> await() {
            // Returning this lets a test write await().calls in one expression.
            StandIn.idleUntil(this::answered);
            return this;
        }
    }

    /**
     * Each step needs a code from the step before. The SMS request quotes the image code the
     * server last issued for 1004, and register quotes the SMS code last sent to PHONE.
     */
    private void registerThroughNetCon() {
        Recorder<Bitmap> image = new Recorder<>();
        NetCon.getBitmap(StandIn.context(), "http://vcode.example/api/vcode/createVerifyCode?busid=1004", image);
        image.await();
        Recorder<String> sms = new Recorder<>();
        NetCon.sendTokenApp(StandIn.context(), PHONE, "1", standIn.server.lastImageCode("1004"), "1004", sms, null);
        sms.await();
        // For a String callback, the parsed response is the raw body itself.
        assertEquals(sms.body, sms.response);
        Recorder<Users> reg = new Recorder<>();
        NetCon.register(StandIn.context(), PHONE, PASSWORD, standIn.server.lastSmsCode(PHONE), "张三",
                "210102199001011234", reg, Users.class);
        assertEquals(Arrays.asList("start", "onSuccess"), reg.await().calls);
    }

    @Test
    public void loginWithRegisteredPhoneAndPasswordReturnsTheUser() {
        registerThroughNetCon();
        Recorder<Users> login = new Recorder<>();
        NetCon.login(StandIn.context(), PHONE, PASSWORD, login, Users.class);

        assertEquals(Arrays.asList("start", "onSuccess"), login.await().calls);
        assertEquals(PHONE, login.response.getData().getPhone());
        assertEquals("张三", login.response.getData().getName());
        // A registered login carries a non-empty token.
        assertTrue(login.response.getData().getToken().length() > 0);
    }

    @Test
    public void refusedReplyShowsTheServerMessageOnTheScreenInsteadOfSuccess() {
        registerThroughNetCon();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).create().get();
        Recorder<Users> login = new Recorder<>();
        // A wrong password for the registered phone, with the activity as the context.
        NetCon.login(activity, PHONE, "wrong999", login, Users.class);

        // A refused reply ends with onFinish and never reaches onSuccess.
        assertEquals(Arrays.asList("start", "onFinish"), login.await().calls);
        // Runs the pending main-thread tasks before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestEndsWithOnFinishAndAnErrorMessage() {
        // With the server stopped, no reply arrives at all, which is a different path from a
        // refused reply.
        standIn.server.stop();
        Recorder<Users> login = new Recorder<>();
        NetCon.login(StandIn.context(), PHONE, PASSWORD, login, Users.class);

        assertEquals(Arrays.asList("start", "onFinish"), login.await().calls);
        assertEquals("网络异常,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingSendsAnyHostToTheServerKeepingPathAndQuery() {
        // This route answers with the path and query it received, so the body shows exactly what
        // reached the server.
        standIn.server.route("/api/ticket/updateFee", request -> Reply.ok(request.path() + "?" + request.query()));
        Recorder<Object> fee = new Recorder<>();
        NetCon.getUpdateFee(StandIn.context(), "https://fees.hospital.example/api/ticket/updateFee?tpid=t1&upid=p2",
                fee, null);

        assertEquals(Arrays.asList("start", "onSuccess"), fee.await().calls);
        // The echoed path and query arrive unchanged even though the URL named a different host.
        assertEquals("/api/ticket/updateFee?tpid=t1&upid=p2",
                JsonParser.parseString(fee.body).getAsJsonObject().get("data").getAsString());
    }

    @Test
    public void callCancelledWhenTheScreenStopsNeverReachesItsCallback() throws InterruptedException {
        registerThroughNetCon();
        // Created and started but not stopped, so the screen is live when the call is made.
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class).create().start();
        shadowOf(Looper.getMainLooper()).idle();
        Recorder<Users> login = new Recorder<>();
        NetCon.login(screen.get(), PHONE, PASSWORD, login, Users.class);
        // the reply is posted to the main looper but not yet handed to the callback
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 5 ms until the main looper holds a pending task. The ten-second deadline
        // keeps a reply that never comes from hanging the test.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }

        // The screen stops before the looper runs the posted reply. Once idled, only start is
        // recorded, so the stop kept the reply from the callback.
        screen.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("start"), login.calls);
    }
}
