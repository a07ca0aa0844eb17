/*
 * Supplies the parent AppComponent's UrlPolicy, fetched again on every get().
 */
package unnamed;

import dagger.internal.Factory;

final class UrlPolicyFactory implements Factory {
  UrlPolicyFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    // The service item view injector and getUrlPolicy() both go through this provider.
    UrlPolicy urlPolicy = applicationComponent.getUrlPolicy();
    // A null from the parent throws here.
    if (urlPolicy == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return urlPolicy;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
