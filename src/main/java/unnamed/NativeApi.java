package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Connects page script to native handlers. NativeApiBridge is the object exposed to the page: it
 * stores named callbacks in a synchronized map and forwards link, query, voice and ready events
 * through a NavigationDispatcher built over the bundle's handlers. loadScript builds the backend
 * script call once, in compact form with the arguments false and '', and caches it.
 */
public final class NativeApi extends ScriptLoader {
    public final NativeApiBridge bridge = new NativeApiBridge(this);
    public final ApiHandlerProvider handlers;
    public final Map<String, String> registeredHandlers;
    final Uri baseUri;
    final NavigationDispatcher linkDispatcher;
    private String cachedScript = null;

    public NativeApi(String baseUri, HandlerBundle bundle) {
        super(true);
        this.handlers = new ApiHandlerProvider(bundle);
        this.baseUri = Uri.parse(baseUri);
        this.linkDispatcher = new NavigationDispatcher(this.handlers);
        this.registeredHandlers = Collections.synchronizedMap(new HashMap());
    }

    public final String loadScript(Context context) {
        if (cachedScript == null) {
            try {
                // If buildCall throws, cachedScript stays null, null is returned and the next call
                // tries again.
                this.cachedScript = buildCall(context, "false", "''");
            } catch (IOException e) {
            }
        }
        return cachedScript;
    }

    /** Runs the page's handler registered for the freeze event, if it registered one. */
    public final void notifyFreezeEvent(FreezeAction action, StringCallback evaluator) {
        String callback = registeredHandlers.get(action.value);
        if (callback != null) {
            evaluator.onMessage(callback + "();");
        }
    }
}
