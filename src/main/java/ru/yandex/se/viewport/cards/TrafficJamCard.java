/*
 * Card wrapping one TrafficJamBlock, reachable through getPoint and setPoint.
 */
package ru.yandex.se.viewport.cards;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.TrafficJamBlock;

public class TrafficJamCard extends Card {
    /**
     * Starts with an empty TrafficJamBlock instead of null.
     */
    public TrafficJamCard() {
        point = new TrafficJamBlock();
    }

    public TrafficJamCard(TrafficJamBlock point) {
        this.point = point;
    }

    private TrafficJamBlock point;

    public TrafficJamBlock getPoint() {
        return point;
    }

    public void setPoint(TrafficJamBlock point) {
        this.point = point;
    }
}
