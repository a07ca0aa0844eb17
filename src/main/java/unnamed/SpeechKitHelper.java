/*
 * Holds process-wide state for the speech library. initialize configures the library and loads the
 * phrase-spotter model, setting two static flags that the other methods check before using it.
 * initialized guards the parameter, version and uuid calls. phraseSpotterReady, together with the
 * controller's availability, gates the voice-search start and stop. Until initialize runs, every
 * getter returns false or null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ru.yandex.searchplugin.SearchActivity;
import ru.yandex.speechkit.Error;
import ru.yandex.speechkit.EventLogger;
import ru.yandex.speechkit.PhraseSpotter;
import ru.yandex.speechkit.PhraseSpotterModel;
import ru.yandex.speechkit.SpeechKit;

public final class SpeechKitHelper {

    private static String tag = "[Y:SpeechKitHelper]";

    private static String spotterModelDir = "phrase-spotter";

    private static String modelName = "yandex";

    private static boolean initialized = false;

    private static boolean phraseSpotterReady = false;

    /**
     * A library load failure, ExceptionInInitializerError or UnsatisfiedLinkError, leaves
     * initialized false. initialized is set before the model is loaded, so a model failure still
     * leaves the library usable, with phraseSpotterReady false.
     */
    public static void initialize(Context context, EventLogger eventLogger) {
        try {
            final SpeechKit speechKit = SpeechKit.getInstance();
            speechKit.configure(context, "YOUR_SPEECHKIT_API_KEY");
            speechKit.setEventLogger(eventLogger);
            initialized = true;
            final PhraseSpotterModel model = new PhraseSpotterModel(spotterModelDir + "/" + modelName);
            // A non-zero error code from load or setModel marks the spotter unusable. The model is
            // handed to PhraseSpotter only after it has loaded.
            Error error = model.load();
            if (error.getCode() != 0) {
                new StringBuilder("Unable to load phrase spotter model: ").append(error.getString());
                phraseSpotterReady = false;
            } else {
                error = PhraseSpotter.setModel(model);
                if (error.getCode() != 0) {
                    new StringBuilder("Unable to set spotter model: ").append(error.getString());
                    phraseSpotterReady = false;
                } else {
                    phraseSpotterReady = true;
                }
            }
        } catch (ExceptionInInitializerError | UnsatisfiedLinkError ignore) {
            initialized = false;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isPhraseSpotterReady() {
        return phraseSpotterReady;
    }

    public static boolean isPhraseSpotterEnabled(Context context) {
        return phraseSpotterReady && SearchComponents.getSearchComponent(context).getPhraseSpotterController().isAvailable();
    }

    public static void setParameter(String key, String value) {
        if (initialized) {
            SpeechKit.getInstance().setParameter(key, value);
        }
    }

    public static String getVersion() {
        return initialized ? SpeechKit.getVersion() : null;
    }

    public static String getUuid() {
        return initialized ? "uuid" : null;
    }

    /**
     * Returns early unless the spotter is ready and available and audio permission is granted.
     * Otherwise it starts the controller with a callback that opens SearchActivity with the extras
     * putSearchExtras sets.
     */
    public static void startVoiceSearch(final Activity activity) {
        if (!isPhraseSpotterEnabled(activity)) return;
        if (!LocationPermissions.hasAudioPermissions(activity)) return;
        SearchComponents
            .getSearchComponent(activity)
            .getPhraseSpotterController()
            .start(() -> {
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.setFlags(0);
                SearchActivity.putSearchExtras(intent, true, null, true, false);
                activity.startActivity(intent);
            });
    }

    /**
     * Stopping checks only phraseSpotterReady, not availability, so it calls the controller even
     * when start returned early.
     */
    public static void stopVoiceSearch(Activity activity) {
        if (phraseSpotterReady) {
            SearchComponents.getSearchComponent(activity).getPhraseSpotterController().stop();
        }
    }
}
