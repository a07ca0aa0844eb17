/*
 * Forwards the parent AppComponent's UrlHandler on each get(), caching nothing.
 */
package unnamed;

import dagger.internal.Factory;

final class UrlHandlerFactory implements Factory {
  UrlHandlerFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Captured from the builder once, at construction.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    UrlHandler urlHandler = applicationComponent.getUrlHandler();
    // A null result throws, so getUrlHandler() never returns null.
    if (urlHandler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return urlHandler;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
