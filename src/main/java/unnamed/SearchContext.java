package unnamed;

/** The search activity's source of the app's kept search. */
public interface SearchContext extends SearchComponentSource {
}
