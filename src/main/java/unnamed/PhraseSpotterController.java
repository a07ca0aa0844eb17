/*
 * Starts and stops phrase spotting for a listener and reports whether spotting may run.
 */
package unnamed;

public interface PhraseSpotterController {
    void stop();

    void start(PhraseListener phraseListener);

    boolean isAvailable();
}
