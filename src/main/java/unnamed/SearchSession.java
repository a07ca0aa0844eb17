package unnamed;

import android.os.Parcelable;

/** The search controller behind a results view: its current query, its retry and its saved state. */
public interface SearchSession {
    void setOwnerTag(SuggestHint tag);

    void setCurrentUrl(String url);

    String getCurrentUrl();

    Parcelable saveState();

    void restoreState(Parcelable state);
}
