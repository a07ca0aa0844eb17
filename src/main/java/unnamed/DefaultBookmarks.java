/*
 * Fixed default bookmarks and a host lookup table, in which each host key carries the same int as
 * the bookmark for that host.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import ru.yandex.searchplugin.expmodels.ExpBookmark;

public final class DefaultBookmarks {
    /**
     * Keys are bare host names with no scheme, path or trailing slash, so lookups need a URI's
     * host rather than the full bookmark URL.
     */
    public static final Map<String, Integer> colorsByHost;
    public static final ExpBookmark[] bookmarks;

    static {
        colorsByHost = new HashMap<>();
        colorsByHost.put("m.vk.com", -12159587);
        colorsByHost.put("m.facebook.com", -13149033);
        colorsByHost.put("yandex.ru", -1);
        colorsByHost.put("m.ok.ru", -949975);
        colorsByHost.put("news.sportbox.ru", -16777216);
        colorsByHost.put("m.lenta.ru", -1);
        colorsByHost.put("m.youtube.com", -5173485);
        colorsByHost.put("m.avito.ru", -15291651);
        // The array order is the default bookmark order; each URL's host matches a key in
        // colorsByHost.
        bookmarks = new ExpBookmark[]{new ExpBookmark("", "http://m.vk.com/", -12159587),
                new ExpBookmark("", "https://m.facebook.com/", -13149033),
                new ExpBookmark("", "https://yandex.ru/", -1),
                new ExpBookmark("", "http://m.ok.ru/", -949975),
                new ExpBookmark("", "http://news.sportbox.ru/", -16777216),
                new ExpBookmark("", "https://m.lenta.ru/", -1),
                new ExpBookmark("", "https://m.youtube.com/", -5173485),
                new ExpBookmark("", "https://m.avito.ru/", -15291651)};
    }
}
