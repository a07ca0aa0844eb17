/*
 * Implements the generic ResponseCodec for SearchResult, which wraps a SearchResponse. Each method
 * unwraps that inner response to read its request id and meta info. For parceling, the inner
 * response is wrapped or unwrapped, with null passed through. createResult bundles the raw reply
 * with its params and ControllerSession into a ResponseResult.
 */
package unnamed;

import android.os.Parcelable;

import com.yandex.android.websearch.net.MetaInfo;
import com.yandex.android.websearch.net.SearchResponse;

import java.util.Map;
import java.util.UUID;

/**
 * Codec of the multipart search reply: its parcelable form is the SearchResponse it wraps; a reply
 * is valid once its meta info came.
 */
final class SearchResultCodec extends ResponseCodec<SearchResult> {
    @Override
    public ResponseResult<SearchResult> createResult(SearchResult response, Map<String, String> extraParams, ControllerSession query) {
        return new ResponseResult<>(this, response, extraParams, query);
    }

    @Override
    public UUID getRequestId(SearchResult response) {
        // Requires a non-null result whose inner response is also non-null; only toParcelable,
        // fromParcelable and isValid accept a null result.
        return response.getResponse().requestId;
    }

    @Override
    public MetaInfo getMetaInfo(SearchResult response) {
        return response.getResponse().metaInfo;
    }

    @Override
    public Parcelable toParcelable(SearchResult response) {
        return response == null ? null : response.getResponse();
    }

    @Override
    public SearchResult fromParcelable(Parcelable parcelable) {
        // The cast expects the SearchResponse form that toParcelable produces; a Parcelable of any
        // other type throws ClassCastException.
        return parcelable == null ? null : new SearchResult((SearchResponse) parcelable);
    }

    @Override
    public boolean isValid(SearchResult response) {
        return response != null && response.getResponse().metaInfo != null;
    }
}
