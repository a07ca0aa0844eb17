/*
 * Runs a query against the local server's /searchapp endpoint and passes the raw stream, status
 * code and headers to MultipartResponseParser. Results come back only through the SearchListener
 * callbacks, which search() captures into fields. Each test calls search() first, then reads the
 * error codes gathered in codes, the SearchResponse's MetaInfo and the ResponseStorage handed over
 * in onRequestState. One test checks that a normal reply yields three pages with their HTML
 * stored; the other checks that an error part leaves the other pages stored and its own entry
 * empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.yandex.android.websearch.QuerySource;
import com.yandex.android.websearch.net.MetaInfo;
import com.yandex.android.websearch.net.MetaInfo$Page;
import com.yandex.android.websearch.net.SearchResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.server.StandInServer;

/** The searchapp multipart reply gives the pages of the query, each page's HTML stored; an error part fails only its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchReplyTest {
    /**
     * Every errorCode passed to onResponse is appended in order, so "[0]" asserts exactly one
     * response with code 0; a second callback or a non-zero code changes the string.
     */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Set by the listener callbacks during parse, and null until search() has run.
     */
    private SearchResponse response;
    private ResponseStorage storage;

    @Test
    public void replyGivesThePagesOfTheQuery() throws Exception {
        SearchResult result = search("new york");
        assertNotNull(result);
        assertEquals("[0]", codes.toString());
        MetaInfo meta = response.metaInfo;
        assertEquals("new york", meta.queryInfo.query);
        assertEquals(3, meta.pages.size());
        MetaInfo$Page page = meta.pages.get(1);
        assertEquals("images", page.pageId);
        assertEquals("Images: new york", page.title);
        assertEquals(page.baseUrl, page.contentUrl);
        // contentData is the key under which this page's part was stored; the entry's value holds
        // its content type and data holds its body.
        StorageEntry entry = storage.waitForEntry(page.contentData);
        assertEquals("text/html", entry.value);
        assertTrue(read(entry.data.getInputStream()).contains("<h1>Images: new york</h1>"));
    }

    @Test
    public void errorPartFailsOnlyItsPage() throws Exception {
        // The parse result is not checked here, since the error part is expected to affect only
        // its own page, not the reply.
        search("error page");
        assertEquals(3, response.metaInfo.pages.size());
        assertTrue(read(storage.waitForEntry("serp").data.getInputStream()).contains("Sites: error page"));
        // null from waitForEntry is what marks the page whose part was an error; the other two
        // pages still came through in metaInfo.
        assertNull(storage.waitForEntry("video"));
    }

    private SearchResult search(String query) throws Exception {
        // A server is started on every call; host() is used both for the request URL and as the
        // parser's base Uri, so the two always agree.
        String host = StandInServer.start().host();
        // Uri.encode percent-encodes the query, so "new york" goes out as "new%20york".
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + "/searchapp?text="
                + Uri.encode(query)).openConnection();
        // Reading the header fields sends the request; the map is final because the anonymous
        // HeaderMap below captures it.
        final Map<String, List<String>> headers = connection.getHeaderFields();
        // Two fresh random UUIDs per parse, and a cookie store that keeps nothing and returns no
        // cookie.
        MultipartResponseParser parser = new MultipartResponseParser(RuntimeEnvironment.getApplication(),
                UUID.randomUUID(), UUID.randomUUID(), Uri.parse("http://" + host), new CookieStore() {
                    @Override
                    public void setCookies(List<String> cookies, String name, Uri uri) {
                    }

                    @Override
                    public String getCookie2(Uri uri) {
                        return null;
                    }
                }, new SearchEventListener() {
                    @Override
                    public void onResult(UUID id, LoadFailureReason reason) {
                    }

                    @Override
                    public void onRequestEvent(UUID id, SearchRequestEvent event) {
                    }

                    @Override
                    public void onQuery(UUID id, String newQuery) {
                    }

                    @Override
                    public void onStart(UUID id, String q, QuerySource source, boolean regionPrefetched) {
                    }

                    @Override
                    public void onPageEvent(UUID id, String pageId, PageEvent evt) {
                    }
                }, new SearchListener() {
                    @Override
                    public void onResponse(int errorCode, SearchResponse r) {
                        codes.add(errorCode);
                        response = r;
                    }

                    @Override
                    public void onMetaInfo(MetaInfo info) {
                    }

                    @Override
                    public void onRequestState(UUID requestId, ResponseStorage s) {
                        storage = s;
                    }
                });
        // parse consumes the whole multipart body before returning, so codes, response and storage
        // are filled once this line completes.
        return (SearchResult) parser.parse(connection.getInputStream(), connection.getResponseCode(), new HeaderMap() {
            @Override
            public String getHeader(String name) {
                List<String> values = getHeaderValues(name);
                // An absent header and an empty value list both give null; otherwise only the
                // first value is returned.
                return values == null || values.isEmpty() ? null : values.get(0);
            }

            @Override
            public Set<String> getHeaderNames() {
                return headers.keySet();
            }

            @Override
            public List<String> getHeaderValues(String name) {
                // A linear, case-insensitive scan, because HttpURLConnection keeps header names as
                // the server sent them and includes a null key for the status line;
                // name.equalsIgnoreCase(null) is false, so that key is skipped.
                for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                    if (name.equalsIgnoreCase(e.getKey())) {
                        return e.getValue();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Drains the stream fully and decodes it as UTF-8, so the HTML checks match text rather than
     * bytes.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
