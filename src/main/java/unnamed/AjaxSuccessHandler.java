/*
 * Handles a two-argument success report by passing the first argument to the session's log method.
 */
package unnamed;

import java.util.List;

final class AjaxSuccessHandler extends ArgCountHandler {

    AjaxSuccessHandler() {
        super(2);
    }

    @Override
    protected Object run(WebBridge owner, List arguments) {
        FrameBinding accessor = owner.controller;
        String param1 = (String) arguments.get(0);
        arguments.get(1);
        accessor.session.log(param1);
        return null;
    }
}
