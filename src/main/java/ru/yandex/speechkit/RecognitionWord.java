/*
 * An immutable pair of a word and a float confidence. toString returns the bare text, so a list of
 * words prints as its words.
 */
package ru.yandex.speechkit;

/**
 * One recognised word with its confidence.
 */
public class RecognitionWord {
    private final String text;
    private final float confidence;

    public RecognitionWord(String text, float confidence) {
        this.text = text;
        this.confidence = confidence;
    }

    public String getText() {
        return text;
    }

    public float getConfidence() {
        return confidence;
    }

    @Override
    public String toString() {
        return text;
    }
}
