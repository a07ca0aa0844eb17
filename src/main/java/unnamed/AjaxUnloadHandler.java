/*
 * Accepts the page's one-argument unload call and only reads the argument.
 */
package unnamed;

import java.util.List;

final class AjaxUnloadHandler extends ArgCountHandler {

    AjaxUnloadHandler() {
        super(1);
    }

    @Override
    protected Object run(WebBridge owner, List arguments) {
        arguments.get(0);
        return null;
    }
}
