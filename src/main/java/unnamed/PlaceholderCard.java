/*
 * Card type with no content, named as PlaceholderCardSource's card class.
 */
package unnamed;

import ru.yandex.viewport.Card;

public class PlaceholderCard extends Card {
}
