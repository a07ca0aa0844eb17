/*
 * Hosts the widget settings in one frame container built in code and acts as the change listener
 * for its preferences. Every accepted change asks the big widget to redraw. registerHandler hands
 * the stat logger to the given parameter writer, which records the change.
 */
package ru.yandex.searchplugin.widgets.big.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.Preference;
import android.widget.FrameLayout;

import ru.yandex.searchplugin.BigWidget;
import ru.yandex.searchplugin.R;

import unnamed.AppIconsSettingsFragment;
import unnamed.LoggerRegistry;
import unnamed.ParamsWriter;

/**
 * The big widget's settings screen: the apps on its local-apps card (AppIconsSettingsFragment).
 */
public class BigWidgetSettingsActivity extends AppCompatActivity implements Preference.OnPreferenceChangeListener {

    public static Intent createIntent(Context context) {
        return new Intent(context, BigWidgetSettingsActivity.class);
    }

    /** Reports a settings change (a slot picked, the city mode, the chosen apps) to the stat log. */
    public void registerHandler(ParamsWriter params) {
        params.apply(LoggerRegistry.getStatLogger());
    }

    /** Told of each change on the settings screens: the big widget is drawn again to show it. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        BigWidget.requestUpdate(this);
        // Returning true lets the preference keep the new value; false would reject the change.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings and the pickers opened from them (IconPickerClickListener) share one container.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.content_container);
        setContentView(container);
        // Only on a fresh start: after re-creation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, new AppIconsSettingsFragment())
                    .commit();
        }
    }
}
