/*
 * Declares a single factory method that returns a SearchComponent.
 */
package unnamed;

/** Makes the app's kept search (the AJAX results page shared by the results views). */
public interface SearchSessionFactory {
    SearchComponent createSession();
}
