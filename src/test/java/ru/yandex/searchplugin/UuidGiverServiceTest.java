/*
 * Finds the start of UuidGiverService that the app queued while starting and runs that service
 * with the same intent. It then talks to the service over a raw socket on localhost port 8082 and
 * checks that the reply carries the stored experiment uuid. Turning the dispose-id flag off must
 * then make the service stop itself at once.
 */
package ru.yandex.searchplugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.ExperimentUuid;
import unnamed.ExperimentFlags;

/** The started app runs the uuid service, which answers on its port while the flag allows. */
@RunWith(StartRunner.class)
public class UuidGiverServiceTest {
    @Test
    public void answersTheUuidOnItsPortUntilTheFlagTurnsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // Drains the queue of started services until the uuid service's intent comes up. If it
        // never does, the queue returns null and the loop ends in a NullPointerException.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!UuidGiverService.class.getName().equals(started.getComponent().getClassName()));
        ServiceController<UuidGiverService> controller = Robolectric.buildService(UuidGiverService.class, started).create().startCommand(0, 1);
        try {
            String reply = ask();
            assertTrue(reply, reply.startsWith("HTTP/1.1 200 OK"));
            assertTrue(reply, reply.endsWith("callback_uuid('" + ExperimentUuid.loadOrCreateUuid(app) + "')"));
            assertFalse(shadowOf(controller.get()).isStoppedBySelf());

            ExperimentFlags.setDisposeId(false, app);
            // Checked with no looper idling in between, so the stop has to happen within the
            // setDisposeId call itself.
            assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        } finally {
            // Destroying in finally frees the port even when an assertion fails.
            controller.destroy();
        }
    }

    /** Sends one request to the service's port, retrying while its thread opens the socket. */
    private static String ask() throws Exception {
        // Makes up to 51 tries, 100 ms apart (about 5 s), before the last IOException is thrown.
        // readAllBytes returns only once the service closes the connection after its reply.
        for (int attempt = 0; ; attempt++) {
            try (Socket socket = new Socket("localhost", 8082)) {
                OutputStream out = socket.getOutputStream();
                out.write("GET / HTTP/1.1\r\nHost: localhost\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                InputStream in = socket.getInputStream();
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                if (attempt == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }
}
