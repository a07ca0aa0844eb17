/*
 * Dagger factory whose get() takes a context, call factory and work executor from its providers
 * and builds a new SearchWorkScheduler. create() exposes it as a ResponseHandler factory. The
 * constructor asserts that each dependency is non-null, which is checked only when assertions are
 * enabled.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class ResponseHandlerProvider implements Factory {

	private final SearchModule module;

	private final Provider<Context> contextProvider;

	private final Provider<CallFactory> callFactoryProvider;

	private final Provider<WorkExecutor> workExecutorProvider;

	@Override
	public final Object get() {
		// The providers are consulted on every get(), so each scheduler receives whatever those
		// providers return at that moment.
		Context context = contextProvider.get();
		CallFactory callFactory = callFactoryProvider.get();
		WorkExecutor workExecutor = workExecutorProvider.get();
		return new SearchWorkScheduler(context, workExecutor, callFactory);
	}

	private ResponseHandlerProvider(SearchModule module,
			Provider<Context> contextProvider, Provider<CallFactory> callFactoryProvider,
			Provider<WorkExecutor> workExecutorProvider) {
		assert module != null;
		this.module = module;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert callFactoryProvider != null;
		this.callFactoryProvider = callFactoryProvider;
		assert workExecutorProvider != null;
		this.workExecutorProvider = workExecutorProvider;
	}

	public static Factory<ResponseHandler> create(SearchModule module,
			Provider<Context> contextProvider, Provider<CallFactory> callFactoryProvider,
			Provider<WorkExecutor> workExecutorProvider) {
		return new ResponseHandlerProvider(module, contextProvider, callFactoryProvider,
		                                   workExecutorProvider);
	}
}
