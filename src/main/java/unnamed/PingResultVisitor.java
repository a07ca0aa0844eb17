/*
 * Inspects each task the ping loop returns. A plain response clears running, while a pending call
 * leaves it set until its reply re-enters the loop.
 */
package unnamed;

final class PingResultVisitor implements JsResultVisitor {

    final PingTask pingTask;

    PingResultVisitor(PingTask loop) {
        this.pingTask = loop;
    }

    @Override
    public Object visitCall(JsCall call) {
        return null;
    }

    @Override
    public Object visitResponse(JsResponse response) {
        pingTask.running = false;
        return null;
    }
}
