package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import ru.yandex.searchlib.LibraryConfiguration$ClidIntentParameters;
import ru.yandex.searchlib.LibraryConfiguration$NotificationBarClickHandler;
import ru.yandex.searchplugin.MainActivity;
import ru.yandex.searchplugin.settings.SettingsActivity;

final class NotificationClickHandler implements LibraryConfiguration$NotificationBarClickHandler {
    final SearchPluginApplication app;

    NotificationClickHandler(SearchPluginApplication app) {
        this.app = app;
    }

    @Override
    public final PendingIntent createPendingIntent(SearchApplication application,
                                 boolean openSettings,
                                 LibraryConfiguration$ClidIntentParameters clidParameters) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (openSettings) {
            intent.setClassName(application, SettingsActivity.class.getName());
        } else {
            intent.putExtra("notification", true);
            clidParameters.applyTo(intent);
            intent.setClassName(application, MainActivity.class.getName());
            intent.setData(Uri.parse("searchPlugin://notification"));
        }
        // On KitKat and later, FLAG_CANCEL_CURRENT replaces any earlier pending intent with
        // request code 0, so the new extras apply. Earlier versions pass 0, which reuses a
        // matching existing one.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? PendingIntent.FLAG_CANCEL_CURRENT : 0;
        return PendingIntent.getActivity(application, 0, intent, flags);
    }
}
