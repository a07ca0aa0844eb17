/*
 * Adds one callback to RecognizerListener, which receives the recognizer and an attach info
 * string.
 */
package ru.yandex.speechkit;

/**
 * A recognizer listener that also takes the result of a music recognizer.
 */
public interface MusicRecognizerListener extends RecognizerListener {
    void onMusicRecognitionDone(Recognizer recognizer, String attachInfo);
}
