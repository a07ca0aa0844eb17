/*
 * Handles the page's one-argument location change by passing the URL string to the session's
 * evaluate method.
 */
package unnamed;

import java.util.List;

final class AjaxChangeLocationHandler extends ArgCountHandler {

    AjaxChangeLocationHandler() {
        super(1);
    }

    @Override
    protected Object run(WebBridge owner, List arguments) {
        FrameBinding accessor = owner.controller;
        String param1 = (String) arguments.get(0);
        // ArgCountHandler catches this exception and returns its message to the page as the
        // response error.
        if (param1 == null) {
            throw new IllegalArgumentException("url is null");
        }
        accessor.session.evaluate(param1);
        return null;
    }
}
