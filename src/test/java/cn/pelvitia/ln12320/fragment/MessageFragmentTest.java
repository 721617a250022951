/*
 * Checks that the message tab, opened while logged out, shows the login prompt in place of its
 * content and that the prompt's button opens LoginActivity.
 */
package cn.pelvitia.ln12320.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.activity.HomeActivity;
import cn.pelvitia.ln12320.activity.LoginActivity;
import cn.pelvitia.ln12320.view.MenuGroupView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void loggedOutMessageTabShowsTheLoginPrompt() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        MenuGroupView menuGroup = (MenuGroupView) home.get().findViewById(R.id.menuGroup);
        // The third menu entry, index 2, is the message tab.
        menuGroup.getChildAt(2).performClick();
        // Idling the main looper lets the tab switch finish before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, home.get().findViewById(R.id.noLoginView).getVisibility());
        assertEquals(View.GONE, home.get().findViewById(R.id.message_content).getVisibility());
        home.get().findViewById(R.id.messageLogin).performClick();
        assertEquals(LoginActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
        home.pause().stop().destroy();
    }
}
