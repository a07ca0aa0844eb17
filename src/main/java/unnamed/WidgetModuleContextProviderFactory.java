/*
 * Dagger factory that builds a PaginatorRegistry from the provided Context; callers see it as a
 * Factory of PaginatorProvider.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class WidgetModuleContextProviderFactory implements Factory {
  private final WidgetModule module;
  private final Provider<Context> contextProvider;

  @Override
  public final Object get() {
    // Each get call asks the provider for a context and builds a new registry.
    Context context = contextProvider.get();
    return new PaginatorRegistry(context);
  }

  private WidgetModuleContextProviderFactory(WidgetModule module, Provider<Context> contextProvider) {
    // These are assertions only, so with assertions disabled, nulls are accepted.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<PaginatorProvider> create(WidgetModule module, Provider<Context> contextProvider) {  
      return new WidgetModuleContextProviderFactory(module, contextProvider);
  }
}
