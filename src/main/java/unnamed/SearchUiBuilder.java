/*
 * This builder collects the parent component and the module, and build then hands the builder
 * itself to SearchUiComponentImpl, which reads both fields.
 */
package unnamed;

/** Builder of a search screen's content component: the screen's component and the module. */
public final class SearchUiBuilder {
    SearchActivityComponent parentComponent;
    /**
     * There is no setter for this field, so callers assign it directly.
     */
    public SearchUiModule searchUiModule;

    SearchUiBuilder(byte marker) {
    }

    public SearchUiBuilder setParentComponent(SearchActivityComponent component) {
        if (component == null) {
            throw new NullPointerException("parentComponent");
        }
        this.parentComponent = component;
        return this;
    }

    public ServiceComponent build() {
        // A null is rejected here with IllegalStateException, or earlier with NullPointerException
        // for a null parent.
        if (parentComponent == null || searchUiModule == null) {
            throw new IllegalStateException("SearchUiBuilder: the module and the parent component must be set");
        }
        return new SearchUiComponentImpl(this, (byte) 0);
    }
}
