/*
 * Per-page context that HandlerTable's handlers cast their callback to. It owns the API slot
 * table, the ping task with its backend gate, and the frame binding with its session.
 */
package unnamed;

import android.net.Uri;

public final class WebBridge implements TextProvider {

    public final PingTask pingTask;
    public final SlotTable<String> apiSlots;

    final FrameBinding controller;
    final SessionHandle pinger;

    final Uri pageUri;
    WebAppController options;

    private final String name;

    WebBridge(SessionHandleFactory factory, Uri pageUri, WebAppController options, String name) {
        controller = new FrameBinding(this);
        apiSlots = new SlotTable<String>((byte) 0);

        this.pageUri = pageUri;
        this.options = options;
        BackendCaller gate = new BackendCaller(this.options.appBridge);
        pingTask = new PingTask(this, gate);
        this.name = name;
        // The session opens after the binding exists because it takes the binding's level
        // listener, and the binding then keeps it for the ajax handlers.
        this.pinger = factory.open(controller.levelListener);
        controller.session = this.pinger;
    }

    @Override
    public String getText() {
        return name;
    }

    final String getSlot(CommandType type) {
        return apiSlots.getValue(type);
    }
}
