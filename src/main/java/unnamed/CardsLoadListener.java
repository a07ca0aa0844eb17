/*
 * Registration point for CardsDisplay receivers, plus a refresh request.
 */
package unnamed;

public interface CardsLoadListener {
    void addListener(CardsDisplay display);

    void refresh();

    void removeListener(CardsDisplay display);
}
