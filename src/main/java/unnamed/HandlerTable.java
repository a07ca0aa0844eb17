/*
 * Static registry mapping the method names the page calls to their handlers, filled once at class
 * initialization. Every handler registered here casts its callback object to WebBridge.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class HandlerTable {

    /**
     * Lookup is by exact name, and a second put with the same key would replace the earlier
     * handler.
     */
    static final Map<String, JsMethodHandler<WebBridge>> handlers =
            new HashMap<String, JsMethodHandler<WebBridge>>();

    static {
        handlers.put("onRegisterHandler", new RegisterHandler());
        handlers.put("onLinkCallback", new LinkCallbackHandler());
        handlers.put("log", new LogHandler());
        handlers.put("onQueryChanged", new QueryChangedHandler());
        handlers.put("onReadyForShow", new ReadyForShowHandler());
        handlers.put("voiceAnswer", new VoiceAnswerHandler());
        handlers.put("capturePointer", new CapturePointerHandler());
        handlers.put("releasePointer", new ReleasePointerHandler());
        handlers.put("isOurTabActive", new IsOurTabActiveHandler());

        // Most names above go to the controller's dispatcher, while those below drive the ajax
        // session and the ping loop.
        handlers.put("onAjaxSuccess", new AjaxSuccessHandler());
        handlers.put("onAjaxError", new AjaxErrorHandler());
        handlers.put("onAjaxReady", new AjaxReadyHandler());
        handlers.put("onAjaxUnload", new AjaxUnloadHandler());
        handlers.put("ajaxUpdateTabs", new AjaxUpdateTabsHandler());
        handlers.put("ping", new PingHandler());
        handlers.put("ajaxChangeLocation", new AjaxChangeLocationHandler());
    }
}
