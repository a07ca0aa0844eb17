/*
 * Pending freeze or unfreeze page call; ErrorTask handles its reply by resuming the ping loop.
 */
package unnamed;

import java.util.List;

final class FreezeCall extends ErrorTask {

    final PingTask pingTask;

    FreezeCall(PingTask pingTask, String functionName, List<String> arguments) {
        super(pingTask, functionName, arguments);
        this.pingTask = pingTask;
    }
}
