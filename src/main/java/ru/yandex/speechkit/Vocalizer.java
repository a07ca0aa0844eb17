/*
 * Text-to-speech wrapper over a native vocalizer. Factory methods fill in a default voice and
 * emotion, ensure SpeechKit exists, construct the Java object and pass it to native_Create,
 * keeping the returned handle. start, cancel and play forward that handle. The *Internal methods
 * post each event to the handler, so the listener runs on the creating thread, and finalize
 * releases the native object.
 */
package ru.yandex.speechkit;

import android.os.Handler;

public class Vocalizer {
	/**
	 * Stays 0 until native_Create returns in createVocalizerInternal.
	 */
	private long native_Vocalizer = 0;
	
	/**
	 * Initialized during construction, so it binds to the Looper of the thread calling
	 * createVocalizer.
	 */
	private Handler handler = new Handler();
	/**
	 * Read when each posted callback runs; a listener set after start still receives events whose
	 * Runnables have not run yet.
	 */
	VocalizerListener listener = null;
	
	private static native long native_Create(Vocalizer vocalizer, String language, String text, boolean autoPlay, String voice, String emotion);
	private static native void native_Release(long nativeVocalizer);
	private static native void native_Start(long nativeVocalizer);
	private static native void native_Cancel(long nativeVocalizer);
	private static native void native_Play(long nativeVocalizer);
	
	private Vocalizer() {
		// should remain empty
	}
	
	public static Vocalizer createVocalizer(String language, String text, boolean autoPlay) {
		// Defaults to the "jane" voice and an empty emotion.
		return createVocalizerInternal(language, text, autoPlay, "jane", "");
	}
	
	public static Vocalizer createVocalizer(String language, String text, boolean autoPlay, String voice) {
		return createVocalizerInternal(language, text, autoPlay, voice, "");
	}
	
	public static Vocalizer createVocalizer(String language, String text, boolean autoPlay, String voice, String emotion) {
		return createVocalizerInternal(language, text, autoPlay, voice, emotion);
	}
	
	private static Vocalizer createVocalizerInternal(String language, String text, boolean autoPlay, String voice, String emotion) {
		SpeechKit.getInstance(); // make sure SpeechKit is initialized
		Vocalizer vocalizer = new Vocalizer();
		// The Vocalizer itself is passed so native code can call its *Internal methods.
		vocalizer.native_Vocalizer = native_Create(vocalizer, language, text, autoPlay, voice, emotion);
		return vocalizer;
	}
	
	@Override
	protected void finalize() {
		// Runs only at garbage collection; no other shown method releases the native vocalizer.
		native_Release(native_Vocalizer);
	}
	
	public void setListener(VocalizerListener listener) {
		this.listener = listener;
	}
	
	public void start() {
		native_Start(native_Vocalizer);
	}
	
	public void cancel() {
		native_Cancel(native_Vocalizer);
	}
	
	public void play() {
		native_Play(native_Vocalizer);
	}
	
	/**
	 * Carries the Vocalizer into posted callbacks so the listener gets this instance.
	 */
	abstract class MyRunnable implements Runnable {
		protected Vocalizer vocalizer;

		MyRunnable(Vocalizer vocalizer) {
			this.vocalizer = vocalizer;
		}
	}

	// Called through JNI
	public void onSynthesisBeginInternal() {
		handler.post(new MyRunnable(this) {
			public void run() {
				if (listener != null)
					listener.onSynthesisBegin(vocalizer);
			}
		});
	}
	
	// Called through JNI
	public void onSynthesisDoneInternal(final Synthesis synthesis) {
		handler.post(new MyRunnable(this) {
			public void run() {
				if (listener != null)
					listener.onSynthesisDone(vocalizer, synthesis);
			}
		});
	}
	
	// Called through JNI
	public void onPlayingBeginInternal() {
		handler.post(new MyRunnable(this) {
			public void run() {
				if (listener != null)
					listener.onPlayingBegin(vocalizer);
			}
		});
	}
	
	// Called through JNI
	public void onMarkerInternal(final String marker, final long timeMS) {
		handler.post(new MyRunnable(this) {
			public void run() {
				if (listener != null)
					listener.onMarker(vocalizer, marker, timeMS);
			}
		});
	}
	
	// Called through JNI
	public void onPlayingDoneInternal() {
		handler.post(new MyRunnable(this) {
			public void run() {
				if (listener != null)
					listener.onPlayingDone(vocalizer);
			}
		});
	}
	
	// Called through JNI
	public void onVocalizerErrorInternal(final Error error) {
		handler.post(new MyRunnable(this) {
			public void run() {
				if (listener != null)
					listener.onVocalizerError(vocalizer, error);
			}
		});
	}
}
