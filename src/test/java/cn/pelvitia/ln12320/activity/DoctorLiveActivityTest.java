/*
 * Follows the home live tile into the doctor live screen. It waits for three sections to fill: a
 * list of a header and finished recordings, one lecture that is live now, and two notices. It
 * checks their texts and that tapping each kind starts its own screen with the right lecture. The
 * banner pager holds one item of each kind and turns a page every 5 s of looper time. Its page
 * count stays steady, and banners at positions past the data count still open the live and review
 * screens.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.adapter.BannerPagerAdapter;
import cn.pelvitia.ln12320.bean.WaitNoticeBean;
import cn.pelvitia.ln12320.tools.GsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DoctorLiveActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first ViewPager below the group, or null when there is
     * none.
     */
    private static ViewPager pager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            if (child instanceof ViewGroup && pager((ViewGroup) child) != null) {
                return pager((ViewGroup) child);
            }
        }
        return null;
    }

    /** The lecture a LiveActivity intent hands over, read as LiveActivity reads it. */
    static String liveTitle(Intent intent) {
        // Round-trips the extra through JSON so its title can be read as
        // WaitNoticeBean.DataEntity, whatever class was put in the intent.
        return GsonUtil.fromJson(GsonUtil.toJson(intent.getSerializableExtra("livePush")),
                WaitNoticeBean.DataEntity.class).getLTitle();
    }

    @Test
    public void liveTileListsBannersTheLiveNowNoticesAndRecordingsAndOpensEachKindItsScreen() throws Exception {
        standIn.login("13800000141", "赵六");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.id_player).performClick();
        Intent opened = StandIn.nextStartedActivity();
        assertEquals(DoctorLiveActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<DoctorLiveActivity> controller = Robolectric.buildActivity(DoctorLiveActivity.class, opened).setup();
        DoctorLiveActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.lv);
        ViewGroup lives = (ViewGroup) activity.findViewById(R.id.livesLayout);
        // Waits for all three sections together: three list rows, one live-now entry, and that
        // entry's count text.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3
                && lives.getChildCount() == 1 && text(lives.getChildAt(0), R.id.tv_num).equals("126"));

        View live = lives.getChildAt(0);
        assertEquals("高血压的日常管理", text(live, R.id.title));
        assertEquals("主播:  王建国", text(live, R.id.tv_doctor));
        ViewGroup waits = (ViewGroup) activity.findViewById(R.id.waitsLayout);
        assertEquals(2, waits.getChildCount());
        assertEquals("儿童秋冬季呼吸道疾病预防", text(waits.getChildAt(0), R.id.title));
        assertEquals("2026-12-20 19:30", text(waits.getChildAt(0), R.id.tv_time));
        // the play list comes in pages of two finished lives, after the header
        View recording = list.getAdapter().getView(1, null, list);
        assertEquals("冠心病患者如何运动", text(recording, R.id.tvTitle));
        assertEquals("腹腔镜微创手术问答", text(list.getAdapter().getView(2, null, list), R.id.tvTitle));

        // Each kind is tapped in turn, and the intent it starts is checked before the next tap.
        live.performClick();
        Intent watch = StandIn.nextStartedActivity();
        assertEquals(LiveActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("高血压的日常管理", liveTitle(watch));
        waits.getChildAt(1).performClick();
        Intent notice = StandIn.nextStartedActivity();
        assertEquals(WaitNoticeActivity.class.getName(), notice.getComponent().getClassName());
        // The second notice carries its lecture id to the notice screen.
        assertEquals("l2003", notice.getStringExtra("lid"));
        recording.findViewById(R.id.rootView).performClick();
        Intent review = StandIn.nextStartedActivity();
        assertEquals(LiveReviewActivity.class.getName(), review.getComponent().getClassName());
        // A recording row is opened through its rootView and passes its lecture id to the review
        // screen.
        assertEquals("l2004", review.getStringExtra("lid"));

        // banners: the live now opens after its detail loads, a notice and a recording at once
        ViewPager banners = pager((ViewGroup) activity.findViewById(R.id.banner_doctor_live));
        BannerPagerAdapter bannerAdapter = (BannerPagerAdapter) banners.getAdapter();
        assertEquals(3, bannerAdapter.getDataCount());
        // the timer turns a page every 5 s; pages that scroll out are removed again
        int pages = banners.getChildCount();
        int first = banners.getCurrentItem();
        for (int tick = 1; tick <= 2; tick++) {
            // Advances the main looper's clock by 5 s; each tick must move the current item on by
            // exactly one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(first + tick, banners.getCurrentItem());
            assertEquals(pages, banners.getChildCount());
        }
        // Banner image URLs are built on the rule's server address.
        assertEquals(standIn.server.url() + "/img/live_banner_l2002.png", bannerAdapter.getItem(1).getPImg());
        // Positions past the three data items are used here: position 3 is asserted to open the
        // live lecture and position 5 the recording.
        bannerAdapter.instantiateItem(banners, 3).performClick();
        watch = StandIn.nextStartedActivity();
        assertEquals(LiveActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("高血压的日常管理", liveTitle(watch));
        bannerAdapter.instantiateItem(banners, 5).performClick();
        assertEquals(LiveReviewActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
        // Both controllers are taken through pause, stop and destroy at the end of the test.
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
