package ru.yandex.searchplugin.widgets.big.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.AppIconsSettingsFragment;
import unnamed.LoggerRegistry;
import unnamed.ParamsWriter;

/**
 * The big widget's settings screen: the apps on its local-apps card (AppIconsSettingsFragment).
 */
public class BigWidgetSettingsActivity extends AppCompatActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, BigWidgetSettingsActivity.class);
    }

    /** Reports a settings change (a slot picked, the city mode, the chosen apps) to the stat log. */
    public void registerHandler(ParamsWriter params) {
        params.apply(LoggerRegistry.getStatLogger());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new AppIconsSettingsFragment())
                    .commit();
        }
    }
}
