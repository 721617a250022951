/*
 * Covers the message tab and the message list screen. It checks group counts on the home tab,
 * paging ten rows at a time with load-more on scroll, and that each row shows only once after a
 * resume. It also checks logout when the login has lapsed, the screen each message type opens, and
 * the bottom badge following unread messages and doctor replies. Messages are seeded per phone on
 * the StandIn server, where the module number picks the group and the type string picks the
 * target. Pausing and resuming home around the separately built list screens models leaving the
 * tab and coming back.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.MenuGroupView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * Every test logs in with this number and seeds its messages for it.
     */
    private static final String PHONE = "13800000025";

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void messageTabShowsTheGroupsAndAMessageIsReadAndOpensItsScreen() throws Exception {
        Users.DataEntity user = standIn.login(PHONE, "孙七");
        // The consult id is kept so the chat intent can be matched against it.
        String cid = StandIn.askConsult("13XcFgNxoYh", 0, user.getUpid(), "内科", "膝盖上下楼梯时疼痛，休息后好转，是关节炎吗？");
        for (int i = 1; i <= 11; i++) {
            // Eleven messages of module 4 and type 12, each pointing at the consult, fill the
            // first page and leave one for the next.
            standIn.server.message(PHONE, 4, "12", "咨询有新回复", "第" + i + "条消息", "cid", cid);
        }
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewGroup groups = messageTab(homeController.get());
        // The group count is the unread total, 11 here; a group with nothing unread hides its
        // number.
        assertEquals("11", text(MyReplyActivityTest.group(groups, "咨询消息"), R.id.num));
        assertEquals(View.GONE, MyReplyActivityTest.group(groups, "挂号消息").findViewById(R.id.num).getVisibility());
        MyReplyActivityTest.group(groups, "咨询消息").performClick();
        Intent opened = StandIn.nextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        // The group's module number travels in the module extra.
        assertEquals(4, opened.getIntExtra("module", 0));

        // Home is paused here so that its later resume refreshes the counts.
        homeController.pause();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, opened).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.lv);
        // The first page holds ten rows, newest first, so message 11 heads the list.
        StandIn.idleUntil(() -> list.getAdapter() != null && rows(list).getCount() == 10);
        assertEquals("第11条消息", text(rows(list).getView(0, null, list), R.id.id_content));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) messages.findViewById(R.id.swiperefresh);
        MyReplyActivityTest.scrollToLoadMore(swipe, list);
        StandIn.idleUntil(() -> rows(list).getCount() == 11);
        // The second page adds the one left over, the oldest, at index 10.
        assertEquals("第1条消息", text(rows(list).getView(10, null, list), R.id.id_content));

        // Tapping a row marks it read and opens the chat for its cid, so on return the count drops
        // from 11 to 10.
        rows(list).getView(0, null, list).findViewById(R.id.rootnews).performClick();
        Intent chat = StandIn.nextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(cid, chat.getStringExtra("id"));
        homeController.resume();
        StandIn.idleUntil(() -> text(MyReplyActivityTest.group(groups, "咨询消息"), R.id.num).equals("10"));
        homeController.pause().stop().destroy();
    }

    @Test
    public void messagesLoadedByScrollingShowOnceWhenTheListIsShownAgain() throws Exception {
        standIn.login(PHONE, "孙七");
        for (int i = 1; i <= 11; i++) {
            standIn.server.message(PHONE, 1, "99", "公告", "第" + i + "条消息");
        }
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class,
                new Intent(StandIn.context(), MessageActivity.class).putExtra("module", 1)).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.lv);
        StandIn.idleUntil(() -> list.getAdapter() != null && rows(list).getCount() == 10);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) controller.get().findViewById(R.id.swiperefresh);
        MyReplyActivityTest.scrollToLoadMore(swipe, list);
        StandIn.idleUntil(() -> rows(list).getCount() == 11);

        // Pause and resume make the list load again.
        controller.pause().resume();
        PlayActivityTest.settle();
        Set<String> shown = new HashSet<>();
        for (int row = 0; row < rows(list).getCount(); row++) {
            // HashSet.add returns false on a duplicate, so any row shown twice fails the test.
            assertTrue(shown.add(text(rows(list).getView(row, null, list), R.id.id_content)));
        }
        assertEquals("第11条消息", text(rows(list).getView(0, null, list), R.id.id_content));
    }

    @Test
    public void lapsedLoginOnTheMessageTabLogsTheUserOut() throws Exception {
        standIn.login(PHONE, "孙七");
        // A one-element array lets the anonymous callback set a flag that the lambda below reads.
        boolean[] elsewhere = new boolean[1];
        // The test expects this second login for the same phone to lapse the session the screens
        // hold.
        NetCon.login(StandIn.context(), PHONE, "abc12345", new DataCallBack<Object>() {
            @Override
            public void start() {
            }

            @Override
            public void onSuccess(Object result, String body) {
                elsewhere[0] = true;
            }

            @Override
            public void onFinish() {
            }
        }, null);
        // Home is built only after the second login has succeeded.
        StandIn.idleUntil(() -> elsewhere[0]);

        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        ((MenuGroupView) home.findViewById(R.id.menuGroup)).getChildAt(2).performClick();
        // Opening the message tab makes the request that finds the login lapsed; the user is then
        // logged out and the login prompt replaces the content.
        StandIn.idleUntil(() -> !UserUtils.isLoggedIn(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.noLoginView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.message_content).getVisibility());
        homeController.pause().stop().destroy();
    }

    @Test
    public void eachMessageTypeOpensItsScreenAndAnUnknownOneOpensNothing() throws Exception {
        standIn.login(PHONE, "孙七");
        // Types 99, 20, 15, 6, 3 and 1 are seeded in that order and listed in reverse, so row 0 is
        // type 1 and row 5 is the unknown 99.
        standIn.server.message(PHONE, 1, "99", "未知", "未知类型");
        standIn.server.message(PHONE, 1, "20", "理赔", "理赔进度", "url", "http://127.0.0.1/claim.html");
        standIn.server.message(PHONE, 1, "15", "公告", "平台公告", "url", "http://127.0.0.1/notice.html");
        standIn.server.message(PHONE, 1, "6", "待缴费", "您有待缴费用", "hid", "h1001", "upid", "p1");
        standIn.server.message(PHONE, 1, "3", "缴费成功", "缴费已完成", "id", "bill1");
        standIn.server.message(PHONE, 1, "1", "挂号成功", "预约已成功", "id", "r1", "hid", "h1001", "tpid", "t1", "upid", "p1");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent(StandIn.context(), MessageActivity.class).putExtra("module", 1)).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.lv);
        StandIn.idleUntil(() -> list.getAdapter() != null && rows(list).getCount() == 6);

        Intent registration = tap(list, 0);
        assertEquals(RegisteredDetailActivity.class.getName(), registration.getComponent().getClassName());
        assertEquals("r1", registration.getStringExtra("id"));
        assertEquals("t1", registration.getStringExtra("tpid"));
        Intent bill = tap(list, 1);
        assertEquals(PayListDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("bill1", bill.getStringExtra("id"));
        Intent toPay = tap(list, 2);
        assertEquals(PayListActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("h1001", toPay.getStringExtra("hid"));
        // For the notice only the url is checked, not the screen class.
        assertEquals("http://127.0.0.1/notice.html", tap(list, 3).getStringExtra("url"));
        Intent claim = tap(list, 4);
        assertEquals(ClaimWebActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals("http://127.0.0.1/claim.html", claim.getStringExtra("url"));

        // The unknown type starts nothing and shows a toast instead, so the tap helper is not used
        // here.
        rows(list).getView(5, null, list).findViewById(R.id.rootnews).performClick();
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该功能暂未开通", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity gives null when nothing was started.
        assertNull(shadowOf(messages.getApplication()).getNextStartedActivity());
    }

    @Test
    public void badgeCountsUnreadMessagesAndRepliesUntilBothAreRead() throws Exception {
        Users.DataEntity user = standIn.login(PHONE, "孙七");
        StandIn.askConsult("13XcFgNxoYh", 0, user.getUpid(), "内科", "孩子发烧三十八度五，可以先在家物理降温吗？");
        // A doctor reply and a module 2 payment message give the badge two unread sources.
        standIn.server.doctorReply(PHONE, "陈静", "可以先物理降温，持续不退请就医。");
        standIn.server.message(PHONE, 2, "3", "缴费成功", "缴费已完成", "id", "bill1");
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        View badge = ((MenuGroupView) homeController.get().findViewById(R.id.menuGroup)).getChildAt(2).findViewById(R.id.tv_spot);
        StandIn.idleUntil(() -> badge.getVisibility() == View.VISIBLE);

        homeController.pause();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent(StandIn.context(), MessageActivity.class).putExtra("module", 2)).setup().get();
        ListView messageList = (ListView) messages.findViewById(R.id.lv);
        StandIn.idleUntil(() -> messageList.getAdapter() != null && rows(messageList).getCount() == 1);
        // Reading the payment message hides its group count, but the reply is still unread, so the
        // badge stays.
        tap(messageList, 0);
        PlayActivityTest.settle();
        homeController.resume();
        ViewGroup groups = messageTab(homeController.get());
        StandIn.idleUntil(() -> MyReplyActivityTest.group(groups, "缴费消息").findViewById(R.id.num).getVisibility() == View.GONE);
        assertEquals("1", text(MyReplyActivityTest.group(groups, "问诊回复"), R.id.num));
        assertEquals(View.VISIBLE, badge.getVisibility());

        homeController.pause();
        MyReplyActivity replies = Robolectric.buildActivity(MyReplyActivity.class).setup().get();
        ListView replyList = (ListView) replies.findViewById(R.id.lv);
        StandIn.idleUntil(() -> replyList.getAdapter() != null && rows(replyList).getCount() == 1);
        // Opening the reply marks it read, so once home resumes with both read the badge hides.
        replyList.performItemClick(rows(replyList).getView(0, null, replyList), 0, 0);
        // The chat intent is taken here so it cannot be mistaken for a later one.
        StandIn.nextStartedActivity();
        PlayActivityTest.settle();
        homeController.resume();
        StandIn.idleUntil(() -> badge.getVisibility() == View.GONE);
        homeController.pause().stop().destroy();
    }

    private static ViewGroup messageTab(HomeActivity home) {
        ((MenuGroupView) home.findViewById(R.id.menuGroup)).getChildAt(2).performClick();
        // Idling lets the tab's fragment attach before its groups are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup groups = (ViewGroup) home.findViewById(R.id.message_content);
        // The tab fills in its four groups asynchronously.
        StandIn.idleUntil(() -> groups.getChildCount() == 4);
        return groups;
    }

    private static Intent tap(ListView list, int row) {
        rows(list).getView(row, null, list).findViewById(R.id.rootnews).performClick();
        return StandIn.nextStartedActivity();
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with header or footer views wraps its adapter; unwrapping gives positions and
        // counts without those extra rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
