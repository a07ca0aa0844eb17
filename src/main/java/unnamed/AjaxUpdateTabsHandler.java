/*
 * Handles a three-argument call by sending the first and third arguments to the session, timing
 * the send with the wall clock.
 */
package unnamed;

import java.util.List;

final class AjaxUpdateTabsHandler extends ArgCountHandler {

    AjaxUpdateTabsHandler() {
        super(3);
    }

    @Override
    protected Object run(WebBridge owner, List arguments) {
        FrameBinding accessor = owner.controller;
        String param1 = (String) arguments.get(0);
        arguments.get(1);
        String param3 = (String) arguments.get(2);
        // These are wall-clock readings, so a clock change during the send can make b - a
        // negative.
        long a = System.currentTimeMillis();
        accessor.session.send(param1, param3);
        long b = System.currentTimeMillis();
        // timing message is built but not output
        new StringBuilder("ajaxUpdateTabs took ").append(b - a).append(" ms");
        return null;
    }
}
