package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * CookieStore with no caching, and a null result throws NullPointerException.
 */
final class RequestHeadersFactory implements Factory {
  RequestHeadersFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    CookieStore requestHeaders = applicationComponent.getRequestHeaders();
    if (requestHeaders == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return requestHeaders;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
