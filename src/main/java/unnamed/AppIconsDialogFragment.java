/*
 * Shows an icon-list preference as a list dialog and commits the chosen entry when it closes.
 * onCreate takes the handler thread and icon cache from the preference, and the adapter built in
 * onPrepareDialogBuilder needs both. selectedIndex starts at the current value's index, a row tap
 * overwrites it and a cancel resets it to -1. onDialogClosed writes the entry value at that index
 * whenever it is non-negative.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.HandlerThread;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.view.View;
import android.widget.ListView;

import ru.yandex.searchplugin.widgets.big.preferences.AppIconsListPreference;

public final class AppIconsDialogFragment extends PreferenceDialogFragmentCompat {

    HandlerThread thread;
    IconCache imageCache;
    int selectedIndex = -1;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppIconsListPreference pref = (AppIconsListPreference) super.getPreference();
        thread = pref.handlerThread;
        imageCache = pref.valueStore;
    }

    @Override
    protected final View onCreateDialogView(final Context context) {
        View detailView = super.onCreateDialogView(context);
        AlertDialog mBuilder = (AlertDialog) getDialog();
        // getDialog can be null while the view is built, and then fast scroll is not turned on.
        if (mBuilder != null) {
            ListView mListView = mBuilder.getListView();
            mListView.setFastScrollEnabled(true);
        }
        return detailView;
    }

    public final AppIconsListPreference getPreference() {
        return (AppIconsListPreference) super.getPreference();
    }
    
    @Override
    public final void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
        final AppIconsAdapter adapter = new AppIconsAdapter(this, getContext(), (byte) 0);
        // findIndexOfValue gives -1 when the current value is not among the entry values, so
        // closing without a tap then commits nothing.
        selectedIndex = getPreference().findIndexOfValue(getPreference().getValue());
        builder.setAdapter(adapter, new RowClickListener(this));
        // Null button text removes the buttons the base class set up, leaving row taps and cancel
        // as the ways to close.
        builder.setPositiveButton((CharSequence) null, null);
        builder.setNegativeButton(null, null);
        builder.setOnCancelListener(new CancelListener(this));
    }

    @Override
    public final void onDialogClosed(final boolean positiveResult) {
        // positiveResult is ignored; the commit depends on selectedIndex alone, and
        // callChangeListener can still veto the value.
        if (selectedIndex >= 0 && getPreference().getEntryValues() != null) {
            String value = getPreference().getEntryValues()[selectedIndex].toString();
            if (getPreference().callChangeListener(value)) {
                getPreference().setValue(value);
            }
        }
    }

    public static DialogFragment newInstance(Preference pref) {
        final AppIconsDialogFragment fragment = new AppIconsDialogFragment();
        final Bundle b = new Bundle(1);
        // The base class reads the preference key from this argument to find its preference.
        b.putString("key", pref.getKey());
        fragment.setArguments(b);
        return fragment;
    }

    static final class RowClickListener implements DialogInterface.OnClickListener {
        final AppIconsDialogFragment owner;

        RowClickListener(AppIconsDialogFragment fragment) {
            owner = fragment;
        }

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            owner.selectedIndex = which;
        }
    }

    static final class CancelListener implements DialogInterface.OnCancelListener {
        final AppIconsDialogFragment owner;

        CancelListener(AppIconsDialogFragment fragment) {
            owner = fragment;
        }

        @Override
        public final void onCancel(final DialogInterface dialog) {
            owner.selectedIndex = -1;
        }
    }
}
