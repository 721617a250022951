// Stand-in for the Aliyun video player (com.alivc.player.AliVcMediaPlayer), a native decoder that is
// not served. It decodes and draws nothing: every stream it is handed plays for DURATION ms on the
// main looper's clock. On the main thread it reports prepared, then playing (info 3, first frame),
// a finished seek, and completion when the position reaches the end, to the listeners set on it.
// A test may set an error code with failNextPlay; the next prepareAndPlay then reports that error
// through the error listener instead.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer {
    /** How long every stream plays, in ms. */
    public static final int DURATION = 180000;

    private static int nextErrorCode;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer.MediaPlayerPreparedListener preparedListener;
    private MediaPlayer.MediaPlayerErrorListener errorListener;
    private MediaPlayer.MediaPlayerInfoListener infoListener;
    private MediaPlayer.MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayer.MediaPlayerCompletedListener completedListener;
    private MediaPlayer.MediaPlayerStopedListener stoppedListener;
    private int errorCode;
    private boolean prepared;
    private boolean playing;
    /** The position when playing last started or was sought, and the clock at that moment. */
    private int position;
    private long playingSince;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = DURATION;
            playing = false;
            if (completedListener != null) {
                completedListener.onCompleted();
            }
        }
    };

    public static void failNextPlay(int errorCode) {
        nextErrorCode = errorCode;
    }

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setInfoListener(MediaPlayer.MediaPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayer.MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setCompletedListener(MediaPlayer.MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    /**
     * The listener is dropped, so video size changes are never reported; the Aliyun player reports
     * the decoded video's size through it.
     */
    public void setVideoSizeChangeListener(MediaPlayer.MediaPlayerVideoSizeChangeListener listener) {
    }

    /**
     * Buffering progress is never reported here; the Aliyun player reports it through this
     * listener.
     */
    public void setBufferingUpdateListener(MediaPlayer.MediaPlayerBufferingUpdateListener listener) {
    }

    public void setStopedListener(MediaPlayer.MediaPlayerStopedListener listener) {
        stoppedListener = listener;
    }

    public void setDefaultDecoder(int decoder) {
    }

    public void enableNativeLog() {
    }

    /** Prepares the stream and starts it from the current position (0, or where seekTo put it). */
    public void prepareAndPlay(String url) {
        if (nextErrorCode != 0 && errorListener != null) {
            final int code = nextErrorCode;
            final MediaPlayer.MediaPlayerErrorListener listener = errorListener;
            errorCode = code;
            nextErrorCode = 0;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(code, 0);
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener == null) {
                    return;
                }
                prepared = true;
                preparedListener.onPrepared();
                play();
                if (infoListener != null) {
                    infoListener.onInfo(3, 0);
                }
            }
        });
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void reset() {
        halt();
        prepared = false;
        errorCode = 0;
        position = 0;
    }

    public void play() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, DURATION - position);
    }

    private void halt() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void pause() {
        halt();
    }

    public void stop() {
        halt();
        prepared = false;
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public void destroy() {
        halt();
        prepared = false;
        handler.removeCallbacksAndMessages(null);
        preparedListener = null;
        errorListener = null;
        infoListener = null;
        seekCompleteListener = null;
        completedListener = null;
        stoppedListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getDuration() {
        return prepared ? DURATION : 0;
    }

    public int getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(DURATION, position + SystemClock.uptimeMillis() - playingSince);
    }

    public void seekTo(int position) {
        boolean wasPlaying = playing;
        halt();
        this.position = Math.max(0, Math.min(DURATION, position));
        if (wasPlaying) {
            play();
        }
        if (seekCompleteListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (seekCompleteListener != null) {
                        seekCompleteListener.onSeekCompleted();
                    }
                }
            });
        }
    }

    /**
     * The volume is ignored here, unlike the Aliyun player, which applies it to playback.
     */
    public void setVolume(int volume) {
    }

    public void setMuteMode(boolean mute) {
    }

    public void setVideoScalingMode(MediaPlayer.VideoScalingMode mode) {
    }

    public void setSurfaceChanged() {
    }

    public void setVideoSurface(Surface surface) {
    }

    public void releaseVideoSurface() {
    }

    /**
     * Always returns the given default, whatever the key; the Aliyun player returns the player's
     * current value for the key.
     */
    public double getPropertyDouble(int key, double defaultValue) {
        return defaultValue;
    }
}
