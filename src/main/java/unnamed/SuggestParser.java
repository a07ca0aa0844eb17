/*
 * Turns a suggest JSON body into a SuggestResponse. Each element of the "suggests" array becomes
 * one completion type, chosen by which field it has, tested in order: fact, tapAheadMarkup, link,
 * otherwise plain. Entries that lack a required string are skipped silently. An absent or
 * non-array "suggests" gives a response with a null list, which getItemCount counts as zero; the
 * status code and headers are not read.
 */
package unnamed;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;

public final class SuggestParser implements ResponseParser {
    @Override
    public final Params parse(InputStream is, int statusCode, HeaderMap headers) throws IOException {
        String tapAheadText;
        String visibleLink;
        SuggestResponseBuilder builder = new SuggestResponseBuilder();
        JsonNode response = Json.parseTree(is);
        JsonNode suggestsNode = response.get("suggests");
        if (suggestsNode != null && suggestsNode.isArray()) {
            for (int i = 0; i < suggestsNode.size(); i++) {
                JsonNode suggest = suggestsNode.get(i);
                // An element with both "fact" and "link" is treated as a fact only, because this
                // branch is tested first.
                if (suggest.has("fact")) {
                    tapAheadText = JsonNodeUtils.getStringField(suggest, "query");
                    if (!TextUtils.isEmpty(tapAheadText)) {
                        // Markup is optional here and becomes null when the field is absent.
                        Markup tapAheadMarkup = parseMarkup(suggest.get("tapAheadMarkup"));
                        String fact = JsonNodeUtils.getStringField(suggest, "fact");
                        if (!TextUtils.isEmpty(fact)) {
                            String description = JsonNodeUtils.getStringField(suggest, "description");
                            if (!TextUtils.isEmpty(description)) {
                                // A fact entry needs non-empty query, fact and description;
                                // without a description the whole entry is dropped.
                                builder.addItem(new FactCompletion(tapAheadText, tapAheadMarkup, description, fact));
                            }
                        }
                    }
                } else if (suggest.has("tapAheadMarkup")) {
                    tapAheadText = JsonNodeUtils.getStringField(suggest, "query");
                    if (!TextUtils.isEmpty(tapAheadText)) {
                        // A tap-ahead entry needs only a non-empty query; splitting it by the
                        // markup happens in TapAheadQueryCompletion.
                        builder.addItem(new TapAheadQueryCompletion(tapAheadText, parseMarkup(suggest.get("tapAheadMarkup"))));
                    }
                } else if (suggest.has("link")) {
                    tapAheadText = JsonNodeUtils.getStringField(suggest, "query");
                    if (!TextUtils.isEmpty(tapAheadText)) {
                        String description2 = JsonNodeUtils.getStringField(suggest, "description");
                        if (!TextUtils.isEmpty(description2)) {
                            String link = JsonNodeUtils.getStringField(suggest, "link");
                            if (!TextUtils.isEmpty(link)) {
                                // The visible link may be null or empty; the entry is still added.
                                visibleLink = JsonNodeUtils.getStringField(suggest, "visibleLink");
                                if (!TextUtils.isEmpty(link)) {
                                    builder.addItem(new LinkQueryCompletion(tapAheadText, description2, link, visibleLink));
                                }
                            }
                        }
                    }
                } else {
                    // The fallback for every other element; visibleLink here holds the query text.
                    visibleLink = JsonNodeUtils.getStringField(suggest, "query");
                    if (!TextUtils.isEmpty(visibleLink)) {
                        builder.addItem(new PlainQueryCompletion(visibleLink));
                    }
                }
            }
        }
        // builder.items stays null when no entry was added.
        return new SuggestResponse(builder.items);
    }

    /**
     * A missing node gives null markup; otherwise both "prefixIndex" and "wordEndIndex" are read
     * as integers.
     */
    private static Markup parseMarkup(JsonNode markup) throws JsonMappingException {
        if (markup == null) {
            return null;
        }
        return new Markup(JsonNodeUtils.getInteger(markup, "prefixIndex"), JsonNodeUtils.getInteger(markup, "wordEndIndex"));
    }
}
