/*
 * Visitor with one branch for each JsResult kind: an outgoing call or a response.
 */
package unnamed;

public interface JsResultVisitor<R> {

    R visitCall(JsCall jsCall);

    R visitResponse(JsResponse jsResponse);
}
