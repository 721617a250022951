/*
 * Exercises the department screen for one hospital, which it reads from what chooseHospital saves
 * through Constants and not from an Intent, so chooseHospital must run before the activity is
 * built. The guest test covers the hospital title, the parent departments, the child departments
 * laid out as views in a LinearLayout, the schedule Intent from a child, the login prompt from the
 * follow button and the introduction screen. The other test logs a user in and toggles the follow
 * across two separate activity instances. That shows the follow state comes back from outside the
 * first instance.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.tools.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectDepartmentActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Stores the hospital as the hospital list does before it opens the departments. */
    static void chooseHospital(String hid, String name, String desc) {
        Hospital.DataEntity hospital = new Hospital.DataEntity();
        hospital.setHid(hid);
        hospital.setPid("p01");
        hospital.setName(name);
        hospital.setAddress("沈阳市和平区南京北街101号");
        hospital.setLevel("三级甲等");
        hospital.setDesc(desc);
        // Ids are saved before the full hospital, both with the test context; the pid is fixed at
        // p01 for every hospital chosen here.
        Constants.saveIds(StandIn.context(), hospital.getPid(), hospital.getHid());
        Constants.saveCurrentHospital(StandIn.context(), hospital);
    }

    /**
     * Child departments are child views of depRow, not adapter rows, so each child's tv is read
     * and the names are joined with commas; two children give "心血管内科,消化内科".
     */
    private static String rows(LinearLayout depRow) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < depRow.getChildCount(); i++) {
            names.append(i == 0 ? "" : ",").append(((TextView) depRow.getChildAt(i).findViewById(R.id.tv)).getText());
        }
        return names.toString();
    }

    private String followLabel(ActivityController<SelectDepartmentActivity> screen) {
        return ((TextView) screen.get().findViewById(R.id.id_guanzhu)).getText().toString();
    }

    @Test
    public void showsTheHospitalItsDepartmentsAndIntroductionAndAsksAGuestToLogIn() {
        chooseHospital("h1001", "沈阳市第一人民医院", "综合性三级甲等医院。");
        ActivityController<SelectDepartmentActivity> screen = Robolectric.buildActivity(SelectDepartmentActivity.class).setup();
        ListView parents = (ListView) screen.get().findViewById(R.id.lvParent);
        LinearLayout depRow = (LinearLayout) screen.get().findViewById(R.id.id_depRow);
        StandIn.idleUntil(() -> parents.getAdapter() != null);
        assertEquals("沈阳市第一人民医院", ((TextView) screen.get().findViewById(R.id.tvTitle)).getText().toString());
        // There are three parent groups, and the first one's children already show before any
        // click.
        assertEquals(3, parents.getAdapter().getCount());
        assertEquals("心血管内科,消化内科", rows(depRow));

        // Clicking parent 2 replaces depRow's children with that group's, here just one.
        parents.performItemClick(parents.getAdapter().getView(2, null, parents), 2, 2);
        assertEquals("儿科", rows(depRow));
        depRow.getChildAt(0).performClick();
        Intent schedule = StandIn.nextStartedActivity();
        assertEquals(DoctorSchedulingActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("h1001", schedule.getStringExtra("hid"));
        // The child row's Intent carries the hospital id as hid and its department id as dmid.
        assertEquals("d1006", schedule.getStringExtra("dmid"));

        screen.get().findViewById(R.id.guanzhuLl).performClick();
        // As a guest, follow opens a SweetAlert dialog; its confirm button starts LoginActivity,
        // and the label stays "加关注".
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LoginActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
        assertEquals("加关注", followLabel(screen));

        screen.get().findViewById(R.id.id_jianjie).performClick();
        // The introduction screen is built from the Intent the button started, and it shows the
        // desc that chooseHospital saved.
        ActivityController<HospitalIntroductionActivity> introduction =
                Robolectric.buildActivity(HospitalIntroductionActivity.class, StandIn.nextStartedActivity()).setup();
        assertEquals("综合性三级甲等医院。", ((TextView) introduction.get().findViewById(R.id.tvIntroduction)).getText().toString());
    }

    @Test
    public void followToggleFollowsTheHospitalAndUnfollowsIt() throws Exception {
        standIn.login("13800000008", "李四");
        chooseHospital("h1002", "大连市中心医院", "");
        ActivityController<SelectDepartmentActivity> screen = Robolectric.buildActivity(SelectDepartmentActivity.class).setup();
        // the layout already reads 加关注, so wait for the follow check's answer before tapping
        PlayActivityTest.settle();
        assertEquals("加关注", followLabel(screen));
        screen.get().findViewById(R.id.guanzhuLl).performClick();
        StandIn.idleUntil(() -> followLabel(screen).equals("已关注"));
        // The first screen is destroyed and the main looper idled, so its pending work is drained
        // before the second instance is built.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<SelectDepartmentActivity> again = Robolectric.buildActivity(SelectDepartmentActivity.class).setup();
        // A new instance must reach "已关注", so the follow was kept beyond the first activity.
        StandIn.idleUntil(() -> followLabel(again).equals("已关注"));
        again.get().findViewById(R.id.guanzhuLl).performClick();
        StandIn.idleUntil(() -> followLabel(again).equals("加关注"));
    }
}
