/*
 * Hosts the city settings screen. onCreate adds the preference fragment only on a fresh start,
 * because after a restore the fragment manager brings it back itself. Each fragment shown goes on
 * the back stack, and the activity finishes once that stack is empty.
 */
package ru.yandex.searchplugin.morda.settings.city;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import ru.yandex.searchplugin.R;

import unnamed.BaseSearchActivity;
import unnamed.CitySettingsPreferenceFragment;

public class MordaCitySettingsActivity extends BaseSearchActivity implements FragmentManager.OnBackStackChangedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        if (savedInstanceState == null) {
            showFragment(new CitySettingsPreferenceFragment());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Back-stack changes are heard only between onResume and onPause, so changes made while
        // paused never finish the activity.
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    public final void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.activity_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public final void onBackStackChanged() {
        // Popping the first fragment, the one added in onCreate, leaves zero entries, and the
        // activity closes instead of showing an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }
}
