/*
 * Forwards a VideoView's prepared, buffering, completion and error events to the callback, and
 * reports preparing, start and pause itself. prepared is true only from a successful preparation
 * until the next setSource, reset or error. Autoplay starts playback once preparation ends.
 */
package com.halilibo.bettervideoplayer;

// Stand-in for BetterVideoPlayer (not served by any registry here): only the members this app
// calls. A frame around the framework's VideoView that reports playback to a BetterVideoCallback;
// it shows no controls of its own.

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class BetterVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private BetterVideoCallback callback;
    private boolean autoPlay;
    private boolean prepared;

    public BetterVideoPlayer(Context context) {
        this(context, null);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        if (callback != null) callback.onBuffering(percent);
                    }
                });
                if (callback != null) callback.onPrepared(BetterVideoPlayer.this);
                if (autoPlay) start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) callback.onCompletion(BetterVideoPlayer.this);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                if (callback != null) {
                    callback.onError(BetterVideoPlayer.this, new Exception("Playback error " + what + " (" + extra + ")"));
                }
                return true;
            }
        });
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** There are no on-screen controls here, so there is nothing to hide. */
    public void setHideControlsOnPlay(boolean hide) {
    }

    /** There are no swipe gestures here, so there is nothing to disable. */
    public void disableSwipeGestures() {
    }

    public void setSource(Uri source) {
        prepared = false;
        if (callback != null) callback.onPreparing(this);
        videoView.setVideoURI(source);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        videoView.start();
        if (callback != null) callback.onStarted(this);
    }

    public void pause() {
        videoView.pause();
        if (callback != null) callback.onPaused(this);
    }

    public void reset() {
        prepared = false;
        videoView.stopPlayback();
    }

    public void release() {
        reset();
        callback = null;
    }
}
