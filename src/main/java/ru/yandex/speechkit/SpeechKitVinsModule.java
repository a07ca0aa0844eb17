/*
 * Wraps a native VINS module and relays its events to a SpeechKitVinsModuleListener. The
 * constructor creates a native listener first and then a native module bound to that listener's
 * id, and both ids are kept for the object's lifetime. Each public method passes nativeModuleId to
 * a matching native call. Each private internal* method posts a Runnable to the handler, so the
 * listener runs on the handler's thread instead of the caller's. finalize destroys the module and
 * then the listener.
 */
package ru.yandex.speechkit;

import android.os.Handler;
import android.util.Log;

public class SpeechKitVinsModule implements VinsModule {
    private static final String TAG = "SpeechKitVinsModule";

    /**
     * Created in the constructor with no Looper argument, so it posts to the constructing thread's
     * Looper; Android throws if that thread has none.
     */
    Handler handler;
    /**
     * Handle returned by createNativeModule; every native call in this class except the listener
     * ones receives it.
     */
    long nativeModuleId;
    /**
     * Handle returned by createNativeListener; it is passed into createNativeModule and destroyed
     * last in finalize.
     */
    long nativeListenerId;
    SpeechKitVinsModuleListener listener;

    /**
     * Carries the module into posted callbacks so the listener gets this instance.
     */
    abstract class MyRunnable implements Runnable {
        protected SpeechKitVinsModule module;

        MyRunnable(SpeechKitVinsModule module) {
            this.module = module;
        }
    }

    private void internalOnStartRecording() {
        handler.post(new MyRunnable(this) {
            public void run() {
                // listener is read when the Runnable runs, not when it is posted, so a null
                // listener at that moment drops the event without error.
                if (listener != null)
                    listener.onStartRecording(module);
            }
        });
    }

    private void internalOnFinishRecording() {
        handler.post(new MyRunnable(this) {
            public void run() {
                if (listener != null)
                    listener.onFinishRecording(module);
            }
        });
    }

    /**
     * The same array reference is handed to the listener later on the handler thread.
     */
    private void internalOnRecordSoundData(final byte[] data) {
        handler.post(new MyRunnable(this) {
            public void run() {
                if (listener != null)
                    listener.onRecordSoundData(module, data);
            }
        });
    }

    private void internalOnUpdatePower(final float power) {
        handler.post(new MyRunnable(this) {
            public void run() {
                if (listener != null)
                    listener.onUpdatePower(module, power);
            }
        });
    }

    /**
     * endOfUtterance reaches the listener as its third argument, which the interface names
     * appendToPrevious.
     */
    private void internalOnPartialResults(final Recognition results, final boolean endOfUtterance) {
        handler.post(new MyRunnable(this) {
            public void run() {
                if (listener != null)
                    listener.onPartialResults(module, results, endOfUtterance);
            }
        });
    }

    private void internalOnMusicRecognitionDone(final String result) {
        handler.post(new MyRunnable(this) {
            public void run() {
                if (listener != null)
                    listener.onMusicRecognitionDone(module, result);
            }
        });
    }

    private void internalWillStartPlaying() {
        handler.post(new MyRunnable(this) {
            public void run() {
                if (listener != null)
                    listener.willStartPlaying(module);
            }
        });
    }

    private void internalOnSynthesisDone() {
        handler.post(new MyRunnable(this) {
            public void run() {
                if (listener != null)
                    listener.onSynthesisDone(module);
            }
        });
    }

    private void internalOnStartPlaying() {
        handler.post(new MyRunnable(this) {
            public void run() {
                if (listener != null)
                    listener.onStartPlaying(module);
            }
        });
    }

    private void internalOnFinishPlaying() {
        handler.post(new MyRunnable(this) {
            public void run() {
                if (listener != null)
                    listener.onFinishPlaying(module);
            }
        });
    }

    private void internalOnError(final Error error) {
        handler.post(new MyRunnable(this) {
            public void run() {
                if (listener != null)
                    listener.onError(module, error);
            }
        });
    }

    /**
     * Same as calling the constructor; it adds nothing else.
     */
    public static SpeechKitVinsModule create(String apiKey, String shortcut, SpeechKitVinsModuleListener listener) {
        return new SpeechKitVinsModule(apiKey, shortcut, listener);
    }

    public SpeechKitVinsModule(String apiKey, String shortcut, SpeechKitVinsModuleListener listener) {
        // The return value is discarded; the call is made only so that whatever getInstance does
        // happens before any native call below.
        SpeechKit.getInstance();
        // Must run on a thread with a Looper, such as the main thread, for the callbacks to be
        // delivered there.
        handler = new Handler();
        this.listener = listener;
        // The listener must exist first because createNativeModule takes its id.
        nativeListenerId = createNativeListener();
        nativeModuleId = createNativeModule(apiKey, shortcut, nativeListenerId);
    }

    /* VinsModule implementation */

    @Override
    public String getName() {
        // Each VinsModule method here is a direct pass-through to the native module, with no
        // Java-side state or checks.
        return nativeGetName(nativeModuleId);
    }

    @Override
    public String getVersion() {
        return nativeGetVersion(nativeModuleId);
    }

    @Override
    public boolean isSequential() {
        return nativeIsSequential(nativeModuleId);
    }

    @Override
    public void onDataNeed() {
        nativeOnDataNeed(nativeModuleId);
    }

    @Override
    public void onCommand(String method, String data) {
        nativeOnCommand(nativeModuleId, method, data);
    }

    /* ~VinsModule implementation */

    public void startRecognition() {
        nativeStartRecognition(nativeModuleId);
    }

    public void stopRecognition() {
        nativeStopRecognition(nativeModuleId);
    }

    public void muteRecognition() {
        nativeMuteRecognition(nativeModuleId);
    }

    public void unmuteRecognition() {
        nativeUnmuteRecognition(nativeModuleId);
    }

    public void startPlaying() {
        // Logs at verbose level before forwarding.
        Log.v(TAG, "startPlaying()");
        nativeStartPlaying(nativeModuleId);
    }

    public void cancelVocalization() {
        nativeCancelVocalization(nativeModuleId);
    }

    /**
     * Runs only when the object is garbage-collected; no other shown method releases the native
     * objects. The module is destroyed before the listener it was created with.
     */
    @Override
    protected void finalize() {
        destroyNativeModule(nativeModuleId);
        destroyNativeListener(nativeListenerId);
    }

	/**
	 * Every native method here takes the handle that createNativeModule returned.
	 */
	private native boolean nativeIsSequential(long moduleId);
    private native void nativeOnDataNeed(long moduleId);
    private native void nativeOnCommand(long moduleId, String method, String data);
    private native void nativeStartRecognition(long moduleId);
    private native void nativeStopRecognition(long moduleId);
    private native void nativeMuteRecognition(long moduleId);
    private native void nativeUnmuteRecognition(long moduleId);
    private native void nativeStartPlaying(long moduleId);
    private native void nativeCancelVocalization(long moduleId);

    /**
     * listenerId must be a value returned by createNativeListener.
     */
    private native long createNativeModule(String apiKey, String shortcut, long listenerId);
    private native long createNativeListener();
    private native void destroyNativeModule(long moduleId);
    private native void destroyNativeListener(long listenerId);
    private native String nativeGetName(long moduleId);
    private native String nativeGetVersion(long moduleId);
}
