/*
 * Wraps an Aliyun AliVcMediaPlayer for one AliyunPlayerActivity. It builds the SurfaceView the
 * video draws into, creates and tears down the player, and feeds playback state back to the
 * activity's controls. Commands from PlayerControl arrive through controllerListener, become
 * Messages, and run on handler, which starts, stops, pauses or resumes playback, or sets volume or
 * position. The player is created by the surface callback once the surface exists, so
 * setupVideoView must run before playback can begin. The lifecycle hooks, network receiver,
 * listeners and dialogs all read and replace the single mediaPlayer field, which is null whenever
 * no player exists.
 */
package cn.pelvitia.ln12320.tools;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.AliyunPlayerActivity;
import cn.pelvitia.ln12320.bean.MessageEvent;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class AliyunPlayerHelper {

    /**
     * Volume on a 0 to 100 scale, starting at 50. Only adjustVolume changes it, and it reaches the
     * player only when adjustVolume runs.
     */
    private int volume = 50;

    /**
     * Built in setupVideoView and fed every touch on the play button, so vertical drags there
     * become volume steps through MyGestureListener.
     */
    private GestureDetector gestureDetector;
    private PlayerControl playerControl = null;
    /**
     * Null whenever no player exists. startPlayback creates it, while stopPlayback and the
     * wifi-to-mobile branch of networkReceiver destroy it and set it back to null.
     */
    private AliVcMediaPlayer mediaPlayer = null;
    private AliyunPlayerActivity activity = null;
    /**
     * Uses the looper of the thread that constructs the helper. Controller commands therefore run
     * later as queued messages rather than inside the caller, and the progress and hide-controls
     * runnables are posted here too.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PREPARE:
                    startPlayback();
                    break;
                case MSG_STOP:
                    stopPlayback();
                    break;
                case MSG_PAUSE:
                    pausePlayback();
                    break;
                case MSG_RESUME:
                    resumePlayback();
                    break;
                case MSG_VOLUME:
                    // arg1 is the value sent with controller command 6. The volume field is not
                    // updated here, so after setting 80 this way, a later adjustVolume(1) from a
                    // stored 50 sets the player to 51.
                    mediaPlayer.setVolume(msg.arg1);
                    break;
                case MSG_SEEK:
                    // arg1 is the position sent with controller command 5. seekCompleted is not
                    // cleared here, so callers that track seeks must call setSeekCompleted(false)
                    // themselves.
                    mediaPlayer.seekTo(msg.arg1);
                    break;
            }
        }
    };
    /**
     * While true, neither onPause nor onResume touches the player; only resumePlayback or
     * setSuspended(false) clears it.
     */
    private boolean suspended = false;
    /**
     * Set by both pausePlayback and onPause, and cleared by resumePlayback or by onResume when it
     * restarts playback.
     */
    private boolean paused = false;
    /**
     * Only pausePlayback sets it. onResume then leaves a video the user paused alone, while one
     * paused only by onPause is restarted.
     */
    private boolean stoppedByUser = false;
    private boolean firstStart = true;
    /**
     * Set true by the seek-complete callback; the public setter lets callers mark a seek as
     * pending.
     */
    private boolean seekCompleted = true;
    private StatusListener statusListener = null;
    /**
     * Position read from the player before it is destroyed, by the network receiver or onDestroy.
     * The next newly created player seeks here. Zero means no seek, and the value is not reset
     * after use.
     */
    private int savedPosition = 0;
    /**
     * The helper's record of the mode last chosen by toggleScalingMode. onPrepared forces cropping
     * on the player without touching this field, so after a toggle to fit and a re-prepare, the
     * next toggle sets cropping again.
     */
    private MediaPlayer.VideoScalingMode scalingMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
    private boolean muted = false;
    private SurfaceView surfaceView = null;
    /**
     * Posted 3000 ms after the controls are shown, in the tap handler and in onPrepared. It calls
     * onPlayingChanged(false) to hide them.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            activity.onPlayingChanged(false);
        }
    };
    /**
     * Pushes the current position to the activity once a second while the player exists and is
     * playing.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                activity.updateProgress(mediaPlayer.getCurrentPosition());
            }
            // Reposts itself unconditionally. The loop keeps running while paused or with no
            // player, and only the removeCallbacks in onDestroy ends it. Each onPrepared starts
            // another chain.
            handler.postDelayed(this, 1000);
        }
    };
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(LOG_TAG, "onSurfaceChanged is valid ? " + holder.getSurface().isValid());
            if (mediaPlayer != null) {
                // Lets the player adapt to the new surface size or format.
                mediaPlayer.setSurfaceChanged();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            holder.setKeepScreenOn(true);
            Log.d(LOG_TAG, "AlivcPlayer onSurfaceCreated.");
            if (mediaPlayer != null) {
                // Reattaches an existing player to the new surface after surfaceDestroyed released
                // it, for example when the view is shown again.
                mediaPlayer.setVideoSurface(surfaceView.getHolder().getSurface());
            } else {
                // With no player yet, the surface's creation is what starts playback. This is also
                // how the reconnect dialog resumes: setupVideoView makes a fresh SurfaceView, and
                // its creation reaches this branch because the receiver set the player to null.
                startPlayback();
            }
            if(playerControl != null){
                playerControl.onSurfaceCreated();
            }
            Log.d(LOG_TAG, "AlivcPlayeron SurfaceCreated over.");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(LOG_TAG, "onSurfaceDestroy.");
            if (mediaPlayer != null) {
                // The player is kept but detached, so it does not draw into a dead surface;
                // surfaceCreated reattaches it.
                mediaPlayer.releaseVideoSurface();
            }
        }
    };
    private SurfaceHolder surfaceHolder = null;
    private StringBuilder videoUrl = new StringBuilder("http://media.example/video/sample.mp4");
    private boolean wifiConnected = false;
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver must be registered by the activity; onDestroy unregisters it.
            ConnectivityManager cwjManager = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean mobileConnected = mobileNetInfo != null && mobileNetInfo.isConnected();
            Log.d(LOG_TAG, "mobile " + mobileConnected + " wifi " + wifiNetInfo.isConnected());
            // Remembers that wifi has been seen connected. Once true, it stays true until the
            // handover branch below clears it.
            if (!wifiConnected && wifiNetInfo.isConnected()) {
                wifiConnected = true;
            }
            Log.d(LOG_TAG,
                    wifiConnected + " \t" + mobileConnected + "\t" + !wifiNetInfo.isConnected());
            // Fires only on a wifi-to-mobile handover: wifi was seen connected before, mobile is
            // connected now, and wifi is not. Losing wifi with no mobile network does not enter
            // here.
            if (wifiConnected && mobileConnected && !wifiNetInfo.isConnected()) {
                wifiConnected = false;
                if (mediaPlayer != null) {
                    // The position is saved before the player is destroyed, so a confirmed
                    // reconnect starts the new player at the same point.
                    savedPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.releaseVideoSurface();
                    mediaPlayer.stop();
                    mediaPlayer.destroy();
                    mediaPlayer = null;
                }
                // The user decides whether to continue; confirming rebuilds the surface and so
                // restarts playback.
                showReconnectDialog();
            }
        }
    };

    /**
     * controllerListener is already non-null here, because every field initializer runs before the
     * constructor body, even those written later in the class.
     */
    public AliyunPlayerHelper(AliyunPlayerActivity activity) {
        this.activity = activity;
        playerControl = new PlayerControl(activity);
        playerControl.setControllerListener(controllerListener);
    }

    public void onResume() {
        Log.e(LOG_TAG, "onResume");
        // Restarts only a player that onPause paused. It skips playback the user paused
        // (stoppedByUser) and a suspended helper.
        if (mediaPlayer != null && !suspended && paused && !stoppedByUser) {
            paused = false;
            mediaPlayer.play();
            activity.updatePlayButton(false, false);
            activity.onPlayingChanged(false);
        }
    }

    public void onStart() {
        Log.e(LOG_TAG, "onStart.");
        if (!firstStart) {
            Log.d(LOG_TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    /**
     * Reports status 3 and marks the pause as the user's, so onResume will not override it.
     */
    public void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            paused = true;
            stoppedByUser = true;
            if (statusListener != null) {
                statusListener.onStatus(3);
            }
            activity.updatePlayButton(true, false);
            activity.onPlayingChanged(true);
        }
    }

    /**
     * Clears all three pause flags, so the lifecycle hooks treat the player as normally playing
     * again, and reports status 4.
     */
    public void resumePlayback() {
        if (mediaPlayer != null) {
            paused = false;
            stoppedByUser = false;
            suspended = false;
            mediaPlayer.play();
            if (statusListener != null) {
                statusListener.onStatus(4);
            }
            activity.updatePlayButton(false, false);
            activity.onPlayingChanged(false);
        }
    }

    /**
     * Has two paths. With no player, it builds one and registers all callbacks. With an existing
     * one, it posts a "cancel" event and re-prepares that same instance. Both paths then load the
     * activity's URL and report status 1.
     */
    public void startPlayback() {
        Log.e(LOG_TAG, "mSurfaceView = " + surfaceView);
        activity.resetView();
        if (mediaPlayer == null) {
            mediaPlayer = new AliVcMediaPlayer(activity, surfaceView);
            //设置预准备回调
            mediaPlayer.setPreparedListener(new VideoPreparedListener());
            //设置出错回调
            mediaPlayer.setErrorListener(new VideoErrorListener());
            //视频信息回调
            mediaPlayer.setInfoListener(new VideoInfolistener());
            //seek 完成回调
            mediaPlayer.setSeekCompleteListener(new VideoSeekCompletelistener());
            //视频播放完成回调
            mediaPlayer.setCompletedListener(new VideoCompletelistener());
            //视频大小改变回调
            mediaPlayer.setVideoSizeChangeListener(new VideoSizeChangelistener());
            //视频缓冲进度回调
            mediaPlayer.setBufferingUpdateListener(new VideoBufferUpdatelistener());
            //视频被停止
            mediaPlayer.setStopedListener(new VideoStoppedListener());

            mediaPlayer.setDefaultDecoder(1);

            //开启本地日志
            mediaPlayer.enableNativeLog();

            //恢复之前保存的播放位置
            if (savedPosition != 0) {
                // The saved position is applied before prepareAndPlay, so loading begins at the
                // point saved when the previous player was torn down.
                mediaPlayer.seekTo(savedPosition);
            }
        }else{
            // Runs only when startPlayback re-prepares an existing player, letting EventBus
            // subscribers react to the restart.
            EventBus.getDefault().post(new MessageEvent("cancel"));
        }
        mediaPlayer.prepareAndPlay(activity.getVideoUrl());
        if (statusListener != null) {
            statusListener.onStatus(1);
        }

    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        // Status 2 is reported after stop but before destroy. Afterwards the field is null, so the
        // next startPlayback builds a new player.
        Log.d(LOG_TAG, "AudioRender: stop play");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            if (statusListener != null) {
                statusListener.onStatus(2);
            }
            mediaPlayer.destroy();
            mediaPlayer = null;
        }
    }

    /**
     * Does nothing without a player. muted is only the helper's record, and startPlayback does not
     * apply it to a newly created player.
     */
    public void toggleMute() {
        if (mediaPlayer != null) {
            if (!muted) {
                muted = true;
                mediaPlayer.setMuteMode(true);
            } else {
                muted = false;
                mediaPlayer.setMuteMode(false);
            }
        }
    }

    public AliVcMediaPlayer getPlayer() {
        return mediaPlayer;
    }

    /**
     * Replaces everything in the container with a new SurfaceView and attaches the touch handling.
     * The player itself is created later, when the surface callback registered at the end of this
     * method fires.
     */
    public void setupVideoView() {
        final ImageView playBtn = (ImageView) activity.findViewById(R.id.iv_review_play);
        FrameLayout frameContainer = (FrameLayout) activity.findViewById(R.id.GLViewContainer);
        Log.e(LOG_TAG, "frameContainer = " + frameContainer);
        surfaceView = new SurfaceView(activity);
        gestureDetector = new GestureDetector(activity, new MyGestureListener());

        FrameLayout.LayoutParams surfaceLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        surfaceLayout.gravity = Gravity.CENTER;

        surfaceView.setBackgroundResource(R.color.black);
        surfaceView.setLayoutParams(surfaceLayout);

        frameContainer.removeAllViews();
        frameContainer.addView(surfaceView);
        // With false, the surface sits behind the window, so the container's other views and the
        // controls can draw over the video.
        surfaceView.setZOrderOnTop(false);

        // Tap handling on the play button. If a player exists with a positive duration and is not
        // playing, any release resumes it. Otherwise a press longer than 200 ms shows the
        // controls, and a shorter one pauses. For example, down at 1000 and up at 1150 is 150 ms
        // and pauses; up at 1300 is 300 ms and shows the controls.
        playBtn.setOnTouchListener(new View.OnTouchListener() {
            long dValue = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The gesture detector sees every event first; when it reports the event handled,
                // the tap logic is skipped.
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dValue = System.currentTimeMillis();
                    // Consuming ACTION_DOWN is needed for the view to keep receiving the rest of
                    // the gesture, including the ACTION_UP handled below.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mediaPlayer != null){
                        // A player that reports no positive duration is neither resumed nor paused
                        // by a tap.
                        if(!mediaPlayer.isPlaying()&&mediaPlayer.getDuration()>0){
                            resumePlayback();
                            return false;
                        }
                    }
                    if (System.currentTimeMillis() - dValue > 200) {
                        activity.onPlayingChanged(true);
                        // Controls shown by a long press hide again after 3 seconds.
                        handler.postDelayed(hideControlsRunnable, 3000);
                        return true;
                    } else {
                        if (mediaPlayer != null) {
                            if(mediaPlayer.getDuration()>0){
                                pausePlayback();
                            }
                        }
                        // The play icon is set even when no player existed to pause.
                        playBtn.setImageResource(R.drawable.icon_huibo_play);
                    }
                }
                return false;
            }
        });

        surfaceHolder = surfaceView.getHolder();
        // Playback begins only once this callback sees the surface created.
        surfaceHolder.addCallback(surfaceCallback);
    }

    /**
     * Shows an exit-only dialog that finishes the activity. Nothing is shown when the activity is
     * already finishing, which avoids showing a dialog on a closing window.
     */
    public void showPlaybackEndDialog() {
        AlertDialog.Builder videoEndbuilder = new AlertDialog.Builder(activity);
        videoEndbuilder.setMessage("播放结束");
        videoEndbuilder.setTitle("提示");
        videoEndbuilder.setNegativeButton("退出",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
        if (activity.isFinishing())
            return;
        videoEndbuilder.create().show();
    }

    public void onDestroy() {
        Log.e(LOG_TAG, "AudioRender: onDestroy.");
        // Ends the once-a-second progress loop, which otherwise keeps reposting itself.
        handler.removeCallbacks(progressUpdater);
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
        }
        if (mediaPlayer != null) {
            // The position is saved before stopPlayback clears the player.
            setSavedPosition(mediaPlayer.getCurrentPosition());
            stopPlayback();
            if (playerControl != null) {
                // Runs only when a player still exists at destroy time.
                playerControl.onDestroy();
            }
        }
    }

    public void onPause() {
        Log.e(LOG_TAG, "onPause." + suspended + " " + paused + " " + (mediaPlayer == null));
        // Pauses for the lifecycle only, without setting stoppedByUser, so the matching onResume
        // starts playback again.
        if (!suspended && !paused && mediaPlayer != null) {
            Log.e(LOG_TAG, "onPause mpayer.");
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setSavedPosition(int savedPosition) {
        this.savedPosition = savedPosition;
    }

    /**
     * Calls the player directly, so a player must exist when this is used.
     */
    public void seekTo(int time) {
        mediaPlayer.seekTo(time);
    }

    /**
     * Offered after a wifi-to-mobile handover has destroyed the player. Confirming rebuilds the
     * video view, whose surface creation starts a new player at the saved position; exiting
     * finishes the activity.
     */
    public void showReconnectDialog() {
        AlertDialog.Builder videoEndbuilder = new AlertDialog.Builder(activity);
        videoEndbuilder.setMessage("确认继续播放吗?");
        videoEndbuilder.setTitle("提示");
        videoEndbuilder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setupVideoView();
                    }
                });
        videoEndbuilder.setNegativeButton("退出",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
        videoEndbuilder.create().show();
    }

    public boolean isSeekCompleted() {
        return seekCompleted;
    }

    /**
     * Adds the step and clamps the result to 0 to 100, then applies it. From 100, a step of +1
     * gives 101, which is clamped to 100; from 0, a step of -1 stays 0. Without a player, the
     * stored volume is left unchanged.
     */
    public void adjustVolume(int volumeStep) {
        if (mediaPlayer != null) {
            volume += volumeStep;
            if (volume > 100) {
                volume = 100;
            }
            if (volume < 0) {
                volume = 0;
            }
            mediaPlayer.setVolume(volume);
        }
    }

    public void setSeekCompleted(boolean isComplete) {
        this.seekCompleted = isComplete;
    }

    /**
     * Flips the player between crop-to-fill and fit, keeping scalingMode in step. Without a
     * player, it does nothing.
     */
    public void toggleScalingMode(View v) {
        Log.e(LOG_TAG, "切换");
        if (mediaPlayer != null) {
            if (scalingMode == MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
                mediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                scalingMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
            } else {
                mediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                scalingMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
            }
        }
    }

    /**
     * Shows the given text with a single exit button that finishes the activity.
     */
    public void showErrorDialog(String eStr) {
        AlertDialog.Builder errorbBuilder = new AlertDialog.Builder(activity);
        errorbBuilder.setMessage(eStr);
        errorbBuilder.setTitle("提示");
        errorbBuilder.setNegativeButton("退出",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });

        errorbBuilder.create().show();
    }

    /**
     * Controller commands 1 to 4 share their values with the handler messages, so the mapping in
     * controllerListener keeps them equal.
     */
    public final static int CMD_PREPARE = 1;
    public final static int CMD_STOP = 2;
    public final static int CMD_PAUSE = 3;
    public final static int CMD_RESUME = 4;
    public final static int MSG_PREPARE = CMD_PREPARE;
    public final static int MSG_STOP = CMD_STOP;
    public final static int MSG_PAUSE = CMD_PAUSE;
    public final static int MSG_RESUME = CMD_RESUME;
    /**
     * Commands 5 and 6 map crosswise: command 5 becomes MSG_SEEK (6), and command 6 becomes
     * MSG_VOLUME (5).
     */
    public final static int MSG_VOLUME = 5;
    public final static int MSG_SEEK = 6;
    public final static int STATE_NONE = 0;
    public final static String LOG_TAG = "AliyunPlayerActivity";

    //视频准备完成消息监听
    private class VideoPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
        /**
         * Each time a source finishes preparing, this forces cropping mode, sends the duration to
         * the activity, starts a progress loop, shows the controls, and schedules them to hide.
         * Clearing the black background then lets the video show through.
         */
        @Override
        public void onPrepared() {
            L.errorLog(LOG_TAG, "onPrepared");
            if (mediaPlayer != null) {
                mediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                //状态控制区域显示视频时长
                activity.setDuration(mediaPlayer.getDuration());
                //跟新进度条
                handler.postDelayed(progressUpdater, 1000);
                //显示菜单，3秒后隐藏
                activity.onPlayingChanged(true);
                handler.postDelayed(hideControlsRunnable, 3000);
                //准备完成后背景设为透明
                surfaceView.setBackgroundResource(R.color.translucent_color);
            }

        }
    }

    //视频出错消息监听
    private class VideoErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        @Override
        public void onError(int what, int extra) {
            // Looked up on every error, before the null check, so the field is set even when the
            // method returns early.
            emptyLiveView = (LinearLayout) activity.findViewById(R.id.empty_live);
            if (mediaPlayer == null) {
                return;
            }
            if (surfaceView != null) {
                surfaceView.setBackgroundResource(R.color.black);
            }
            //出错时显示黑色背景，并根据错误码做相应处理
            int errCode = mediaPlayer.getErrorCode();
            // Posted for every error that arrives while a player exists, whatever its code.
            EventBus.getDefault().post(new MessageEvent("noStart"));
            L.errorLog("AliyunPlayerActivity", "errCode= " + errCode);
            // Every listed code shows the empty view. Codes 400 and 509 leave the player as it is,
            // and the other listed codes also reset it. Any unlisted code leaves the view
            // unchanged.
            switch (errCode) {
                case 400:
                    emptyLiveView.setVisibility(View.VISIBLE);
                    break;
                case 401:
                    emptyLiveView.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    break;
                case 402:
                    emptyLiveView.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    break;
                case 501:
                    emptyLiveView.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    break;
                case 502:
                    emptyLiveView.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    break;
                case 503:
                    emptyLiveView.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    break;
                case 504:
                    emptyLiveView.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    break;
                case 505:
                    emptyLiveView.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    break;
                case 509:
                    emptyLiveView.setVisibility(View.VISIBLE);
                    break;
                case 510:
                    emptyLiveView.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    break;
                case 511:
                    emptyLiveView.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    break;
                default:
                    break;
            }
        }
    }

    //视频加载信息回调
    private class VideoInfolistener implements MediaPlayer.MediaPlayerInfoListener {
        @Override
        public void onInfo(int what, int extra) {
            L.errorLog("Tag", "onInfo what = " + what + " extra = " + extra);
            switch (what) {
                case 101:
                    activity.setLoading(true);
                    break;
                case 102:
                    activity.setLoading(false);
                    break;
                case 3:
                    if (mediaPlayer != null) {
                        Log.d(LOG_TAG, "on Info first render start : " + ((long) mediaPlayer.getPropertyDouble(18004, -1) - (long) mediaPlayer.getPropertyDouble(18003, -1)));
                    }
                    break;
            }
        }
    }

    private class VideoSeekCompletelistener implements MediaPlayer.MediaPlayerSeekCompleteListener {

        @Override
        public void onSeekCompleted() {
            // Marks the pending seek as done, for callers polling isSeekCompleted.
            seekCompleted = true;
        }
    }

    private class VideoBufferUpdatelistener implements MediaPlayer.MediaPlayerBufferingUpdateListener {

        @Override
        public void onBufferingUpdateListener(int percent) {
        }
    }

    private class VideoSizeChangelistener implements MediaPlayer.MediaPlayerVideoSizeChangeListener {

        @Override
        public void onVideoSizeChange(int width, int height) {
            Log.d(LOG_TAG, "onVideoSizeChange width = " + width + " height = " + height);
        }
    }

    private class VideoCompletelistener implements MediaPlayer.MediaPlayerCompletedListener {

        /**
         * When the activity has a video id, asks the server for the live status. A status of 1
         * shows the empty view and the error dialog, any other status shows the end dialog, and
         * onFinish shows the end dialog as well. Without an id, it goes straight to the end
         * dialog.
         */
        @Override
        public void onCompleted() {
            L.errorLog("onCompleted", "onCompleted");

            // Read before the id check, so UserUtils.getUser must return a user even when no id is
            // set.
            String upId = UserUtils.getUser(activity).getUpid();
            final String roomId = activity.getVideoId();
            if (roomId != null) {
                NetCon.checkLiveStatus(activity, roomId, new DataCallBack() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void onSuccess(Object s, String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                emptyLiveView = (LinearLayout) activity.findViewById(R.id.empty_live);
                                emptyLiveView.setVisibility(View.VISIBLE);
                                showErrorDialog("直播网络断开,请退出重试");
                                L.errorLog("onCompleted", "直播断开");
                            } else {
                                L.errorLog("onCompleted", "正常结束");
                                showPlaybackEndDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        showPlaybackEndDialog();
                    }
                }, null);
            } else {
                showPlaybackEndDialog();
            }

            // A separate request, independent of the status check, reports the fixed
            // watched-status string for this user and video.
            if (roomId != null) {
                NetCon.updatePlayingStatus(activity, upId, roomId, "已看完", new DataCallBack() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void onSuccess(Object s, String result) {

                    }

                    @Override
                    public void onFinish() {

                    }
                }, null);
            }
        }
    }

    /**
     * Each scroll event moves the volume by one step. The direction comes from total travel since
     * the gesture began, not from the latest movement. With start y 300, a current y of 250 gives
     * 50 and a +1 step, while 350 gives -50 and a -1 step. A difference of exactly 0.5 changes
     * nothing, and one between 0 and 0.5 gives -1.
     */
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            if (e1.getY() - e2.getY() > 0.5 && Math.abs(distanceY) > 0.5) {
                adjustVolume(1);
            }
            if (e1.getY() - e2.getY() < 0.5 && Math.abs(distanceY) > 0.5) {
                adjustVolume(-1);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private class VideoStoppedListener implements MediaPlayer.MediaPlayerStopedListener {
        @Override
        public void onStopped() {
            Log.d(LOG_TAG, "onVideoStopped.");
        }
    }

    /**
     * Looked up lazily by the error and completion handlers.
     */
    private LinearLayout emptyLiveView;
    /**
     * Turns a controller command into a Message for handler. Message.obtain returns what set to 0,
     * and handler has no case for 0, so an unknown command sends a message that does nothing.
     */
    public PlayerControl.ControllerListener controllerListener = new PlayerControl.ControllerListener() {
        @Override
        public void onCommand(int cmd, int parameter) {
            L.errorLog("tag", "cmd = " + cmd);
            Message msg = Message.obtain();
            switch (cmd) {
                case CMD_PREPARE:
                    msg.what = MSG_PREPARE;
                    break;
                case CMD_STOP:
                    msg.what = MSG_STOP;
                    break;
                case CMD_PAUSE:
                    msg.what = MSG_PAUSE;
                    break;
                case CMD_RESUME:
                    msg.what = MSG_RESUME;
                    break;
                case 5:
                    msg.what = MSG_SEEK;
                    msg.arg1 = parameter;
                    break;
                case 6:
                    msg.what = MSG_VOLUME;
                    msg.arg1 = parameter;
                    break;
            }
            // The command runs later, when handler's looper processes the message, not before
            // onCommand returns.
            handler.sendMessage(msg);
        }

    };
}
