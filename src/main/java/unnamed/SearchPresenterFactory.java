/*
 * Dagger factory that builds a SearchPageController from a SearchViewArgs and six providers. Each
 * get() call asks every provider for a value and returns a new controller, and nothing is cached
 * between calls.
 */
package unnamed;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory {
   /**
    * Held for the factory's whole life and read on every get().
    */
   private final SearchViewArgs args;
   private final Provider<InstantSearchHost> stateProvider;
   private final Provider<SessionStorage> preferencesProvider;
   private final Provider<HistoryController> urlBuilderProvider;
   private final Provider<NotificationSettings> requestControllerProvider;
   private final Provider<AppPreferences> loggerProvider;
   private final Provider<EventBus> busProvider;

   @Override
   public final Object get() {
      SearchViewArgs args = this.args;
      InstantSearchHost instantSearchHost = this.stateProvider.get();
      SessionStorage sessionStorage = this.preferencesProvider.get();
      HistoryController historyController = this.urlBuilderProvider.get();
      NotificationSettings notificationSettings = this.requestControllerProvider.get();
      AppPreferences appPreferences = this.loggerProvider.get();
      EventBus bus = this.busProvider.get();
      // Arguments follow the controller's parameter order, not the order in which the providers
      // were read. When args has no fragment manager, the activity's support fragment manager is
      // used.
      return new SearchPageController(
              args.activity,
              args.view,
              (args.fragmentManagerProvider == null ?
                      args.activity.getSupportFragmentManager() :
                      args.fragmentManagerProvider), historyController, sessionStorage, notificationSettings, appPreferences, instantSearchHost, bus, args.requestInfo);
   }

   /**
    * The asserts run only when assertions are enabled, as with -ea. Otherwise a null is stored,
    * and get() then throws NullPointerException when it reads that field.
    */
   private SearchPresenterFactory(SearchViewArgs args, Provider<InstantSearchHost> stateProvider, Provider<SessionStorage> preferencesProvider, Provider<HistoryController> urlBuilderProvider, Provider<NotificationSettings> requestControllerProvider, Provider<AppPreferences> loggerProvider, Provider<EventBus> busProvider) {
      assert args != null;

      this.args = args;
      assert stateProvider != null;

      this.stateProvider = stateProvider;
      assert preferencesProvider != null;

      this.preferencesProvider = preferencesProvider;
      assert urlBuilderProvider != null;

      this.urlBuilderProvider = urlBuilderProvider;
      assert requestControllerProvider != null;

      this.requestControllerProvider = requestControllerProvider;
      assert loggerProvider != null;

      this.loggerProvider = loggerProvider;
      assert busProvider != null;

      this.busProvider = busProvider;
   }

   /**
    * The only way to get an instance, since the constructor is private.
    */
   public static Factory<SearchPageView> create(SearchViewArgs args, Provider<InstantSearchHost> stateProvider, Provider<SessionStorage> preferencesProvider, Provider<HistoryController> urlBuilderProvider, Provider<NotificationSettings> requestControllerProvider, Provider<AppPreferences> loggerProvider, Provider<EventBus> busProvider) {
      return new SearchPresenterFactory(args, stateProvider, preferencesProvider, urlBuilderProvider, requestControllerProvider, loggerProvider, busProvider);
   }
}
