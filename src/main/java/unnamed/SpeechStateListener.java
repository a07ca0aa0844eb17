/*
 * Callback pair; SpeechCallbackFactory uses it to show and hide the omnibox speaker.
 */
package unnamed;

/**
 * Told when a speaker starts and stops speaking.
 */
public interface SpeechStateListener {
    void onStart();

    void onStop();
}
