/*
 * Checks the user-centre tab while logged out and after login. Before login it shows a login
 * prompt and sends the patient row to LoginActivity. After login, posting an "update" MessageEvent
 * redraws the name, masked phone and real-name state. The patient and health-card rows then open
 * their own screens. The real-name state follows a flag in shared preferences that the test flips
 * between two posts.
 */
package cn.pelvitia.ln12320.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.activity.ApplyForHealCardActivity;
import cn.pelvitia.ln12320.activity.HomeActivity;
import cn.pelvitia.ln12320.activity.LoginActivity;
import cn.pelvitia.ln12320.activity.PatientManageActivity;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.view.MenuGroupView;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserCenterCustomFragmentTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Returns the class name of the next started activity, consuming it.
     */
    private static String opened() {
        return StandIn.nextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void userCentreShowsLoginPromptUntilLoginThenTheUserAndTheirScreens() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        ((MenuGroupView) activity.findViewById(R.id.menuGroup)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.userLayout).getVisibility());
        activity.findViewById(R.id.rowPatient).performClick();
        assertEquals(LoginActivity.class.getName(), opened());

        standIn.login("13800000002", "李四");
        // The "update" event is what makes the fragment redraw after login; posting delivers on
        // the calling thread here, so the views can be checked straight after.
        EventBus.getDefault().post(new MessageEvent("update"));
        assertEquals(View.GONE, activity.findViewById(R.id.loginLayout).getVisibility());
        assertEquals("李四", ((TextView) activity.findViewById(R.id.tvUserName)).getText().toString());
        // The phone keeps its first three and last four digits, and the middle is shown as eight
        // asterisks.
        assertEquals("138********0002", ((TextView) activity.findViewById(R.id.tvUserPhone)).getText().toString());
        assertEquals("未实名认证", ((TextView) activity.findViewById(R.id.tvRealState)).getText().toString());
        // The real-name label reads the "realState" flag from the "realState" preferences file;
        // commit writes it at once, so the next update sees it.
        activity.getSharedPreferences("realState", 0).edit().putBoolean("realState", true).commit();
        EventBus.getDefault().post(new MessageEvent("update"));
        assertEquals("已实名认证", ((TextView) activity.findViewById(R.id.tvRealState)).getText().toString());

        activity.findViewById(R.id.rowPatient).performClick();
        assertEquals(PatientManageActivity.class.getName(), opened());
        activity.findViewById(R.id.rowHealthCard).performClick();
        assertEquals(ApplyForHealCardActivity.class.getName(), opened());
        home.pause().stop().destroy();
    }
}
