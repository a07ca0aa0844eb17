package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * CallFactory with no caching, and null throws NullPointerException.
 */
final class HttpClientFactory implements Factory {
  HttpClientFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    CallFactory httpClient = applicationComponent.getHttpClient();
    if (httpClient == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return httpClient;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
