/*
 * Process-wide singleton that loads the JNI library and forwards configuration, parameters,
 * logging and queries to native code. getInstance creates the one instance on first call;
 * configure hands the native side the application context and key. Recognizer later reads
 * parameters and the context back through getParameter and getContext. Event logging goes through
 * one EventLoggerImpl wrapper that holds the caller's logger.
 */
package ru.yandex.speechkit;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.yandex.speechkit.internal.EventLoggerImpl;
import ru.yandex.speechkit.internal.LocationProviderInternal;

public class SpeechKit {

    /**
     * Levels handed to setLogLevel, from 0 for errors up to 3 for debug.
     */
    public static int LOG_ERROR = 0;
    public static int LOG_WARN = 1;
    public static int LOG_INFO = 2;
    public static int LOG_DEBUG = 3;

    public static String getVersion() {
        return "2.6.0";
    }

    static final String TAG = "SpeechKit";

    static {
        // Runs once when the class is initialized; Recognizer's constructor calls getInstance
        // first so this happens before its own native calls.
        System.loadLibrary("YandexSpeechKitJni.2.6.0");
    }

    /**
     * Creates the instance on first call and returns the same one afterwards; the private
     * constructor leaves this as the only way to get one.
     */
    public static SpeechKit getInstance() {
        if (theInstance == null) {
            theInstance = new SpeechKit();
        }
        return theInstance;
    }

    private static SpeechKit theInstance;

    public void configure(Context context, String apiKey) {
        // Passes the application context rather than the given one, so the native side holds a
        // context that outlives any single Activity.
        native_configure(context.getApplicationContext(), apiKey);
    }

    /**
     * Configures SpeechKit and sets a custom location provider
     *
     * @param context      application context
     * @param apiKey       application key
     * @param locationProvider custom location provider
     */
    public void configure(Context context, String apiKey, LocationProvider locationProvider) {
        // Set first, so the provider is already in place when configure runs.
        LocationProviderInternal.setLocationProvider(locationProvider);
        configure(context, apiKey);
    }

    private EventLoggerImpl eventLogger = new EventLoggerImpl();

    public EventLoggerImpl getEventLogger() {
        return eventLogger;
    }

    /**
     * The wrapper always keeps the external logger, but the native side gets the wrapper only for
     * a non-null logger and null otherwise.
     */
    public void setEventLogger(EventLogger externalLogger) {
        eventLogger.setExternalLogger(externalLogger);
        if (externalLogger == null) {
            native_setEventLogger(null);
        } else {
            native_setEventLogger(eventLogger);
        }
    }

    public void setParameter(String key, String value) {
        native_setParameter(key, value);
    }

    public String getParameter(String key) {
        return native_getParameter(key);
    }

    public String getAPIKey() {
        return native_getAPIKey();
    }

    public String getUuid() {
        return native_getUuid();
    }

    public List<String> getSupportedLanguages(String engine) {
        String[] languages = native_getSupportedLanguages(engine);
        // Copied into a new ArrayList so the caller gets a resizable list instead of the
        // fixed-size view from Arrays.asList.
        return new ArrayList<>(Arrays.asList(languages));
    }

    public void setLogLevel(int level) {
        native_setLogLevel(level);
    }

    Context getContext() {
        // Casts whatever the native layer returns to Context; Recognizer uses it for the package
        // name and to create SpeechRecognizer.
        return (Context) native_getContext();
    }

    private SpeechKit() { }

    private native void native_configure(Context context, String apiKey);

    private native void        native_setParameter(String key, String value);
    private native String      native_getParameter(String key);

    private native void native_setLogLevel(int logLevel);

    private static native String native_getVersion();

    private native String      native_getAPIKey();
    private native Object      native_getContext();
    private native void        native_setEventLogger(EventLogger logger);

    private native String      native_getUuid();

	private native String [] native_getSupportedLanguages(String engine);

}
