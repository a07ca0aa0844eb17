/*
 * One-method callback interface that takes the result as a plain String.
 */
package ru.yandex.speechkit.gui.callback;

public interface OnRecognitionDoneListener {

	/** Передаёт распознанный текст. */
    public void onRecognitionDone(String result);
}
