/*
 * Drives the precipitation animation loop on a Handler. Message 0 invalidates the view and posts
 * the next frame for as long as either precipitation layer exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import ru.yandex.searchplugin.morda.cards.weather2.WeatherPrecipitationView;

public final class PrecipitationViewHandler implements Handler.Callback {
    private PrecipitationViewHandler(WeatherPrecipitationView precipitationView) {
        this.view = precipitationView;
    }

    public PrecipitationViewHandler(WeatherPrecipitationView precipitationView, byte b) {
        this(precipitationView);
    }

    @Override
    public final boolean handleMessage(Message message) {
        boolean handled;
        if(message.what == 0) {
            // When both layers are null, no next frame is posted, and the loop stops until a new
            // message 0 arrives.
            if(WeatherPrecipitationView.getPrimaryLayer(this.view) != null || WeatherPrecipitationView.getSecondaryLayer(this.view) != null) {
                this.view.invalidate();
                WeatherPrecipitationView.postNextFrame(this.view);
            }

            handled = true;
        }
        else {
            // Other message codes return false, so the Handler goes on to its own handling.
            handled = false;
        }

        return handled;
    }

    final WeatherPrecipitationView view;
}
