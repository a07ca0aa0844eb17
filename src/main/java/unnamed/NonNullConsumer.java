/*
 * Single-instance ValueConsumer that does nothing except throw NullPointerException on null.
 */
package unnamed;

public enum NonNullConsumer implements ValueConsumer<Object> {
    INSTANCE;

    @Override
    final public void accept(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}
