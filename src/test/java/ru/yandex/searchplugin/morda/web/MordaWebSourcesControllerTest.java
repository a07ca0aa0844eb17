package ru.yandex.searchplugin.morda.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MordaWebSourcesControllerTest {
    @Test
    public void downloadsAndUnpacksTheBundleThenServesItsHomePage() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MordaWebSourcesController controller = new MordaWebSourcesController(app);
        // A one-element array lets the lambda set a flag that the test can read.
        boolean[] prepared = {false};
        controller.addCallback(() -> prepared[0] = true);
        controller.prepareSources();
        // The loop polls up to 100 times, 50 ms apart, about 5 s. areSourcesPrepared then decides
        // the result even if the callback never came.
        for (int i = 0; i < 100 && !prepared[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(controller.areSourcesPrepared());
        // The home URL is a file URI, and its path is read from disk.
        File home = new File(Uri.parse(controller.getHomeUrl()).getPath());
        assertTrue(new String(Files.readAllBytes(home.toPath()), StandardCharsets.UTF_8).contains("<h1>Home</h1>"));
    }
}
