/*
 * Drives the cloud scrolling animation through a Handler. A message with what 0 moves the view's
 * offset and restarts it once a full bitmap width has scrolled. It then redraws and posts the next
 * frame. Other messages return false, and frames stop while the view has no cloud bitmap.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import ru.yandex.searchplugin.morda.cards.weather2.WeatherCloudsView;

public final class CloudsFrameCallback implements Handler.Callback {
    final WeatherCloudsView view;

    private CloudsFrameCallback(final WeatherCloudsView view) {
        this.view = view;
    }

    public CloudsFrameCallback(final WeatherCloudsView view, final byte marker) {
        this(view);
    }

    @Override
    public boolean handleMessage(final Message msg) {
        if (msg.what == 0) {
            if (WeatherCloudsView.getCloudBitmap(view) != null) {
                if (WeatherCloudsView.decrementOffset(view) <= -WeatherCloudsView.getCloudBitmap(view).getWidth()) {
                    WeatherCloudsView.resetOffset(view);
                }
                view.invalidate();
                WeatherCloudsView.postNextFrame(view);
            }
            return true;
        }
        return false;
    }
}
