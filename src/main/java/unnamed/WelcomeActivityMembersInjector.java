package unnamed;

import javax.inject.Provider;

import ru.yandex.searchplugin.welcome.WelcomeActivity;

public final class WelcomeActivityMembersInjector implements ValueConsumer {
  private final ValueConsumer<BaseSearchActivity> membersInjector;
  private final Provider<PermissionManager> viewModelProvider;

  @Override
  public final void accept(Object instance) {
    WelcomeActivity target = (WelcomeActivity) instance;
    // A null target fails fast with a message.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.accept(target);
    target.permissionManager = viewModelProvider.get();
  }


  private WelcomeActivityMembersInjector(ValueConsumer<BaseSearchActivity> membersInjector, Provider<PermissionManager> viewModelProvider){
    // Null checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static ValueConsumer<WelcomeActivity> create(ValueConsumer<BaseSearchActivity> membersInjector, Provider<PermissionManager> viewModelProvider) {  
      return new WelcomeActivityMembersInjector(membersInjector, viewModelProvider);
  }
}
