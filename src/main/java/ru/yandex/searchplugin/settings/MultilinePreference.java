/*
 * A plain preference that lets its title wrap onto several lines. Its constructors pass straight
 * through to Preference. The final onBindViewHolder does the only extra work, after the base
 * binding.
 */
package ru.yandex.searchplugin.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;
import android.widget.TextView;

import android.support.v7.preference.PreferenceViewHolder;

// SUPPRESS CHECKSTYLE:ConstructorWithTooManyParameters OFF
@SuppressWarnings("ConstructorWithTooManyParameters")
public class MultilinePreference extends Preference {

    /**
     * The four-argument form carries a default style resource and is annotated for Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultilinePreference(final Context context, final AttributeSet attrs,
                               final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MultilinePreference(final Context context, final AttributeSet attrs,
                               final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultilinePreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MultilinePreference(final Context context) {
        super(context);
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Looks the title up inside the bound row view; the null check covers row layouts that
        // have no android.R.id.title.
        final TextView titleTextView = (TextView) holder.itemView.findViewById(
                android.R.id.title);
        if (titleTextView != null) {
            // setSingleLine(false) lifts the one-line limit so that long titles wrap instead of
            // being cut off.
            titleTextView.setSingleLine(false);
        }
    }
}
