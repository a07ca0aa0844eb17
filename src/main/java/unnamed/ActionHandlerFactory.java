/*
 * Supplies ActionNavigator instances for a MordaModule binding: create() is the only way to build
 * the factory, and each get() wraps the current UrlPolicy in a new navigator and keeps nothing.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ActionNavigator from the provided UrlPolicy on each get.
 */
public final class ActionHandlerFactory implements Factory<ActionNavigator> {
    private final MordaModule module;
    private final Provider<UrlPolicy> urlPolicyProvider;

    @Override
    public final ActionNavigator get() {
        return new ActionNavigator(urlPolicyProvider.get());
    }

    private ActionHandlerFactory(final MordaModule module, final Provider<UrlPolicy> urlPolicyProvider) {
        // These checks run only with assertions enabled; without them a null provider fails at the
        // first get().
        assert module != null;
        this.module = module;
        assert urlPolicyProvider != null;
        this.urlPolicyProvider = urlPolicyProvider;
    }

    public static Factory<ActionNavigator> create(final MordaModule module, final Provider<UrlPolicy> urlPolicyProvider) {
        return new ActionHandlerFactory(module, urlPolicyProvider);
    }
}
