/*
 * One-method consumer of a value; NonNullConsumer implements it for Object.
 */
package unnamed;

public interface ValueConsumer<T> {
    void accept(T t);
}
