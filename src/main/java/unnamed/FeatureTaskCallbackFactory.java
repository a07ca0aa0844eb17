/*
 * Dagger factory for TaskCallback. Each get() takes a StubFeature from the provider and wraps it
 * in a new FeatureTaskCallback, so every call returns a fresh callback.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureTaskCallbackFactory implements Factory<TaskCallback> {
	private final TaskCallbackModule module;
	private final Provider<StubFeature> featureProvider;

	@Override
	public TaskCallback get() {
		StubFeature feature = featureProvider.get();
		return new FeatureTaskCallback(feature);
	}

	private FeatureTaskCallbackFactory(final TaskCallbackModule module, final Provider<StubFeature> featureProvider) {
		assert module != null;
		this.module = module;
		assert featureProvider != null;
		this.featureProvider = featureProvider;
	}

	/**
	 * The constructor is private, so instances are created only through this method.
	 */
	public static Factory<TaskCallback> create(final TaskCallbackModule module,
														  final Provider<StubFeature> featureProvider) {
		return new FeatureTaskCallbackFactory(module, featureProvider);
	}
}
