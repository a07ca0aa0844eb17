/*
 * Single access point for the SearchHandle that results views share.
 */
package unnamed;

/** The app's kept search: the AJAX results page shared by the results views that show it. */
public interface SearchComponent {
    SearchHandle getSearchHandle();
}
