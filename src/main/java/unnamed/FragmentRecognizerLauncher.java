/*
 * SpeechRecognizerLauncher variant that starts the recognizer intent from a support Fragment with
 * request code 1. The result therefore goes to that fragment's onActivityResult rather than the
 * activity's.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

final class FragmentRecognizerLauncher extends SpeechRecognizerLauncher {
    Fragment fragment;

    FragmentRecognizerLauncher(Activity activity, Fragment fragment) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected final void startIntent(Intent intent) {
        this.fragment.startActivityForResult(intent, 1);
    }
}
