/*
 * Ignores the URI and its source and starts the main activity with its force-open intent, then
 * reports MODE_ON. The intent runs in a new task and clears any activities above an existing
 * instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.yandex.searchplugin.MainActivity;

public final class MainActivityUriHandler implements UriAction {
    private Context context;

    public MainActivityUriHandler(Context context) {
        this.context = context;
    }

    @Override
    public final int handle(Uri uri, int source) {
        Intent intent = MainActivity.newForceOpenMordaIntent(this.context);
        // setFlags replaces any flags the factory set. NEW_TASK is required when the context is
        // not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.context.startActivity(intent);
        return ResultCode.MODE_ON;
    }
}
