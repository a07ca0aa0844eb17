/*
 * SpeechLauncherProvider whose createLauncher returns a new FragmentRecognizerLauncher, built from
 * the activity and fragment given here, on each call.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

public final class FragmentSpeechModule extends SpeechLauncherProvider {
    private final Fragment fragment;

    public FragmentSpeechModule(Activity activity, Fragment fragment) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected final SpeechLauncher createLauncher() {
        return new FragmentRecognizerLauncher(this.activity, this.fragment);
    }
}
