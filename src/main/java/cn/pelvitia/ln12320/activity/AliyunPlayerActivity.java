/*
 * Base screen for video playback whose subclasses supply the stream URL, video id and start
 * position. init creates an AliyunPlayerHelper, registers its network receiver for connectivity
 * changes, takes a screen-bright wake lock, binds the control views and then calls the subclass's
 * initPlayer. setDuration sets up the seek bar in milliseconds: releasing the thumb seeks, the
 * first progress change jumps to getStartTime(), and progress changes report the current "mm:ss"
 * position for the video. Progress and buffer updates are dropped while playerHelper says a seek
 * is still running. The wake lock is released on pause and taken again on resume, and pause,
 * resume and destroy are passed on to the helper.
 */
package cn.pelvitia.ln12320.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.tools.AliyunPlayerHelper;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StatusListener;
import cn.pelvitia.ln12320.tools.UserUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class AliyunPlayerActivity extends BaseActivity {
	public static final String TAG = "AliyunPlayerActivity";
    /**
     * Both hold zero-padded "mm:ss" text; onProgressChanged compares them so no watch position is
     * reported once playback reaches the end.
     */
    private String totalDuration, currentTime;

    private AliyunPlayerHelper playerHelper = null;

    private SeekBar progressBar = null;
    private TextView tipText = null;
    private TextView currentDurationView = null;
    private TextView errorView = null;
    private TextView decoderTypeView = null;
    private LinearLayout tipLayout = null;
    private ImageView playButton = null;
    private ImageView shareButton = null;

    /**
     * Start position text from getStartTime(); it is applied only once, on the first progress
     * change, because firstSeek is then cleared and never set again.
     */
    private String seekStartTime = null;
    private boolean firstSeek = true;

    /**
     * -1 means no buffering episode is in progress; otherwise it holds the highest percent shown
     * during the current one.
     */
    private int bufferPercent = -1;
    private android.os.PowerManager.WakeLock wakeLock = null;
    private StatusListener statusListener = null;
    /**
     * Set in onStop from isAppInForeground and read by onStart to log a return to the foreground.
     */
    private boolean inForeground = true;

    /**
     * The lock is created on the first call; later calls acquire the existing lock again.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm
                    .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                            "SmsSyncService.sync() wakelock.");
            wakeLock.acquire();
        } else {
            wakeLock.acquire();
        }
    }

    /**
     * Must run after playerHelper exists, since its last step asks the helper to set up the video
     * view.
     */
    private void bindViews() {
        tipLayout = (LinearLayout) findViewById(R.id.LayoutTip);
        progressBar = (SeekBar) findViewById(R.id.progress);
        tipText = (TextView) findViewById(R.id.text_tip);
        currentDurationView = (TextView) findViewById(R.id.current_duration);
        playButton = (ImageView) findViewById(R.id.iv_review_play);
        shareButton = (ImageView) findViewById(R.id.iv_review_share);
        errorView = (TextView) findViewById(R.id.error_info);
        decoderTypeView = (TextView) findViewById(R.id.decoder_type);
        playerHelper.setupVideoView();
    }

    // 具体播放由子类实现
    protected abstract void initPlayer();

    /**
     * Hook for subclasses, called with false by resetView; does nothing here.
     */
    public void onPlayingChanged(boolean isPlaying) {

    }

    /**
     * Does nothing when wakeLock is null, for example before acquireWakeLock() or after a release.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 取得视频路径
     */
    public abstract String getVideoUrl();

    public abstract String getVideoId();

    /**
     * The text is parsed as "minutes:seconds" in the seek listener; the part after the second
     * colon, if any, is ignored.
     */
    public abstract String getStartTime();

    /**
     * 刷新视频
     */
    public void refresh() {
        L.logDefaultError("=================refresh");
        playerHelper.resumePlayback();
    }

    /**
     * Puts the controls back into the stopped state: progress 0, play icon plus a "stop" event,
     * the playing hook told false, and the error text cleared.
     */
    public void resetView() {
        progressBar.setProgress(0);
        updatePlayButton(false, false);
        onPlayingChanged(false);
        errorView.setText("");
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public void init() {
        // The helper is created first because registerReceiver, bindViews and initPlayer all rely
        // on it.
        playerHelper = new AliyunPlayerHelper(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(playerHelper.networkReceiver, filter);
        acquireWakeLock();
        bindViews();
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "AudioRender: onDestroy.");
        // This assumes init() ran, because playerHelper is used here without a null check.
        releaseWakeLock();
        playerHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back clears the helper's suspended flag before the default back handling runs.
            playerHelper.setSuspended(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on every pause lets the screen turn off while the player is hidden.
        releaseWakeLock();
        if (playerHelper != null) {
            playerHelper.onPause();
        }
    }

	@Override
	protected void onResume() {
        Log.e(TAG,"onResume");
		super.onResume();
        // Only a released (null) lock is acquired again; on the first resume after init the lock
        // is still held, so it is not acquired twice.
        if (wakeLock == null) {
            acquireWakeLock();
        }
        if (playerHelper != null) {
            playerHelper.onResume();
        }
	}

	@Override
	protected void onStart() {
        Log.e(TAG,"onStart.");
		super.onStart();
        if (!inForeground) {
            Log.d(TAG,">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
	}

	@Override
	protected void onStop() {
        Log.e(TAG,"onStop.");
		super.onStop();
        // Records whether any of this app's processes is still in the foreground, so leaving for
        // another app can be told apart from moving between this app's screens.
        inForeground = isAppInForeground();
        if (!inForeground) {
            Log.d(TAG,">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
	}

    /**
     * The secondary (buffered) progress only moves once the helper reports the last seek as
     * completed.
     */
    private void updateBuffer(int position) {
        if (playerHelper.isSeekCompleted()) {
            progressBar.setSecondaryProgress(position);
        }
    }

    /**
     * duration is in milliseconds. ms actually holds whole seconds rounded to the nearest one:
     * 126400 gives (int)(126.4 + 0.5) = 126, so minute 2 and second 6, shown as " / 02:06". hour
     * is only logged and minute is not reduced modulo 60, so 3725 s shows as 62:05.
     */
    public void setDuration(int duration) {

        seekStartTime = getStartTime();
        int ms = (int) ((duration / (float) 1000) + 0.5F);
        int hour = ms / 3600;
        L.errorLog("hour", hour + "");
        int minute = ms / 60;
        int second = ms % 60;
        TextView text = (TextView) findViewById(R.id.total_duration);
        // totalDuration is stored zero-padded, for example "02:06" for 126 s, matching currentTime.
        totalDuration = String.format("%1$02d:%2$02d", minute, second);
        // The four branches zero-pad minutes and seconds to two digits, matching the format used
        // for totalDuration.
        if (minute < 10 && second < 10) {
            text.setText(" / 0" + minute + ":0" + second);
        } else if (minute < 10 && second >= 10) {
            text.setText(" / 0" + minute + ":" + second);
        } else if (minute >= 10 && second < 10) {
            text.setText(" / " + minute + ":0" + second);
        } else {
            text.setText(" / " + minute + ":" + second);
        }

        final SeekBar seeker = (SeekBar) findViewById(R.id.progress);
        // With max set to the duration, progress values are milliseconds, and each key press moves
        // the bar by 10000 ms, that is 10 seconds.
        seeker.setMax(duration);
        seeker.setKeyProgressIncrement(10000);
        seeker.setProgress(0);
        seeker.setSecondaryProgress(0);
        seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pos = seekBar.getProgress();
                playerHelper.seekTo(pos);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Marking the seek unfinished stops updateProgress and updateBuffer from moving
                // the bar while the user drags it.
                playerHelper.setSeekCompleted(false);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Worked case: a start time of "3:25" gives 3 * 60000 + 25 * 1000 = 205000 ms; the
                // bar and buffer bar move there and the player seeks to it.
                if (seekStartTime != null && firstSeek) {// 根据已看时长快进
                    String[] split = seekStartTime.split(":");
                    int minute = Integer.parseInt(split[0]);
                    int second = Integer.parseInt(split[1]);
                    int newPosition = minute * 60000 + second * 1000;
                    seekBar.setProgress(newPosition);
                    seekBar.setSecondaryProgress(newPosition);
                    playerHelper.seekTo(newPosition);
                    firstSeek = false;
                }
                // Same rounding as setDuration: progress 59600 ms gives 60 s, shown as "01:00".
                // The last branch has both parts at 10 or more, so plain %d needs no padding.
                int ms = (int) ((progress / (float) 1000) + 0.5F);
                int minute = ms / 60;
                int second = ms % 60;
                if (minute < 10 && second < 10) {
                    currentTime = "0" + minute + ":" + "0" + second;
                } else if (minute < 10 && second >= 10) {
                    currentTime = "0" + minute + ":" + second;
                } else if (minute >= 10 && second < 10) {
                    currentTime = minute + ":" + "0" + second;
                } else {
                    currentTime = String.format("%1$d:%2$d", minute, second);
                }
                currentDurationView.setText(currentTime);
                String myDoctorsyUpid = UserUtils.getUser(AliyunPlayerActivity.this)
                        .getUpid();
                String videoId = getVideoId();
                // A report is sent on a progress change only when a video id exists, the position
                // is not "00:00" and it differs from the total duration.
                if (videoId != null && !currentTime.equals(totalDuration) && !currentTime.equals("00:00")) {
                    // The callbacks are empty and no result class is given, so the response is
                    // ignored.
                    NetCon.reportWatchHistory(AliyunPlayerActivity.this, myDoctorsyUpid, videoId, currentTime, new DataCallBack() {

                        @Override
                        public void start() {
                        }

                        @Override
                        public void onSuccess(Object data, String time) {

                        }

                        @Override
                        public void onFinish() {
                        }
                    }, null);
                }
            }
        });
    }

    /**
     * Scans the running processes for one with foreground importance whose name equals this app's
     * process name.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(getApplicationInfo().processName)) {
                Log.d(TAG,"EntryActivity isRunningForeGround");
                return true;
            }
        }
        Log.d(TAG,"EntryActivity isRunningBackGround");
        return false;
    }

	public void setStatusListener(StatusListener statusListener) {
		this.statusListener = statusListener;
	}

    /**
     * Ignored while a seek is unfinished, so the thumb does not jump under the user's finger.
     */
    public void updateProgress(int time) {
        if (playerHelper.isSeekCompleted()) {
            progressBar.setProgress(time);
        }
    }

    /**
     * Stopped or completed shows the play icon and posts "stop" on the default EventBus; otherwise
     * it shows the pause icon and posts "start".
     */
    public void updatePlayButton(boolean isStop, boolean isCompleted) {
        ImageView button = (ImageView) findViewById(R.id.iv_review_play);
        if (isStop || isCompleted) {
            button.setImageResource(R.drawable.icon_huibo_play);
            EventBus.getDefault().post(new MessageEvent("stop"));
        } else {
            button.setImageResource(R.drawable.vp_pause);
            EventBus.getDefault().post(new MessageEvent("start"));
        }
    }

	/**
	 * The shown percent is capped at 100 and never drops during one buffering episode: 40 followed
	 * by 30 still shows 40. A call with isBuffering false hides the tip and resets the tracker to
	 * -1, and the method returns the percent it shows.
	 */
	private int showBuffering(boolean isBuffering, float progress) {
		int percent = (int) progress;
		percent = percent > 100 ? 100 : percent;
		tipLayout.setVisibility(isBuffering ? View.VISIBLE : View.GONE);
		tipText.setVisibility(isBuffering ? View.VISIBLE : View.GONE);
		if (bufferPercent < 0)
			bufferPercent = percent;
		else
			bufferPercent = percent < bufferPercent ? bufferPercent : percent;
		percent = bufferPercent;
		String tip = String.format("Buffering(%1$d%%)...", percent);
		tipText.setText(tip);
		if (!isBuffering) {
			bufferPercent = -1;
		}
		return percent;
	}

    public void setLoading(boolean loading) {
        if (loading) {
            showLoading("");
        } else {
            closeLoading();
        }
    }

	/**
	 * An error view that is already hidden stays untouched when show is false; any other call sets
	 * visibility and text, and colors the text opaque red.
	 */
	public void showError(String error, boolean show) {
		if (errorView.getVisibility() != View.GONE || show) {
			errorView.setVisibility(show ? View.VISIBLE : View.GONE);
			errorView.setText(error);
			errorView.setTextColor(0xffff0000);
		}
	}
}
