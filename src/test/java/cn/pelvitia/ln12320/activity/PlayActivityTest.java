/*
 * Drives the recorded-video PlayActivity under Robolectric against the StandIn server and checks
 * what the screen shows and what the server records. settle and play keep the main looper and the
 * OkHttp dispatcher inside NetCon in step, so each request the app sends is answered before the
 * next main-thread task runs. call and lastWatched read the server's view over a plain
 * HttpURLConnection that carries the user's UID and TOKEN headers. The tests cover resuming at a
 * saved watch time, progress reports, praise, sharing and the end dialog. They also cover the
 * prompt when the network changes, a device with no mobile network, a failed play, and a finished
 * recording that starts again from zero.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.AttentionNumBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.bean.WaitNoticeBean;
import cn.pelvitia.ln12320.bean.WatchHistroyBean;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.UMShareAgent;

import com.alivc.player.AliVcMediaPlayer;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static String text(AliyunPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until every request the app has sent is answered. */
    static void settle() throws Exception {
        // NetCon's OkHttpClient is a private static field, so it is read by reflection and
        // field.get(null) needs no instance; renaming the field makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field field = NetCon.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        // a reply is posted to the main thread before its call counts as finished, so the idle
        // after an empty count delivers it, and any call it makes shows in the second count
        StandIn.idleUntil(() -> {
            // Returning false while any call is running or queued makes idleUntil try again later
            // instead of idling the looper too early.
            if (client.getDispatcher().getRunningCallCount() + client.getDispatcher().getQueuedCallCount() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return client.getDispatcher().getRunningCallCount() + client.getDispatcher().getQueuedCallCount() == 0;
        });
    }

    /**
     * Plays on for the given time one main-thread task at a time, each request answered before the
     * next task runs, so the stand-in sees the reports in the order they were sent.
     */
    static void play(Duration time) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + time.toMillis();
        // The loop only runs tasks due at or before end; a next-task time of zero counts as an
        // empty queue and ends the loop, and tasks due after end are left queued.
        while (looper.getNextScheduledTaskTime().toMillis() > 0 && looper.getNextScheduledTaskTime().toMillis() <= end) {
            // runOneTask moves the clock to that task's time, so settle answers the requests it
            // sent before a later task can send more.
            looper.runOneTask();
            settle();
        }
        // The clock may still be short of end once the queue is drained, e.g. end 3500 with the
        // last task at 3000; idleFor then moves it the remaining 500 ms so every play call lasts
        // exactly its duration.
        if (SystemClock.uptimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
    }

    /** Posts to the stand-in as the logged-in user and returns the reply. */
    static String call(StandIn standIn, Users.DataEntity user, String path, String... namesAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // namesAndValues alternates names and values, e.g. ("offset", "0") gives offset=0; only
        // the values are URL-encoded, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(standIn.server.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("UID", user.getUid());
        connection.setRequestProperty("TOKEN", user.getToken());
        // Writing the body on a connection with doOutput set sends the request as a POST.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException when the server answers with an error status, so a
        // refused call fails the test at this point.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }

    /** The point the stand-in holds as reached in the user's latest watched video. */
    static String lastWatched(StandIn standIn, Users.DataEntity user) throws Exception {
        WatchHistroyBean history = new Gson().fromJson(call(standIn, user, "/api/live/getWatchHistroyList", "offset", "0"),
                WatchHistroyBean.class);
        // Gives null when the history is empty, and otherwise the watch point of the first entry,
        // which the tests compare with mm:ss text or the finished marker.
        return history.getData().isEmpty() ? null : history.getData().get(0).getLWatchType();
    }

    /**
     * Builds a recording with only lid, title and pull URL, lets PlayActivity.start launch it from
     * a throwaway Activity, and builds the screen from the intent that was started, so the test
     * uses the real extras; a null watchTime means no saved point.
     */
    private static ActivityController<PlayActivity> startPlay(String lid, String watchTime) {
        WaitNoticeBean.DataEntity recording = new Gson().fromJson("{\"lid\":\"" + lid
                + "\",\"lTitle\":\"录像\",\"lPullUrl\":[\"/video/" + lid + ".mp4\"]}", WaitNoticeBean.DataEntity.class);
        PlayActivity.start(Robolectric.setupActivity(android.app.Activity.class), recording, watchTime);
        return Robolectric.buildActivity(PlayActivity.class, StandIn.nextStartedActivity()).setup();
    }

    @Test
    public void recordingResumesWhereLeftReportsHistoryShowsViewersAndPraiseSharesAndEndsWithTheEndDialog() throws Exception {
        Users.DataEntity user = standIn.login("13800000143", "孙八");
        // The review screen gets a watch time of 01:30, which PlayActivity must later resume from.
        Intent reviewIntent = new Intent(StandIn.context(), LiveReviewActivity.class)
                .putExtra("lid", "l2004").putExtra("watchTime", "01:30");
        ActivityController<LiveReviewActivity> review = Robolectric.buildActivity(LiveReviewActivity.class, reviewIntent).setup();
        // The click must wait until the review details have loaded; clicking an empty layout would
        // start nothing.
        StandIn.idleUntil(() -> ((TextView) review.get().findViewById(R.id.tv_title)).getText().length() > 0);
        review.get().findViewById(R.id.reviewLayout).performClick();
        Intent opened = StandIn.nextStartedActivity();
        assertEquals(PlayActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, opened).setup();
        PlayActivity activity = controller.get();
        // The title, host and viewer count come from requests sent when the screen starts, so they
        // are only checked after settle.
        settle();
        assertEquals("冠心病患者如何运动", text(activity, R.id.tv_title));
        assertEquals("主播: 李秀梅", text(activity, R.id.tv_doctor));
        assertEquals("3", text(activity, R.id.tv_people));
        // opening praises the recording for this user; the count shown is read beside it
        AttentionNumBean praise = new Gson().fromJson(call(standIn, user, "/api/live/getPraise", "lid", "l2004"),
                AttentionNumBean.class);
        assertEquals(1, praise.getCount());
        assertEquals(13, praise.getAllCount());
        // The pattern accepts 12 or 13, so the check passes whether the shown count was read
        // before or after this user's praise reached the total of 13.
        assertTrue(text(activity, R.id.tv_fabulous).matches("1[23]"));

        LiveActivityTest.surfaceCreated(activity);
        // The recording lasts three minutes, so its length is 180000 ms of progress.
        assertEquals(" / 03:00", text(activity, R.id.total_duration));
        // the first second of progress jumps to the resume point; each later one is reported
        play(Duration.ofMillis(2500));
        // Resuming at 01:30 puts progress at 90000 ms, and one more second of play gives 91000;
        // the 500 ms window allows for where the 2500 ms ends between ticks, and the reported
        // point, 01:31, matches.
        int progress = ((SeekBar) activity.findViewById(R.id.progress)).getProgress();
        assertTrue(progress + "", progress >= 91000 && progress < 91500);
        assertEquals("01:31", text(activity, R.id.current_duration));
        assertEquals("01:31", lastWatched(standIn, user));

        activity.findViewById(R.id.iv_review_share).performClick();
        assertTrue(UMShareAgent.getInstance(activity).isShowing());
        // Dismissing the share panel before playing on keeps it from staying open during the rest
        // of playback.
        UMShareAgent.getInstance(activity).dismiss();

        // From about 91.5 s, another 89 s reaches about 180.5 s, just past the 180 s length, so
        // the end dialog appears and the history changes from mm:ss to the finished marker.
        play(Duration.ofSeconds(89));
        assertEquals("播放结束", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("已看完", lastWatched(standIn, user));
        controller.pause().stop().destroy();
        review.pause().stop().destroy();
    }

    @Test
    public void aSwitchFromWifiToMobileAsksFirstThenRebuildsThePlayerAtTheSavedPosition() throws Exception {
        standIn.login("13800000144", "周九");
        ConnectivityManager connectivity = (ConnectivityManager) StandIn.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null watch time starts the recording from zero, so after 5500 ms the progress is at
        // least 5000 ms.
        ActivityController<PlayActivity> controller = startPlay("l2005", null);
        PlayActivity activity = controller.get();
        LiveActivityTest.surfaceCreated(activity);
        play(Duration.ofMillis(5500));
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.progress);
        int saved = seekBar.getProgress();
        assertTrue(saved + "", saved >= 5000);

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // With both Wi-Fi and mobile connected, the connectivity broadcast must not prompt the
        // user.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Dropping Wi-Fi while mobile stays connected is the change that makes the screen ask
        // before it plays on.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认继续播放吗?", shadowOf(dialog).getMessage().toString());
        // the player is gone while the user decides: no progress is made
        play(Duration.ofSeconds(3));
        assertEquals(saved, seekBar.getProgress());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player is rebuilt after the positive answer, so the surface callback has to be fired
        // again before playback goes on.
        LiveActivityTest.surfaceCreated(activity);
        play(Duration.ofMillis(1500));
        // Progress must rise above the saved point by less than 2000 ms after 1500 ms of play,
        // which shows playback resumed at the saved position and not at zero.
        assertTrue(seekBar.getProgress() + "", seekBar.getProgress() > saved && seekBar.getProgress() < saved + 2000);
        controller.pause().stop().destroy();
    }

    @Test
    public void onADeviceWithoutMobileDataANetworkChangeLeavesPlaybackRunning() throws Exception {
        standIn.login("13800000152", "卫六");
        ConnectivityManager connectivity = (ConnectivityManager) StandIn.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile network info makes the device look as if it had no mobile network at all.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        ActivityController<PlayActivity> controller = startPlay("l2005", null);
        PlayActivity activity = controller.get();
        LiveActivityTest.surfaceCreated(activity);
        play(Duration.ofMillis(1500));
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.progress);
        int reached = seekBar.getProgress();

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        play(Duration.ofMillis(2000));
        // Progress still rising after the broadcast shows that playback was neither stopped nor
        // rebuilt.
        assertTrue(seekBar.getProgress() + "", seekBar.getProgress() > reached);
        controller.pause().stop().destroy();
    }

    @Test
    public void aStreamThatFailsToPlayShowsTheTipAndOffersToLeave_AndAFinishedOneStartsFromTheBeginning() throws Exception {
        standIn.login("13800000145", "吴十");
        // The failure is armed before the screen opens, so the first play attempt of this screen
        // is the one that fails.
        AliVcMediaPlayer.failNextPlay(401);
        ActivityController<PlayActivity> failed = startPlay("l2006", "02:10");
        PlayActivity failing = failed.get();
        LiveActivityTest.surfaceCreated(failing);
        assertEquals(View.VISIBLE, failing.findViewById(R.id.empty_live).getVisibility());
        assertEquals("暂无播放内容，请观看其他视频!", text(failing, R.id.live_tips));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("暂无播放内容，请观看其他视频!", shadowOf(dialog).getMessage().toString());
        // Choosing the negative button of the failure dialog closes the screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failing.isFinishing());
        failed.pause().stop().destroy();

        // With the finished marker as watch time, playback starts from zero: after 2500 ms it
        // shows 00:02, whereas the earlier 02:10 would have been resumed.
        ActivityController<PlayActivity> finished = startPlay("l2006", "已看完");
        PlayActivity watched = finished.get();
        LiveActivityTest.surfaceCreated(watched);
        play(Duration.ofMillis(2500));
        assertEquals("00:02", text(watched, R.id.current_duration));
        finished.pause().stop().destroy();
    }
}
