/*
 * Empty class; the Dagger factories require a non-null instance of it and store it.
 */
package unnamed;

public final class MordaModule {
}
