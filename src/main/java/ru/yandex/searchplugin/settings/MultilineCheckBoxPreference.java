/*
 * A checkbox preference whose title may wrap over several lines instead of being held to one. The
 * constructors only forward to the matching CheckBoxPreference constructors; all extra behaviour
 * is in onBindViewHolder.
 */
package ru.yandex.searchplugin.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.widget.TextView;

import android.support.v7.preference.PreferenceViewHolder;

@SuppressWarnings({"ConstructorWithTooManyParameters", "InstanceVariableNamingConvention"})
public class MultilineCheckBoxPreference extends CheckBoxPreference {

    // Marked TargetApi for Lollipop, matching the four-argument superclass constructor that takes
    // a default style resource.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultilineCheckBoxPreference(final Context context, final AttributeSet attrs,
                                       final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MultilineCheckBoxPreference(final Context context, final AttributeSet attrs,
                                       final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultilineCheckBoxPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MultilineCheckBoxPreference(final Context context) {
        super(context);
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        // The base binding runs first, so the single-line change below is the last setting applied
        // to the title.
        super.onBindViewHolder(holder);
        final TextView titleTextView = (TextView) holder.itemView.findViewById(
                android.R.id.title);
        // A row layout without a view of id android.R.id.title makes findViewById return null, and
        // then nothing is changed.
        if (titleTextView != null) {
            titleTextView.setSingleLine(false);
        }
    }
}
