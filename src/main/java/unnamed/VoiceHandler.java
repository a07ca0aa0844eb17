/*
 * Receives voice answers from the page and requests to dismiss voice.
 */
package unnamed;

public interface VoiceHandler {
    void voiceAnswer(String answer);
    void dismissVoice();
}
