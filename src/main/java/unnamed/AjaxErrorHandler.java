/*
 * Handles a four-argument error report by setting a session property named by the first argument
 * to the value of the third.
 */
package unnamed;

import java.util.List;

final class AjaxErrorHandler extends ArgCountHandler {

    AjaxErrorHandler() {
        super(4);
    }

    @Override
    protected Object run(WebBridge owner, List arguments) {
        FrameBinding accessor = owner.controller;
        String param1 = (String) arguments.get(0);
        arguments.get(1);
        String param3 = (String) arguments.get(2);
        arguments.get(3);
        accessor.session.setProperty(param1, param3);
        return null;
    }
}
