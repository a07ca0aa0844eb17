/*
 * Plain int codes 0 to 2 for link handling; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

/** What a result page does with a link (see {@link LinkResolver#resolve(String)}). */
public final class LinkAction {
    public static final int LOAD_IN_WEBVIEW = 0;
    public static final int LOAD_WITH_PARAMS = 1;
    public static final int HANDLE_EXTERNALLY = 2;

    private LinkAction() {
    }
}
