/*
 * Drives the doctor evaluation screen through taps on its four rating bars. Commit stays disabled
 * until all four are scored, and a low score shows a comment box that must be filled. A record
 * that was already evaluated is refused while the screen stays open. If the doctor failed to load,
 * a commit asks to retry, and a later commit succeeds once the doctor has loaded.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.Users;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoctorEvaluateActivityTest {

    /**
     * Layouts of the four score bars, each holding a ratingBar; rate indexes this array by bar.
     */
    private static final int[] BARS = {R.id.environmentalLayout, R.id.doctorEvaluationLayout, R.id.serviceLayout,
            R.id.responsibilityLayout};

    @Rule
    public StandIn standIn = new StandIn();

    /** The screen as a finished registration opens it, with its record id. */
    static ActivityController<DoctorEvaluateActivity> open(String rid) {
        Intent intent = new Intent(StandIn.context(), DoctorEvaluateActivity.class).putExtra("rid", rid);
        ActivityController<DoctorEvaluateActivity> screen = Robolectric.buildActivity(DoctorEvaluateActivity.class, intent).setup();
        // Returns only once the doctor's name is shown, so later commits don't meet the
        // not-yet-loaded case.
        StandIn.idleUntil(() -> ((TextView) screen.get().findViewById(R.id.tv_docName)).getText().length() > 0);
        return screen;
    }

    /** A tap on the bar's given star. */
    static void rate(ActivityController<DoctorEvaluateActivity> screen, int bar, int stars) {
        View ratingBar = screen.get().findViewById(BARS[bar]).findViewById(R.id.ratingBar);
        // Aims at the middle of the wanted star on a five-star bar. For example, 4 stars on a 500
        // px bar gives 500 * 3.5 / 5 = 350, inside the fourth star's span of 300 to 400.
        float x = ratingBar.getWidth() * (stars - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make one tap, 5 px below the bar's top.
        ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }

    static void commit(ActivityController<DoctorEvaluateActivity> screen) {
        screen.get().findViewById(R.id.btnCommit).performClick();
        // Runs the main looper so anything the click posted, such as its toast, has happened
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commitWaitsForFourScoresAndALowScoreNeedsAComment() throws Exception {
        Users.DataEntity user = standIn.login("13800000006", "赵六");
        // Adds a visit record for this user and doctor that the screen can evaluate.
        standIn.server.store().addVisit("r100", user.getUid(), "t100101");
        ActivityController<DoctorEvaluateActivity> screen = open("r100");
        assertEquals("王建国", ((TextView) screen.get().findViewById(R.id.tv_docName)).getText().toString());
        assertEquals("(心血管内科)", ((TextView) screen.get().findViewById(R.id.tv_docDep)).getText().toString());
        View commitButton = screen.get().findViewById(R.id.btnCommit);
        assertFalse(commitButton.isEnabled());

        rate(screen, 0, 5);
        rate(screen, 1, 4);
        // A score of 2 shows the comment box, while commit stays disabled until the fourth bar is
        // scored.
        rate(screen, 2, 2);
        assertFalse(commitButton.isEnabled());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.commentLayout).getVisibility());
        rate(screen, 3, 5);
        assertTrue(commitButton.isEnabled());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.commentLayout).getVisibility());

        commit(screen);
        // With a low score and an empty comment, commit only shows a toast and the screen stays
        // open.
        assertEquals("请填写评价", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.get().isFinishing());

        ((EditText) screen.get().findViewById(R.id.et)).setText("候诊时间较长");
        commit(screen);
        StandIn.idleUntil(() -> screen.get().isFinishing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // Evaluates the same record again: all 4s hide the comment box, and the server answers
        // that it was already evaluated.
        ActivityController<DoctorEvaluateActivity> again = open("r100");
        for (int bar = 0; bar < BARS.length; bar++) {
            rate(again, bar, 4);
        }
        assertEquals(View.GONE, again.get().findViewById(R.id.commentLayout).getVisibility());
        commit(again);
        StandIn.idleUntil(() -> "该就诊记录已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.get().isFinishing());
    }

    @Test
    public void commitBeforeTheDoctorHasLoadedLoadsHimAgainAndThenCommits() throws Exception {
        Users.DataEntity user = standIn.login("13800000007", "钱七");
        standIn.server.store().addVisit("r101", user.getUid(), "t100101");
        System.setProperty("ln12320.server", "http://127.0.0.1:1"); // no network: the doctor fails to load
        ActivityController<DoctorEvaluateActivity> screen = Robolectric.buildActivity(DoctorEvaluateActivity.class,
                new Intent(StandIn.context(), DoctorEvaluateActivity.class).putExtra("rid", "r101")).setup();
        PlayActivityTest.settle();
        // Restored after settling, so only the first doctor load fails and the later ones reach
        // the server.
        System.setProperty("ln12320.server", standIn.server.url());
        for (int bar = 0; bar < BARS.length; bar++) {
            rate(screen, bar, 4);
        }
        commit(screen);
        // The doctor is not loaded yet, so commit asks the user to retry. The test then waits for
        // the name to appear, and a second commit succeeds.
        assertEquals("医生信息加载中，请稍后再试", ShadowToast.getTextOfLatestToast());
        StandIn.idleUntil(() -> ((TextView) screen.get().findViewById(R.id.tv_docName)).getText().length() > 0);
        commit(screen);
        StandIn.idleUntil(() -> screen.get().isFinishing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }
}
