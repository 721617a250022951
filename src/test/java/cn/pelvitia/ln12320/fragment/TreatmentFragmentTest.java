/*
 * Checks the treatment tab: it shows one row per treatment entry in a fixed order with its titles
 * and divider visibility, and the queue row opens QueueListActivity.
 */
package cn.pelvitia.ln12320.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.activity.HomeActivity;
import cn.pelvitia.ln12320.activity.QueueListActivity;
import cn.pelvitia.ln12320.view.MenuGroupView;
import cn.pelvitia.ln12320.view.TreatmentLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TreatmentFragmentTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void treatmentTabListsTheTreatmentDataAndOpensARowsScreen() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        MenuGroupView menuGroup = (MenuGroupView) home.get().findViewById(R.id.menuGroup);
        // The second menu entry, index 1, is the treatment tab; the idle lets the switch finish.
        menuGroup.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TreatmentLayout layout = (TreatmentLayout) home.get().findViewById(R.id.treatLayout);
        String[] titles = {"预约挂号", "排队叫号", "检查检验", "门诊缴费", "缴费记录"};
        // The layout holds exactly one child per title, in this order.
        assertEquals(titles.length, layout.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) layout.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        // The first row shows its driver view and hides its line.
        assertEquals(View.VISIBLE, layout.getChildAt(0).findViewById(R.id.driver).getVisibility());
        assertEquals(View.GONE, layout.getChildAt(0).findViewById(R.id.line).getVisibility());

        // The second row, queue calling, opens the queue list.
        layout.getChildAt(1).performClick();
        assertEquals(QueueListActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
        home.pause().stop().destroy();
    }
}
