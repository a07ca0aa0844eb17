/*
 * Wraps the app's locale, captured once when from() runs, so getLanguage shows the configuration
 * at that moment and not later changes. The static helpers work on any Resources. getLocale falls
 * back to the JVM default when the configuration has no locale. getPluralString catches the
 * NotFoundException from getQuantityString and returns the plain "other" string instead.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import java.util.Locale;

/**
 * Locale-aware resource helpers: the app's locale and language, plural strings with a fallback,
 * float values kept as resources.
 */
public final class PluralResources {
    private final Locale locale;

    private PluralResources(Locale locale) {
        this.locale = locale;
    }

    public static PluralResources from(Context context) {
        return new PluralResources(getLocale(context));
    }

    /** The language of the app's locale ("ru", "en"). */
    public String getLanguage() {
        return locale.getLanguage();
    }

    /** The locale the app's resources are shown in. */
    public static Locale getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null ? locale : Locale.getDefault();
    }

    /** The plural form for the count, or the "other" string when the plurals lack one. */
    public static String getPluralString(Resources resources, int pluralsId, int otherId, int count) {
        try {
            return resources.getQuantityString(pluralsId, count);
        } catch (Resources.NotFoundException e) {
            return resources.getString(otherId);
        }
    }

    /** A float resource (a dimension or fraction written as a plain number). */
    public static float getFloat(Resources resources, int id) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so a resource that points at another yields its final
        // value before getFloat reads the data.
        resources.getValue(id, value, true);
        return value.getFloat();
    }
}
