/*
 * Drives NewWebViewActivity under Robolectric to check how its WrapperWebView routes addresses:
 * which links the web view client hands to other activities or a dial intent, which it loads with
 * a timestamp, and which finish the page. Its JavaScript bridges are checked the same way, and so
 * is the failure page shown when a load fails. openPage builds the activity with PAGE as its url
 * extra and waits until that address is recorded as loaded, so each test starts from the same
 * loaded page. Bridge methods are reached through the shadow's registered interfaces and invoked
 * by reflection through call. Each test tears down every controller it opened with pause, stop and
 * destroy.
 */
package cn.pelvitia.ln12320.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.activity.NewWebViewActivity;
import cn.pelvitia.ln12320.bean.Users;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WrapperWebViewTest {

    /**
     * ShadowWebView records loadUrl calls without fetching anything, so this address only has to
     * match what the tests compare against.
     */
    private static final String PAGE = "http://127.0.0.1:9/appInc/claim.html";

    @Rule
    public StandIn standIn = new StandIn();

    /** The page as the app opens it, once its address has loaded. */
    private static ActivityController<NewWebViewActivity> openPage() {
        // setup() takes the activity through create, start and resume, so the web view exists and
        // its client is set when this returns.
        ActivityController<NewWebViewActivity> page = Robolectric.buildActivity(NewWebViewActivity.class,
                new Intent(StandIn.context(), NewWebViewActivity.class).putExtra("url", PAGE)).setup();
        // The first load may not be recorded by the time setup returns, so this waits for it.
        // Later assertions such as the one that a link left the last loaded URL at PAGE rely on
        // this starting point.
        StandIn.idleUntil(() -> PAGE.equals(shadowOf(webView(page)).getLastLoadedUrl()));
        return page;
    }

    private static WrapperWebView webView(ActivityController<NewWebViewActivity> page) {
        // The cast fails with ClassCastException if R.id.webs is laid out as any other view type.
        return (WrapperWebView) page.get().findViewById(R.id.webs);
    }

    private static Intent nextStarted() {
        // Runs queued main-thread work first, so an activity started from a posted task is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric removes the intent it returns, so each call consumes one started activity
        // and gives null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Declares every argument as a String parameter, so only a method whose parameters are all
     * Strings matches; with no arguments the no-argument method is called.
     */
    private static Object call(Object bridge, String method, String... args) {
        ReflectionHelpers.ClassParameter<?>[] params = new ReflectionHelpers.ClassParameter<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            params[i] = ReflectionHelpers.ClassParameter.from(String.class, args[i]);
        }
        return ReflectionHelpers.callInstanceMethod(bridge, method, params);
    }

    @Test
    public void theClientOpensTelAndInsuranceLinksElsewhereAndLoadsOthersWithATimestamp() {
        ActivityController<NewWebViewActivity> page = openPage();
        WrapperWebView webView = webView(page);
        ShadowWebView shadow = shadowOf(webView);
        BaseWebViewClient client = webView.getWebViewClient();

        // A tel: link is consumed (true) and turned into an ACTION_VIEW intent carrying the same
        // URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:02412320"));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:02412320", call.getDataString());

        // A to=close link starts nothing and loads nothing, so the last loaded URL is still PAGE.
        client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:9/appInc/page?to=close");
        assertNull(nextStarted());
        assertEquals(PAGE, shadow.getLastLoadedUrl());

        client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:9/insure/insurenotice?id=1");
        Intent notice = nextStarted();
        assertEquals(NewWebViewActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/insure/insurenotice?id=1", notice.getStringExtra("url"));

        // The timestamp is appended with & when the URL already has a query (page=2 gives
        // ...?page=2&timestamp=digits) and with ? when it has none, as the next case shows.
        client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:9/appInc/list?page=2");
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().matches(
                "http://127\\.0\\.0\\.1:9/appInc/list\\?page=2&timestamp=\\d+"));
        client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:9/appInc/list");
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().matches(
                "http://127\\.0\\.0\\.1:9/appInc/list\\?timestamp=\\d+"));
        // Checked here so that the finish asserted next can come only from the receiveresult link.
        assertFalse(page.get().isFinishing());

        client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:9/ins/receiveresult?id=2");
        assertTrue(page.get().isFinishing());
        assertEquals("http://127.0.0.1:9/ins/receiveresult?id=2", nextStarted().getStringExtra("url"));
        // The first activity is finishing, so the wifi/home case needs a fresh one.
        page.pause().stop().destroy();

        ActivityController<NewWebViewActivity> other = openPage();
        webView(other).getWebViewClient().shouldOverrideUrlLoading(webView(other), "http://127.0.0.1:9/wifi/home");
        assertTrue(other.get().isFinishing());
        other.pause().stop().destroy();
    }

    @Test
    public void aFailedLoadShowsTheFailurePageWithNoBackAndItsRetryLoadsTheOpenedPage() throws Exception {
        // Logged in before the page opens, so the failure page's bridge can be checked against
        // this user's uid and token.
        Users.DataEntity user = standIn.login("13800000014", "周八");
        ActivityController<NewWebViewActivity> page = openPage();
        WrapperWebView webView = webView(page);
        ShadowWebView shadow = shadowOf(webView);
        // singletonMap equality means the first load sent exactly this one extra header.
        assertEquals(Collections.singletonMap("Haoju-Device", "Android"), shadow.getLastAdditionalHttpHeaders());
        String next = "http://127.0.0.1:9/appInc/claimList.html?os=android";
        // Two history entries make canGoBack true before the error, so the false after it shows
        // that the error cleared the history.
        shadow.pushEntryToHistory(PAGE);
        shadow.pushEntryToHistory(next);
        assertTrue(webView.canGoBack());

        // The error is reported for next, not for PAGE.
        webView.getWebViewClient().onReceivedError(webView, -2, "net::ERR_CONNECTION_REFUSED", next);
        assertEquals(BaseJsInterface.FAILURE_PAGE_URL, shadow.getLastLoadedUrl());
        assertFalse(webView.canGoBack());
        Object failurePage = shadow.getJavascriptInterface("android");
        assertEquals(user.getUid(), call(failurePage, "getUid"));
        assertEquals(user.getToken(), call(failurePage, "getToken"));

        // Strips the asset-URL prefix to open the same file through AssetManager. It then checks
        // that the page's button calls the bridge method that the test calls next.
        String asset = new String(webView.getContext().getAssets().open(BaseJsInterface.FAILURE_PAGE_URL
                .substring("file:///android_asset/".length())).readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(asset, asset.contains("onclick=\"android.checkNetwork()\""));
        call(failurePage, "checkNetwork");
        shadowOf(Looper.getMainLooper()).idle();
        // The retry reloads PAGE, the address the activity was opened with, and not the address
        // whose load failed.
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        // After the retry the "android" interface is a JsCallBack again, replacing the failure
        // page's bridge.
        assertTrue(shadow.getJavascriptInterface("android") instanceof WrapperWebView.JsCallBack);
        assertTrue(webView.canGoBack());
        page.get().onBackPressed();
        // With history restored, back goes back once in the web view and the activity does not
        // finish.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void aPageGoingBackLoadsWebAddressesCallsPhonesAndClosesOnAppOrNoAddress() throws Exception {
        ActivityController<NewWebViewActivity> page = openPage();
        ShadowWebView shadow = shadowOf(webView(page));
        Object history = shadow.getJavascriptInterface("webHistory");
        // No idle is needed here, because the load is recorded before the call returns.
        call(history, "goBack", "https://127.0.0.1:9/appInc/index.html");
        assertEquals("https://127.0.0.1:9/appInc/index.html", shadow.getLastLoadedUrl());
        call(history, "goBack", "tel:02412320");
        assertEquals("tel:02412320", nextStarted().getDataString());
        // An ftp: address is neither loaded nor dialled, so the last loaded URL stays the https
        // one.
        call(history, "goBack", "ftp://127.0.0.1/x");
        assertEquals("https://127.0.0.1:9/appInc/index.html", shadow.getLastLoadedUrl());
        call(history, "checkNetwork");
        // On this bridge, checkNetwork shows this toast, while the failure page's checkNetwork
        // reloads the page.
        assertEquals("当前网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(page.get().isFinishing());
        call(history, "goBack", "app://home");
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();

        ActivityController<NewWebViewActivity> other = openPage();
        // An address of a single space finishes the page, as an app: address does.
        call(shadowOf(webView(other)).getJavascriptInterface("webHistory"), "goBack", " ");
        assertTrue(other.get().isFinishing());
        other.pause().stop().destroy();

        // as the page's script calls it, from the bridge's own thread
        ActivityController<NewWebViewActivity> third = openPage();
        Object bridge = shadowOf(webView(third)).getJavascriptInterface("webHistory");
        // The same goBack calls are repeated from a thread other than the main one.
        callFromBridgeThread(bridge, "goBack", "https://127.0.0.1:9/appInc/index.html");
        assertEquals("https://127.0.0.1:9/appInc/index.html", shadowOf(webView(third)).getLastLoadedUrl());
        callFromBridgeThread(bridge, "goBack", "");
        assertTrue(third.get().isFinishing());
        third.pause().stop().destroy();
    }

    private static void callFromBridgeThread(Object bridge, String method, String arg) throws InterruptedException {
        // A one-element array, because a lambda cannot assign a captured local. join() makes the
        // worker's write visible to this thread.
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call(bridge, method, arg);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        thread.start();
        thread.join();
        assertNull(thrown[0]);
        // Runs whatever the bridge posted to the main thread, so the caller's assertions see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
