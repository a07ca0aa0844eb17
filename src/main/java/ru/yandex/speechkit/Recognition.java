/*
 * Holds the hypotheses of one recognition result and treats the first hypothesis as the best one.
 * An optional encoded n-best string is stored and returned as given.
 */
package ru.yandex.speechkit;

import android.util.Log;

public class Recognition {

    private RecognitionHypothesis[] hypotheses;
    /**
     * Stays null when the one-argument constructor is used, and toEncodedNBest then returns null.
     */
    private String encodedNBest;

    public Recognition(RecognitionHypothesis[] hypotheses) {
        this.hypotheses = hypotheses;
    }
    public Recognition(RecognitionHypothesis[] hypotheses, String encodedNBest) {
        this.hypotheses = hypotheses;
        this.encodedNBest = encodedNBest;
    }

    /**
     * @return best hypotheses
     */
    public RecognitionHypothesis[] getHypotheses() {
        return hypotheses;
    }

    /**
     * @return best result
     */
    public String getBestResultText() {
        // Gives an empty string when there are no hypotheses; a null array throws
        // NullPointerException.
        return hypotheses.length > 0 ? hypotheses[0].getNormalized() : "";
    }

    @Override
    public String toString() {
        Log.d("RecognitionHypothesis","toString");
        final StringBuilder builder = new StringBuilder(super.toString());

        builder.append('[');
        for (RecognitionHypothesis hypothesis : hypotheses)
            builder.append(hypothesis).append(' ');
        if (hypotheses.length == 0)
            builder.append(']');
        else
            builder.setCharAt(builder.length() - 1, ']');

        return builder.toString();
    }

    public String toEncodedNBest() {
        return encodedNBest;
    }
}
