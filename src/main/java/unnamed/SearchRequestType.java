/*
 * Each constant supplies the two steps used to prepare a search request: configure adds parameters
 * to a SearchRequestBuilder, and buildUri gets the target URI from a SearchUrlProvider. MULTIPART
 * takes the provider's fixed base URL. AJAX builds its URL through the interruptible supplier,
 * which is why buildUri declares InterruptedException.
 */
package unnamed;

import android.net.Uri;

/**
 * Chooses how the request URI is obtained and which parameters the builder gets.
 */
public enum SearchRequestType {

  MULTIPART {

    @Override
    final void configure(SearchRequestBuilder builder) {
      // Only the multipart type sends a protocol version.
      builder.putParam("ver", "3");
    }

    @Override
    final Uri buildUri(SearchUrlProvider urlProvider) {
      return urlProvider.getBaseUrl();
    }
  },



  AJAX {

    @Override
    final void configure(SearchRequestBuilder builder) {
      // Nothing to do
    }

    @Override
    final Uri buildUri(SearchUrlProvider urlProvider) throws InterruptedException {
      return urlProvider.buildUrl(UrlSupplier.INTERRUPTIBLE);
    }
  };

  abstract void configure(SearchRequestBuilder builder);

  abstract Uri buildUri(SearchUrlProvider urlProvider) throws InterruptedException;
}
