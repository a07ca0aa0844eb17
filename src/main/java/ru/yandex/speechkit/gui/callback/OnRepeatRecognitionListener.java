/*
 * Retry callback; ErrorFragment calls it from its retry button and its icon.
 */
package ru.yandex.speechkit.gui.callback;

public interface OnRepeatRecognitionListener {
    public void onRepeatRecognition();
}
