/*
 * Orders card items by the position of their card class in a CardTypeOrder. Listed classes sort
 * first in list order, and unlisted classes follow sorted by class name.
 */
package unnamed;

import java.util.Comparator;

final class CardComparator implements Comparator {
    private final CardTypeOrder order;

    @Override
    public final int compare(Object obj, Object obj2) {
        CardTypeOrder cardTypeOrder = this.order;
        CardItem cardItem = (CardItem) obj;
        CardItem cardItem2 = (CardItem) obj2;
        Class cardClass = cardItem.getCardClass();
        Class cardClass2 = cardItem2.getCardClass();
        Integer num = cardTypeOrder.indexByClass.get(cardClass);
        Integer num2 = cardTypeOrder.indexByClass.get(cardClass2);
        // With order "news:weather", NewsCard against WeatherCard gives 0 - 1 = -1. A listed class
        // against an unlisted one gives -1, so the unlisted one goes last. Two unlisted classes
        // compare by fully qualified name.
        return num == null ? num2 == null ? cardClass.getName().compareTo(cardClass2.getName()) : 1 : num2 == null ? -1 : num.intValue() - num2.intValue();
    }

    private CardComparator(CardTypeOrder order) {
        this.order = order;
    }

    public static Comparator create(CardTypeOrder order) {
        return new CardComparator(order);
    }
}
