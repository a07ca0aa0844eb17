/*
 * A static facade over native hot-word code: setModel, start and stop go straight to native
 * methods and return their Error. The native side calls back through the four Internal methods.
 * Each of them posts a Runnable to a Handler on the main looper, so listener callbacks always run
 * on the main thread. The listener is read when the Runnable runs, not when the event arrives, so
 * a listener set or cleared in between decides who hears the event.
 */
package ru.yandex.speechkit;

import android.os.Handler;
import android.os.Looper;

/**
 * The process-wide hot-word spotter: listens to the microphone with the model set and reports the
 * phrases it spots to the listener, on the main thread.
 */
public final class PhraseSpotter {
    private static PhraseSpotterListener listener;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private PhraseSpotter() { }

    public static Error setModel(PhraseSpotterModel model) {
        // getInstance is called only for its side effect; its result is dropped.
        SpeechKit.getInstance();
        return native_setModel(model);
    }

    public static void setListener(PhraseSpotterListener spotterListener) {
        listener = spotterListener;
    }

    public static Error start() {
        return native_start();
    }

    public static Error stop() {
        return native_stop();
    }

    // Called through JNI
    static void onPhraseSpottedInternal(final String phrase, final int confidence) {
        handler.post(new Runnable() {
            public void run() {
                // If no listener is set, the event is dropped without notice.
                if (listener != null) {
                    listener.onPhraseSpotted(phrase, confidence);
                }
            }
        });
    }

    // Called through JNI
    static void onPhraseSpotterStartedInternal() {
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onPhraseSpotterStarted();
                }
            }
        });
    }

    // Called through JNI
    static void onPhraseSpotterStoppedInternal() {
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onPhraseSpotterStopped();
                }
            }
        });
    }

    // Called through JNI
    static void onPhraseSpotterErrorInternal(final Error error) {
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onPhraseSpotterError(error);
                }
            }
        });
    }

    private static native Error native_setModel(PhraseSpotterModel model);

    private static native Error native_start();

    private static native Error native_stop();
}
