/*
 * Accessors of the per-screen component. In SearchUiComponentImpl the scroll tracker and style
 * come straight from the module, while both factories are scoped.
 */
package unnamed;

/**
 * The component of a search screen's content (results pages, cards), built per screen on top of
 * the screen's component (ServiceComponentImpl, SearchUiComponentImpl).
 */
public interface ServiceComponent {
    /** Told when the results pages scroll, so the tabs header can drop its shadow. */
    ScrollTracker getFlowTabScrollDispatcher();

    /**
     * Scoped in SearchUiComponentImpl, so every call returns the same session factory.
     */
    SessionFactory getSearchControllerFactory();

    StyleRegistry getStyleProvider();

    /** Makes the page views of the screen's results. */
    SerpPageViewFactory getSearchViewFactory2();
}
