/*
 * Builds WebSearchRequest objects from the parameters gathered through ParamsRequestBuilder
 * together with the URL provider, listener, request type and preSearch flag held here. The
 * constructor takes the referrer, source and locale from the provider, then lets the request type
 * configure the builder before any caller setter runs.
 */
package unnamed;

import java.util.Map;

import ru.yandex.common.location.LocationProvider;

/**
 * Collects parameters and produces a WebSearchRequest carrying the URL source, listener and request
 * type.
 */
public final class SearchRequestBuilder extends ParamsRequestBuilder<UrlRequest<SearchResult>> {

  private final SearchUrlProvider source;

  private final SearchListener listener;


  private final SearchRequestType requestType;

  private Boolean preSearch = null;

  @Override
  public final UrlRequest<SearchResult> createParamsRequest(Map<String, String> params,
      Map<String, String> extraParams, HeaderMap headers, LocationProvider locationProvider,
      ClientParams clientParams) {

    return new WebSearchRequest(params, extraParams, headers, source, locationProvider,
        clientParams, preSearch, listener, requestType);
  }

  @Override
  public final ParamsRequestBuilder putExtraParam(String key, String value) {
    return super.putExtraParam(key, value);
  }

  public SearchRequestBuilder(
      SearchUrlProvider source,
      SearchListener listener,
      SearchRequestType requestType) {
    super(source.getReferrer(), source.getSource(), source.getLocale());
    this.source = source;
    this.listener = listener;
    this.requestType = requestType;

    // Called last, once every field is assigned, because the request type is handed this builder
    // and may call back into it.
    requestType.configure(this);
  }

  public final SearchRequestBuilder setPrevRequestId(String requestId) {
    // Calls super directly so that chaining returns SearchRequestBuilder rather than
    // ParamsRequestBuilder.
    super.putExtraParam("prev_reqid", requestId);
    return this;
  }

  public final SearchRequestBuilder setPrevPageId(String pageId) {
    super.putExtraParam("prev_pageid", pageId);
    return this;
  }

}
