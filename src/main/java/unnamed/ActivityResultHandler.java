/*
 * Callback contract for an activity result: it receives the result code and the returned intent.
 */
package unnamed;

import android.content.Intent;

abstract class ActivityResultHandler {

    public abstract void onResult(int resultCode, Intent data);
}
