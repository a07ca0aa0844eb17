/*
 * Supplies the parent AppComponent's MordaControl, asking the parent anew on each get().
 */
package unnamed;

import dagger.internal.Factory;

final class MordaControlFactory implements Factory {
  MordaControlFactory(
      AppComponentImpl appComponentImpl,
      SearchComponentBuilder searchComponentBuilder) {

    this.appComponentImpl = appComponentImpl;

    this.searchComponentBuilder = searchComponentBuilder;

    this.applicationComponent = searchComponentBuilder.applicationComponent;
  }

  @Override
  public Object get() {
    // Morda activity and fragment injectors and getMordaControl() all go through this provider.
    MordaControl mordaControl = applicationComponent.getMordaControl();
    // A null from the parent throws here.
    if (mordaControl == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return mordaControl;
  }

  final AppComponentImpl appComponentImpl;
  final SearchComponentBuilder searchComponentBuilder;
  private final AppComponent applicationComponent;
}
