package unnamed;

/**
 * Supplies a content view controller and a search UI component.
 */
public interface ViewProvider {
    CustomViewController getContentView();

    ServiceComponent getSearchUi();
}
