/*
 * Drives one online-consultation flow end to end under Robolectric. A logged-in user taps the
 * first advisory tile on the home screen, and the consulting screen refuses a missing department,
 * then blank input, then the escaped string, before it accepts a valid question. The success
 * dialog leads to the user's consultations, whose list shows the question. Each screen is built
 * from the intent the previous screen started, taken from the StandIn rule's queue, and every
 * asynchronous step is awaited with idleUntil.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineConsultingActivityTest {

    private static final String QUESTION = "最近一周经常头晕乏力，早上起床时尤其明显，需要做哪些检查？";

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void healthTileAsksTheQuestionAfterTheDepartmentAndGoesOnToMyConsultations() throws Exception {
        standIn.login("13800000021", "张三");
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        ViewGroup tiles = (ViewGroup) home.findViewById(R.id.id_advisory);
        // The tiles fill in asynchronously, so a click before all three exist would reach an empty
        // group.
        StandIn.idleUntil(() -> tiles.getChildCount() == 3);
        tiles.getChildAt(0).performClick();
        Intent opened = StandIn.nextStartedActivity();
        assertEquals(OnlineConsultingActivity.class.getName(), opened.getComponent().getClassName());

        OnlineConsultingActivity ask = Robolectric.buildActivity(OnlineConsultingActivity.class, opened).setup().get();
        assertEquals("健康咨询", ((TextView) ask.findViewById(R.id.tvMainTitle)).getText().toString());
        // The expected patient line joins the login name with a sex and an age that this test
        // never sets.
        assertEquals("张三 男 36岁", ((TextView) ask.findViewById(R.id.layoutPatient).findViewById(R.id.tv_value)).getText().toString());
        EditText question = (EditText) ask.findViewById(R.id.et);
        TextView commit = (TextView) ask.findViewById(R.id.tv_commit);

        question.setText(QUESTION);
        // A valid question is still refused until a department is chosen.
        assertEquals("请选择就诊科室", submit(commit));
        ask.findViewById(R.id.layoutDepartment).performClick();
        // The department picker is the latest dialog, and its entry is found by its text inside
        // the dialog's decor view.
        StandIn.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "内科").performClick();
        assertEquals("内科", ((TextView) ask.findViewById(R.id.layoutDepartment).findViewById(R.id.tv_value)).getText().toString());

        // Once a department is set, input made only of whitespace counts as empty.
        question.setText("  ");
        assertEquals("请输入要咨询内容", submit(commit));
        // The string is built from escaped surrogate pairs and must draw the emoji toast instead
        // of being submitted.
        question.setText("\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00");
        assertEquals("咨询内容不能包含表情符号", submit(commit));

        question.setText(QUESTION);
        commit.performClick();
        // The wait checks for the confirm button id and not just for any dialog, because the
        // department dialog alone would already make the latest dialog non-null.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sureMp) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(R.id.message)).getText().toString().startsWith("您的咨询已递交成功"));
        done.findViewById(R.id.sureMp).performClick();
        Intent mine = StandIn.nextStartedActivity();
        assertEquals(MyAdvisoryActivity.class.getName(), mine.getComponent().getClassName());
        // The consultations screen must be opened with type 0, and the list checked below sits
        // inside its view pager.
        assertEquals(0, mine.getIntExtra("type", -1));

        MyAdvisoryActivity advisory = Robolectric.buildActivity(MyAdvisoryActivity.class, mine).setup().get();
        ListView list = (ListView) advisory.findViewById(R.id.viewPager).findViewById(R.id.lv);
        // The list loads asynchronously and must hold exactly the one question just sent.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(QUESTION, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_ask)).getText().toString());
        // Only the home controller is taken through pause, stop and destroy; the other screens are
        // left as setup() built them.
        homeController.pause().stop().destroy();
    }

    /**
     * Clicks commit, waits for a toast and returns its text. The reset clears the toast record so
     * that the next call cannot read a stale toast.
     */
    private static String submit(TextView commit) {
        commit.performClick();
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }
}
