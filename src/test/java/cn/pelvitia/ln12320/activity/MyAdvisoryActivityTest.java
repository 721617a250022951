/*
 * Drives the consultation screens end to end under Robolectric against the StandIn rule's server.
 * The test first seeds one report, one policy question, twelve health questions and a doctor reply
 * for one user. It then opens the advisory screen from the home screen and checks each tab, the
 * paging, the reply state and the chat intent. Finally it opens MyAdvisoryActivity with a type
 * extra and checks that it lands on the matching tab. The helper list polls the fragment manager
 * until a tab of a given fragment class shows a filled ListView, so no lookup assumes a load has
 * already finished.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.fragment.advisory.HealthAdvisoryFragment;
import cn.pelvitia.ln12320.fragment.advisory.PolicyFragment;
import cn.pelvitia.ln12320.fragment.advisory.ReportFragment;
import cn.pelvitia.ln12320.view.MenuGroupView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyAdvisoryActivityTest {

    /**
     * Kind codes passed as the first argument of StandIn.askConsult; the test expects
     * consultations of each kind on their own tab.
     */
    private static final String HEALTH = "13XcFgNxoYh";
    private static final String REPORT = "2s2b5fEdvED";
    private static final String POLICY = "3yMnaUKyxzF";

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void myConsultationsListEachKindOnItsTabAndAnItemOpensTheChat() throws Exception {
        // The returned user's upid ties every seeded consultation to this account.
        Users.DataEntity user = standIn.login("13800000022", "李四");
        StandIn.askConsult(REPORT, 1, user.getUpid(), null, "某医院挂号窗口排队时间过长，工作人员态度不好。");
        StandIn.askConsult(POLICY, 2, user.getUpid(), null, "异地就医的费用怎样报销？");
        // Eleven filler questions plus the one asked next make twelve health items, so the first
        // page shows ten and a load-more fetches the other two.
        for (int i = 1; i <= 11; i++) {
            StandIn.askConsult(HEALTH, 0, user.getUpid(), "内科", "第" + i + "个问题");
        }
        // Its id is what the chat intent must carry, and as the latest question it is expected at
        // row 0.
        String health = StandIn.askConsult(HEALTH, 0, user.getUpid(), "内科", "孩子反复咳嗽两周了，夜里加重，需要去医院拍片吗？");
        // The reply is expected on row 0, which is then marked as replied and shows the answer
        // text.
        standIn.server.doctorReply("13800000022", "王建国", "建议到儿科就诊，必要时拍胸片。");

        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        ((MenuGroupView) home.findViewById(R.id.menuGroup)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rowAdvisory).performClick();
        // The click only records an intent, so the advisory activity is built from that intent to
        // get the same extras.
        Intent opened = StandIn.nextStartedActivity();
        assertEquals(AdvisoryActivity.class.getName(), opened.getComponent().getClassName());

        AdvisoryActivity advisory = Robolectric.buildActivity(AdvisoryActivity.class, opened).setup().get();
        list(advisory, HealthAdvisoryFragment.class);
        // Without smooth scrolling the pager settles at once, as it does once a tab's scroll ends.
        ViewPager tabs = (ViewPager) advisory.findViewById(R.id.mViewPager);
        tabs.setCurrentItem(2, false);
        list(advisory, PolicyFragment.class);
        tabs.setCurrentItem(0, false);
        ListView healthList = list(advisory, HealthAdvisoryFragment.class);
        assertEquals(10, healthList.getAdapter().getCount());
        HospitalListActivityTest.swipeUpToLoadMore((SwipeRefreshView) healthList.getParent(), healthList);
        // The footer count is checked along with the row count, so the twelve counted are rows
        // alone and not eleven rows plus a footer.
        StandIn.idleUntil(() -> healthList.getAdapter().getCount() == 12 && healthList.getFooterViewsCount() == 0);
        // Position 11 holds the first question asked, so the list runs newest first.
        assertEquals("第1个问题", text(healthList.getAdapter().getView(11, null, healthList), R.id.tv_ask));
        View row = healthList.getAdapter().getView(0, null, healthList);
        assertEquals("已回复", text(row, R.id.tv_states));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_state).getVisibility());
        assertEquals("建议到儿科就诊，必要时拍胸片。", text(row, R.id.tv_answer));
        // Clicking row 0 should start ChatActivity with the id returned by askConsult in the "id"
        // extra.
        healthList.performItemClick(row, 0, 0);
        Intent chat = StandIn.nextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(health, chat.getStringExtra("id"));

        // Type 1 selects the pager's second page, the report tab, as the getCurrentItem assertion
        // shows.
        MyAdvisoryActivity mine = Robolectric.buildActivity(MyAdvisoryActivity.class,
                new Intent(home, MyAdvisoryActivity.class).putExtra("type", 1)).setup().get();
        assertEquals(1, ((ViewPager) mine.findViewById(R.id.viewPager)).getCurrentItem());
        ListView reportList = list(mine, ReportFragment.class);
        assertEquals(1, reportList.getAdapter().getCount());
        View report = reportList.getAdapter().getView(0, null, reportList);
        assertEquals("投诉举报", text(report, R.id.tv_title));
        assertEquals("未回复", text(report, R.id.tv_states));
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(2);
        ListView policyList = list(mine, PolicyFragment.class);
        assertEquals("异地就医的费用怎样报销？", text(policyList.getAdapter().getView(0, null, policyList), R.id.tv_ask));
        homeController.pause().stop().destroy();
    }

    /** The list of the tab of this kind, once it shows consultations. */
    private static ListView list(FragmentActivity activity, Class<? extends Fragment> kind) {
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand the found list back.
        ListView[] list = new ListView[1];
        StandIn.idleUntil(() -> {
            // The scan is repeated on each poll because a tab's fragment or its view may appear
            // only after later looper turns.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (kind.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = (ListView) fragment.getView().findViewById(R.id.lv);
                }
            }
            // The wait ends only once the list has at least one row, so callers always read loaded
            // data.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        return list[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
