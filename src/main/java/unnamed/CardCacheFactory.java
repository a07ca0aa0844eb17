/*
 * Dependency-injection factory that builds an SqlCardCache from a Context and an ExecutorService
 * taken from providers. create wraps the module and both providers, and each get() call pulls
 * fresh values and constructs a new cache with its own database helper.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class CardCacheFactory implements Factory {
  private final CardCacheModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ExecutorService> executorProvider;

  private CardCacheFactory(
      CardCacheModule module,
      Provider<Context> contextProvider,
      Provider<ExecutorService> executorProvider) {
    // Assertions run only when enabled in the JVM, so without them null arguments get through.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    ExecutorService executor = executorProvider.get();
    return new SqlCardCache(context, executor);
  }

  /**
   * Typed as a Factory of ResourceProvider, the interface SqlCardCache implements.
   */
  public static Factory<ResourceProvider> create(
      CardCacheModule module,
      Provider<Context> contextProvider,
      Provider<ExecutorService> executorProvider) {
    return new CardCacheFactory(module, contextProvider, executorProvider);
  }
}
