/*
 * Activity base that creates its action bar helper on the first getActionBarHelper call and
 * returns that same instance afterwards.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompat activity with the helper for its action bar.
 */
public class BaseSearchActivity extends AppCompatActivity {
    private ActivityActionBar actionBarHelper;

    public final ActivityActionBar getActionBarHelper() {
        if (actionBarHelper == null) {
            actionBarHelper = new ActivityActionBar(this);
        }
        return actionBarHelper;
    }
}
