package cn.pelvitia.ln12320.activity;

import static cn.pelvitia.ln12320.activity.PlayActivityTest.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.fragment.doctorPlay.LiveAttentionFragment;
import cn.pelvitia.ln12320.fragment.doctorPlay.VideoRecordFragment;
import cn.pelvitia.ln12320.view.MenuGroupView;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoctorPlayRecordActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static void touch(View view, long downTime, int action, float x) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A short touch without movement, which SwipeLayout takes as a click on the row. */
    public static void tap(View row) {
        long down = SystemClock.uptimeMillis();
        touch(row, down, MotionEvent.ACTION_DOWN, 20);
        touch(row, down, MotionEvent.ACTION_UP, 20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the row's content by dx in a quick stroke, then runs the frames of every row's slide. */
    public static void swipe(SwipeLayout row, int dx) {
        long down = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        touch(row, down, MotionEvent.ACTION_DOWN, x);
        for (int step = 1; step <= 4; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            touch(row, down, MotionEvent.ACTION_MOVE, x + dx * step / 4f);
        }
        touch(row, down, MotionEvent.ACTION_UP, x + dx);
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            ViewGroup rows = (ViewGroup) row.getParent();
            for (int i = 0; i < rows.getChildCount(); i++) {
                rows.getChildAt(i).computeScroll();
            }
        }
    }

    private static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.lv);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for the page's requests to be answered and its rows laid out. */
    private static void idleUntilRows(ListView list, int rows) throws Exception {
        PlayActivityTest.settle();
        StandIn.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 3000);
            return list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows;
        });
    }

    @Test
    public void followsAndWatchHistoryListTheUsersVideosAndEditModeSwipesAndSelectionsRemoveThem() throws Exception {
        Users.DataEntity user = standIn.login("13800000148", "冯三");
        for (String lid : new String[]{"l2001", "l2002", "l2004"}) {
            call(standIn, user, "/api/live/attention", "upid", user.getUpid(), "lid", lid);
        }
        call(standIn, user, "/api/live/watchHistroy", "upid", user.getUpid(), "lid", "l2006", "watchTime", "00:00");
        call(standIn, user, "/api/live/watchHistroy", "upid", user.getUpid(), "lid", "l2005", "watchTime", "已看完");
        call(standIn, user, "/api/live/watchHistroy", "upid", user.getUpid(), "lid", "l2004", "watchTime", "01:30");

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((MenuGroupView) home.get().findViewById(R.id.menuGroup)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.get().findViewById(R.id.rowPlayRecord).performClick();
        ActivityController<DoctorPlayRecordActivity> controller =
                Robolectric.buildActivity(DoctorPlayRecordActivity.class, StandIn.nextStartedActivity()).setup();
        DoctorPlayRecordActivity activity = controller.get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        Fragment follows = pages.get(0) instanceof LiveAttentionFragment ? pages.get(0) : pages.get(1);
        Fragment history = pages.get(0) instanceof VideoRecordFragment ? pages.get(0) : pages.get(1);

        // follows, the latest first, each by its state; a tap opens the screen of that state
        ListView followList = list(follows);
        idleUntilRows(followList, 3);
        assertEquals(List.of("冠心病患者如何运动", "儿童秋冬季呼吸道疾病预防", "高血压的日常管理"), titles(followList));
        assertEquals("已结束", text(followList.getChildAt(0), R.id.tvLiveState));
        assertEquals("等待开播", text(followList.getChildAt(1), R.id.tvLiveState));
        assertEquals("正在直播", text(followList.getChildAt(2), R.id.tvLiveState));
        tap(followList.getChildAt(1));
        assertEquals(WaitNoticeActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());

        // edit mode: pick a row, cancel its follow
        activity.findViewById(R.id.tv_edit).performClick();
        idleUntilRows(followList, 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals("取消关注", text(activity.getWindow().getDecorView(), R.id.tv_cancel_attent));
        assertEquals(View.VISIBLE, followList.getChildAt(0).findViewById(R.id.tv_select).getVisibility());
        tap(followList.getChildAt(0));
        activity.findViewById(R.id.tv_cancel_attent).performClick();
        StandIn.idleUntil(() -> activity.findViewById(R.id.bottomLayout).getVisibility() == View.GONE);
        idleUntilRows(followList, 2);
        assertEquals(List.of("儿童秋冬季呼吸道疾病预防", "高血压的日常管理"), titles(followList));
        assertEquals("编辑", text(activity.getWindow().getDecorView(), R.id.tv_edit));
        assertEquals(View.GONE, followList.getChildAt(0).findViewById(R.id.tv_select).getVisibility());

        // select all and cancel: nothing is left
        activity.findViewById(R.id.tv_edit).performClick();
        activity.findViewById(R.id.bottomLayout).findViewById(R.id.tv_select).performClick();
        idleUntilRows(followList, 2);
        activity.findViewById(R.id.tv_cancel_attent).performClick();
        MultiStateView followState = (MultiStateView) follows.getView().findViewById(R.id.multiStateView);
        StandIn.idleUntil(() -> followState.getView(MultiStateView.VIEW_STATE_EMPTY).getVisibility() == View.VISIBLE);
        assertEquals("暂无关注视频", text(followState.getView(MultiStateView.VIEW_STATE_EMPTY), R.id.tips));

        // the watch history page, the latest first, with the point reached
        ViewGroup titlesMenu = (ViewGroup) activity.findViewById(R.id.mContentLinear);
        titlesMenu.getChildAt(1).performClick();
        ListView historyList = list(history);
        idleUntilRows(historyList, 3);
        assertEquals(List.of("冠心病患者如何运动", "腹腔镜微创手术问答", "幽门螺杆菌感染的治疗"), titles(historyList));
        assertEquals("观看至: ", text(historyList.getChildAt(0), R.id.tvStop));
        assertEquals("01:30", text(historyList.getChildAt(0), R.id.tvWatchTime));
        assertEquals("已看完", text(historyList.getChildAt(1), R.id.tvWatchTime));
        assertEquals(View.GONE, historyList.getChildAt(2).findViewById(R.id.tvWatchTime).getVisibility());
        tap(historyList.getChildAt(0));
        assertEquals("01:30", StandIn.nextStartedActivity().getStringExtra("watchTime"));

        // a row swiped open shows its delete button, which removes that record only
        SwipeLayout row = (SwipeLayout) historyList.getChildAt(1);
        swipe(row, -row.getWidth() / 2);
        assertEquals(SwipeLayout.State.OPEN, row.getState());
        row.findViewById(R.id.tv_delete).performClick();
        idleUntilRows(historyList, 2);
        assertEquals(List.of("冠心病患者如何运动", "幽门螺杆菌感染的治疗"), titles(historyList));

        // edit mode on this page deletes the picked records
        activity.findViewById(R.id.tv_edit).performClick();
        idleUntilRows(historyList, 2);
        assertEquals("删除", text(activity.getWindow().getDecorView(), R.id.tv_cancel_attent));
        tap(historyList.getChildAt(1));
        activity.findViewById(R.id.tv_cancel_attent).performClick();
        idleUntilRows(historyList, 1);
        assertEquals(List.of("冠心病患者如何运动"), titles(historyList));
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void followsComeInPagesOfTenAndAPullPastTheLastRowLoadsTheNext() throws Exception {
        Users.DataEntity user = standIn.login("13800000149", "陈四");
        for (int i = 1; i <= 11; i++) {
            call(standIn, user, "/api/live/attention", "upid", user.getUpid(), "lid", String.format("l20%02d", i));
        }
        ActivityController<DoctorPlayRecordActivity> controller = Robolectric.buildActivity(DoctorPlayRecordActivity.class).setup();
        Fragment follows = controller.get().getSupportFragmentManager().getFragments().get(0);
        ListView followList = list(follows);
        idleUntilRows(followList, 10);
        assertEquals("便秘的原因与调理", titles(followList).get(0));

        View pull = follows.getView().findViewById(R.id.live_swiperefresh);
        long down = SystemClock.uptimeMillis();
        for (int y = 300, action = MotionEvent.ACTION_DOWN; y >= 100; y -= 50, action = MotionEvent.ACTION_MOVE) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, y, 0);
            pull.dispatchTouchEvent(event);
            event.recycle();
        }
        MotionEvent up = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0);
        pull.dispatchTouchEvent(up);
        up.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        idleUntilRows(followList, 11);
        assertEquals("高血压的日常管理", titles(followList).get(10));
        controller.pause().stop().destroy();
    }
}
