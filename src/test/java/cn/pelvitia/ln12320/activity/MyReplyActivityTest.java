/*
 * Seeds one consultation and eleven doctor replies for one user. It then follows them from the
 * home screen's message badge, through the message centre's reply group, into MyReplyActivity.
 * There it checks paging of ten, a refresh back to page one, and that opening a reply lowers the
 * group's unread count from 11 to 10. The home controller is paused while the reply screen is in
 * front and resumed before the count is read again. The package-visible helpers scrollToLoadMore
 * and group are also usable from other tests.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.view.MenuGroupView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyReplyActivityTest {

    private static final String PHONE = "13800000024";

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void repliesComeTenAPageAndOpeningOneMarksItReadSoTheBadgeFollows() throws Exception {
        Users.DataEntity user = standIn.login(PHONE, "赵六");
        StandIn.askConsult("13XcFgNxoYh", 0, user.getUpid(), "内科", "最近总是失眠多梦，白天没有精神，应该怎么调理？");
        // Each reply comes from a differently numbered doctor, so rows can be told apart: the last
        // reply sent is expected first and the first reply last.
        for (int i = 1; i <= 11; i++) {
            standIn.server.doctorReply(PHONE, "医生" + i, "第" + i + "条回复");
        }
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        // Child 2 of the menu group is the messages entry; its tv_spot badge turns visible once
        // unread replies have been fetched.
        View badge = ((MenuGroupView) home.findViewById(R.id.menuGroup)).getChildAt(2).findViewById(R.id.tv_spot);
        StandIn.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        ((MenuGroupView) home.findViewById(R.id.menuGroup)).getChildAt(2).performClick();
        // Idling lets the tab switch settle before message_content is polled for its four group
        // cards.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup groups = (ViewGroup) home.findViewById(R.id.message_content);
        StandIn.idleUntil(() -> groups.getChildCount() == 4);
        // The group card counts all eleven unread replies, although the reply list shows them ten
        // to a page.
        assertEquals("11", text(group(groups, "问诊回复"), R.id.num));
        group(groups, "问诊回复").performClick();
        Intent opened = StandIn.nextStartedActivity();
        assertEquals(MyReplyActivity.class.getName(), opened.getComponent().getClassName());

        // Home is paused while the reply screen is in front, and its count is checked again only
        // after it resumes.
        homeController.pause();
        MyReplyActivity replies = Robolectric.buildActivity(MyReplyActivity.class, opened).setup().get();
        ListView list = (ListView) replies.findViewById(R.id.lv);
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        View newest = list.getAdapter().getView(0, null, list);
        assertTrue(text(newest, R.id.tv__reply_date).startsWith("医生11 于"));
        // tvReplySpot marks a reply that has not been opened yet.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.tvReplySpot).getVisibility());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) replies.findViewById(R.id.swiperefresh);
        scrollToLoadMore(swipe, list);
        // rows() strips the footer wrapper, so the count is eleven replies and not replies plus a
        // footer.
        StandIn.idleUntil(() -> rows(list).getCount() == 11);
        assertTrue(text(rows(list).getView(10, null, list), R.id.tv__reply_date).startsWith("医生1 于"));

        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, so a reload runs without a pull gesture; this depends on that private
        // field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh reloads page one, so the list drops from eleven rows back to ten.
        StandIn.idleUntil(() -> rows(list).getCount() == 10);

        // newest is the view built earlier for row 0; clicking it should open a WebActivity on a
        // page under the stub server's url.
        list.performItemClick(newest, 0, 0);
        Intent page = StandIn.nextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(standIn.server.url() + "/"));
        homeController.resume();
        // After resume the unread count should fall from 11 to 10, since exactly one reply was
        // opened.
        StandIn.idleUntil(() -> text(group(groups, "问诊回复"), R.id.num).equals("10"));
        homeController.pause().stop().destroy();
    }

    /** The list's own rows, without the load-more footer. */
    /** Touches the list as a user ending a pull-up on its tenth row does, so the screen loads the next page. */
    static void scrollToLoadMore(SwipeRefreshLayout swipe, ListView list) {
        // A down at y 400 followed by an up at y 100 gives the swipe layout an upward drag of 300
        // pixels.
        swipe.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0));
        // Selecting position 9 puts the tenth row, the last of the first page, in place before the
        // scroll listener hears that scrolling stopped.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow returns the listener the screen set, so the idle state reaches it as the end
        // of a real fling would.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Advancing the looper clock by 300 ms lets delayed work on the load-more path run;
        // callers still poll for the new rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter whenever a header or footer is
     * attached; unwrapping gives row counts without the footer.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The message centre's card of the group with this title. */
    static View group(ViewGroup groups, String title) {
        // Returns the first card, in child order, whose tv_title matches; a missing title fails
        // the test with an AssertionError that names it.
        for (int i = 0; i < groups.getChildCount(); i++) {
            if (text(groups.getChildAt(i), R.id.tv_title).equals(title)) {
                return groups.getChildAt(i);
            }
        }
        throw new AssertionError("no group " + title);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
