/*
 * Plays a raw resource through the owning CallAudio's shared MediaPlayer and creates that player
 * if none exists yet. Sound goes to the voice-call stream. When the owner reports an active call
 * and has an audio manager, the audio mode is first switched to in-call. Any exception during
 * setup is printed and playback is skipped.
 */
package com.ads.core;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.dorlevel.application.CzApplication;

class RingtonePlayer implements Runnable {
    private final int resId;
    private final boolean looping;
    final CallAudio owner;

    RingtonePlayer(CallAudio owner, int resId, boolean looping) {
        this.owner = owner;
        this.resId = resId;
        this.looping = looping;
    }

    @Override
    public void run() {
        if (owner.mediaPlayer == null) {
            owner.mediaPlayer = new MediaPlayer();
        }
        Resources res = CzApplication.getAppContext().getResources();
        // A null descriptor skips playback entirely, though the player created above stays
        // assigned to the owner.
        AssetFileDescriptor afd = res.openRawResourceFd(resId);
        if (afd != null) {
            try {
                if (owner.isInCall() && owner.audioManager != null) {
                    owner.audioManager.setMode(AudioManager.MODE_IN_CALL);
                    Log.d("WebRTCADjava", "3_SET_MODE:AudioManager.MODE_IN_CALL");
                }
                owner.mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                owner.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // prepare() is synchronous, so this runnable blocks until the resource is ready to
                // play.
                owner.mediaPlayer.prepare();
                owner.mediaPlayer.setLooping(looping);
                owner.mediaPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
