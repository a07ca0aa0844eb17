/*
 * Collects traffic values through chained setters, then build wraps them in a TrafficJamBlock
 * inside a TrafficJamCard. Region and coordinates are fixed at construction. One action string is
 * formatted from every field except description, and it becomes both the block's role and its
 * action.
 */
package ru.yandex.se.viewport.cards.builders;

import java.util.Locale;

import ru.yandex.se.viewport.blocks.TrafficJamBlock;
import ru.yandex.se.viewport.blocks.TrafficJamBlock$SemaphoreColor;
import ru.yandex.se.viewport.blocks.TrafficJamBlock$Trend;
import ru.yandex.se.viewport.cards.TrafficJamCard;

public class TrafficJamCardBuilder {

    /**
     * %f prints six decimals, and %% yields a literal percent sign, so the two coordinates are
     * joined by %2C. For example, lat 55.5 and lon 37.25 give ll=55.500000%2C37.250000.
     */
    private static final String ACTION_PATTERN =
            "traffic://showtraffic?regionId=%d&value=%d&trend=%s&semaphore=%s&ll=%f%%2C%f";

    private final int regionId;
    private final double lat;
    private final double lon;

    private int value;
    private TrafficJamBlock$SemaphoreColor semaphore;
    private TrafficJamBlock$Trend trend;
    private String description;

    /**
     * Without arguments, regionId is -1 and both coordinates take the same fixed negative value.
     */
    public TrafficJamCardBuilder() {
        this.regionId = -1;
        this.lat = -2.147483648E9;
        this.lon = -2.147483648E9;
    }

    public TrafficJamCardBuilder(Integer regionId, double latitude, double longitude) {
        // A null region id falls back to -1, the same value the no-argument constructor uses.
        if (regionId == null) {
            this.regionId = -1;
        } else {
            this.regionId = regionId;
        }
        this.lat = latitude;
        this.lon = longitude;
    }

    public TrafficJamCardBuilder value(int value) {
        this.value = value;
        return this;
    }

    public TrafficJamCardBuilder semaphore(TrafficJamBlock$SemaphoreColor semaphore) {
        this.semaphore = semaphore;
        return this;
    }

    public TrafficJamCardBuilder trend(TrafficJamBlock$Trend trend) {
        this.trend = trend;
        return this;
    }

    public TrafficJamCardBuilder description(String description) {
        this.description = description;
        return this;
    }

    /**
     * semaphore and trend must be set before this call, because getAction dereferences both; value
     * defaults to 0 and description may stay null.
     */
    public TrafficJamCard build() {
        TrafficJamBlock trafficBlock = new TrafficJamBlock();
        trafficBlock.setDescription(description);
        trafficBlock.setSemaphore(semaphore);
        trafficBlock.setValue(value);
        trafficBlock.setTrend(trend);
        trafficBlock.setRole(getAction());
        trafficBlock.setAction(getAction());
        return new TrafficJamCard(trafficBlock);
    }

    private String getAction() {
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        String actionPartSixFive = String.format(Locale.US, ACTION_PATTERN, regionId, value,
                trend.toString(), semaphore.getTitle(), lat, lon);
        return actionPartSixFive + "&url=maps.yandex.ru%3Fl=map%2Ctrf";
    }
}
