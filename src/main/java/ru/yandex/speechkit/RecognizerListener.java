package ru.yandex.speechkit;

/**
 * Callbacks are posted to the Handler of the thread that created the Recognizer and skipped once
 * the recognizer has been finalized.
 */
public interface RecognizerListener {

    /**
     * Notification that the recognition service just initiated recording of user's voice request
     *
     * @param recognizer recognizer that initiated the callback
     */
    void onRecordingBegin(Recognizer recognizer);

    /**
     * Notification that the recognition service has detected the presence of human voice
     * in the audio stream
     *
     * @param recognizer recognizer that initiated the callback
     */
    void onSpeechDetected(Recognizer recognizer);

    /**
     * Notification that the recognition service has detected the end of user's voice request
     *
     * @param recognizer recognizer that initiated the callback
     */
    void onSpeechEnds(Recognizer recognizer);

    /**
     * Notification that the recognition service just finished recording of user's voice request
     * and is now processing the audio stream
     *
     * @param recognizer recognizer that initiated the callback
     */
    void onRecordingDone(Recognizer recognizer);

    /**
     * Notification that the recognition service provides periodic updates of
     * the audio input power level
     *
     * @param recognizer  recognizer that initiated the callback
     * @param powerValue  power value
     */
    void onPowerUpdated(Recognizer recognizer, float powerValue);

    /**
     * Notification that the recognition service updates partial results
     * periodically during the recognition process
     *
     * @param recognizer  recognizer that initiated the callback
     * @param results     partial results
     * @param endOfUtterance end of utterance flag
     */
    void onPartialResults(Recognizer recognizer, Recognition results, boolean endOfUtterance);

    /**
     * Notification that the recognition service is sending audio data
     *
     * @param recognizer  recognizer that initiated the callback
     * @param data        recorded audio data (byte array)
     */
    void onSoundDataRecorded(Recognizer recognizer, byte[] data);

    /**
     * Notification that the recognition service has finished processing the speech
     *
     * @param recognizer  recognizer that initiated the callback
     * @param results     recognition results
     */
    void onRecognitionDone(Recognizer recognizer, Recognition results);

    /**
     * Notification that recognition has failed
     *
     * @param recognizer  recognizer that initiated the callback
     * @param error       generated error
     */
    void onError(Recognizer recognizer, Error error);
}
