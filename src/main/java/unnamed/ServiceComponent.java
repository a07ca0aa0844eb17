package unnamed;

/**
 * The component of a search screen's content (results pages, cards), built per screen on top of
 * the screen's component (ServiceComponentImpl, SearchUiComponentImpl).
 */
public interface ServiceComponent {
}
