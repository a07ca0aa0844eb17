/*
 * Supplies the parent AppComponent's Context on every get(); it is the first factory initialize()
 * creates.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

final class ContextFactory implements Factory {
  ContextFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // A null builder throws here, before any other provider in initialize() is created.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    Context context = applicationComponent.getContext();
    // A null Context from the parent throws here instead of reaching callers.
    if (context == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return context;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
