/*
 * Splits a query at the server's markup indexes into the word to tap ahead with, the query up to
 * that word's end, and the text after it. Without markup all three stay null. The indexes must lie
 * within the query, or substring throws.
 */
package unnamed;

import android.text.TextUtils;

public class TapAheadQueryCompletion extends QueryCompletion {
    private final Markup markup;
    public final String newTapAheadQuery;
    public final String tapAheadText;
    public final String text;

    public TapAheadQueryCompletion(String query, Markup markup) {
        super(query);
        this.markup = markup;
        if (markup != null) {
            // Query "new york city" with prefixIndex 4 and wordEndIndex 8 gives tapAheadText
            // "york", newTapAheadQuery "new york" and text "city".
            if (markup.prefixIndex < markup.wordEndIndex) {
                this.tapAheadText = query.substring(markup.prefixIndex, markup.wordEndIndex).trim();
                this.newTapAheadQuery = query.substring(0, markup.wordEndIndex).trim();
            } else {
                this.tapAheadText = null;
                this.newTapAheadQuery = query.substring(0, markup.wordEndIndex).trim();
            }
            // A word end of 0 or equal to the prefix means no split word, so the whole trimmed
            // query is the text; a word end at or past the query length leaves the text null.
            if (markup.wordEndIndex == 0 || markup.wordEndIndex == markup.prefixIndex) {
                this.text = query.trim();
            } else if (query.length() > markup.wordEndIndex) {
                this.text = query.substring(markup.wordEndIndex).trim();
            } else {
                this.text = null;
            }
            return;
        }
        this.text = null;
        this.newTapAheadQuery = null;
        this.tapAheadText = null;
    }

    /**
     * False for both null and empty tap-ahead text.
     */
    public final boolean hasTapAheadText() {
        return !TextUtils.isEmpty(this.tapAheadText);
    }

    @Override
    public String toString() {
        return "TapAheadQueryCompletion{ tapAHeadText='" + this.tapAheadText + "', text='" + this.text + "', newTapAHeadQuery='" + this.newTapAheadQuery + "', newTQuery='" + this.query + "'}";
    }
}
