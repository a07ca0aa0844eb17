package unnamed;

import com.yandex.android.websearch.net.SearchResponse;

/** Class to encapsulate {@link SearchResponse} in the Params interface */
public final class SearchResult implements Params {

  private final SearchResponse response;

  public SearchResult(SearchResponse response) {
    this.response = response;
  }

  public SearchResponse getResponse() {
    return response;
  }
}
