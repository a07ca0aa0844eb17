/*
 * A Dagger factory that reads applicationComponent from the builder once and then, on each get(),
 * returns that component's WebViewSource.
 */
package unnamed;

import dagger.internal.Factory;

/**
 * Captures the builder's applicationComponent at construction. Each get() asks it again for the
 * WebViewSource with no caching, and a null result throws NullPointerException.
 */
final class WebViewSourceDelegate implements Factory {
  WebViewSourceDelegate(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // The builder's component is read here, so a component set on the builder later is not seen,
    // and the builder must be complete before this delegate is made.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    WebViewSource webViewSource = applicationComponent.getWebViewSource();
    if (webViewSource == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return webViewSource;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
