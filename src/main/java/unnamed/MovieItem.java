/*
 * Display data for one movie; only the title is required, and the premiere text is normalised at
 * construction.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import ru.yandex.viewport.Actionable;

public final class MovieItem {
    @Nullable
    final String imageUrl;

    // Required element
    @NonNull
    final String title;

    // Optional elements
    @Nullable
    final String genres;

    @Nullable
    final String premiereDate;

    @Nullable
    final Actionable action;

    public MovieItem(@Nullable final String imageUrl,
                      @NonNull final String title,
                      @Nullable final String genres,
                      @Nullable String premiereAndReleaseDate,
                      @Nullable final Actionable action) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.genres = genres;
        // The premiere text goes through TextHelper.toLowerCase. A non-empty result whose first
        // character is not upper case gets that character upper-cased, so "in cinemas" becomes "In
        // cinemas"; otherwise the result is stored unchanged.
        final String premiereDate = TextHelper.toLowerCase(premiereAndReleaseDate);
        if (!TextUtils.isEmpty(premiereDate)) {
            final char firstChar = premiereDate.charAt(0);
            if (!Character.isUpperCase(firstChar)) {
                this.premiereDate = Character.toUpperCase(firstChar) + premiereDate.substring(1);
            } else {
                this.premiereDate = premiereDate;
            }
        } else {
            this.premiereDate = premiereDate;
        }
        this.action = action;
    }
}
