/*
 * Sends an INSTALL_REFERRER broadcast aimed explicitly at InstallReferrerDispatcher. It then
 * checks that the referrer string lands both in ReferrerTracker's preferences and in the
 * metrica_stand_in shared preferences file.
 */
package ru.yandex.searchplugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ReferrerTracker;

/** The store's INSTALL_REFERRER broadcast reaches the manifest's receiver in the started app. */
@RunWith(StartRunner.class)
public class InstallReferrerDispatcherTest {
    @Test
    public void handsTheReferrerToTheTrackerAndTheMetricsStandIn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
                .setClassName(app, InstallReferrerDispatcher.class.getName())
                .putExtra("referrer", "utm_source=store&utm_campaign=winter");
        // The broadcast is delivered on the main looper. Without idling it, the receiver has not
        // run and both reads below find no referrer.
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();

        assertEquals("utm_source=store&utm_campaign=winter", ReferrerTracker.getPreferences(app).getReferrer());
        assertEquals("utm_source=store&utm_campaign=winter",
                app.getSharedPreferences("metrica_stand_in", Context.MODE_PRIVATE).getString("referrer", null));
    }
}
