/*
 * Result of a subscribe call: the no-argument form is a success with code 200, and both other
 * public forms are failures carrying an HTTP code and an optional server message.
 */
package unnamed;

public final class SubscribeResponse implements Params {
    final int code;

    private final String message;

    final boolean ok;

    public SubscribeResponse() {
        this(200, null, true);
    }

    public SubscribeResponse(final int code) {
        this(code, null);
    }

    public SubscribeResponse(final int code, final String message) {
        this(code, message, false);
    }

    private SubscribeResponse(final int code, final String message, final boolean ok) {
        this.code = code;
        this.message = message;
        this.ok = ok;
    }
}
