package unnamed;

/** The origin a page load is reported under to the search listener. */
public interface LoadFailureReason {
}
