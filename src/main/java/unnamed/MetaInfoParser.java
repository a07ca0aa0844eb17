/*
 * Turns a parsed JSON tree of search response metadata into a MetaInfo. parse reads the top-level
 * scalars and builds the web view properties. It gets the query info through parseQueryInfo and
 * the active and inactive page lists through parsePages, then sets currentUrl and suggests on the
 * built object. Properties and page lists become null when missing or empty. A
 * JsonMappingException from a JsonNodeUtils lookup passes straight out to the caller.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.yandex.android.websearch.net.MetaInfo;
import com.yandex.android.websearch.net.MetaInfo$Page;
import com.yandex.android.websearch.net.MetaInfo$QueryInfo;
import com.yandex.android.websearch.net.MetaInfo$WebViewProperty;

import java.util.ArrayList;
import java.util.List;

public final class MetaInfoParser {

    public static MetaInfo parse(JsonNode root) throws JsonMappingException {

        String domain = JsonNodeUtils.getStringField(root, "domain");
        Long requestTimestamp = JsonNodeUtils.getLongField(root, "requestTimestamp");
        // The layoutType field fills the defaultPageId argument and requestId fills the experiment
        // argument, by position in the MetaInfo constructor call below.
        String defaultPageId = JsonNodeUtils.getStringField(root, "layoutType");
        String experiment = JsonNodeUtils.getStringField(root, "requestId");

        MetaInfo$WebViewProperty[] properties = null;
        JsonNode unisearchProperties = JsonNodeUtils.getArray(root, "webViewProperties");
        if (unisearchProperties != null) {
            List<MetaInfo$WebViewProperty> list = new ArrayList<>();
            for (int i = 0; i < unisearchProperties.size(); i++) {
                JsonNode webViewProperty = unisearchProperties.get(i);
                String key = JsonNodeUtils.getStringField(webViewProperty, "name");
                String value = JsonNodeUtils.getStringField(webViewProperty, "value");
                list.add(new MetaInfo$WebViewProperty(key, value));
            }
            // An empty webViewProperties array leaves properties null, the same as a missing
            // array.
            if (!list.isEmpty()) {
                properties = list.toArray(new MetaInfo$WebViewProperty[list.size()]);
            }
        }

        MetaInfo$QueryInfo info = parseQueryInfo(root);

        List<MetaInfo$Page> pages = parsePages(root, "webViewPages");
        List<MetaInfo$Page> inactivePages = parsePages(root, "inactiveWebViewPages");
        MetaInfo metaInfo = new MetaInfo(info, properties, defaultPageId, pages, inactivePages, domain,
                requestTimestamp == null ? 0L : requestTimestamp, experiment);
        metaInfo.currentUrl = JsonNodeUtils.getStringField(root, "currentUrl");
        JsonNode suggests = JsonNodeUtils.getArray(root, "suggests");
        // suggests is set only when the array is present. An empty array gives an empty list, and
        // each entry adds its text field in array order.
        if (suggests != null) {
            metaInfo.suggests = new ArrayList<>();
            for (int i = 0; i < suggests.size(); i++) {
                metaInfo.suggests.add(JsonNodeUtils.getStringField(suggests.get(i), "text"));
            }
        }
        return metaInfo;
    }

    private static MetaInfo$QueryInfo parseQueryInfo(JsonNode root) throws JsonMappingException {
        JsonNode node = JsonNodeUtils.getObject(root, "queryInfo");

        // Without a flags array there is no query info at all, even when both texts are present.
        JsonNode array = JsonNodeUtils.getArray(node, "flags");
        if (array == null) {
            return null;
        }
        List<String> flags = new ArrayList<>();
        // Each flag is read as a plain string. An empty array still yields a QueryInfo with an
        // empty list, as in the warm-up sample.
        for (int i = 0; i < array.size(); i++) {
            flags.add(JsonNodeUtils.getString(array.get(i)));
        }

        String requestText = JsonNodeUtils.getStringField(node, "requestText");

        String responseText = JsonNodeUtils.getStringField(node, "responseText");
        // requestText may be absent, but a missing responseText discards the whole query info.
        if (responseText == null) {
            return null;
        }

        return new MetaInfo$QueryInfo(requestText, responseText, flags);
    }

    private static List<MetaInfo$Page> parsePages(JsonNode root, String fieldName) throws JsonMappingException {
        JsonNode pagesNode = JsonNodeUtils.getArray(root, fieldName);
        if (pagesNode == null) {
            return null;
        }
        List<MetaInfo$Page> pages = new ArrayList<>();
        for (int i = 0; i < pagesNode.size(); i++) {
            JsonNode jsonNode = pagesNode.get(i);
            String contentId = JsonNodeUtils.getStringField(jsonNode, "contentId");
            String contentUrl = JsonNodeUtils.getStringField(jsonNode, "contentUrl");
            String pageId = JsonNodeUtils.getStringField(jsonNode, "pageId");
            String title = JsonNodeUtils.getStringField(jsonNode, "title");
            String baseUrl = JsonNodeUtils.getStringField(jsonNode, "baseUrl");
            // Entries missing pageId, title or baseUrl are skipped; contentId and contentUrl are
            // optional. In the warm-up sample the inactive page has no contentId and the active
            // page has no contentUrl, yet both are kept.
            if (pageId == null || title == null || baseUrl == null) {
                continue;
            }
            pages.add(new MetaInfo$Page(pageId, title, contentId, baseUrl, contentUrl));
        }
        // Returns null both for a missing array and for an array whose entries were all skipped.
        return pages.isEmpty() ? null : pages;
    }

}
