/*
 * Contract for a view that fills itself from one item and its list position.
 */
package unnamed;

public interface BindableView<T> {
    void bind(T item, int position);
}
