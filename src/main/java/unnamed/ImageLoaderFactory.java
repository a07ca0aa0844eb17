/*
 * Forwards the parent AppComponent's ImageLoader on each get(), with no caching.
 */
package unnamed;

import dagger.internal.Factory;

final class ImageLoaderFactory implements Factory {
  ImageLoaderFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    // Three injectors and getImageLoader() share this provider, so each of them reaches the
    // parent.
    ImageLoader imageLoader = applicationComponent.getImageLoader();
    // A null result throws here instead of being injected.
    if (imageLoader == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return imageLoader;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
