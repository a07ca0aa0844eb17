package unnamed;

import javax.inject.Provider;

public final class FeatureTaskCallbackFactory implements InjectableProvider<TaskCallback> {
	private final TaskCallbackModule module;
	private final Provider<StubFeature> featureProvider;

	@Override
	public TaskCallback get() {
		StubFeature feature = featureProvider.get();
		return new FeatureTaskCallback(feature);
	}

	private FeatureTaskCallbackFactory(final TaskCallbackModule module, final Provider<StubFeature> featureProvider) {
		// These checks run only when assertions are enabled.
		assert module != null;
		this.module = module;
		assert featureProvider != null;
		this.featureProvider = featureProvider;
	}

	public static InjectableProvider<TaskCallback> create(final TaskCallbackModule module,
														  final Provider<StubFeature> featureProvider) {
		return new FeatureTaskCallbackFactory(module, featureProvider);
	}
}
