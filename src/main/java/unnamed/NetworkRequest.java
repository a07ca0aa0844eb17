/*
 * Describes a request by a name and a UUID; prepare builds its PreparedRequest for a context and
 * may block, throwing InterruptedException.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * A named request with an id that prepares its concrete form.
 */
public interface NetworkRequest<RESP extends Params> {

    String getName();

    UUID getRequestId();

    PreparedRequest<RESP> prepare(Context context) throws InterruptedException;
}
