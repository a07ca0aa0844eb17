/*
 * Marker subtype of javax.inject.Provider adding no methods; SingletonProvider wraps instances of
 * it.
 */
package unnamed;

import javax.inject.Provider;

public interface InjectableProvider<T> extends Provider<T> {}
