package ru.yandex.speechkit.internal;

import android.os.Handler;
import android.util.Log;

class AudioTrackFinalizer {	
	final SoundPlayerHelper helper;

	public AudioTrackFinalizer(SoundPlayerHelper helper) {
		this.helper = helper;
	}

	@Override
	public void finalize() {
		Log.v(SoundPlayerHelper.TAG, "AudioTrackFinalizer: finalizing audio track");		
		// This tears down the track and player thread shared by every helper; the track calls are
		// posted to the thread that writes to it, which quits only after them.
		Handler handler = new Handler(SoundPlayerHelper.playerThread.getLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				SoundPlayerHelper.audioTrack.stop();
				SoundPlayerHelper.audioTrack.flush();
				SoundPlayerHelper.audioTrack.release();
				SoundPlayerHelper.playerThread.getLooper().quit();
			}
		});
	}
}
