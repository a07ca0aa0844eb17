/*
 * Passes the page's two link arguments, plus this bridge's page URI, to the dispatcher's
 * handleLink.
 */
package unnamed;

import java.util.List;

final class LinkCallbackHandler extends ArgCountHandler {

    LinkCallbackHandler() {
        super(2);
    }

    @Override
    protected Object run(WebBridge owner, List<String> arguments) {
        owner.options.dispatcher.handleLink(arguments.get(0), arguments.get(1), owner.pageUri);
        return null;
    }
}
