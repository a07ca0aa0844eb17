/*
 * Runs a URI through a fixed list of specific handlers: the navi route action, then the maps route
 * action. The first one that can handle the URI and returns something other than MODE_OFF decides
 * the result. If none does, the URI string goes to BrowserIntents.openUrlOrMorda, and the result
 * is mapped with ResultCode.select and MODE_AUTO. The source argument is not passed to the
 * specific handlers.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class UriHandlerChain implements UriAction {
    private final Context context;
    private final List<SpecificUriHandler> handlers;

    UriHandlerChain(Context context) {
        this.context = context;
        this.handlers = new ArrayList<>(2);
        // The order of the list sets priority.
        this.handlers.add(new NaviRouteUriAction(context, (byte) 0));
        this.handlers.add(new MapsRouteUriAction(context, (byte) 0));
    }

    @Override
    public final int handle(Uri uri, int source) {
        int n = this.handlers.size();
        for (int i = 0; i < n; i++) {
            SpecificUriHandler handler = this.handlers.get(i);
            if (handler.canHandle(uri)) {
                int result = handler.handle(uri);
                // A MODE_OFF result lets the next handler try, so a handler that claims a URI but
                // fails does not end the chain.
                if (result != ResultCode.MODE_OFF) {
                    return result;
                }
            }
        }
        return ResultCode.select(BrowserIntents.openUrlOrMorda(this.context, uri.toString(), true), ResultCode.MODE_AUTO);
    }
}
