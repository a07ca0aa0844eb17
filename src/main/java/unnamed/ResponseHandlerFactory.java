/*
 * Supplies the parent AppComponent's ResponseHandler, fetched again on every get().
 */
package unnamed;

import dagger.internal.Factory;

final class ResponseHandlerFactory implements Factory {
  ResponseHandlerFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    // The builder's parent is read only here, at construction.
    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    ResponseHandler responseHandler = applicationComponent.getResponseHandler();
    // A null from the parent is turned into a NullPointerException.
    if (responseHandler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return responseHandler;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
