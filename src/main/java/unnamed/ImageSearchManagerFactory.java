/*
 * Supplies the parent AppComponent's ImageSearchManager, fetched again on every get().
 */
package unnamed;

import dagger.internal.Factory;

final class ImageSearchManagerFactory implements Factory {
  ImageSearchManagerFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // The parent component is read once from the builder, at construction.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    ImageSearchManager imageSearchManager = applicationComponent.getImageSearchManager();
    // A null from the parent throws, so getImageSearchManager() never returns null.
    if (imageSearchManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return imageSearchManager;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
