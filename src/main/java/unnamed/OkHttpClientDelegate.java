/*
 * Exposes the application component's OkHttpClient through the raw Factory interface, so get()
 * hands back an Object for the caller to cast. Nothing is cached here, so whether every call sees
 * the same client depends on the application component. The component reference is read from the
 * builder once, in the constructor.
 */
package unnamed;

import dagger.internal.Factory;

import com.squareup.okhttp.OkHttpClient;

/**
 * Captures the builder's applicationComponent at construction. Each get() fetches the OkHttpClient
 * from it anew with no caching, and a null result throws NullPointerException.
 */
final class OkHttpClientDelegate implements Factory {
  OkHttpClientDelegate(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    OkHttpClient okHttpClient = applicationComponent.getOkHttpClient();
    if (okHttpClient == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return okHttpClient;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
