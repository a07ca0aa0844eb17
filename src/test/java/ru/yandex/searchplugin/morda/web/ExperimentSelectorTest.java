package ru.yandex.searchplugin.morda.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;
import unnamed.FeatureFlags2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExperimentSelectorTest {
    @Test
    public void picksAnExperimentFromTheDownloadedZipAndSavesItsFlags() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ExperimentSelector selector = new ExperimentSelector(app);
        boolean[] selected = {false};
        selector.addCallback(() -> selected[0] = true);
        selector.prepareExperiments();
        for (int i = 0; i < 100 && !selected[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(selector.areExperimentsSelected());
        assertTrue(FeatureFlags2.isEnableTabs(app, false));
        assertTrue(Arrays.asList("tabs-on", "tabs-search-first").contains(FeatureFlags2.getExperimentId(app)));
    }
}
