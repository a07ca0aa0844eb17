/*
 * A single action that starts voice input; each implementation decides how.
 */
package unnamed;

public interface SpeechLauncher {
    void launch();
}
