/*
 * Callback run when the phrase spotter reports a detected phrase.
 */
package unnamed;

public interface PhraseListener {
    void onPhraseDetected();
}
