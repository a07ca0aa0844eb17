/*
 * Singleton raw comparator that orders BridgeEntry objects by name using case-sensitive
 * String.compareTo.
 */
package unnamed;

import java.util.Comparator;

final class BridgeItemComparator implements Comparator {
    private static final BridgeItemComparator instance = new BridgeItemComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        BridgeEntry first = (BridgeEntry) obj;
        BridgeEntry second = (BridgeEntry) obj2;
        return first.name.compareTo(second.name);
    }

    private BridgeItemComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }
}
