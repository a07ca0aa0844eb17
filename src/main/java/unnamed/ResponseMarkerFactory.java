/*
 * Forwards the parent AppComponent's ResponseMarker on each get(), with no caching.
 */
package unnamed;

import dagger.internal.Factory;

final class ResponseMarkerFactory implements Factory {
  ResponseMarkerFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Read from the builder once; later changes are not seen.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    ResponseMarker responseMarker = applicationComponent.getResponseMarker();
    // A null result throws, so getResponseMarker() never returns null.
    if (responseMarker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return responseMarker;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
