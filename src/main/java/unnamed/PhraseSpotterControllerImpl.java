/*
 * Connects the speech library's static PhraseSpotter to one PhraseListener at a time. start swaps
 * in the new listener, registers this object as the spotter's listener, and starts spotting if
 * audio recording permission is granted. stop halts the spotter and clears both listeners. Spotted
 * phrases go to the current listener, and the started, stopped and error callbacks do nothing.
 * Neither start nor stop acts unless SpeechKitHelper reports the spotter ready.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import ru.yandex.speechkit.PhraseSpotter;
import ru.yandex.speechkit.PhraseSpotterListener;

public final class PhraseSpotterControllerImpl implements PhraseSpotterController, PhraseSpotterListener {
    private final Context context;
    /**
     * The current listener, which stop sets to null.
     */
    PhraseListener listener;
    private final NotificationSettings settings;

    public PhraseSpotterControllerImpl(Context context, NotificationSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public final void start(PhraseListener listener) {
        // When ObjectUtils.same reports the listener unchanged, start does nothing and the running
        // session is kept.
        if (SpeechKitHelper.isPhraseSpotterReady() && !ObjectUtils.same(this.listener, listener)) {
            // The old session is stopped before availability is checked. Starting while the
            // setting is off therefore still leaves the spotter stopped and the listener cleared.
            stop();
            if (isAvailable()) {
                this.listener = listener;
                PhraseSpotter.setListener(this);
                // Without RECORD_AUDIO the listener is stored and registered, but spotting is not
                // started.
                if (ContextCompat.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                    PhraseSpotter.start();
                }
            }
        }
    }

    @Override
    public final boolean isAvailable() {
        // Availability is the isNewsEnabled value of NotificationSettings.
        return this.settings.isNewsEnabled();
    }

    @Override
    public final void stop() {
        if (SpeechKitHelper.isPhraseSpotterReady()) {
            PhraseSpotter.stop();
            PhraseSpotter.setListener(null);
            this.listener = null;
        }
    }

    @Override
    public final void onPhraseSpotted(String phrase, int confidence) {
        // The field is read once, so the null check and the call use the same reference even if
        // stop clears the field in between.
        PhraseListener listener = this.listener;
        if (listener != null) {
            listener.onPhraseDetected();
        }
    }

    @Override
    public final void onPhraseSpotterStarted() {
    }

    @Override
    public final void onPhraseSpotterStopped() {
    }

    @Override
    public final void onPhraseSpotterError(ru.yandex.speechkit.Error error) {
    }
}
