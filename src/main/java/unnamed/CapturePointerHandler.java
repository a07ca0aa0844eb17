/*
 * Handles a no-argument page call by asking the dispatcher to capture the pointer.
 */
package unnamed;

import java.util.List;

final class CapturePointerHandler extends ArgCountHandler {

    CapturePointerHandler() {
        super(0);
    }

    @Override
    protected Object run(WebBridge owner, List<String> arguments) {
        owner.options.dispatcher.capturePointer();
        return null;
    }
}
