/*
 * Base for page load states, each bound to one PageLoader; ActiveLoadState is a subclass.
 */
package unnamed;

abstract class LoadState {
    final PageLoader client;

    private LoadState(PageLoader pageLoader) {
        client = pageLoader;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    LoadState(PageLoader pageLoader, byte b) {
        this(pageLoader);
    }

    abstract PageHolder getSession();

    abstract void navigate(int i, String str, String str2);

    abstract void commit(PageRequest loadRequest2);

    abstract void reset(String str);

    abstract boolean shouldHandle(String str);
}
