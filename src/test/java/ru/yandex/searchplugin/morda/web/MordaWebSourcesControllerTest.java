package ru.yandex.searchplugin.morda.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.yandex.searchplugin.expsources.FileDownloadedEvent;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MordaWebSourcesControllerTest {
    @Test
    public void downloadsAndUnpacksTheBundleThenServesItsHomePage() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MordaWebSourcesController controller = new MordaWebSourcesController(app);
        boolean[] prepared = {false};
        // The callback only sets the flag; the loop below ends when it fires or after 100 rounds
        // of 50 ms, about 5 s.
        controller.addCallback(() -> prepared[0] = true);
        controller.prepareSources();
        for (int i = 0; i < 100 && !prepared[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(controller.areSourcesPrepared());
        // getHomeUrl names a local file; reading that file from disk shows the bundle was unpacked
        // there, not only fetched.
        File home = new File(Uri.parse(controller.getHomeUrl()).getPath());
        assertTrue(new String(Files.readAllBytes(home.toPath()), StandardCharsets.UTF_8).contains("<h1>Home</h1>"));
    }

    @Test
    public void aBundleCutOffPartwayIsDownloadedAgainOnTheNextAsk() throws Exception {
        StandInServer.start();
        String host = System.getProperty("searchplugin.host");
        Application app = RuntimeEnvironment.getApplication();
        MordaWebSourcesController controller = new MordaWebSourcesController(app);
        boolean[] prepared = {false};
        controller.addCallback(() -> prepared[0] = true);
        // Port 0 takes any free port; the socket is bound to loopback with a backlog of 1, for the
        // single request the controller makes.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Answers with the first chunk of the bundle, then hangs up.
            new Thread(() -> {
                try (Socket socket = cut.accept()) {
                    // Reads request lines up to the blank line that ends the headers, then replies
                    // 200 with one 4-byte chunk and no closing zero-size chunk, so the body ends
                    // early when the socket closes.
                    new BufferedReader(new InputStreamReader(socket.getInputStream())).lines().filter(String::isEmpty).findFirst();
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nPK\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }).start();
            System.setProperty("searchplugin.host", "127.0.0.1:" + cut.getLocalPort());
            // The loop stops at the first FileDownloadedEvent, whatever that download's outcome.
            Downloads downloads = new Downloads();
            EventBus.getDefault().register(downloads);
            controller.prepareSources();
            for (int i = 0; i < 100 && downloads.count == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            EventBus.getDefault().unregister(downloads);
        } finally {
            System.setProperty("searchplugin.host", host);
        }
        controller.prepareSources();
        for (int i = 0; i < 100 && !prepared[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File home = new File(Uri.parse(controller.getHomeUrl()).getPath());
        assertTrue(home.exists());
    }

    @Test
    public void sourcesAskedFromTwoThreadsAtOnceAreDownloadedOnce() throws Exception {
        StandInServer.start();
        CountDownLatch secondAsked = new CountDownLatch(1);
        // Counts getDir calls made on the thread named first, so that only that thread is held.
        AtomicInteger firstDirs = new AtomicInteger();
        // The first thread is held after its check (its third directory look-up) until the second has asked.
        Context app = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getDir(String name, int mode) {
                // The third look-up on the first thread waits up to 5 s for the latch, keeping
                // that thread past its check while the main thread asks.
                if ("first".equals(Thread.currentThread().getName()) && firstDirs.incrementAndGet() == 3) {
                    try {
                        secondAsked.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return super.getDir(name, mode);
            }
        };
        MordaWebSourcesController controller = new MordaWebSourcesController(app);
        Downloads downloads = new Downloads();
        EventBus.getDefault().register(downloads);
        Thread first = new Thread(controller::prepareSources, "first");
        first.start();
        // Waits until the first thread is held at its third look-up, or has already ended, before
        // asking from the main thread.
        while (firstDirs.get() < 3 && first.isAlive()) {
            Thread.sleep(10);
        }
        controller.prepareSources();
        // Releasing the latch lets the first thread go on; join then waits for it to finish.
        secondAsked.countDown();
        first.join();
        // Waits up to 2 s for a second event, so a duplicate download is counted before the
        // assert.
        for (int i = 0; i < 40 && downloads.count < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EventBus.getDefault().unregister(downloads);
        assertEquals(1, downloads.count);
    }

    /**
     * EventBus of this package finds handler methods named onEvent on a registered subscriber, so
     * the class and the method have to stay public.
     */
    public static class Downloads {
        int count;

        public void onEvent(FileDownloadedEvent event) {
            count++;
        }
    }
}
