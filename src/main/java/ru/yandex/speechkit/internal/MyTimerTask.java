/*
 * Times the playback of queued chunks. Each run marks the head chunk as finished, records the
 * track's head position, then schedules the next run after the next chunk's duration, so the runs
 * chain one per chunk. A zero entry ends the chain and reports playing done to native code.
 */
package ru.yandex.speechkit.internal;

import android.media.AudioTrack;
import android.util.Log;

import java.util.TimerTask;

class MyTimerTask extends TimerTask {
	final SoundPlayerHelper helper;
	
	MyTimerTask(SoundPlayerHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void run() {
		// When the queue is null or the shared track is not playing, the run does nothing and
		// schedules no further run.
		synchronized (helper.timingsQueueGuard) {
			if ((helper.timingsQueue != null) &&
					(SoundPlayerHelper.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)) {
				helper.timingsQueue.poll();
				int position = SoundPlayerHelper.audioTrack.getPlaybackHeadPosition();
				helper.lastPosition = position;
				if (helper.timingsQueue.size() > 0) {				
					int newPeriod = helper.timingsQueue.peek();
					if (newPeriod > 0) {
						Log.d(SoundPlayerHelper.TAG, "TimerTask.run(): new period = "
								+ Integer.toString(newPeriod));
		
						helper.timer.schedule(new MyTimerTask(helper), newPeriod);
					} else {
						Log.d(SoundPlayerHelper.TAG, "TimerTask.run(): playing done.");
						if (helper.timer != null) {
							helper.timer.cancel();
							helper.timer.purge();
						}
						helper.timer = null;
						helper.lastPosition = -1;
						helper.timingsQueue = null;
						helper.call_onPlayingDone(helper.cPlayer);
					}
				} else {
					Log.d(SoundPlayerHelper.TAG, "TimerTask.run(): queue is empty.");
				}
			}
		}
	}
}
