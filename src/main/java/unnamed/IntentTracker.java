/*
 * Copies the data URI of a VIEW intent, as a string, into the statistics logger, and keeps no
 * state of its own.
 */
package unnamed;

import android.content.Intent;

/**
 * Tells the statistics which link opened the search screen: a VIEW intent's data becomes the
 * referrer that the following events carry.
 */
public final class IntentTracker {
    private IntentTracker() {
    }

    public static void track(final Intent intent) {
        // Null intents, non-VIEW intents and intents without data leave the referrer as it was.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            LoggerRegistry.getStatLogger().setReferrer(intent.getData().toString());
        }
    }
}
