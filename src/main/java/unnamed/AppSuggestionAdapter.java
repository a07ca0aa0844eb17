/*
 * Shows each suggestion as a single text view holding the cursor's city name. The adapter starts
 * with no cursor, and cursors arrive through the filter the picker sets. Every cursor it sees must
 * be a CityCursor, or the casts fail.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

final class AppSuggestionAdapter extends CursorAdapter {

    private final CityDatabase suggestionIndex;

    public AppSuggestionAdapter(final Context context) {
        // Null cursor at first; the observer flag makes the adapter watch whatever cursor it later
        // receives.
        super(context, null, FLAG_REGISTER_CONTENT_OBSERVER);
        suggestionIndex = CityDatabase.getInstance(context);
    }

    @Override
    public final CharSequence convertToString(final Cursor cursor) {
        // Gives the filter the text for a row, which is the same as the shown label.
        return ((CityCursor) cursor).getCityName();
    }

    @Override
    public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                R.layout.city_suggestion, parent, false);
    }

    @Override
    public final void bindView(final View view, final Context context, final Cursor cursor) {
        final String item = ((CityCursor) cursor).getCityName();
        // The row layout's root must be a TextView for this cast to hold.
        final TextView suggestionTextView = (TextView) view;
        suggestionTextView.setText(item);
    }

}
