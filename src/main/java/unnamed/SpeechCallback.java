package unnamed;

/**
 * Callbacks for a speech session: its start, its stop, and an error with a message and details.
 */
public interface SpeechCallback {
    void onError(String error, String details);

    void onStart();

    void onStop();
}
