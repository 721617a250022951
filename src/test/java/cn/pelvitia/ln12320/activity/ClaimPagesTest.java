/*
 * Checks the claim web screens. The home insurance tile must start ClaimWebActivity with a claim
 * URL carrying the user's uid and token. The page's file input pops a menu, and each menu path
 * hands the page its answer through the ValueCallback: a picked image, null for a cancelled
 * camera, null for a back press. The apply screen and the claim list starter must build their page
 * URLs from the server address the rule sets.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Users;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClaimPagesTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The URL the shadow WebView recorded last, used to see what a screen loaded.
     */
    private static String loadedUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void insuranceTileOpensTheClaimPageWhosePhotoMenuAnswersThePage() throws Exception {
        Users.DataEntity user = standIn.login("13800000001", "张三");
        // what LoginActivity keeps for a verified account
        StandIn.context().getSharedPreferences("realState", Context.MODE_PRIVATE).edit().putBoolean("realState", true).commit();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.id_reg).performClick();
        Intent claimIntent = StandIn.nextStartedActivity();
        assertEquals(ClaimWebActivity.class.getName(), claimIntent.getComponent().getClassName());
        // The claim URL is built on the rule's server from the logged-in user's uid and token,
        // plus platform=app.
        String url = standIn.server.url() + "/appInc/claimList.html?uid=" + user.getUid() + "&token=" + user.getToken()
                + "&platform=app";
        assertEquals(url, claimIntent.getStringExtra("url"));

        ClaimWebActivity claim = Robolectric.buildActivity(ClaimWebActivity.class, claimIntent).setup().get();
        assertEquals("理赔申请", ((TextView) claim.findViewById(R.id.tvMainTitle)).getText().toString());
        // Loading is asynchronous, so the test waits until the web view has loaded exactly this
        // URL.
        StandIn.idleUntil(() -> url.equals(loadedUrl(claim.webView)));

        // the page's file input asks for a photo: the menu offers camera, album and cancel
        Uri[][] answer = new Uri[1][];
        // Every answer the screen gives the page lands in answer[0]; the one-element array lets
        // the lambda write to it.
        ValueCallback<Uri[]> callback = value -> answer[0] = value;
        shadowOf(claim.webView).getWebChromeClient().onShowFileChooser(claim.webView, callback, new PickParams());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Choosing the album item closes the menu and starts a chooser for a result.
        menu.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        assertTrue(!menu.isShowing());
        Intent chooser = shadowOf(claim).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Simulates the picker returning one image, which must reach the page as a one-element
        // array.
        shadowOf(claim).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answer[0]);

        // backing out of the camera without a photo tells the page that nothing was taken
        shadowOf(claim.webView).getWebChromeClient().onShowFileChooser(claim.webView, callback, new PickParams());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(claim).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled camera with no data intent must hand the page null.
        shadowOf(claim).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);

        // back closes the menu, and the page hears that nothing was chosen
        answer[0] = new Uri[0];
        shadowOf(claim.webView).getWebChromeClient().onShowFileChooser(claim.webView, callback, new PickParams());
        View menuWindow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        shadowOf(Looper.getMainLooper()).idle();
        // Both down and up are dispatched to the menu's root view, as a real back press delivers
        // them.
        menuWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menuWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNull(answer[0]);
        // The home screen was kept in a controller, so it is taken through pause, stop and destroy
        // here.
        home.pause().stop().destroy();
    }

    @Test
    public void theApplyPageAndTheClaimStartersLoadTheirPagesFromTheSetServer() {
        // Loads apply.html with os=android from the set server, with no login done in this test.
        ShangBaoActivity apply = Robolectric.buildActivity(ShangBaoActivity.class).setup().get();
        StandIn.idleUntil(() -> (standIn.server.url() + "/appInc/apply.html?os=android").equals(loadedUrl(apply.webView)));

        WebActivity.startClaimList(apply);
        Intent intent = StandIn.nextStartedActivity();
        assertEquals(standIn.server.url() + "/appInc/claimList.html?os=android", intent.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The claim list opened through startClaimList hides the title bar.
        assertEquals(View.GONE, web.relTitle.getVisibility());
        // The page's web view is the first child of mLin.
        assertEquals(standIn.server.url() + "/appInc/claimList.html?os=android", loadedUrl((WebView) web.mLin.getChildAt(0)));
    }

    /** The page's file input without capture. */
    private static class PickParams extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }
}
