/*
 * Dependency-injection factory that makes a RequestTrackerImpl from a provided Context; each get()
 * builds a new tracker with its own request cache.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class RequestTrackerFactory implements Factory {
  private final RequestTrackerModule module;

  private final Provider<Context> contextProvider;

  private RequestTrackerFactory(RequestTrackerModule module, Provider<Context> contextProvider) {
    // These checks run only with assertions enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    return new RequestTrackerImpl(context);
  }

  /**
   * Typed as a Factory of the RequestTracker interface.
   */
  public static Factory<RequestTracker> create(
      RequestTrackerModule module, Provider<Context> contextProvider) {
    return new RequestTrackerFactory(module, contextProvider);
  }
}
