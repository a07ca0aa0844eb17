/*
 * Gives each of its nine RecognizerListener callbacks an empty body, so it acts as a do-nothing
 * listener that a subclass can extend to override only the events it needs.
 */
package ru.yandex.speechkit.gui.callback;

import ru.yandex.speechkit.Recognition;
import ru.yandex.speechkit.Recognizer;
import ru.yandex.speechkit.RecognizerListener;

public class DefaultRecognizerListener implements RecognizerListener {

	@Override
	public void onSoundDataRecorded(Recognizer recognizer, byte[] data) {

	}

	@Override
	public void onSpeechEnds(Recognizer recognizer) {

	}

	@Override
	public void onSpeechDetected(Recognizer recognizer) {

	}

	@Override
	public void onRecordingDone(Recognizer recognizer) {

	}

	@Override
	public void onRecordingBegin(Recognizer recognizer) {

	}

	/**
	 * The final result and any error are dropped here as well, so a subclass must override these
	 * two to see them.
	 */
	@Override
	public void onRecognitionDone(Recognizer recognizer,
			Recognition recognition) {

	}

	@Override
	public void onPowerUpdated(Recognizer recognizer, float power) {

	}

	@Override
	public void onPartialResults(Recognizer recognizer,
			Recognition recognition, boolean endOfUtt) {

	}

	@Override
	public void onError(Recognizer recognizer, ru.yandex.speechkit.Error error) {
	}

}
