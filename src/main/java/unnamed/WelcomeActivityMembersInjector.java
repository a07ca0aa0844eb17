/*
 * Injects a WelcomeActivity by first running the base activity injector and then setting its
 * permissionManager from the provider.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.yandex.searchplugin.welcome.WelcomeActivity;

public final class WelcomeActivityMembersInjector implements MembersInjector {
  private final MembersInjector<BaseSearchActivity> membersInjector;
  private final Provider<PermissionManager> viewModelProvider;

  @Override
  public final void injectMembers(Object instance) {
    WelcomeActivity target = (WelcomeActivity) instance;
    // The cast above makes an instance that is not a WelcomeActivity fail with ClassCastException
    // before this null check.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(target);
    // The provider is asked once per injection.
    target.permissionManager = viewModelProvider.get();
  }


  private WelcomeActivityMembersInjector(MembersInjector<BaseSearchActivity> membersInjector, Provider<PermissionManager> viewModelProvider){
    // These checks run only when Java assertions are enabled; otherwise nulls are stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * The constructor is private, so instances come only from this typed entry point.
   */
  public static MembersInjector<WelcomeActivity> create(MembersInjector<BaseSearchActivity> membersInjector, Provider<PermissionManager> viewModelProvider) {  
      return new WelcomeActivityMembersInjector(membersInjector, viewModelProvider);
  }
}
