package ru.yandex.searchplugin.suggest.instant.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Simple suggest entity with additional completion.
 */
public class InstantSuggest implements Parcelable {

    public static Parcelable.Creator<InstantSuggest> CREATOR
            = new Parcelable.Creator<InstantSuggest>() {
        public InstantSuggest createFromParcel(Parcel in) {
            return new InstantSuggest(in);
        }

        public InstantSuggest[] newArray(int size) {
            return new InstantSuggest[size];
        }
    };

    public final String completion;
    private final String text;

    /**
     * @param suggest  current input text
     * @param text     text of the completion instant
     */
    public InstantSuggest(String suggest, String text) {

        // Если в возвращенном ответе нет пробела в конце, добавляем его
        int suggestLength = suggest.length();
        // textLength excludes trailing space characters, so completion never ends in padding. For
        // "foo  " it becomes 3.
        int textLength;
        // The stored text always ends in a space. textLength is taken from the argument before the
        // space is added, so for "foo" it is 3.
        if (!text.endsWith(" ")) {
            this.text = text + " ";
            textLength = text.length();
        } else {
            this.text = text;
            textLength = text.length();
            // Не отдаем простых пробелов
            while (textLength > 0 && Character.isSpaceChar(text.charAt(textLength - 1)))
                --textLength;
        }

        // Суджест слишком большой, ничего не делаем
        if (suggestLength > textLength) {
            // An input longer than the text cannot be completed, so hasCompletion() returns false.
            completion = null;
        } else {
            int i = 0;
            int j = 0;
            // index of the last space met in text while matching
            int lastTextSpace = -1;
            boolean lastSuggestSpace = false;

            // j advances only on characters that are compared, so collapsed runs of input spaces
            // stay aligned with single spaces in the text.
            while (i < suggestLength) {
                char sc = suggest.charAt(i);
                boolean csSpace = Character.isSpaceChar(sc);
                if (csSpace) {
                    // repeated spaces of the input are skipped
                    if (lastSuggestSpace) {
                        ++i;
                        continue;
                    }
                    lastSuggestSpace = true;
                } else
                    lastSuggestSpace = false;
                // j never exceeds i and i stays below suggestLength, which is at most textLength,
                // so charAt(j) stays in range.
                char tc = text.charAt(j);
                if (Character.isSpaceChar(tc)) {
                    lastTextSpace = j;
                }
                // Case-insensitive compare. On the first mismatch the completion is the word of
                // the text that holds it, starting after the last space seen.
                if (Character.toLowerCase(sc) != Character.toLowerCase(tc)) {
                    completion = text.substring(lastTextSpace + 1, textLength);
                    return;
                }
                ++i;
                ++j;
            }

            // Если текс содержит как раз one word completion
            if ((suggestLength + 1) < textLength && Character.isSpaceChar(text.charAt(j))) {
                completion = text.substring(j + 1, textLength);
                return;
            }

            // The input ended mid-word, so the completion restarts at that word. For "new yo" and
            // "new york" it is "york".
            completion = text.substring(lastTextSpace + 1, textLength);
        }
    }

    /**
     * Field order must match writeToParcel.
     */
    InstantSuggest(Parcel in) {
        completion = in.readString();
        text = in.readString();
    }

    public final boolean hasCompletion() {
        return completion != null;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(completion);
        dest.writeString(text);
    }
}
