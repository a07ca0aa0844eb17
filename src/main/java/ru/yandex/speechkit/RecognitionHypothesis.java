/*
 * Pairs one hypothesis's word list with its normalized text and confidence score. toString prints
 * the words in brackets, then the text in quotes and the confidence in parentheses.
 */
package ru.yandex.speechkit;

public class RecognitionHypothesis {

    private RecognitionWord[] words;
    private String normalized;
    float confidence;

    public RecognitionHypothesis(RecognitionWord[] words, String normalized, float confidence) {
        this.words = words;
        this.normalized = normalized;
        this.confidence = confidence;
    }

    public RecognitionWord[] getWords() {
        return words;
    }

    public String getNormalized() {
        return normalized;
    }

   public float getConfidence() {
        return confidence;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (RecognitionWord word : words)
            builder.append(word).append(' ');
        if (words.length == 0)
            builder.append(']');
        else
            builder.setCharAt(builder.length() - 1, ']');
        builder.append("/\"").append(normalized).append('"');
        builder.append('(').append(confidence).append(')');
        return builder.toString();
    }

    /**
     * Starts with an empty word array rather than null, so for objects built here addWords takes
     * the concatenating branch.
     */
    private RecognitionHypothesis(String normalized, float confidence) {
        this.normalized = normalized;
        this.confidence = confidence;
        words = new RecognitionWord[0];
    }

    private void addWords(RecognitionWord[] words) {
        if (this.words == null)
            this.words = words;
        else {
            // Copies the existing words first and the new ones after them; for example, lengths 2
            // and 3 give a 5-element array in that order.
            final RecognitionWord[] newWords = new RecognitionWord[this.words.length + words.length];
            System.arraycopy(this.words, 0, newWords, 0, this.words.length);
            System.arraycopy(words, 0, newWords, this.words.length, words.length);
            this.words = newWords;
        }
    }
}
