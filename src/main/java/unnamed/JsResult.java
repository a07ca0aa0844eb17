/*
 * Result of a script exchange, either a call or a response, handled through a visitor.
 */
package unnamed;

public interface JsResult {
    <R> R accept(JsResultVisitor<R> jsResultVisitor);
}
