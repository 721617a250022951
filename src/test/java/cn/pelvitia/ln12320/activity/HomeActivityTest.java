/*
 * Checks the home screen's bottom menu: the four row labels, which fragment is visible after each
 * row click, and that only the chosen row's label is orange. It also checks the message row's
 * unread badge as the server's unread count changes, on a direct reload and after an EventBus
 * event. Each test builds its own HomeActivity into the home field, and closeHome tears it down
 * after the test, so every test must set that field.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.fragment.HomeFragement;
import cn.pelvitia.ln12320.fragment.MessageFragment;
import cn.pelvitia.ln12320.fragment.TreatmentFragment;
import cn.pelvitia.ln12320.stubserver.Reply;
import cn.pelvitia.ln12320.view.MenuGroupView;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Positions of rows within the menu group, in the order of the labels checked below.
     */
    private static final int HOME = 0;
    private static final int TREATMENT = 1;
    private static final int MESSAGE = 2;

    @Rule
    public StandIn standIn = new StandIn();

    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        // A test that never assigned home would throw here.
        home.pause().stop().destroy();
    }

    private View row(int index) {
        MenuGroupView menuGroup = (MenuGroupView) home.get().findViewById(R.id.menuGroup);
        return menuGroup.getChildAt(index);
    }

    private TextView label(int index) {
        return row(index).findViewById(R.id.mMenuTxt);
    }

    private Fragment shown() {
        Fragment shown = null;
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // Fails when a second fragment is visible, so the result is the one shown fragment
                // or null.
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private void select(int index) {
        row(index).performClick();
        // Running posted main-looper work lets the fragment switch from the click finish before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabShowsItsFragmentAndMarksItsRow() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Label colors for the selected and the unselected row, as ARGB ints comparable with
        // getCurrentTextColor.
        int selected = home.get().getResources().getColor(R.color.word_orange_color);
        int normal = home.get().getResources().getColor(R.color.word_dark_gray_color);
        String[] labels = {"首页", "就诊", "消息", "我的"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], label(i).getText().toString());
        }
        assertTrue(shown() instanceof HomeFragement);
        assertEquals(selected, label(HOME).getCurrentTextColor());

        select(MESSAGE);
        assertTrue(shown() instanceof MessageFragment);
        assertEquals(selected, label(MESSAGE).getCurrentTextColor());
        assertEquals(normal, label(HOME).getCurrentTextColor());

        select(TREATMENT);
        assertTrue(shown() instanceof TreatmentFragment);
        // Leaving a row resets its label to the normal color.
        assertEquals(normal, label(MESSAGE).getCurrentTextColor());
    }

    @Test
    public void messageRowShowsABadgeWhileTheUserHasUnreadMessagesOrNotices() throws Exception {
        standIn.login("13800000001", "张三");
        // The unread endpoint answers 2, so the badge has something to show.
        standIn.server.route("/api/consult/unread", request -> Reply.ok(2));
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        View badge = row(MESSAGE).findViewById(R.id.tv_spot);
        StandIn.idleUntil(() -> badge.getVisibility() == View.VISIBLE);

        standIn.server.route("/api/consult/unread", request -> Reply.ok(0));
        // With the route now answering 0, a reload has to hide the badge again.
        home.get().loadMessageCount();
        StandIn.idleUntil(() -> badge.getVisibility() == View.GONE);

        standIn.server.route("/api/weiyi/getConsultNotice", request -> Reply.ok(1));
        // The test expects a consult MessageEvent to make the home screen query the notice
        // endpoint, whose count of 1 shows the badge again.
        EventBus.getDefault().post(new MessageEvent("consult"));
        StandIn.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
    }
}
