/*
 * Builds the notification bar's weather block from a Temperature and an icon location. isAvailable
 * requires the weather preference, a known temperature and some icon source. updateViews formats
 * the temperature with a string mask, loads the icon through loadIcon and shows a description from
 * NotificationPreferences when i is at most 1. loadIcon decodes either a bundled resource or the
 * content behind iconUri, tinting only the URI-loaded bitmap with the bar text color. The static
 * hideViews collapses the four views updateViews can make visible.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.RemoteViews;

import java.io.FileInputStream;
import java.io.IOException;

import ru.yandex.searchlib.R;
import ru.yandex.searchlib.weather.Temperature;

public class WeatherInformerData extends BaseInformerData {

    private final Temperature temperature;
    /**
     * Resource id of a bundled icon. The only constructor sets it to null, so icons are loaded
     * from iconUri.
     */
    private final Integer iconResId;
    private final String iconUri;

    public WeatherInformerData(Temperature temperature, String iconUri) {
        this.temperature = temperature;
        this.iconResId = null;
        this.iconUri = iconUri;
    }

    /**
     * Returns null whenever no bitmap was produced. An IOException from opening or reading the URI
     * is swallowed and leaves the result null, so updateViews hides the icon view.
     */
    private Bitmap loadIcon(Context context) {
        Bitmap decodeResource = null;
        if (iconResId != null) {
            decodeResource = BitmapFactory.decodeResource(context.getResources(), iconResId);
        } else {
            try {
                ParcelFileDescriptor openFileDescriptor =
                        context.getContentResolver().openFileDescriptor(Uri.parse(iconUri), "r");
                if (openFileDescriptor == null) {
                    new StringBuilder(" Could not open file descriptor for URI: ").append(iconUri);
                } else {
                    FileInputStream fileInputStream =
                            new FileInputStream(openFileDescriptor.getFileDescriptor());
                    decodeResource = BitmapFactory.decodeStream(fileInputStream);
                    fileInputStream.close();
                }
            } catch (IOException e) {
            }
            // Only URI-loaded icons are tinted. A bundled resource keeps its own colors.
            if (decodeResource != null) {
                decodeResource =
                        tintBitmap(decodeResource, context.getResources().getColor(R.color.bar_text));
            }
        }

        return decodeResource;
    }

    @Override
    public final boolean isAvailable() {
        // -273 marks an unknown temperature
        return NotificationPreferences.isWeatherEnabled()
                && temperature != null
                && temperature.value != -273
                && (iconResId != null || iconUri != null);
    }

    @Override
    public final void updateViews(Context context, RemoteViews remoteViews, int i) {
        remoteViews.setViewVisibility(R.id.yandex_bar_weather_value, View.VISIBLE);
        String string = context.getString(R.string.weather_temperature_mask);

        // A null temperature is formatted as -273, the value Temperature uses for unknown, so the
        // mask always receives an int.
        remoteViews.setTextViewText(R.id.yandex_bar_weather_value, String.format(string,
                temperature != null ? Integer.valueOf(temperature.value) :
                        Integer.valueOf(-273)));
        remoteViews.setTextColor(R.id.yandex_bar_weather_value,
                context.getResources().getColor(R.color.bar_text));

        // updateViews only ever shows the alignment view and never hides it. hideViews is what
        // resets it to GONE.
        if (iconResId != null) {
            remoteViews.setViewVisibility(R.id.yandex_bar_weather_value_alignment, View.VISIBLE);
        }

        Bitmap bitmap = loadIcon(context);
        if (bitmap != null) {
            remoteViews.setViewVisibility(R.id.yandex_bar_weather_icon, View.VISIBLE);
            remoteViews.setImageViewBitmap(R.id.yandex_bar_weather_icon, bitmap);
        } else {
            remoteViews.setViewVisibility(R.id.yandex_bar_weather_icon, View.GONE);
        }

        // As in the traffic block, the description is shown for i of 1 or less and hidden
        // otherwise.
        if (i <= 1) {
            remoteViews.setViewVisibility(R.id.yandex_bar_weather_description, View.VISIBLE);
            remoteViews.setTextViewText(R.id.yandex_bar_weather_description,
                    NotificationPreferences.getWeatherDescription());
            remoteViews.setTextColor(R.id.yandex_bar_weather_description,
                    context.getResources().getColor(R.color.bar_text));
            return;
        }
        remoteViews.setViewVisibility(R.id.yandex_bar_weather_description, View.GONE);
    }

    public static void hideViews(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.yandex_bar_weather_value, View.GONE);
        remoteViews.setViewVisibility(R.id.yandex_bar_weather_icon, View.GONE);
        remoteViews.setViewVisibility(R.id.yandex_bar_weather_description, View.GONE);
        remoteViews.setViewVisibility(R.id.yandex_bar_weather_value_alignment, View.GONE);
    }

}
