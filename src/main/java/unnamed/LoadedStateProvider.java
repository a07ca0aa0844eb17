/*
 * Adds a loaded flag to the resumed flag of StateProvider.
 */
package unnamed;

public interface LoadedStateProvider extends StateProvider {
    boolean isLoaded();
}
