/*
 * Dagger factory whose get() builds a new ThreadWorkExecutor on each call; create() exposes it as
 * a WorkExecutor factory.
 */
package unnamed;

import dagger.internal.Factory;

public final class SearchStoreProvider implements Factory {

	private final SearchModule module;

	@Override public final Object get() {
		return new ThreadWorkExecutor();
	}

	private SearchStoreProvider(SearchModule module) {
		assert module != null;
		this.module = module;
	}

	public static Factory<WorkExecutor> create(SearchModule module) {
		return new SearchStoreProvider(module);
	}
}
