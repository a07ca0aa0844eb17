/*
 * Contract pairing a result listener with a request factory; each request is built from the
 * reply's meta info, two ids and extra string parameters.
 */
package unnamed;

import com.yandex.android.websearch.net.MetaInfo;

import java.util.Map;
import java.util.UUID;

/**
 * The web pages session of one query: makes the request that loads the result pages it was told
 * of, and reports to the result listener.
 */
public interface SessionManager {
    void setListener(Feature listener);

    SerpRequest createRequest(MetaInfo metaInfo, UUID sessionId, UUID requestId, Map<String, String> extraParams);
}
