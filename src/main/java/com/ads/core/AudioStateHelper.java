package com.ads.core;

import android.content.Context;
import android.media.AudioManager;

import com.dorlevel.application.CzApplication;

/**
 * Small helper class to manage saving/restoring audio state.
 */
public class AudioStateHelper {

	/**
	 * Save the current audio state as per
	 * {@link AudioManager#getMode()},
	 * {@link AudioManager#isSpeakerphoneOn()} and
	 * {@link AudioManager#getRingerMode()}
	 * 
	 * @see #restoreAudioState(AudioManager)
	 * 
	 * @param service if null, it will be retrieved
	 */
	public static void saveAudioState(AudioManager service) {
		if (service == null) {
			service = (AudioManager) CzApplication.getAppContext().getSystemService(
					Context.AUDIO_SERVICE);
		}
		// The mode uses a literal key, while the others use PrefsUtil constants. restoreAudioState
		// must read the same literal.
		PrefsUtil.putInt(CzApplication.getAppContext(), "jkey_media_mode", service.getMode()); // mediamode
		PrefsUtil.putBoolean(CzApplication.getAppContext(), PrefsUtil.KEY_SPEAKER_ON,
				service.isSpeakerphoneOn()); // speakerphone
		PrefsUtil.putInt(CzApplication.getAppContext(), PrefsUtil.KEY_RINGER_MODE,
				service.getRingerMode()); // ringer mode
	}

	/**
	 * Restore the current audio state from shared prefs for mediamode and
	 * speakerphone setting
	 * 
	 * @see #saveAudioState(AudioManager)
	 * 
	 * @param service if null, it will be retrieved
	 */
	public static void restoreAudioState(AudioManager service) {
		if (service == null) {
			service = (AudioManager) CzApplication.getAppContext().getSystemService(
					Context.AUDIO_SERVICE);
		}
		int previousAudioMode = PrefsUtil.getInt(CzApplication.getAppContext(), "jkey_media_mode");
		// Defaults to speaker on when no value was saved.
		boolean useSpeaker = PrefsUtil
				.getBoolean(CzApplication.getAppContext(), PrefsUtil.KEY_SPEAKER_ON, true);
		// Speakerphone is restored before the mode. The saved ringer mode is not applied here.
		service.setSpeakerphoneOn(useSpeaker);
		service.setMode(previousAudioMode);
	}
}
