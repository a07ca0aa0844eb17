/*
 * Pairs a target object with the stack of outgoing script calls still waiting for responses.
 */
package unnamed;

import java.util.Stack;

final class BoundScript<TH> {
    final Stack<JsCall> callStack = new Stack();
    final TH target;

    BoundScript(TH th) {
        this.target = th;
    }
}
