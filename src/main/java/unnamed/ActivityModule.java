package unnamed;

import android.app.Activity;

public final class ActivityModule {
    final Activity activity;

    public ActivityModule(final Activity activity) {
        this.activity = activity;
    }
}
