// Stand-in for the Aliyun video player (com.alivc.player.AliVcMediaPlayer), a native decoder that is
// not served. It plays nothing: no stream is prepared, so it reports no progress, no completion and
// no error, unless a test sets one with failNextPlay; then the next prepareAndPlay reports that
// error code through the error listener on the main thread.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer {
    private static int nextErrorCode;

    private MediaPlayer.MediaPlayerErrorListener errorListener;
    private int errorCode;
    private int position;

    public static void failNextPlay(int errorCode) {
        nextErrorCode = errorCode;
    }

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setInfoListener(MediaPlayer.MediaPlayerInfoListener listener) {
    }

    public void setSeekCompleteListener(MediaPlayer.MediaPlayerSeekCompleteListener listener) {
    }

    public void setCompletedListener(MediaPlayer.MediaPlayerCompletedListener listener) {
    }

    public void setVideoSizeChangeListener(MediaPlayer.MediaPlayerVideoSizeChangeListener listener) {
    }

    public void setBufferingUpdateListener(MediaPlayer.MediaPlayerBufferingUpdateListener listener) {
    }

    public void setStopedListener(MediaPlayer.MediaPlayerStopedListener listener) {
    }

    public void setDefaultDecoder(int decoder) {
    }

    public void enableNativeLog() {
    }

    public void prepareAndPlay(String url) {
        if (nextErrorCode == 0 || errorListener == null) {
            return;
        }
        final int code = nextErrorCode;
        final MediaPlayer.MediaPlayerErrorListener listener = errorListener;
        errorCode = code;
        nextErrorCode = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, 0);
            }
        });
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void reset() {
        errorCode = 0;
        position = 0;
    }

    public void play() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void destroy() {
        errorListener = null;
    }

    public boolean isPlaying() {
        return false;
    }

    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return position;
    }

    public void seekTo(int position) {
        this.position = position;
    }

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

    public double getPropertyDouble(int key, double defaultValue) {
        return defaultValue;
    }
}
