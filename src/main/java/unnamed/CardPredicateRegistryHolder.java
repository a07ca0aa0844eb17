/*
 * Supplies one shared CardPredicateRegistry created at class initialization.
 */
package unnamed;

public final class CardPredicateRegistryHolder {
    private static final CardPredicateRegistry registry = new CardPredicateRegistry();

    public static CardPredicateRegistry getRegistry() {
        return registry;
    }

}
