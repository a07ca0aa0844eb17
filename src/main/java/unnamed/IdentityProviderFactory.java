/*
 * Supplies the parent AppComponent's IdentityProvider, asking again on each get() and caching
 * nothing.
 */
package unnamed;

import dagger.internal.Factory;

final class IdentityProviderFactory implements Factory {
  IdentityProviderFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // Captured at construction; later builder changes do not reach this factory.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    IdentityProvider identityProvider = applicationComponent.getIdentityProvider();
    // A null from the parent is turned into a NullPointerException.
    if (identityProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return identityProvider;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
