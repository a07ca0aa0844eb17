/* Stand-in for the push SDK's received-push data, which can't be had: the title, text and extras of one push. */
package unnamed;

import android.os.Bundle;

public final class PushData {
    public final String title;
    public final String message;
    public final Bundle extras;

    public PushData(String title, String message, Bundle extras) {
        this.title = title;
        this.message = message;
        this.extras = extras;
    }
}
