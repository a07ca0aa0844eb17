/*
 * Creates script sessions and holds the handlers they route to. createSession builds the backend
 * script call with a fresh numeric id and wraps it in a WebBridge. It then primes the
 * JsCallDispatcher with that id and session, so the page's onBound can complete binding. setState
 * swaps the HandlerSet that WebAppHandlerProvider reads and pings the current session.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class WebAppController extends ScriptLoader {
    private final Context context;
    public WebBridge currentSession;
    public final AppBridge appBridge;
    final FullScreenHandler fullScreenHandler;

    public final TextProvider createSession(LoadRequest request, SessionHandleFactory sessionFactory) {
        String text;
        // Ids count up from 0 for each controller, so every session's bind key differs from the
        // one before.
        String id = String.valueOf(callCount++);
        try {
            text = buildCall(context, "true", id);
        } catch (IOException e) {
            throw new RuntimeException("Failed to read script text", e);
        }
        Uri uri = request.getUri();
        WebBridge s = new WebBridge(sessionFactory, uri, this, text);
        final JsCallDispatcher<WebBridge> dispatcher = jsChannel;
        // The script binds to this session once it reports the same id back.
        synchronized (dispatcher) {
            dispatcher.boundKey = id;
            dispatcher.boundTarget = s;
            // Resetting bound means messages from the previous session get the unbound error until
            // the new id is confirmed.
            dispatcher.bound = null;
        }
        this.currentSession = s;
        return s;
    }

    private final HandlerSet emptyState = new HandlerSet(null, null, null, null);
    volatile HandlerSet state = emptyState;

    public final void setState(HandlerSet callbacks) {
        HandlerSet emptyCallbacks;
        // null is replaced by the all-null set, so readers never see a null state.
        if (callbacks == null) {
            emptyCallbacks = this.emptyState;
        } else {
            emptyCallbacks = callbacks;
        }
        state = emptyCallbacks;
        notifyState();
    }

    public final void notifyState() {
        WebBridge webBridge = this.currentSession;
        if (webBridge != null) {
            webBridge.pingTask.gate.request(EvalMode.EVAL_SYNC);
        }
    }

    private int callCount = 0;
    public final JsCallDispatcher<WebBridge> jsChannel;
    final NavigationDispatcher dispatcher;

    public WebAppController(Context appContext, AppBridge bridge, FullScreenHandler fullScreenHandler) {
        super(false);
        this.context = appContext;
        this.fullScreenHandler = fullScreenHandler;
        this.dispatcher = new NavigationDispatcher(new WebAppHandlerProvider(this));
        this.appBridge = bridge;
        this.jsChannel = new JsCallDispatcher<>(HandlerTable.handlers);
    }
}
