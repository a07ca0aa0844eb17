/*
 * Hosts the welcome layout and, when the fragment calls attach, sends the user on to the intent
 * stored in the "SOURCE_INTENT" extra. If location permission is already granted, it launches at
 * once. If not, it asks for fine location first, and the permission result launches the intent
 * whatever the user chose.
 */
package ru.yandex.searchplugin.welcome;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import javax.inject.Inject;

import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.morda.MordaActivity;

import unnamed.BaseSearchActivity;
import unnamed.LocationPermissions;
import unnamed.LocationState;
import unnamed.PermissionManager;
import unnamed.PermissionStatus;
import unnamed.PermissionUtils;
import unnamed.SearchComponents;
import unnamed.TabletUtils;
import unnamed.WelcomeFragmentConsumer;

public class WelcomeActivity extends BaseSearchActivity implements WelcomeFragmentConsumer {

    @Inject
    public PermissionManager permissionManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attach or onRequestPermissionsResult can use
        // permissionManager.
        SearchComponents.getSearchComponent(this).inject(this);
        setContentView(R.layout.welcome_activity);
        // Phones are locked to portrait; tablets keep the system default.
        setRequestedOrientation(TabletUtils.isTablet(getApplicationContext()) ?
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void attach(final WelcomeFragment fragment) {
        // Any other permission state starts nothing, so the user stays on this screen.
        switch (PermissionUtils.checkPermissions(this, LocationPermissions.LOCATION_PERMISSIONS)) {
            case LocationState.GRANTED:
                launchSourceIntent();
                break;
            case LocationState.NOT_REQUESTED:
            case LocationState.RATIONALE_NEEDED:
                MordaActivity.requestFineLocation(this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permissions are reported as DENIED whatever grantResults contains.
        permissionManager.requestPermissionsCode(permissions, PermissionStatus.DENIED);
        launchSourceIntent();
    }

    private void launchSourceIntent() {
        final Intent intent = getIntent().getParcelableExtra("SOURCE_INTENT");
        startActivity(intent);
        // Finishing removes the welcome screen, so Back does not return to it.
        finish();
    }
}
