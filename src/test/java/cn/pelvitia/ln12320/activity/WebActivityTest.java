/*
 * Checks WebActivity and NewWebViewActivity under Robolectric against the server held by the
 * StandIn rule. It tests which URL each screen loads and where links and the page's "android"
 * script bridge send the user. It also tests how the back and close controls step through page
 * history before finishing. The first test reaches WebActivity through a home banner, then starts
 * a second one without its title bar. The second test logs a user in and calls each bridge method
 * of NewWebViewActivity in turn. Started intents are taken one at a time from
 * StandIn.nextStartedActivity, so each assertion consumes the intent the click just before it
 * produced.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.view.webview.WrapperWebView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Collects bridge-posted messages; greenrobot EventBus of this package finds subscriber
     * methods by the name onEvent, so the method name must stay as it is.
     */
    public static class Events {
        /**
         * Keeps message texts in arrival order so the test can compare them to a whole list.
         */
        final List<String> received = new ArrayList<>();

        public void onEvent(MessageEvent event) {
            received.add(event.getmMsg());
        }
    }

    /**
     * Returns the target class name of an explicit intent; an intent without a component makes
     * getComponent() return null and this throws, failing the test.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Calls the page bridge as a page script would. */
    private static Object callBridge(ShadowWebView page, String method, Object... args) {
        // Fetches the object the activity registered under the script name "android", the same one
        // page scripts see.
        Object bridge = page.getJavascriptInterface("android");
        // Every argument is typed as String, so the bridge method is looked up by name with that
        // many String parameters: callBridge(page, "startUploadData", "c11") finds
        // startUploadData(String), and no arguments finds the no-argument method.
        ReflectionHelpers.ClassParameter<?>[] params = new ReflectionHelpers.ClassParameter<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            params[i] = ReflectionHelpers.ClassParameter.from(String.class, args[i]);
        }
        // Returns whatever the bridge method returns, such as the JSON text from getUidTokenPid.
        return ReflectionHelpers.callInstanceMethod(bridge, method, params);
    }

    @Test
    public void aBannerOpensItsPageUnderTheTitleBarAndBackGoesBackInThePageFirst() {
        // setup() runs the create, start and resume steps so the home page starts fetching its
        // banners.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        SliderLayout slider = (SliderLayout) home.get().findViewById(R.id.mSliderLayout);
        // getCurrentSlider divides by the slide count, so wait for the banners to arrive first.
        StandIn.idleUntil(() -> ((SliderAdapter) ReflectionHelpers.getField(slider, "mSliderAdapter")).getCount() > 0);
        // Steps forward without animation until the slide whose image ends with banner_1.png is
        // current, whatever order the banners arrived in.
        while (!slider.getCurrentSlider().getUrl().endsWith("/img/banner_1.png")) {
            slider.moveNextPosition(false);
        }
        // Clicking the slide's view starts the banner's page, and the started intent carries its
        // address in the "url" extra.
        slider.getCurrentSlider().getView().performClick();
        Intent pageIntent = StandIn.nextStartedActivity();
        String url = standIn.server.url() + "/appInc/notice.html";
        assertEquals(url, pageIntent.getStringExtra("url"));

        // Building from the banner's own intent gives WebActivity exactly the extras the click
        // produced.
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, pageIntent).setup();
        WebActivity activity = web.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relTitle).getVisibility());
        // The WebView is reached as the first child of the lin container rather than by an id.
        WebView webView = (WebView) ((LinearLayout) activity.findViewById(R.id.lin)).getChildAt(0);
        ShadowWebView page = shadowOf(webView);
        assertEquals(url, page.getLastLoadedUrl());

        String clause = standIn.server.url() + "/insure/insureclause?id=3";
        // A same-server insure clause link returns true, meaning the page does not load it but
        // opens it in NewWebViewActivity with the link as its url extra.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, clause));
        Intent opened = StandIn.nextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), started(opened));
        assertEquals(clause, opened.getStringExtra("url"));
        String next = standIn.server.url() + "/appInc/notice2.html";
        // Any other link is loaded in place, so it becomes the last loaded URL; the return value
        // is not checked here.
        page.getWebViewClient().shouldOverrideUrlLoading(webView, next);
        assertEquals(next, page.getLastLoadedUrl());

        // Two history entries make the page able to go back, so the title bar's back control steps
        // back in the page instead of closing.
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(next);
        activity.findViewById(R.id.back).performClick();
        // One goBack call and the activity still open show the back control stayed inside the
        // page.
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The system back key now finishes the activity rather than stepping back again.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Passing false starts WebActivity with its title bar row hidden, while the title text is
        // still set to the given string.
        WebActivity.start(activity, "帮助", url, false);
        ActivityController<WebActivity> untitled =
                Robolectric.buildActivity(WebActivity.class, StandIn.nextStartedActivity()).setup();
        assertEquals(View.GONE, untitled.get().findViewById(R.id.relTitle).getVisibility());
        assertEquals("帮助", ((TextView) untitled.get().findViewById(R.id.tvMainTitle)).getText().toString());
        WebView untitledView = (WebView) ((LinearLayout) untitled.get().findViewById(R.id.lin)).getChildAt(0);
        // setAuthnow opens the real-name screen and finishes the page that called it.
        callBridge(shadowOf(untitledView), "setAuthnow");
        assertEquals(RealNameActivity.class.getName(), started(StandIn.nextStartedActivity()));
        assertTrue(untitled.get().isFinishing());

        // Controllers are torn down in reverse order of creation.
        untitled.pause().stop().destroy();
        web.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void aLinkedPageHandsTheLoginToItsScriptAndItsBridgeOpensTheScreensAsked() throws Exception {
        // The returned login data is what the bridge later hands to the page script.
        Users.DataEntity user = standIn.login("13800000013", "孙七");
        String url = standIn.server.url() + "/insure/insurenotice?id=4";
        ActivityController<NewWebViewActivity> controller = Robolectric.buildActivity(NewWebViewActivity.class,
                new Intent(StandIn.context(), NewWebViewActivity.class).putExtra("url", url)).setup();
        NewWebViewActivity activity = controller.get();
        WrapperWebView webView = (WrapperWebView) activity.findViewById(R.id.webs);
        ShadowWebView page = shadowOf(webView);
        // The page URL is loaded asynchronously, so the test idles until it shows as the last
        // loaded URL.
        StandIn.idleUntil(() -> url.equals(page.getLastLoadedUrl()));

        // A title reported by the page through the chrome client becomes the screen's main title.
        page.getWebChromeClient().onReceivedTitle(webView, "投保须知");
        assertEquals("投保须知", ((TextView) activity.findViewById(R.id.tvMainTitle)).getText().toString());

        // getUidTokenPid returns JSON text whose uid and token must match the logged-in user;
        // insclientpid is only checked for presence.
        JsonObject handed = JsonParser.parseString((String) callBridge(page, "getUidTokenPid")).getAsJsonObject();
        assertEquals(user.getUid(), handed.get("uid").getAsString());
        assertEquals(user.getToken(), handed.get("token").getAsString());
        assertTrue(handed.has("insclientpid"));

        callBridge(page, "login");
        assertEquals(LoginActivity.class.getName(), started(StandIn.nextStartedActivity()));
        // startUploadData and startDefectiveData open the same screen, and only the type extra
        // tells them apart: 0 for upload, 1 for defective; the default of -1 makes a missing extra
        // fail.
        callBridge(page, "startUploadData", "c11");
        Intent upload = StandIn.nextStartedActivity();
        assertEquals(MyUploadFileActivity.class.getName(), started(upload));
        assertEquals("c11", upload.getStringExtra("caid"));
        assertEquals(0, upload.getIntExtra("type", -1));
        callBridge(page, "startDefectiveData", "c12");
        Intent missing = StandIn.nextStartedActivity();
        assertEquals(MyUploadFileActivity.class.getName(), started(missing));
        assertEquals("c12", missing.getStringExtra("caid"));
        assertEquals(1, missing.getIntExtra("type", -1));
        callBridge(page, "startUploadSuccessData", "c13");
        Intent uploaded = StandIn.nextStartedActivity();
        assertEquals(DisplaySuccessFileActivity.class.getName(), started(uploaded));
        assertEquals("c13", uploaded.getStringExtra("caid"));
        callBridge(page, "setAuthnow");
        assertEquals(RealNameActivity.class.getName(), started(StandIn.nextStartedActivity()));
        // goBack opens HomeActivity rather than stepping back in the page history.
        callBridge(page, "goBack");
        assertEquals(HomeActivity.class.getName(), started(StandIn.nextStartedActivity()));

        // With two entries in history, the back key steps back once and keeps the activity open.
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(url + "&step=2");
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // The subscriber is registered only around the goUpload call, and unregistering in finally
        // keeps it off the shared default bus even if the call throws.
        Events subscriber = new Events();
        EventBus.getDefault().register(subscriber);
        try {
            callBridge(page, "goUpload", "7");
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        // goUpload with id "7" posts "QM" followed by the id, so exactly one message "QM7"
        // arrives.
        assertEquals(List.of("QM7"), subscriber.received);
        // The finish happens in a task on the main looper, so the looper is idled before checking
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        // A fresh activity is built because the previous one has finished.
        ActivityController<NewWebViewActivity> second = Robolectric.buildActivity(NewWebViewActivity.class,
                new Intent(StandIn.context(), NewWebViewActivity.class).putExtra("url", url)).setup();
        // goPrepage also closes the page through the main looper, hence the idle before the check.
        callBridge(shadowOf((WebView) second.get().findViewById(R.id.webs)), "goPrepage");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();

        ActivityController<NewWebViewActivity> third = Robolectric.buildActivity(NewWebViewActivity.class,
                new Intent(StandIn.context(), NewWebViewActivity.class).putExtra("url", url)).setup();
        // The close button goes to HomeActivity and finishes the page.
        third.get().findViewById(R.id.btnClose).performClick();
        assertEquals(HomeActivity.class.getName(), started(StandIn.nextStartedActivity()));
        assertTrue(third.get().isFinishing());
        third.pause().stop().destroy();
    }
}
