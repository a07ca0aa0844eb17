/*
 * A checkbox preference that asks for confirmation before it is unchecked, while checking it goes
 * straight through the normal click. The dialog's title, message and button labels come from XML
 * attributes. The dialog is built on first need and reused, and its positive button gets a
 * SubmitPreferenceClickListener. Saved state carries the texts and whether the dialog was showing,
 * and after a restore the next bind reopens it. performSuperClick reaches the base click without
 * passing through the overridden onClick, which for a checked box would only show the dialog
 * again.
 */
package ru.yandex.searchplugin.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelCompat;
import android.support.v7.preference.CheckBoxPreference;
import android.text.TextUtils;
import android.util.AttributeSet;

import ru.yandex.searchplugin.R;
import android.support.v7.preference.PreferenceViewHolder;
import unnamed.SubmitPreferenceClickListener;

public class SubmitCheckBoxPreference extends CheckBoxPreference {
    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence positiveText;
    private CharSequence negativeText;
    /**
     * Built lazily by showDialog and reused afterwards for the life of this preference.
     */
    private Dialog dialog;
    /**
     * Set by onRestoreInstanceState when a dialog was open at save time, and consumed by the next
     * onBindViewHolder.
     */
    private boolean dialogPending;

    // Lets the dialog's positive button perform the regular click.
    public static void performSuperClick(final SubmitCheckBoxPreference preference) {
        preference.superOnClick();
    }

    /**
     * This constructor reads no attributes, so all four texts stay null and the dialog gets no
     * title, message or buttons.
     */
    public SubmitCheckBoxPreference(final Context context) {
        super(context);
    }

    public SubmitCheckBoxPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SubmitCheckBoxPreference(
            final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.SubmitCheckBoxPreference);
        // Walks only the attributes actually set, via getIndex, so any text not given in XML stays
        // null.
        for (int i = 0, length = typedArray.length(); i < length; i++) {
            final int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.SubmitCheckBoxPreference_submitAskTitle:
                    titleText = typedArray.getText(attr);
                    break;

                case R.styleable.SubmitCheckBoxPreference_submitBodyMessage:
                    messageText = typedArray.getText(attr);
                    break;

                case R.styleable.SubmitCheckBoxPreference_submitConfirmText:
                    positiveText = typedArray.getText(attr);
                    break;

                case R.styleable.SubmitCheckBoxPreference_submitDeclineText:
                    negativeText = typedArray.getText(attr);
                    break;
                default:
            }
        }
        // The TypedArray must be recycled once it has been read; it is not touched after this.
        typedArray.recycle();
    }

    @Override
    protected final void onClick() {
        // Tests the state before any toggle: a checked box shows the dialog and stays checked
        // until the positive button acts.
        if (isChecked()) {
            // Unchecking needs confirmation first.
            showDialog();
        } else {
            super.onClick();
        }
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (dialogPending) {
            // Cleared before posting, so later rebinds do not reopen the dialog a second time.
            dialogPending = false;
            // Posting defers the dialog until the current bind pass has finished.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    showDialog();
                }
            });
        }
    }

    final void showDialog() {
        if (dialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // A null text skips its builder call, so a missing label simply leaves that button
            // out.
            if (titleText != null) {
                builder.setTitle(titleText);
            }
            if (messageText != null) {
                builder.setMessage(messageText);
            }
            if (positiveText != null) {
                builder.setPositiveButton(
                        positiveText, new SubmitPreferenceClickListener(SubmitCheckBoxPreference.this));
            }
            if (negativeText != null) {
                // A null listener leaves the negative button only dismissing the dialog, so the
                // box stays checked.
                builder.setNegativeButton(negativeText, null);
            }
            dialog = builder.create();
        }
        // Prevents a second show when showDialog is reached again while the dialog is already up,
        // such as on a repeated click.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        final SavedState myState = new SavedState(super.onSaveInstanceState());
        // False when the dialog was never built.
        myState.dialogShowing = dialog != null && dialog.isShowing();
        myState.titleText = titleText;
        myState.messageText = messageText;
        myState.positiveText = positiveText;
        myState.negativeText = negativeText;
        return myState;
    }

    @Override
    protected final void onRestoreInstanceState(final Parcelable state) {
        // State of any other type is passed to the superclass unchanged.
        if (state instanceof SavedState) {
            final SavedState myState = (SavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            titleText = myState.titleText;
            messageText = myState.messageText;
            positiveText = myState.positiveText;
            negativeText = myState.negativeText;
            dialogPending = myState.dialogShowing;
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private void superOnClick() {
        super.onClick();
    }

    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel source) {
                return new SavedState(source);
            }

            @SuppressWarnings("RefusedBequest")
            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };

        CharSequence titleText;
        CharSequence messageText;
        CharSequence positiveText;
        CharSequence negativeText;
        boolean dialogShowing;

        /**
         * Reads in exactly the order writeToParcel writes: superclass state, the four texts, then
         * the flag. Changing one side without the other breaks restore.
         */
        SavedState(final Parcel parcel) {
            super(parcel);
            titleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
            messageText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
            positiveText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
            negativeText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
            dialogShowing = ParcelCompat.readBoolean(parcel);
        }

        SavedState(final Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            // TextUtils.writeToParcel accepts null and CHAR_SEQUENCE_CREATOR reads it back as
            // null, so unset texts round-trip as null.
            TextUtils.writeToParcel(titleText, dest, 0);
            TextUtils.writeToParcel(messageText, dest, 0);
            TextUtils.writeToParcel(positiveText, dest, 0);
            TextUtils.writeToParcel(negativeText, dest, 0);
            ParcelCompat.writeBoolean(dest, dialogShowing);
        }
    }
}
