/*
 * Follows a live broadcast from push to exit. A clicked push with a live action starts
 * LiveActivity, which fills in the title, lecturer, hospital and viewer count. The player's
 * surface is then reported created so playback starts. Running the clock past the stream's
 * duration brings up the empty state and a retry dialog, whose negative button finishes the
 * activity. text and surfaceCreated take an AliyunPlayerActivity, and LiveActivity is passed to
 * them as one.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.receiver.PushReceiver;

import com.alivc.player.AliVcMediaPlayer;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static String text(AliyunPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The window's surface comes up, as a device's compositor reports it; playback starts there. */
    static void surfaceCreated(AliyunPlayerActivity activity) {
        // The player's SurfaceView is the first child of the GL container.
        SurfaceView surface = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.GLViewContainer)).getChildAt(0);
        // Robolectric never creates a real surface, so each registered callback is called with the
        // view's own holder.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Idling lets work that the callbacks post run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushedLiveShowsTheLecturerAndViewersAndAStreamThatStopsWhileLiveAsksToRetry() throws Exception {
        standIn.login("13800000142", "钱七");
        String push = "{\"data\":{\"action\":\"live\",\"id\":\"l2001\",\"param\":{\"lid\":\"l2001\",\"lOpenStatus\":\"1\","
                + "\"lTitle\":\"高血压的日常管理\",\"lName\":\"王建国\",\"lJobs\":\"主任医师\",\"lHospital\":\"沈阳市第一人民医院\"}}}";
        // The receiver's click handler gets the push JSON as a tapped notification would deliver
        // it, and the activity it starts is taken next.
        new PushReceiver().onNotifactionClickedResult(StandIn.context(), new XGPushClickedResult("直播开始了", push, 0));
        Intent opened = StandIn.nextStartedActivity();
        assertEquals(LiveActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, opened).setup();
        LiveActivity activity = controller.get();
        // The viewer count arrives from the server after setup, so the test waits for it.
        StandIn.idleUntil(() -> text(activity, R.id.tv_people).equals("126"));
        assertEquals("高血压的日常管理", text(activity, R.id.tv_title));
        assertEquals("主播: 王建国", text(activity, R.id.tv_doctor));
        assertEquals("沈阳市第一人民医院", text(activity, R.id.tv_hospital));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        surfaceCreated(activity);
        // Once playback starts, the total shows as a slash and minutes:seconds, here three
        // minutes.
        assertEquals(" / 03:00", text(activity, R.id.total_duration));
        // the stream ends while the live is still on: the helper asks for its status and offers to leave
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AliVcMediaPlayer.DURATION));
        StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("直播网络断开,请退出重试", shadowOf(dialog).getMessage().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_live).getVisibility());
        // The negative button is the one that leaves, finishing the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
