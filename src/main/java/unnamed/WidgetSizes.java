/*
 * Maps the widget size strings "4x4", "4x1+", "4x1" and "2x1" to two logging enums, one for widget
 * size and one for application start source. Any other string throws IllegalArgumentException.
 */
package unnamed;

import ru.yandex.se.log.ApplicationStartSource;
import ru.yandex.se.log.WidgetSize;

public final class WidgetSizes {

    public static WidgetSize toWidgetSize(String sizeStr) {
        // A String switch throws NullPointerException for null before reaching the default case.
        switch (sizeStr) {
            case "4x4":
                return WidgetSize._4X4;
            case "4x1+":
                return WidgetSize._4X1PLUS;
            case "4x1":
                return WidgetSize._4X1;
            case "2x1":
                return WidgetSize._2X1;
            default:
                throw new IllegalArgumentException("Unknown widget size: " + sizeStr);
        }
    }

    public static ApplicationStartSource toStartSource(String sizeStr) {
        switch (sizeStr) {
            case "4x4":
                return ApplicationStartSource.WIDGET4X4;
            case "4x1+":
                return ApplicationStartSource.WIDGET4X1PLUS;
            case "4x1":
                return ApplicationStartSource.WIDGET4X1;
            case "2x1":
                return ApplicationStartSource.WIDGET2X1;
            default:
                throw new IllegalArgumentException("Unknown widget size: " + sizeStr);
        }
    }

}
