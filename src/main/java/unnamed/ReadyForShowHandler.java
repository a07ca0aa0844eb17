/*
 * Tells the dispatcher, through handleReady, that the page reports it is ready to show.
 */
package unnamed;

import java.util.List;

final class ReadyForShowHandler extends ArgCountHandler {

    ReadyForShowHandler() {
        super(0);
    }

    @Override
    protected Object run(WebBridge owner, List<String> arguments) {
        owner.options.dispatcher.handleReady();
        return null;
    }
}
