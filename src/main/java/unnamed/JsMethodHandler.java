/*
 * Runs one script-callable function on a target with string arguments and returns its result.
 */
package unnamed;

import java.util.List;

public interface JsMethodHandler<THIS> {
    JsResult invoke(THIS tThis, List<String> list);
}
