/*
 * Builds the notification bar's traffic block from a congestion level and a numeric score. The
 * constructor normalizes both inputs so that isAvailable can reject missing data with plain
 * comparisons. updateViews then shows the score, a semaphore image tinted by level and its border,
 * plus a description from NotificationPreferences when i is small. The static hideViews collapses
 * the same four views, so a caller either fills them through updateViews or collapses them through
 * hideViews.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;

import ru.yandex.searchlib.R;

public class TrafficInformerData extends BaseInformerData {

    /**
     * Lowercased level. Null becomes "unknown", which isAvailable treats as missing, and any other
     * text that matches no case is drawn green.
     */
    private final String level;
    private final int value;

    public TrafficInformerData(String level, int value) {
        // Lowercasing lets "Red" and "RED" both reach the "red" case in updateViews.
        this.level = level == null ? "unknown" : level.toLowerCase();
        // Every negative score collapses to -1, the single value isAvailable checks. For example,
        // -5 is stored as -1, and the block then reports itself unavailable.
        this.value = value < 0 ? -1 : value;
    }

    @Override
    public final boolean isAvailable() {
        return NotificationPreferences.isTrafficEnabled() && !level.equals("unknown") && value != -1;
    }

    @Override
    public final void updateViews(Context context, RemoteViews remoteViews, int i) {
        remoteViews.setViewVisibility(R.id.yandex_bar_traffic_value, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.yandex_bar_traffic_semaphore, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.yandex_bar_traffic_semaphore_border, View.VISIBLE);
        remoteViews.setTextViewText(R.id.yandex_bar_traffic_value, Integer.toString(value));
        remoteViews.setTextColor(R.id.yandex_bar_traffic_value,
                context.getResources().getColor(R.color.bar_text));
        Bitmap decodeResource = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.traffic_light);
        // A failed decode skips only the semaphore image, and the score text is still shown.
        if (decodeResource != null) {
            int color;
            // Picks a color resource by level. A level such as "orange" or "unknown" falls to
            // default and is tinted green, like "green".
            switch (level) {
                case "green":
                    color = R.color.traffic_light_green_color;
                    break;
                case "yellow":
                    color = R.color.traffic_light_yellow_color;
                    break;
                case "red":
                    color = R.color.traffic_light_red_color;
                    break;
                default:
                    color = R.color.traffic_light_green_color;
                    break;
            }
            Bitmap tinted = tintBitmap(decodeResource, context.getResources().getColor(color));
            remoteViews.setImageViewBitmap(R.id.yandex_bar_traffic_semaphore, tinted);
        }
        Bitmap decodeResource2 = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.traffic_border);
        // The border is always tinted with the bar text color, whatever the level.
        if (decodeResource2 != null) {
            Bitmap tinted = tintBitmap(decodeResource2, context.getResources().getColor(R.color.bar_text));
            remoteViews.setImageViewBitmap(R.id.yandex_bar_traffic_semaphore_border, tinted);
        }
        // The description is shown only when i is 1 or less. For i of 2 the method falls through
        // and hides it instead.
        if (i <= 1) {
            remoteViews.setViewVisibility(R.id.yandex_bar_traffic_description, View.VISIBLE);
            remoteViews.setTextViewText(R.id.yandex_bar_traffic_description,
                    NotificationPreferences.getTrafficDescription());
            remoteViews.setTextColor(R.id.yandex_bar_traffic_description,
                    context.getResources().getColor(R.color.bar_text));
            return;
        }
        remoteViews.setViewVisibility(R.id.yandex_bar_traffic_description, View.GONE);
    }

    public static void hideViews(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.yandex_bar_traffic_value, View.GONE);
        remoteViews.setViewVisibility(R.id.yandex_bar_traffic_semaphore, View.GONE);
        remoteViews.setViewVisibility(R.id.yandex_bar_traffic_semaphore_border, View.GONE);
        remoteViews.setViewVisibility(R.id.yandex_bar_traffic_description, View.GONE);
    }
}
