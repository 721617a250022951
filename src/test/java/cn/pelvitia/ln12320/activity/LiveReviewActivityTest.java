/*
 * Checks the finished-live screen, started through LiveReviewActivity.start with a live id and a
 * resume point. It shows the session details and toggles following, with the server's count
 * agreeing after each toggle. It opens the share panel with the description as share content and
 * hands the id and resume point on to PlayActivity. The static helpers text, following and open
 * are shared with other tests; open waits for the lecturer name and then PlayActivityTest.settle.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.AttentionNumBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.bean.WaitNoticeBean;
import cn.pelvitia.ln12320.view.UMShareAgent;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveReviewActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the stand-in holds the user as following the live, and how many follow it. */
    static AttentionNumBean following(StandIn standIn, Users.DataEntity user, String lid) throws Exception {
        // Asks the server directly through PlayActivityTest.call with the user's upid and the live
        // id, and parses the JSON body into AttentionNumBean.
        return new Gson().fromJson(PlayActivityTest.call(standIn, user, "/api/live/getAttention",
                "upid", user.getUpid(), "lid", lid), AttentionNumBean.class);
    }

    /** Opens the screen the app has started and waits for the session and its follow state. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen) throws Exception {
        // The app must already have started the screen, or nextStartedActivity has no intent to
        // build it from.
        ActivityController<T> controller = Robolectric.buildActivity(screen, StandIn.nextStartedActivity()).setup();
        StandIn.idleUntil(() -> text(controller.get(), R.id.tv_name).length() > 0);
        PlayActivityTest.settle();
        return controller;
    }

    @Test
    public void finishedLiveShowsTheSessionPlaysItFromTheResumePointSharesAndTogglesTheFollow() throws Exception {
        Users.DataEntity user = standIn.login("13800000146", "郑一");
        // A bare Activity is enough as the caller; start records the intent that open then builds
        // the screen from.
        LiveReviewActivity.start(Robolectric.setupActivity(Activity.class), "l2005", "12:05");
        ActivityController<LiveReviewActivity> controller = open(LiveReviewActivity.class);
        LiveReviewActivity activity = controller.get();
        assertEquals("腹腔镜微创手术问答", text(activity, R.id.tv_title));
        assertEquals("刘海涛", text(activity, R.id.tv_name));
        assertEquals("主治医师", text(activity, R.id.tv_position));
        assertEquals("2026-11-24 19:30", text(activity, R.id.tvStartTime));
        // Trimmed so whitespace around the text does not affect the match.
        assertEquals("微创手术的适应证与术后恢复。", text(activity, R.id.tv_desc).trim());
        assertEquals("刘海涛，擅长普通外科常见病的手术治疗。", text(activity, R.id.tv_content).trim());
        assertEquals("加关注", text(activity, R.id.tv_follow));

        activity.findViewById(R.id.followLayout).performClick();
        StandIn.idleUntil(() -> text(activity, R.id.tv_follow).equals("取消关注"));
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        // The server's count is checked after each toggle as well as the label, so the change
        // reached the server and not just the view.
        assertEquals(1, following(standIn, user, "l2005").getCount());
        activity.findViewById(R.id.followLayout).performClick();
        StandIn.idleUntil(() -> text(activity, R.id.tv_follow).equals("加关注"));
        assertEquals(0, following(standIn, user, "l2005").getAllCount());

        activity.findViewById(R.id.iv_share).performClick();
        assertTrue(UMShareAgent.getInstance(activity).isShowing());
        // Dismissed so the share panel does not stay open through the later steps.
        UMShareAgent.getInstance(activity).dismiss();
        BaseShareContent shared = UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia(SHARE_MEDIA.WEIXIN);
        // The share content is the description wrapped in a paragraph tag.
        assertEquals("<p>微创手术的适应证与术后恢复。</p>", shared.getShareContent());

        activity.findViewById(R.id.reviewLayout).performClick();
        Intent play = StandIn.nextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("l2005", ((WaitNoticeBean.DataEntity) play.getSerializableExtra("bean")).getLid());
        // The resume point given to start travels unchanged as the watchTime extra.
        assertEquals("12:05", play.getStringExtra("watchTime"));
        controller.pause().stop().destroy();
    }
}
