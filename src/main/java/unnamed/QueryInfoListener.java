package unnamed;

/** The results page that shows a search view's full-screen content. */
public interface QueryInfoListener {
}
