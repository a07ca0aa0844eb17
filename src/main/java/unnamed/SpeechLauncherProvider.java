/*
 * Module base that supplies a SpeechLauncher for an activity. provideLauncher is final and
 * delegates to createLauncher, which subclasses override to change the launcher type.
 */
package unnamed;

import android.app.Activity;

public class SpeechLauncherProvider {
    protected final Activity activity;

    public SpeechLauncherProvider(Activity activity) {
        this.activity = activity;
    }

    public final SpeechLauncher provideLauncher() {
        return createLauncher();
    }

    protected SpeechLauncher createLauncher() {
        return new SpeechRecognizerLauncher(this.activity);
    }
}
