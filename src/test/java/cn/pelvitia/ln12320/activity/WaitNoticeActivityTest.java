/*
 * Tests the notice screen for a live session that has not begun. The screen is opened through
 * WaitNoticeActivity.start from a bare host Activity with the live id, then built by
 * LiveReviewActivityTest.open. With a user logged in, it checks the doctor, hospital, start time
 * and description shown. It then follows the live, opens the share panel and reads the content
 * given to the WEIXIN share media. The activity is destroyed and opened again, so the follow state
 * must be read back for the same user, where cancelling removes it, as
 * LiveReviewActivityTest.following counts.
 */
package cn.pelvitia.ln12320.activity;

import static cn.pelvitia.ln12320.activity.LiveReviewActivityTest.following;
import static cn.pelvitia.ln12320.activity.LiveReviewActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.view.UMShareAgent;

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
public class WaitNoticeActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void noticeShowsTheComingLiveSharesAndItsFollowStaysWithTheUser() throws Exception {
        Users.DataEntity user = standIn.login("13800000147", "王二");
        // start is given a freshly set up Activity as its host and the live id l2002.
        WaitNoticeActivity.start(Robolectric.setupActivity(Activity.class), "l2002");
        ActivityController<WaitNoticeActivity> controller = LiveReviewActivityTest.open(WaitNoticeActivity.class);
        WaitNoticeActivity activity = controller.get();
        assertEquals("陈静", text(activity, R.id.tv_name));
        assertEquals("副主任医师", text(activity, R.id.tv_position));
        assertEquals("沈阳市第一人民医院", text(activity, R.id.tv_hospital));
        assertEquals("2026-12-20 19:30", text(activity, R.id.tvStartTime));
        // The shown description is compared after trim, while the share content checked below
        // keeps it wrapped in a p tag.
        assertEquals("秋冬季常见的儿童呼吸道疾病及预防。", text(activity, R.id.tv_desc).trim());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_title).getVisibility());
        assertEquals("加关注", text(activity, R.id.tv_follow));

        activity.findViewById(R.id.followLayout).performClick();
        StandIn.idleUntil(() -> text(activity, R.id.tv_follow).equals("取消关注"));
        assertEquals("关注成功,直播开播时将会给您推送公告信息!", ShadowToast.getTextOfLatestToast());
        // After following, the following record for this user and live has an all-count of 1.
        assertEquals(1, following(standIn, user, "l2002").getAllCount());
        activity.findViewById(R.id.iv_share).performClick();
        assertTrue(UMShareAgent.getInstance(activity).isShowing());
        // The panel is dismissed before the share content is read, so it does not stay open over
        // the rest of the test.
        UMShareAgent.getInstance(activity).dismiss();
        BaseShareContent shared = UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia(SHARE_MEDIA.WEIXIN);
        assertEquals("<p>秋冬季常见的儿童呼吸道疾病及预防。</p>", shared.getShareContent());
        controller.pause().stop().destroy();

        // the follow is the user's: the notice opened again shows it, and cancelling it ends it
        WaitNoticeActivity.start(Robolectric.setupActivity(Activity.class), "l2002");
        controller = LiveReviewActivityTest.open(WaitNoticeActivity.class);
        WaitNoticeActivity again = controller.get();
        assertEquals("取消关注", text(again, R.id.tv_follow));
        again.findViewById(R.id.followLayout).performClick();
        StandIn.idleUntil(() -> text(again, R.id.tv_follow).equals("加关注"));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // After cancelling, the check uses getCount, which must be 0, not the getAllCount used
        // after following.
        assertEquals(0, following(standIn, user, "l2002").getCount());
        controller.pause().stop().destroy();
    }
}
