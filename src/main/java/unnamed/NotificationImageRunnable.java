/*
 * Main-thread step after a weather icon loads. It stores the icon URI as a string in notification
 * preferences, then asks the notification service to reload its settings through the listener's
 * application context.
 */
package unnamed;

import android.net.Uri;

import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationService;

final class NotificationImageRunnable implements Runnable {
    private final NotificationImageListener listener;
    private final Uri imageUri;

    @Override
    public final void run() {
        NotificationImageListener notificationImageListener = this.listener;
        // Stored before the refresh request, so the reloaded notification can read the new URI.
        NotificationPreferences.setWeatherIconUri(this.imageUri.toString());
        NotificationService.requestSettingsUpdate(notificationImageListener.appContext);
    }

    private NotificationImageRunnable(NotificationImageListener listener, Uri imageUri) {
        this.listener = listener;
        this.imageUri = imageUri;
    }

    public static Runnable create(NotificationImageListener listener, Uri imageUri) {
        return new NotificationImageRunnable(listener, imageUri);
    }
}
