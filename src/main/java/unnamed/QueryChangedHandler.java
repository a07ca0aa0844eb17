/*
 * Passes the page's one query argument to the dispatcher's handleQuery.
 */
package unnamed;

import java.util.List;

final class QueryChangedHandler extends ArgCountHandler {

    QueryChangedHandler() {
        super(1);
    }

    @Override
    protected Object run(WebBridge owner, List<String> arguments) {
        owner.options.dispatcher.handleQuery(arguments.get(0));
        return null;
    }
}
