/*
 * Callbacks of a SpeechKitVinsModule, each called on that module's handler thread with the module
 * that posted it; these cover recording, partial and music results, playback and errors.
 */
package ru.yandex.speechkit;

public interface SpeechKitVinsModuleListener {
    void onStartRecording(SpeechKitVinsModule module);
    void onFinishRecording(SpeechKitVinsModule module);
    void onRecordSoundData(SpeechKitVinsModule module, byte[] buffer);
    void onUpdatePower(SpeechKitVinsModule module, float power);
    /**
     * Receives the module's endOfUtterance flag under this name.
     */
    void onPartialResults(SpeechKitVinsModule module, Recognition results, boolean appendToPrevious);
    void onMusicRecognitionDone(SpeechKitVinsModule module, String results);

    void willStartPlaying(SpeechKitVinsModule module);
    void onSynthesisDone(SpeechKitVinsModule module);
    void onStartPlaying(SpeechKitVinsModule module);
    void onFinishPlaying(SpeechKitVinsModule module);

    void onError(SpeechKitVinsModule module, Error error);
}
