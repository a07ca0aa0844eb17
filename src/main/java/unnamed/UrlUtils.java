/*
 * URL helpers built on android.net.Uri: comparing two URLs component by component under a bit mask
 * of flags, parsing and reading query parameters, checking schemes, comparing hosts by base
 * domain, and sharing a URL as text. isSameUrl and isSameUri are fixed masks over
 * isSameUriWithFlags. That method checks scheme, authority, path, fragment and query in that order
 * and returns false at the first mismatch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class UrlUtils {
    private static final String[] ALLOWED_SCHEMES;

    static {
        ALLOWED_SCHEMES = new String[]{"https", "http",
                "file"};
    }

    public static boolean isHttpUri(Uri uri) {
        String scheme = uri.getScheme();
        // Exact, case-sensitive match on lowercase http or https, unlike hasUnsupportedScheme,
        // which ignores case.
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public static boolean isSameUrlWithFlags(String a, String b, int flags) {
        boolean z = false;
            boolean isEmptyB = TextUtils.isEmpty(b);
            // Two empty or null strings count as the same URL; if exactly one is empty, they never
            // match.
            if (TextUtils.isEmpty(a)) {
                return isEmptyB;
            }
            if (isEmptyB) {
                return false;
            }
            z = isSameUriWithFlags(Uri.parse(a), Uri.parse(b), flags);

        return z;
    }

    // Flags: 2 authority, 4 path, 8 query, 16 fragment, 32 scheme,
    // 64 lets http and https count as the same scheme.
    private static boolean isSameUriWithFlags(Uri uri, Uri uri2, int flags) {
        if ((flags & 32) != 0 && !TextUtils.equals(uri.getScheme(), uri2.getScheme())
                && !((flags & 64) != 0 && isHttpUri(uri) && isHttpUri(uri2))) {
            return false;
        } else if ((flags & 2) != 0 && !TextUtils.equals(uri.getAuthority(), uri2.getAuthority())) {
            return false;
        } else {
            if ((flags & 4) != 0 && !TextUtils.equals(uri.getPath(), uri2.getPath())) {
                return false;
            }
            if ((flags & 16) != 0 && !TextUtils.equals(uri.getFragment(), uri2.getFragment())) {
                return false;
            }
            // Query comparison: names must form the same set on both sides, then each name's first
            // value must be equal.
            if ((flags & 8) != 0) {
                boolean hierarchical = uri.isHierarchical();
                if (hierarchical != uri2.isHierarchical()) {
                    return false;
                }
                if (hierarchical) {
                    Set namesA = uri.getQueryParameterNames();
                    Collection namesB = uri2.getQueryParameterNames();
                    boolean z2 = CollectionUtils.isEmpty(namesB);
                    boolean dif = CollectionUtils.isEmpty(namesA);
                    if (!dif) {
                        // z2 ends up true only when both name sets are empty or each contains the
                        // other.
                        z2 = (z2 || !namesA.containsAll(namesB) || !namesB.containsAll(namesA)) ? false : true;

                    }

                    if (z2) {
                        Iterator iterator = namesA.iterator();
                        String name;
                        while (iterator.hasNext()) {
                            name = (String) iterator.next();
                            if (!TextUtils.equals(uri.getQueryParameter(name), uri2.getQueryParameter(name))) {
                                return false;
                            }
                        }
                        return true;
                    }
                    return false;
                } else {
                    // Opaque URIs cannot be queried by name, so their full strings are compared.
                    return TextUtils.equals(uri.toString(), uri2.toString());
                }
            }
            return true;
        }
    }

    /** The key a page's bookmark and images are kept under: its host, as the default bookmarks' colours are. */
    public static String normalizeUrl(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    public static boolean isSameUrl(String a, String b) {
        // 38 is 32 + 4 + 2: scheme, path and authority must match, while query and fragment are
        // ignored; http and https differ.
        return isSameUrlWithFlags(a, b, 38);
    }

    public static boolean isSameUri(Uri uri, Uri uri2) {
        // 102 is 64 + 32 + 4 + 2: like isSameUrl, but http and https count as the same scheme, so
        // URLs differing only in that still match.
        return isSameUriWithFlags(uri, uri2, 102);
    }

    public static Map<String, String> parseQueryParams(String query) {
        // An empty query returns Collections.emptyMap, which is immutable, so callers must not put
        // into it.
        Map<String, String> result = Collections.emptyMap();
        if (!(TextUtils.isEmpty(query))) {
            // Each pair splits at its first "=", so a=1&b&a=x=y maps a to x=y (later duplicates
            // overwrite) and b to an empty string.
            String[] pairs = TextUtils.split(query, "&");
            result = new android.support.v4.util.ArrayMap(2);
            for (String pair : pairs) {
                String[] nameValue = pair.split("=", 2);
                String value = nameValue.length == 2 ? nameValue[1] : "";
                result.put(nameValue[0], value);
            }
        }
        return result;
    }

    public static Set<String> getQueryParameterNames(Uri uri) {
        // Uri's query methods throw on opaque URIs such as mailto: ones, so they get an empty set
        // here.
        if (uri.isOpaque()) {
            new StringBuilder("Uri is opaque: ").append(uri);
            return Collections.emptySet();
        } else {
            return uri.getQueryParameterNames();
        }
    }

    public static String getQueryParameter(Uri uri, String key) {
        // Same opaque guard as above, giving null for any key.
        if (uri.isOpaque()) {
            new StringBuilder("Uri is opaque: ").append(uri);
            return null;
        } else {
            return uri.getQueryParameter(key);
        }
    }

    public static boolean isSameBaseDomain(String hostA, String hostB) {
        hostA = hostA.toLowerCase(Locale.ENGLISH);
        hostB = hostB.toLowerCase(Locale.ENGLISH);
        boolean z;

        if (TextUtils.equals(hostA, hostB)) {
            z = true;
        } else {
            // Compares hosts with their last label removed: example.com and example.org both
            // reduce to example and match, while a.example.com and example.com do not.
            int lastDotIndexA = hostA.lastIndexOf(".");
            int lastDotIndexB = hostB.lastIndexOf(".");
            // Different hosts without a dot never match; a null host throws from toLowerCase.
            if (lastDotIndexA == -1 || lastDotIndexB == -1) {
                z = false;
            } else {
                String baseA = hostA.substring(0, lastDotIndexA);
                String baseB = hostB.substring(0, lastDotIndexB);
                z = TextUtils.equals(baseA, baseB);
            }
        }
        return z;
    }

    public static void shareText(Context context, String url) {
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.TEXT", url);
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, context.getText(R.string.share_chooser_title)));
    }

    public static boolean hasUnsupportedScheme(Uri uri) {
        String scheme = uri.getScheme();
        // Case-insensitive against https, http and file; a URI with no scheme gets true, as
        // equalsIgnoreCase(null) is false.
        for (String allowedScheme : ALLOWED_SCHEMES) {
            if (allowedScheme.equalsIgnoreCase(scheme)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDataUri(Uri uri) {
        // Case-insensitive; a relative URI with no scheme gives false.
        return "data".equalsIgnoreCase(uri.getScheme());
    }
}
