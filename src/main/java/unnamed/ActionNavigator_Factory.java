/*
 * Dagger factory that builds a new ActionNavigator on every get(), each time calling the provider
 * for the UrlPolicy.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Makes an ActionNavigator through its injected constructor, with the URL policy from the
 * component.
 */
public final class ActionNavigator_Factory implements Factory<ActionNavigator> {
    private final Provider<UrlPolicy> routerProvider;

    public ActionNavigator_Factory(Provider<UrlPolicy> routerProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails on the first
        // get().
        assert routerProvider != null;
        this.routerProvider = routerProvider;
    }

    @Override
    public ActionNavigator get() {
        return new ActionNavigator(routerProvider.get());
    }

    public static Factory<ActionNavigator> create(Provider<UrlPolicy> routerProvider) {
        return new ActionNavigator_Factory(routerProvider);
    }
}
