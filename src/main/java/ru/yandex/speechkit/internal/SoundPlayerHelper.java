/*
 * Plays synthesized 16-bit mono PCM chunks through one AudioTrack and one player HandlerThread,
 * both held in static fields and shared by every instance, and reports progress to a native player
 * handle. Each play() call queues marker positions and appends the chunk's duration to
 * timingsQueue. It then posts the PCM write to the player thread, while MyTimerTask works through
 * the durations and reports playing done when it reaches the zero that setAllSoundSent appends.
 * cancel() and release() stop the timer and pause and flush the shared track.
 */
package ru.yandex.speechkit.internal;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

import ru.yandex.speechkit.Error;
import ru.yandex.speechkit.Marker;
import ru.yandex.speechkit.Synthesis;

class SoundPlayerHelper {	
	static final String TAG = "SpeechKit";
	/**
	 * Byte counts are divided by this to get frames; for example, a 3200-byte chunk is 1600
	 * frames.
	 */
	static final int BYTES_IN_FRAME = 2; // 16 bit PCM only!

	long cPlayer = 0;
	Timer timer = null;
	boolean stopped;
	/**
	 * Total bytes passed to play() so far. A value of zero marks the first chunk, which creates a
	 * fresh timingsQueue and timer.
	 */
	int offset;
	int lastPosition = -1;
		
	/**
	 * Chunk durations in milliseconds, with the chunk being timed at the head and zero marking the
	 * end. Compound updates happen under timingsQueueGuard.
	 */
	ConcurrentLinkedQueue<Integer> timingsQueue = null;
	Object timingsQueueGuard = new Object();
	
	private ConcurrentLinkedQueue<Marker> markerQueue = null;

	
	static HandlerThread playerThread = null;
	private static Object playerThreadGuard = new Object();
	
	static AudioTrack audioTrack = null;
	static Object audioTrackGuard = new Object();	

	native final void call_onPlayingDone(long cPlayer);
	private native void call_onPlayerError(long cPlayer, int error);
	
	private native void call_onMarkerReached(long cPlayer);
	
	private Synthesis synthesis;
	
	public SoundPlayerHelper(long player, int sampleRate) {
		Log.v(TAG, "SoundPlayerHelper()");
		
		cPlayer = player;
		stopped = false;
		// create player thread, which will receive play events
		synchronized (playerThreadGuard) {			
			if (playerThread == null) {
				playerThread = new HandlerThread("PlayerThread");
				playerThread.start();
			}
		}
		
		// create audio track
		int bufferSize = 
				AudioTrack.getMinBufferSize(sampleRate,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
		
		synchronized (audioTrackGuard) {
			// Only the first instance creates the track, so its sampleRate applies to every later
			// instance.
			if (audioTrack == null) {
				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
	        			sampleRate,
	        			AudioFormat.CHANNEL_CONFIGURATION_MONO,
	        			AudioFormat.ENCODING_PCM_16BIT,
	        			bufferSize,
	        			AudioTrack.MODE_STREAM);
	        				        			
	        	// An uninitialized track is reported as error code 3, but the constructor still
	        	// completes.
	        	if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED)
	        		onError(Error.fromCode(3));
			}
		}
		markerQueue = new ConcurrentLinkedQueue<Marker>();

		// Reset here, before play can run: posted to the player thread it could land after play's
		// increment and zero the offset again.
		offset = 0;
	}
	
	public void onError(Error e) {
		call_onPlayerError(cPlayer, e.getCode());
	}
	
	public void play(final Synthesis synthesis) {
		Log.v(TAG, "SoundPlayerHelper.play()");

		if (stopped)
			return;
		
		this.synthesis = synthesis;

		Log.v(TAG, "Offset: " + Integer.toString(offset));
		
		// Empty audio reports error code 10, and nothing is queued or written.
		if (synthesis.getAudio().getData().length <= 0) {
			call_onPlayerError(cPlayer, 10);
		} else {
			// A one-byte chunk also ends the stream; the zero sentinel is queued before this
			// chunk's own duration.
			if (synthesis.getAudio().getData().length == 1)
		   		setAllSoundSent();
			
			for (int i = 0; i < synthesis.getMarkers().length; i++) {
				Marker m = synthesis.getMarkers()[i];
				int localPosition = (int) (m.getPositionInBytesStream() / BYTES_IN_FRAME);
				
				markerQueue.add(new Marker(m.getTtsPhoneme(), m.getIPAPhoneme(), m.getViseme(), m.getDuration(), localPosition));
				Log.v(TAG, "phoneme = " + m.getIPAPhoneme() + ", localPosition = " + Integer.toString(localPosition));
			}
			// The end marker counts from the start of the stream; for example, offset 3200 plus a
			// 1600-byte chunk gives 4800 / 2 = 2400.
			markerQueue.add(new Marker("end", "", 0, 0, (offset + synthesis.getAudio().getData().length) / BYTES_IN_FRAME));
			
			Log.v(TAG, Integer.toString(synthesis.getAudio().getData().length));
			
			// Duration in whole milliseconds; for example, 8000 samples at 16000 Hz gives 500.
			int chunkPlayingTime = (synthesis.getAudio().getSoundInfo().getSampleCount() * 1000) / synthesis.getAudio().getSoundInfo().getSampleRate();
			
			Log.v(TAG, "chunkPlayingTime = " + Integer.toString(chunkPlayingTime));
				
			synchronized (timingsQueueGuard) {
				if (offset == 0) {
					timingsQueue = new ConcurrentLinkedQueue<Integer>();
					timer = new Timer(true);
				}
				
				timingsQueue.add(chunkPlayingTime);
		   		// A task is scheduled here only when the queue was empty. Otherwise the running
		   		// task chain picks the next duration with peek().
		   		if (timingsQueue.size() == 1) {
		   			Log.v(TAG, "timer.schedule()");
		   			timer.schedule(new MyTimerTask(this), chunkPlayingTime);
		   		}
			}
		   		
			Handler handler = new Handler(playerThread.getLooper());		
			handler.post(new Runnable() {			
				@Override
				public void run() {
					// stopped is checked again because cancel() may run between posting and
					// execution.
					if (!stopped) {
						try {
							audioTrack.play();
							
							synchronized (audioTrackGuard) {
								audioTrack.write(synthesis.getAudio().getData(), 0, synthesis.getAudio().getData().length);
							}
						} catch (Exception e) {							
							onError(Error.fromCode(3));
						}
					}
				}
			});
		
			// The offset advances on the caller's thread right after posting, before the write has
			// happened.
			offset += synthesis.getAudio().getData().length;
		}
	}

	
	public void cancel() {		
		Log.v(TAG, "SoundPlayerHelper.cancel()");
		
		if (stopped) {
			Log.v(TAG, "SoundPlayerHelper.cancel(): already stopped");
			return;
		}
		
		// Setting stopped first makes later play(), posted writes and setAllSoundSent do nothing.
		stopped = true;
		
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		
		if (audioTrack != null) {
			// The shared track is paused and flushed but not released, so other instances can
			// still use it.
			audioTrack.pause();
			audioTrack.flush();
		}
	}
	
	public void setAllSoundSent() {
		if (!stopped) {
			Log.v(TAG, "SoundPlayerHelper.setAllSoundSent()");
			// With no chunk played yet the queue is null and no sentinel is added.
			if (timingsQueue != null)
				timingsQueue.add(0);
		}
	}
	
	public void release() {
		Log.v(TAG, "SoundPlayerHelper::release()");
		if (!stopped)
			cancel();
	}
}
