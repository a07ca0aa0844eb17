/*
 * One getter that returns the kept search component to results controllers.
 */
package unnamed;

/** Hands out the app's kept search (SearchComponent), for the results controllers that show it. */
public interface SearchComponentSource {
    SearchComponent getSearchComponent();
}
