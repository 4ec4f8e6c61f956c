/*
 * Plays one audio file at a time in a started, unbound service and reports every state change as
 * an AudioEvent through the injected EventPublisher. Callers use the static send methods, which
 * start the service with an action and an optional path. onStartCommand routes each action to
 * stop, toggle or path change. Playback moves from STOPPED to PREPARING while the player prepares
 * asynchronously, then to PLAYING. It can switch between PLAYING and PAUSED, and it ends in
 * stopPlayback, which releases the player and stops the service.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import dagger.android.AndroidInjection;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.ui.commons.AudioEvent;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;

import java.io.IOException;

import javax.inject.Inject;

public class NorlatorAudioService extends Service
		implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener {
	private static final String TOGGLE_PAUSE_PLAY_ACTION =
			"TOGGLE PAUSE PLAY ACTION";
	private static final String TOGGLE_PAUSE_PLAY_ACTION_LIFECYCLE =
			"TOGGLE PAUSE PLAY ACTION LIFECYCLE";
	private static final String STOP_ACTION = "STOP ACTION";
	public static final String PLAYBACK_PATH_EXTRA = "PLAYBACK_PATH_EXTRA";
	
	public static void sendLifecycleToggle(Context context) {
		Intent intent = new Intent(context, NorlatorAudioService.class);
		intent.setAction(TOGGLE_PAUSE_PLAY_ACTION_LIFECYCLE);
		
		context.startService(intent);
	}
	
	/**
	 * A null path stops any playback; a given path stops playback only if it matches the file now
	 * loaded.
	 */
	public static void sendStop(Context context, String playbackPath) {
		Intent intent = new Intent(context, NorlatorAudioService.class);
		if (playbackPath != null) {
			intent.putExtra(PLAYBACK_PATH_EXTRA, playbackPath);
		}
		intent.setAction(STOP_ACTION);
		
		context.startService(intent);
	}
	
	public static void sendTogglePlayPause(Context context, String playbackPath) {
		Intent intent = new Intent(context, NorlatorAudioService.class);
		intent.setAction(TOGGLE_PAUSE_PLAY_ACTION);
		intent.putExtra(PLAYBACK_PATH_EXTRA, playbackPath);
		
		context.startService(intent);
	}
	
	private MediaPlayer mediaPlayer;
	@Inject
	EventPublisher eventManager;
	PlaybackState state = PlaybackState.STOPPED;
	private String playbackPath;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		stopPlayback();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Injection must come before publishState, which dereferences eventManager. The first
		// event announces STOPPED with a null path.
		AndroidInjection.inject(this);
		publishState();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	@Override
	public boolean onError(
			MediaPlayer mediaPlayer, int what, int extra) {
		
		AppLog.debug("Media Player error code " + what + " extra: " + extra +
				". Stopping service.");
		
		stopPlayback();
		
		return false;
	}
	
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		mediaPlayer.start();
		setState(PlaybackState.PLAYING);
	}
	
	@Override
	public int onStartCommand(Intent _intent, int flags, int startId) {
		// A null intent, as delivered when the system restarts a sticky service, carries no
		// request. The service therefore stops itself and asks not to be restarted.
		if (_intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		
		final String action = _intent.getAction();
		if (action == null) {
			return START_STICKY;
		}
		
		String playbackPath = _intent.getStringExtra(PLAYBACK_PATH_EXTRA);
		
		switch (action) {
			case STOP_ACTION:
				// A stop aimed at another file is ignored: for example, a stop for B while A plays
				// leaves A playing.
				if (playbackPath != null && !playbackPath.equals(this.playbackPath)) {
					return START_STICKY;
				}
				
				stopPlayback();
				break;
			case TOGGLE_PAUSE_PLAY_ACTION_LIFECYCLE:
				handleState(state);
				break;
			case TOGGLE_PAUSE_PLAY_ACTION:
				// Example: while A plays, a toggle with B calls changePath(B). A toggle with A, or
				// any toggle before a path is set, goes to togglePlayback instead.
				if (this.playbackPath != null && !this.playbackPath.equals(playbackPath)) {
					changePath(playbackPath);
				}
				else {
					togglePlayback(state, playbackPath);
				}
				break;
		}
		
		return START_STICKY;
	}
	
	private void setState(PlaybackState newState) {
		state = newState;
		publishState();
	}
	
	void pausePlayback() {
		if (mediaPlayer.isPlaying() || state == PlaybackState.PREPARING) {
			setState(PlaybackState.PAUSED);
			mediaPlayer.pause();
		}
	}
	
	void handleState(PlaybackState state) {
		if (playbackPath == null) {
			return;
		}
		
		switch (state) {
			case PLAYING:
				pausePlayback();
				break;
			case PAUSED:
				resumePlayback();
				break;
		}
	}
	
	void togglePlayback(PlaybackState state, String playbackPath) {
		// Branches on the service's own state field, not on the state argument. From STOPPED or
		// PREPARING it stores the given path and starts preparing that file.
		switch (this.state) {
			case PLAYING:
				pausePlayback();
				break;
			case PAUSED:
				resumePlayback();
				break;
			default:
				this.playbackPath = playbackPath;
				startPlayback(this.playbackPath);
				break;
		}
	}
	
	void changePath(String playbackPath) {
		// STOPPED is published while the old path is still set, so listeners see the old file stop
		// before PREPARING arrives with the new path.
		state = PlaybackState.STOPPED;
		publishState();
		
		this.playbackPath = playbackPath;
		
		startPlayback(this.playbackPath);
	}
	
	void publishState() {
		eventManager.postAudioEvent(new AudioEvent(state, playbackPath));
	}
	
	void preparePlayer(String playbackPath) throws IOException {
		// An existing player is reused after reset, which returns it to the idle state that
		// setDataSource requires; otherwise a new player is created.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
		else {
			mediaPlayer = new MediaPlayer();
		}
		
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDataSource(playbackPath);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnCompletionListener(this);
		// This returns at once. Later, onPrepared starts playback and sets PLAYING, or onError
		// stops the service.
		mediaPlayer.prepareAsync();
	}
	
	void resumePlayback() {
		if (!mediaPlayer.isPlaying()) {
			setState(PlaybackState.PLAYING);
			mediaPlayer.start();
		}
	}
	
	void startPlayback(String playbackPath) {
		setState(PlaybackState.PREPARING);
		try {
			preparePlayer(playbackPath);
		}
		catch (Exception e) {
			stopPlayback();
		}
	}
	
	void stopPlayback() {
		// STOPPED is published first, so listeners learn of it before the service stops itself.
		// The player is released and nulled, so the next start builds a new one.
		setState(PlaybackState.STOPPED);
		
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		stopSelf();
	}
	
	public enum PlaybackState {
		PLAYING,
		STOPPED,
		PAUSED,
		PREPARING
	}
}
