/*
 * Drives the flashes of the lightning view through Handler messages. Message 0 turns a flash on
 * and schedules the next message. Message 1 turns it off and then either schedules another flash
 * or restarts the sequence once the count runs out. Both redraw the view so the new state shows.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import ru.yandex.searchplugin.morda.cards.weather2.WeatherLightningView;

public final class WeatherLightningHandler implements Handler.Callback {
    final WeatherLightningView view;

    private WeatherLightningHandler(WeatherLightningView weatherLightningView) {
        this.view = weatherLightningView;
    }

    public WeatherLightningHandler(WeatherLightningView weatherLightningView, byte b) {
        this(weatherLightningView);
    }

    @Override
    public final boolean handleMessage(Message message) {
        boolean z = true;
        switch (message.what) {
            // Message 0 sets the drawing flag before invalidate, so the redraw shows the flash.
            case 0:
                WeatherLightningView.setDrawing(this.view, true);
                this.view.invalidate();
                WeatherLightningView.scheduleFlashMessage(this.view);
                break;
            case 1:
                WeatherLightningView.setDrawing(this.view, false);
                this.view.invalidate();
                if (WeatherLightningView.getLightning(this.view) != null) {
                    // When the count drops to 0 or below, the sequence restarts instead of
                    // scheduling another flash in the same sequence. With no lightning, nothing
                    // further is scheduled.
                    if (WeatherLightningView.decrementFlashCount(this.view) <= 0) {
                        WeatherLightningView.restartFlashSequence(this.view);
                        break;
                    }
                    WeatherLightningView.scheduleNextFlash(this.view);
                    break;
                }
                break;
            // Unknown codes return false, so the Handler's own handling runs.
            default:
                z = false;
                break;
        }
        return z;
    }
}
