package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.preference.Preference;

/* package */ final class AppDetailsClickListener implements uu {

    /**
     * A stateless singleton, so one instance is shared by every preference that uses it.
     */
    private static final AppDetailsClickListener INSTANCE = new AppDetailsClickListener();

    private AppDetailsClickListener() {
    }

    public static uu getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(final Preference preference) {
        final Context context = preference.k();
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:ru.yandex.searchplugin.next"));
        IntentUtils.startIfResolvable(context, intent);
        // Returning false leaves default click handling in place. The intent starts only if some
        // activity can resolve it.
        return false;
    }
}
