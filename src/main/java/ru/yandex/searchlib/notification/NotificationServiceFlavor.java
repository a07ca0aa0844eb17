/*
 * Builds the intent opened by tapping the bar and reads the configuration flag that limits the bar
 * to the highest-version package.
 */
package ru.yandex.searchlib.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.yandex.searchlib.LibraryConfiguration$ClidIntentParameters;

import unnamed.SearchApplication;

class NotificationServiceFlavor {

    static Intent createIntent(
            Context ctx,
            boolean askForTurnOff,
            LibraryConfiguration$ClidIntentParameters clidParams)
    {
        Intent intent = new Intent();
        // CLEAR_TOP removes activities above an existing instance of the target instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notification", true);
        // Clid extras are added before the target is chosen, so both branches carry them.
        clidParams.applyTo(intent);
        // When asking for turn-off, the tap opens the named settings activity with no data URI.
        if (askForTurnOff) {
            intent.setClassName(ctx, "ru.yandex.searchplugin.settings.SettingsActivity");
        } else {
            intent.setClassName(ctx, "ru.yandex.searchplugin.MainActivity");
            // SINGLE_TOP plus the data URI lets an instance already on top receive this tap
            // through onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setData(Uri.parse("searchPlugin://notification"));
        }
        return intent;
    }

    public static boolean isEnabled(Context context) {
        // maybeStartService uses this to decide whether only the highest-version package may run
        // the bar.
        return SearchApplication.fromContext(context).configuration.flavor.firstFlag;
    }
}
