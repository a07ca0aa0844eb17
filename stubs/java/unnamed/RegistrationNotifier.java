/* Stand-in for the push SDK's registration broadcast, which can't be had: logs the token it was told. */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class RegistrationNotifier {
    private RegistrationNotifier() {
    }

    public static void onRegistered(Context context, String token) {
        Log.i("Push", "registered " + token);
    }
}
