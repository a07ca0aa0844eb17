/*
 * Three independent setters. Each one gets the activity's support action bar on every call and
 * does nothing when it is null. Nothing is remembered, so a call made before the activity has a
 * bar has no later effect.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * The few action bar settings the app's screens change, applied to the activity's support
 * action bar when it has one (themes without an action bar leave nothing to change).
 */
public final class ActivityActionBar {
    private final AppCompatActivity activity;

    public ActivityActionBar(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void hideTitle() {
        // Not cached in a field, since the bar may appear after construction.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(indicator);
        }
    }
}
