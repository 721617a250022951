/*
 * Tests the share screen opened for a live broadcast. @Before builds a LiveBean entry, starts
 * NewsShareActivity from a plain activity and builds the screen from the recorded intent; @After
 * tears the screen down. The service from UMServiceFactory records shares posted through it, and
 * its setShareSent flag decides whether a share reports success; the flag is reset before and
 * after each test. Tests open the board from the title bar's right button, tap its buttons, and
 * then read the posted content, the toasts and the clipboard.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.LiveBean;
import cn.pelvitia.ln12320.view.UMShareAgent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsShareActivityTest {

    /**
     * The live entry's only pull url: it is expected as the web view's loaded url, as the share
     * target and as the copied link.
     */
    private static final String PAGE = "http://127.0.0.1:9/live/l1001.html";
    /**
     * The four platforms whose content setShareInfo is expected to update.
     */
    private static final SHARE_MEDIA[] BOARD = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE};

    /**
     * Posted shares are read from this service, so it has to be the same one the share board posts
     * to.
     */
    private final UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
    private ActivityController<NewsShareActivity> screen;

    @Before
    public void openShareScreen() {
        service.setShareSent(false);
        LiveBean.DataEntity live = new LiveBean.DataEntity();
        live.setLTitle("高血压防治直播");
        live.setLDesc("主任医师讲解高血压的日常管理");
        live.setLImg("http://127.0.0.1:9/img/live_l1001.png");
        live.setLPullUrl(Collections.singletonList(PAGE));
        // started from a screen, as the live and video screens start theirs
        NewsShareActivity.start(Robolectric.setupActivity(Activity.class), live);
        screen = Robolectric.buildActivity(NewsShareActivity.class, StandIn.nextStartedActivity()).setup();
    }

    @After
    public void closeShareScreen() {
        service.setShareSent(false);
        screen.pause().stop().destroy();
    }

    private UMShareAgent showBoard() {
        screen.get().findViewById(R.id.tvRight).performClick();
        UMShareAgent board = UMShareAgent.getInstance(screen.get());
        assertTrue(board.isShowing());
        return board;
    }

    private void tap(UMShareAgent board, int button) {
        board.getContentView().findViewById(button).performClick();
        // 300 ms of looper time lets the tap's callbacks post their toast and close the board
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void aPlatformButtonHandsTheShareToTheServiceAndToastsItsResult() {
        LinearLayout content = (LinearLayout) screen.get().findViewById(R.id.content);
        assertEquals(PAGE, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        List<BaseShareContent> posted = service.getPostedShares();
        // Counting from the current size keeps earlier posts on the shared service out of this
        // test's checks.
        int before = posted.size();

        UMShareAgent board = showBoard();
        tap(board, R.id.wechat);
        assertEquals(before + 1, posted.size());
        BaseShareContent shared = posted.get(before);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getTargetPlatform());
        assertEquals("高血压防治直播", shared.getTitle());
        assertEquals("主任医师讲解高血压的日常管理", shared.getShareContent());
        assertEquals("http://127.0.0.1:9/img/live_l1001.png", shared.getShareImage().toUrl());
        assertEquals(PAGE, shared.getTargetUrl());
        // With the sent flag false, the toast reports failure and names the platform; the board
        // closes either way.
        assertEquals("WEIXIN平台分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(board.isShowing());

        // With the flag now true, the next share is expected to report success.
        service.setShareSent(true);
        tap(showBoard(), R.id.qzone);
        assertEquals(SHARE_MEDIA.QZONE, posted.get(before + 1).getTargetPlatform());
        assertEquals("QZONE平台分享成功", ShadowToast.getTextOfLatestToast());
        // The check reuses board, which holds only if getInstance returns the same agent for this
        // screen each time.
        assertFalse(board.isShowing());
    }

    @Test
    public void everyPlatformGetsTheSameContentAndANullKeepsTheEarlierValue() {
        UMShareAgent agent = UMShareAgent.getInstance(screen.get());
        // Only the title is given; the nulls leave the earlier description, image and url
        // unchanged on every platform.
        agent.setShareInfo(null, null, "新标题", null, null, null);
        for (SHARE_MEDIA platform : BOARD) {
            BaseShareContent content = service.getShareMedia(platform);
            assertEquals(platform, content.getTargetPlatform());
            assertEquals("新标题", content.getTitle());
            assertEquals("主任医师讲解高血压的日常管理", content.getShareContent());
            assertEquals("http://127.0.0.1:9/img/live_l1001.png", content.getShareImage().toUrl());
            assertEquals(PAGE, content.getTargetUrl());
        }
    }

    @Test
    public void copyPutsTheLinkOnTheClipboardAndTheAreaAroundTheButtonsClosesTheBoard() {
        UMShareAgent board = showBoard();
        board.getContentView().findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) StandIn.context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(board.isShowing());

        // Tapping rl_share, the area around the buttons, dismisses the board without sharing.
        showBoard().getContentView().findViewById(R.id.rl_share).performClick();
        assertFalse(board.isShowing());
    }
}
