/*
 * Carries a parsed sync response as plain final fields on top of the card list that ViewBase
 * holds. Nothing here checks the values.
 */
package unnamed;

import ru.yandex.se.viewport.ViewBase;

/**
 * The cards sync response: the cards with their ttls (ViewBase), what kind of response it is, its
 * status or error, the region it was made for and the card types the server could not give.
 */
public final class CardList extends ViewBase {
    public final String type;
    public final String status;
    public final int errorCode;
    public final String errorMessage;
    /**
     * Boxed Integer, so the region id can be null.
     */
    public final Integer regionId;
    public final String regionName;
    public final String[] unsupportedCards;

    public CardList(String type, String status, int errorCode, String errorMessage, Integer regionId,
            String regionName, String[] unsupportedCards) {
        this.type = type;
        this.status = status;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.regionId = regionId;
        this.regionName = regionName;
        this.unsupportedCards = unsupportedCards;
    }

    /**
     * True when the response holds no cards.
     */
    public boolean isEmpty() {
        // A null card list counts as empty, so callers need no null check of their own.
        return getCards() == null || getCards().isEmpty();
    }
}
