/*
 * Fills the fragment's four injected fields from providers after first running the base fragment's
 * injector. Instances come only from create, which receives the base injector and one provider per
 * field. Each injectMembers call asks every provider again, so what the fragment receives depends
 * on each provider's scoping.
 */
package unnamed;

import dagger.MembersInjector;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Provider;

public final class NotificationSettingsFragmentInjector implements MembersInjector {

	/**
	 * Runs the base class's own injection before the fragment's fields are set.
	 */
	@Nonnull
	private final MembersInjector<BasePreferenceFragment> supertypeInjector;

	@Nonnull
	private final Provider<NotificationSettings> searchSettingsProvider;

	@Nonnull
	private final Provider<PushStatusStore> preferencesProvider;

	@Nonnull
	private final Provider<AppPreferences> configFlagsProvider;

	@Nonnull
	private final Provider<PushSubscriptionApi> refresherProvider;

	/**
	 * The argument is cast before the null check, so a null input passes the cast and reaches the
	 * explicit NullPointerException. A non-fragment object throws ClassCastException.
	 */
	@Override
	public final void injectMembers(@Nullable final Object object) {
		final NotificationSettingsFragment objectToInject = (NotificationSettingsFragment) object;
		if (objectToInject == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		// The base class is injected first, then the subclass fields, which matches the class
		// hierarchy.
		supertypeInjector.injectMembers(objectToInject);

		objectToInject.notificationSettings = searchSettingsProvider.get();
		objectToInject.searchPreferences = preferencesProvider.get();
		objectToInject.configFlags = configFlagsProvider.get();
		objectToInject.experimentRefresher = refresherProvider.get();
	}

	/**
	 * The asserts take effect only when assertions are enabled, so in a normal run null providers
	 * are stored without complaint and fail only at injection time.
	 */
	private NotificationSettingsFragmentInjector(@Nonnull final MembersInjector<BasePreferenceFragment> supertypeInjector,
			@Nonnull final Provider<NotificationSettings> searchSettingsProvider,
			@Nonnull final Provider<PushStatusStore> preferencesProvider,
			@Nonnull final Provider<AppPreferences> configFlagsProvider,
			@Nonnull final Provider<PushSubscriptionApi> refresherProvider) {
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;

		assert searchSettingsProvider != null;
		this.searchSettingsProvider = searchSettingsProvider;

		assert preferencesProvider != null;
		this.preferencesProvider = preferencesProvider;

		assert configFlagsProvider != null;
		this.configFlagsProvider = configFlagsProvider;

		assert refresherProvider != null;
		this.refresherProvider = refresherProvider;
	}

	/**
	 * This is the only way to build the injector, because the constructor is private.
	 */
	public static MembersInjector<NotificationSettingsFragment> create(
			@Nonnull final MembersInjector<BasePreferenceFragment> supertypeInjector,
			@Nonnull final Provider<NotificationSettings> searchSettingsProvider,
			@Nonnull final Provider<PushStatusStore> preferencesProvider,
			@Nonnull final Provider<AppPreferences> configFlagsProvider,
			@Nonnull final Provider<PushSubscriptionApi> refresherProvider) {
		return new NotificationSettingsFragmentInjector(supertypeInjector, searchSettingsProvider, preferencesProvider,
				configFlagsProvider, refresherProvider);
	}
}
