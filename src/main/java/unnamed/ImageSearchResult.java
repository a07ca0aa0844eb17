/*
 * Holds a base URL, a search id and optional language settings, and turns them into the result
 * page URI on demand.
 */
package unnamed;

import android.net.Uri;

import java.util.Locale;

/**
 * Holds a search id and builds the result page URI from the account base URL.
 */
public final class ImageSearchResult implements Params {
    private final String url;
    private final String cbirId;
    private final String lang;
    private final String locale;

    ImageSearchResult(String url, String cbirId, String lang, String locale) {
        this.url = url;
        this.cbirId = cbirId;
        this.lang = lang;
        this.locale = locale;
    }

    /**
     * Returns null if the base URL can't be parsed or built. lang and l10n are added only when not
     * null, and l10n is lowercased with the US locale so the case does not depend on the device
     * locale.
     */
    public final Uri buildUri() {
        Uri result = null;

        try {
            Uri uri = Uri.parse(url);
            // Parameters are appended after any the base URL already has, in a fixed order
            // (cbir_id, rpt, exp_flags, then the two optional ones), with values encoded by the
            // builder.
            Uri.Builder builder = uri.buildUpon().appendQueryParameter("cbir_id", cbirId).appendQueryParameter("rpt", "imageview").appendQueryParameter("exp_flags", "appsearch_header");
            if (lang != null) {
                builder.appendQueryParameter("lang", lang);
            }

            if (locale != null) {
                // For example, a locale of "en_US" is sent as l10n=en_us.
                builder.appendQueryParameter("l10n", locale.toLowerCase(Locale.US));
            }

            result = builder.build();
        } catch (IllegalArgumentException e) {
            // ignored
        }

        return result;
    }
}
