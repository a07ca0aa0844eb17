/*
 * Cleans the user's filter text and hands it to a subclass query, so that a search typed with
 * accents matches plain text. runQuery turns null or empty input into an empty string. Otherwise
 * it trims the text and strips combining diacritics. It then calls queryApps and returns that
 * cursor, or null when the call is interrupted.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.FilterQueryProvider;

import java.text.Normalizer;

/**
 * Trims and strips diacritics from the filter text before passing it
 * to {@link #queryApps(String)}.
 */
public abstract class AppFilterQueryProvider implements FilterQueryProvider {

    /**
     * Database handle exposed to subclasses so queryApps can search it.
     */
    public final CityDatabase suggestionIndex;

    public AppFilterQueryProvider(final Context context) {
        suggestionIndex = CityDatabase.getInstance(context);
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        if(TextUtils.isEmpty(constraint)) {
            constraint = "";
        } else {
            String normalized = constraint.toString().trim();
            // Text already in NFD form skips this step. For example, "  Café " trims to "Café",
            // whose precomposed é is not NFD, so it decomposes to "e" plus an acute mark, and
            // stripping leaves "Cafe".
            if(!Normalizer.isNormalized(normalized, Normalizer.Form.NFD)) {
                normalized = Normalizer.normalize(normalized, Normalizer.Form.NFD)
                        // Removes all characters from the InCombiningDiacriticalMarks
                        // unicode block. Will remove all diacritics.
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            }
            constraint = normalized;
        }
        Cursor result = null;
        try {
            // An interrupted query is swallowed and leaves result null, so null is returned.
            result = queryApps(constraint.toString());
        } catch(InterruptedException ignored) {
        }
        return result;
    }

    /**
     * Implementations receive the cleaned query, which may be empty, and return the matching
     * cursor.
     */
    public abstract Cursor queryApps(final String query) throws InterruptedException;

}
