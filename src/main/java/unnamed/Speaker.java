/*
 * Two-call contract: callers pass the text to speak and may cut it short.
 */
package unnamed;

/**
 * Speaks a voice answer aloud; stop ends it early.
 */
public interface Speaker {
    void speak(String text);

    void stop();
}
