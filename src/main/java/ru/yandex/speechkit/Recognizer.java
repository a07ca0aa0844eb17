/*
 * Wraps speech recognition behind one API that runs either on the native engine, reached through
 * long JNI handles, or on Android's SpeechRecognizer. The choice is made once in the constructor
 * from the language and the allowAndroidPlatformRecognizer parameter. Every public control call
 * (start, finishRecording, cancel, the getters, the VAD and mute switches) branches on that
 * choice. Platform events go through the package-private on...Internal methods, which post to a
 * Handler bound to the creating thread, so listener callbacks run on that thread. On the platform
 * path a wasCancelled flag makes the recognizer single-use after cancel, and on the engine path
 * finalize frees the native handles.
 */
package ru.yandex.speechkit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import ru.yandex.speechkit.internal.PlatformRecognitionHelper;

public class Recognizer {

    /**
     * Kept as given; getLanguage returns it only on the platform path, where start builds the
     * platform intent from it.
     */
    private String language;

    /**
     * Returned by getModel only on the platform path; the platform start intent does not receive
     * it.
     */
    private String model;

    /**
     * Opaque handle from native_Create; set only when skRecognizerInUse, otherwise it stays 0 and
     * is never passed to native code.
     */
    private long native_recognizer;

    /**
     * Handle from native_ListenerBindingCreate that is handed to native_Create, which is why it is
     * created first and destroyed second.
     */
    private long native_listenerBinding;

    /**
     * Package-private and read by each posted runnable when it runs, not when it is posted;
     * finalize sets it to null.
     */
    RecognizerListener listener;

    /**
     * new Handler() binds to the Looper of the thread running the constructor, so create must be
     * called on a thread with a Looper, or the Handler constructor throws.
     */
    private Handler handler;

    private Recognizer(String language, String model, RecognizerListener listener, Boolean dontCache, boolean isMusic) {
        Log.d(SpeechKit.TAG, "Recognizer(" + language + ", " + model + ", " + dontCache + ", " + isMusic + ")");

        // SpeechKit.TAG is a compile-time constant and does not initialize SpeechKit, so this call
        // is what runs SpeechKit's static initializer, loading the JNI library before the native
        // calls below.
        SpeechKit.getInstance();
        this.listener = listener;
        handler = new Handler();

        this.language = language;
        this.model = model;

        // Decided once; every later method branches on this flag. Example: with the parameter
        // unset, ru-RU goes to the engine; with it set to "true", de-DE goes to SpeechRecognizer
        // while ru-RU still goes to the engine.
        skRecognizerInUse = !choosePlatformRecognizer(language);

        if (skRecognizerInUse) {
            native_listenerBinding = native_ListenerBindingCreate();
            native_recognizer = native_Create(language, model, native_listenerBinding, dontCache, isMusic);
        } else {
            // Takes the context from SpeechKit.getContext rather than from a caller argument.
            androidRecognizer = SpeechRecognizer.createSpeechRecognizer(SpeechKit.getInstance().getContext());

            androidRecognizer.setRecognitionListener(new RecognitionListener() {
                // Becomes true on the first onReadyForSpeech and is never reset, so only no-match
                // errors before that first ready are dropped.
                private boolean readyForSpeech;

                // Platform callbacks map onto the posters: ready becomes onRecordingBegin,
                // beginning of speech onSpeechDetected, RMS level onPowerUpdated with rmsdB
                // unchanged, buffers onSoundDataRecorded, end of speech onSpeechEnds.
                @Override
                public void onReadyForSpeech(Bundle params) {
                    readyForSpeech = true;
                    onRecordingBeginInternal();
                }

                @Override
                public void onBeginningOfSpeech() {
                    onSpeechDetectedInternal();
                }

                @Override
                public void onRmsChanged(float rmsdB) {
                    onPowerUpdatedInternal(rmsdB);
                }

                @Override
                public void onBufferReceived(final byte[] buffer) {
                    onSoundDataRecordedInternal(buffer);
                }

                @Override
                public void onEndOfSpeech() {
                    onSpeechEndsInternal();
                }

                @Override
                public void onError(int error) {
                    // A "no match" before the recognizer became ready is not reported
                    boolean silentError = error == SpeechRecognizer.ERROR_NO_MATCH && !readyForSpeech;
                    // Example: ERROR_NO_MATCH before onReadyForSpeech is dropped; the same code
                    // after it, or any other code at any time, is converted by the helper and
                    // posted to onError.
                    if (!silentError) {
                        Error err = PlatformRecognitionHelper.convertPlatformErrorToYSKError(error);
                        onErrorInternal(err);
                    }
                }

                @Override
                public void onResults(Bundle results) {
                    Recognition recognition = PlatformRecognitionHelper.convertPlatformToYSKResults(results);

                    // A result bundle the helper turns into null is reported as Error 14 instead
                    // of a recognition.
                    if (recognition != null) {
                        onRecognitionDoneInternal(recognition);
                    } else {
                        onErrorInternal(new Error(14, "Null results"));
                    }
                }

                @Override
                public void onPartialResults(Bundle results) {
                    Recognition recognition = PlatformRecognitionHelper.convertPlatformToYSKPartialResults(results);

                    if (recognition != null) {
                        // Every platform partial result is reported with endOfUtterance true;
                        // bundles that convert to null are dropped without any callback.
                        onPartialResultsInternal(recognition, true);
                    }
                }

                // Platform events have no mapping and are ignored.
                @Override
                public void onEvent(int eventType, Bundle params) { }
            });

            Log.d(SpeechKit.TAG, "Recognizer(): android.speech.SpeechRecognizer will be used");
        }
    }

    // The platform recognizer is used only when allowed and the language is not handled by the engine
    private static boolean choosePlatformRecognizer(String language) {
        // Example: with the parameter "true" this is false, so the method returns true only for a
        // language outside the list; any other value leaves the engine in use.
        boolean customRecognizerAllowed = !isPlatformRecognitionAllowed();
        boolean languageSupported = false;
        // Same values as the Recognizer$Language constants; matching is exact and case-sensitive,
        // so "en-US" or "ru-ru" count as unsupported, and a null language throws
        // NullPointerException from equals.
        String[] supportedLanguages = new String[]{ "en-EN", "ru-RU", "tr-TR", "uk-UA" };

        for (String supportedLanguage : supportedLanguages) {
            if (language.equals(supportedLanguage)) {
                languageSupported = true;
                break;
            }
        }

        return !customRecognizerAllowed && !languageSupported;
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case; null or any other
     * string gives false.
     */
    public static boolean isPlatformRecognitionAllowed() {
        return Boolean.parseBoolean(SpeechKit.getInstance().getParameter(SpeechKit$Parameters.allowAndroidPlatformRecognizer));
    }

    private boolean skRecognizerInUse;
    private SpeechRecognizer androidRecognizer;

    /**
     * Passes dontCache false and isMusic false to createInternal.
     */
    static public Recognizer create(String language, String model, RecognizerListener listener) {
        Log.d(SpeechKit.TAG, "Recognizer.create(" + language + ", " + model + ")");

        return createInternal(language, model, listener, false, false);
    }

    static public Recognizer create(String language, String model, RecognizerListener listener, boolean dontCache) {
        Log.d(SpeechKit.TAG, "Recognizer.create(" + language + ", " + model + ", " + dontCache + ")");

        return createInternal(language, model, listener, dontCache, false);
    }

    /**
     * The only factory that passes isMusic as true.
     */
    static public Recognizer createMusicRecognizer(String language, String model, RecognizerListener listener, boolean music) {
        Log.d(SpeechKit.TAG, "Recognizer.createMusicRecognizer(" + language + ", " + model + ", " + music + ")");

        return createInternal(language, model, listener, music, true);
    }

    private static Recognizer createInternal(String language, String model, RecognizerListener listener, boolean dontCache, boolean music) {
        Log.d(SpeechKit.TAG, "Recognizer.createInternal(" + language + ", " + model + ", " + dontCache + ", " + music + ")");

        // Every factory ends here; the constructor does the path choice and all setup.
        return new Recognizer(language, model, listener, dontCache, music);
    }

    /**
     * Native handles exist only on the engine path, so only then are they freed, the recognizer
     * before the binding it was created with.
     */
    @Override
    protected void finalize() throws Throwable {
        Log.d(SpeechKit.TAG, "Recognizer.finalize()");

        super.finalize();
        if (skRecognizerInUse) {
            native_Destroy(native_recognizer);
            native_ListenerBindingDestroy(native_listenerBinding);
        }
        handler = null;
        listener = null;
    }

    /**
     * Answered by the native layer alone, whatever path an instance would take.
     */
    static public boolean isRecognitionAvailable() {
        Log.d(SpeechKit.TAG, "Recognizer.isRecognitionAvailable()");

        return native_isRecognitionAvailable();
    }

    /**
     * On the platform path, start after cancel reports Error 12 through onError instead of using
     * the destroyed SpeechRecognizer.
     */
    public void start() {
        Log.d(SpeechKit.TAG, "Recognizer.start()");

        if (skRecognizerInUse) {
            native_start(native_recognizer);
        } else if (!wasCancelled) {
            String packageName = SpeechKit.getInstance().getContext().getPackageName();

            // getLanguage on this path returns the constructor's language.
            Intent intent = PlatformRecognitionHelper.buildPlatformRecognitionIntent(packageName, getLanguage());
            androidRecognizer.startListening(intent);
        } else {
            onErrorInternal(new Error(12, "Service in not available."));
        }

    }

    public void finishRecording() {
        Log.d(SpeechKit.TAG, "Recognizer.finishRecording()");

        if (skRecognizerInUse) {
            native_finishRecording(native_recognizer);
        } else if (!wasCancelled) {
            // stopListening ends audio capture; the platform then delivers the outcome through
            // onResults or onError.
            androidRecognizer.stopListening();
        } else {
            onErrorInternal(new Error(12, "Service in not available."));
        }
    }

    /**
     * Set only on the platform path, by cancel or cancelSync, and never cleared, so a cancelled
     * platform Recognizer cannot be restarted and a new one must be created.
     */
    private boolean wasCancelled;

    /**
     * Platform path: the first call cancels and destroys the SpeechRecognizer and reports Error 9;
     * any later call reports Error 12. The engine path forwards every call to native_cancel.
     */
    public void cancel() {
        Log.v(SpeechKit.TAG, "Recognizer.cancel()");

        if (skRecognizerInUse) {
            native_cancel(native_recognizer);
        } else if (!wasCancelled) {
            wasCancelled = true;

            androidRecognizer.cancel();
            androidRecognizer.destroy();

            onErrorInternal(new Error(9, "Recognizer was cancelled."));
        } else {
            onErrorInternal(new Error(12, "Service in not available."));
        }

    }

    /**
     * On the platform path this behaves like cancel and shares its wasCancelled flag; only the
     * engine path has a separate native call.
     */
    public void cancelSync() {
        Log.v(SpeechKit.TAG, "Recognizer.cancelSync()");

        if (skRecognizerInUse) {
            native_cancelSync(native_recognizer);
        } else {
            Log.d(SpeechKit.TAG, "Recognizer.cancelSync(), Android native recognizer in use");

            if (!wasCancelled) {
                wasCancelled = true;

                androidRecognizer.cancel();
                androidRecognizer.destroy();

                onErrorInternal(new Error(9, "Recognizer was cancelled."));
            } else {
                onErrorInternal(new Error(12, "Service in not available."));
            }
        }
    }

    public String getLanguage() {
        Log.v(SpeechKit.TAG, "Recognizer.getLanguage()");

        // On the engine path the value comes from the native recognizer, not from the stored
        // field.
        if (skRecognizerInUse) {
            return native_getLanguage(native_recognizer);
        } else {
            return language;
        }
    }

    public String getModel() {
        Log.v(SpeechKit.TAG, "Recognizer.getModel()");

        if (skRecognizerInUse) {
            return native_getModel(native_recognizer);
        } else {
            return model;
        }
    }

    /**
     * VAD and mute are engine-only; on the platform path these methods only log, and getVADEnabled
     * reports false.
     */
    public void setVADEnabled(boolean enabled) {
        Log.d(SpeechKit.TAG, "Recognizer.setVADEnabled(" + enabled + ")");

        if (skRecognizerInUse) {
            native_setVADEnabled(native_recognizer, enabled);
        } else {
            Log.d(SpeechKit.TAG, "Recognizer.setVADEnabled() does nothing for Android SpeechRecognizer");
        }
    }

    public boolean getVADEnabled() {
        Log.d(SpeechKit.TAG, "Recognizer.getVADEnabled()");

        if (skRecognizerInUse) {
            return native_getVADEnabled(native_recognizer);
        } else {
            Log.d(SpeechKit.TAG, "Recognizer.getVADEnabled(): always returns false for Android SpeechRecognizer");
            return false;
        }
    }

    public void mute() {
        Log.d(SpeechKit.TAG, "Recognizer.mute()");

        if (skRecognizerInUse) {
            native_mute(native_recognizer);
        } else {
            Log.d(SpeechKit.TAG, "Android SpeechRecognizer doesn't support mute()");
        }
    }

    public void unmute() {
        Log.d(SpeechKit.TAG, "Recognizer.unmute()");

        if (skRecognizerInUse) {
            native_unmute(native_recognizer);
        } else {
            Log.d(SpeechKit.TAG, "Android SpeechRecognizer doesn't support unmute()");
        }
    }

    /**
     * Carries the Recognizer into a posted runnable as recognizer, which each callback passes to
     * the listener; as an inner class it also reads the current listener at run time.
     */
    abstract class MyRunnable implements Runnable {
        protected Recognizer recognizer;

        MyRunnable(Recognizer recognizer) {
            this.recognizer = recognizer;
        }
    }

    /**
     * Every on...Internal method follows this pattern: post to handler, then skip at run time if
     * listener is null, so callbacks arrive in posting order on the handler's thread.
     */
    final void onRecordingBeginInternal() {
        handler.post(new MyRunnable(this) {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordingBegin(recognizer);
                }
            }
        });
    }

    final void onSpeechDetectedInternal() {
        handler.post(new MyRunnable(this) {
            public void run() {
                if (listener != null) {
                    listener.onSpeechDetected(recognizer);
                }
            }
        });
    }

    final void onSpeechEndsInternal() {
        handler.post(new MyRunnable(this) {
            public void run() {
                if (listener != null) {
                    listener.onSpeechEnds(recognizer);
                }
            }
        });
    }

    private void onRecordingDoneInternal() {
        handler.post(new MyRunnable(this) {
            @Override
            @SuppressWarnings("unused")
            public void run() {
                if (listener != null) {
                    listener.onRecordingDone(recognizer);
                }
            }
        });
    }

    /**
     * The array is passed on without a copy here, so the listener receives the same array the
     * platform gave.
     */
    final void onSoundDataRecordedInternal(final byte[] data) {
        handler.post(new MyRunnable(this) {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSoundDataRecorded(recognizer, data);
                }
            }
        });
    }

    final void onPowerUpdatedInternal(final float power) {
        handler.post(new MyRunnable(this) {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPowerUpdated(recognizer, power);
                }
            }
        });
    }


    /**
     * last reaches the listener as endOfUtterance.
     */
    final void onPartialResultsInternal(final Recognition results, final boolean last) {
        handler.post(new MyRunnable(this) {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPartialResults(recognizer, results, last);
                }
            }
        });
    }

    final void onRecognitionDoneInternal(final Recognition results) {
        handler.post(new MyRunnable(this) {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecognitionDone(recognizer, results);
                }
            }
        });
    }

    @SuppressWarnings("unused")
    private void onMusicRecognitionDoneInternal(final String attachinfo) {
        handler.post(new MyRunnable(this) {
            @Override
            public void run() {
                if (listener != null) {
                    // Casts the stored listener, so this requires a listener that implements
                    // MusicRecognizerListener; any other listener makes the cast throw
                    // ClassCastException on the handler thread.
                    MusicRecognizerListener musicRecognizerListener = (MusicRecognizerListener)listener;
                    musicRecognizerListener.onMusicRecognitionDone(recognizer, attachinfo);
                }
            }
        });
    }

    /**
     * Static pass-through to PlatformRecognitionHelper that needs no Recognizer instance.
     */
    public static void requestLanguageSettings(Context context, RecognitionLanguageSettings$LanguageSettingsListener listener) {
        PlatformRecognitionHelper.requestLanguageSettings(context, listener);
    }

    /**
     * Sink for platform errors and for the Error 9 and 12 reports from the cancel-state checks; a
     * posted error arrives after any events already queued.
     */
    final void onErrorInternal(final Error error) {
        handler.post(new MyRunnable(this) {
            @Override
            @SuppressWarnings("unused")
            public void run() {
                if (listener != null) {
                    listener.onError(recognizer, error);
                }
            }
        });
    }

    /**
     * Each instance method below that takes native_recognizer expects the handle from
     * native_Create, which exists only when skRecognizerInUse.
     */
    private native long native_ListenerBindingCreate();

    private native void native_ListenerBindingDestroy(long listener);

    private native long native_Create(String language, String model, long listener, boolean dontCache, boolean isMusic);

    private native long native_CreateMusicRecognizer(String language, String model, long listener, boolean music);

    private native void native_Destroy(long native_recognizer);

    private native void native_start(long native_recognizer);

    private native void native_finishRecording(long native_recognizer);

    private native void native_cancel(long native_recognizer);

    private native void native_cancelSync(long native_recognizer);

    private native String native_getLanguage(long native_recognizer);

    private native String native_getModel(long native_recognizer);

    private native void native_setVADEnabled(long native_recognizer, boolean enabled);

    private native boolean native_getVADEnabled(long native_recognizer);

    private native void native_mute(long native_recognizer);

    private native void native_unmute(long native_recognizer);

    private static native boolean native_isRecognitionAvailable();

}
