/*
 * A final JsResult holding a value or an exception message, which is written to the page as a
 * response.
 */
package unnamed;

public final class JsResponse implements JsResult {
    final Object value;
    final String exceptionMessage;

    public JsResponse(Object obj, String str) {
        this.value = obj;
        this.exceptionMessage = str;
    }

    @Override
    public final <R> R accept(JsResultVisitor<R> jsResultVisitor) {
        return jsResultVisitor.visitResponse(this);
    }
}
