/*
 * Dagger factory whose get() builds a new WebViewCookieHandler on every call; create() exposes it
 * as a CookieStore factory.
 */
package unnamed;

import dagger.internal.Factory;

public final class CookieHandlerProvider implements Factory {

	private final SearchModule module;

	@Override public final Object get() {
		return new WebViewCookieHandler();
	}

	private CookieHandlerProvider(SearchModule module) {
		assert module != null;
		this.module = module;
	}

	public static Factory<CookieStore> create(SearchModule module) {
		return new CookieHandlerProvider(module);
	}
}
