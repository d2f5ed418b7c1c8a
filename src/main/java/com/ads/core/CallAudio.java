/*
 * A lazily created singleton plays tones on a new thread through RingtonePlayer and releases the
 * shared MediaPlayer in stop.
 */
package com.ads.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dorlevel.application.CzApplication;

/**
 * 通话提示音的播放与停止
 */
public class CallAudio {

	private static CallAudio instance;
	MediaPlayer mediaPlayer;
	AudioManager audioManager;

	public static synchronized CallAudio getInstance() {
		if (instance == null) {
			instance = new CallAudio();
		}
		return instance;
	}

	private CallAudio() {
		audioManager = (AudioManager) CzApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
	}

	boolean isInCall() {
		return CallState.isCalling;
	}

	/**
	 * 播放 raw 资源中的提示音
	 */
	public void play(int resId, boolean looping) {
		// Stops any current tone first, so the previous player is released before a new one
		// starts.
		stop();
		new Thread(new RingtonePlayer(this, resId, looping)).start();
	}

	public synchronized void stop() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			// Reached even when stop threw, because the illegal-state error is caught, so the
			// player is still released and cleared.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
