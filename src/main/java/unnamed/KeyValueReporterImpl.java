package unnamed;

import android.support.annotation.NonNull;

/**
 * Реализация, передающая пару ключ-значение в {@link SpeechKitHelper}
 */
public final class KeyValueReporterImpl implements KeyValueReporter {

    @Override
    public final void report(@NonNull final String key, @NonNull final String value) {
        // Each pair is passed straight to SpeechKitHelper without any checks.
        SpeechKitHelper.setParameter(key, value);
    }
}
