/*
 * Wraps an instant suggest with a fact text and a flag that makes getText return the parent's text
 * trimmed. The flag is set when TextHelper.isNotEmpty rejects the trimmed completion argument.
 * Both values are parceled after the parent's fields.
 */
package ru.yandex.searchplugin.suggest.instant.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelCompat;

import unnamed.TextHelper;

/**
 * Instant suggest carrying an additional fact text.
 */
public class InstantFact extends InstantSuggest {

    public static final Parcelable.Creator<InstantFact> CREATOR
            = new Parcelable.Creator<InstantFact>() {
        public InstantFact createFromParcel(Parcel in) {
            return new InstantFact(in);
        }

        public InstantFact[] newArray(int size) {
            return new InstantFact[size];
        }
    };

    public final String text;
    public final boolean trimmed;

    /**
     * completion becomes the parent's text argument and must be non-null, since trim is called on
     * it here.
     */
    public InstantFact(String query, String completion, String text) {
        super(query, completion);
        this.text = text;
        trimmed = !TextHelper.isNotEmpty(completion.trim());
    }

    /**
     * Reads in the order writeToParcel writes: the parent's fields first, then text, then the
     * flag.
     */
    private InstantFact(Parcel in) {
        super(in);
        text = in.readString();
        trimmed = ParcelCompat.readBoolean(in);
    }

    @Override
    public final String getText() {
        if (trimmed) {
            return super.getText().trim();
        }
        return super.getText();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        ParcelCompat.writeBoolean(dest, trimmed);
    }
}
