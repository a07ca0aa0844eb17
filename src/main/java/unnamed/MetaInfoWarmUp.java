/*
 * Runs the metadata parser once on a built-in sample response so that later real parses run warm.
 * warmUp schedules that parse on the caller's executor at most once for the loaded class, guarded
 * by the started flag. It sets finished when the task ends, whether or not parsing succeeded.
 * parseSample can also be called directly; it parses the same sample on every call and returns the
 * result.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MetaInfoWarmUp {
    /**
     * Only the first warmUp call flips this; later calls see true and schedule nothing.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set in the task's finally block, so it turns true after success, after an IOException, and
     * also when an unchecked exception leaves run.
     */
    static final AtomicBoolean finished = new AtomicBoolean(false);

    public static void warmUp(Executor executor) {
        if (started.compareAndSet(false, true)) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        parseSample();
                    } catch (IOException ignored) {
                    } finally {
                        finished.set(true);
                    }
                }
            });
        }
    }

    // Parses a canned response so that later parsing runs warm.
    public static MetaInfo parseSample() throws IOException {
        // Wall-clock start, used to compute the elapsed milliseconds once parsing is done.
        long start = System.currentTimeMillis();
        // The sample goes through Json.parseTree and then MetaInfoParser.parse. It exercises query
        // info with an empty flags list and one page in each of the active and inactive lists. It
        // has no webViewProperties or suggests, so those branches are skipped.
        MetaInfo parsed = MetaInfoParser.parse(Json.parseTree("{  \n" +
                "   \"requestTimestamp\":1437693674969,\n" +
                "   \"layoutType\":\"MULTI_PAGE_WEB_VIEW\",\n" +
                "   \"queryInfo\":{  \n" +
                "      \"requestText\":\"анджелина джоли\",\n" +
                "      \"responseText\":\"анджелина джоли\",\n" +
                "      \"flags\":[  \n" +
                "\n" +
                "      ]\n" +
                "   },\n" +
                "   \"domain\":\"ru\",\n" +
                "   \"webViewPages\":[  \n" +
                "      {  \n" +
                "         \"title\":\"Сайты\",\n" +
                "         \"pageId\":\"serp\",\n" +
                "         \"contentId\":\"serp\",\n" +
                "         \"baseUrl\":\"http://test-mob.search.example/searchapp?ip=203.0.113.10&yandexuid=1000000001000000001&app_build_number=1&text=%D0%B0%D0%BD%D0%B4%D0%B6%D0%B5%D0%BB%D0%B8%D0%BD%D0%B0%20%D0%B4%D0%B6%D0%BE%D0%BB%D0%B8&model=Galaxy%20Nexus&query_source=history&manufacturer=samsung&app_version=4060100&app_id=ru.yandex.searchplugin.dev&app_platform=android&ver=2&app_version_name=4.61&os_version=4.3.1&scr_w=720&scr_h=1184&scalefactor=2.00&search_token=SEARCH_TOKEN_PLACEHOLDER&lang=ru-RU&uuid=00000000000000000000000000000001&did=00000000000000000000000000000002&cellid=001%2C01%2C1000%2C100%2C-53&wifi=00%3A00%3A5e%3A00%3A53%3A01%2C-52%3B00%3A00%3A5e%3A00%3A53%3A02%2C-49\"\n" +
                "      }\n" +
                "   ],\n" +
                "   \"inactiveWebViewPages\":[  \n" +
                "      {  \n" +
                "         \"title\":\"Авто\",\n" +
                "         \"pageId\":\"auto\",\n" +
                "         \"contentUrl\":\"http://auto.yandex.ru/search?text=%D0%B0%D0%BD%D0%B4%D0%B6%D0%B5%D0%BB%D0%B8%D0%BD%D0%B0%20%D0%B4%D0%B6%D0%BE%D0%BB%D0%B8&myreqid=1437693674969069-7481&uuid=00000000000000000000000000000001&app_req_id=1437693674969069-7481&app_id=ru.yandex.searchplugin.dev\",\n" +
                "         \"baseUrl\":\"http://auto.yandex.ru/search?text=%D0%B0%D0%BD%D0%B4%D0%B6%D0%B5%D0%BB%D0%B8%D0%BD%D0%B0%20%D0%B4%D0%B6%D0%BE%D0%BB%D0%B8&myreqid=1437693674969069-7481&uuid=00000000000000000000000000000001&app_req_id=1437693674969069-7481&app_id=ru.yandex.searchplugin.dev\"\n" +
                "      }\n" +
                "   ]\n" +
                "}"));
        long end = System.currentTimeMillis();
        new StringBuilder("Warm-up for MetaInfo parser took ").append(end - start).append(" ms");
        return parsed;
    }
}
