/*
 * Robolectric tests of a RequestTracker built through RequestTrackerFactory: a request is started,
 * its stages are reported, and exactly one RequestStatsEvent is logged when it ends. createTracker
 * installs in LoggerRegistry a proxy AppEventLogger that keeps, in logged, every one-argument call
 * whose argument is a RequestStatsEvent. tearDown puts a NoopEventLogger back so the proxy doesn't
 * outlive its test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Provider;

import ru.yandex.se.log.MordaLaunchType;
import ru.yandex.se.log.MordaRequestState;

/** Request tracking logs one stats event when a request finishes, with its state and stage times. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestTrackerTest {
    /**
     * JUnit makes a new test instance for each test, so this record starts empty every time.
     */
    private final List<RequestStatsEvent> logged = new ArrayList<>();

    @After
    public void tearDown() {
        LoggerRegistry.setImplementation(new NoopEventLogger());
    }

    @Test
    public void finishedRequestIsLoggedOnce() {
        RequestTracker tracker = createTracker();

        UUID done = UUID.randomUUID();
        UUID failed = UUID.randomUUID();
        // Two requests run side by side so that the test can check that events are kept per id.
        tracker.startRequest(done, MordaLaunchType.values()[0], null);
        tracker.startRequest(failed, MordaLaunchType.values()[0], null);
        tracker.reportStage(done, ProcessingStage.REQUEST_STARTED);
        tracker.reportStage(done, ProcessingStage.READ_STARTED);
        tracker.reportStage(done, ProcessingStage.PARSING_STARTED);
        // ERROR ends the failed request at once and logs it, while the other request, still
        // parsing, logs nothing yet.
        tracker.reportStage(failed, ProcessingStage.ERROR);
        assertEquals(1, logged.size());
        assertEquals(MordaRequestState.FAILED, logged.get(0).state);

        // ALL_IMAGES_LOADED ends the request, which is logged as READY.
        tracker.reportStage(done, ProcessingStage.ALL_IMAGES_LOADED);
        assertEquals(2, logged.size());
        RequestStatsEvent event = logged.get(1);
        assertEquals(MordaRequestState.READY, event.state);
        assertTrue(event.requestStartedTime >= 0);
        // Parsing started but never finished, so its finish time stays at -1.
        assertEquals(-1, event.responseParseFinishedTime);
        // A stage after the end finds nothing to report.
        tracker.reportStage(done, ProcessingStage.ERROR);
        // The count stays at two, since the finished request is no longer tracked.
        assertEquals(2, logged.size());
    }

    @Test
    public void readAndParseTimesAreStampedByTheirOwnStages() {
        RequestTracker tracker = createTracker();
        UUID id = UUID.randomUUID();
        tracker.startRequest(id, MordaLaunchType.values()[0], null);
        tracker.reportStage(id, ProcessingStage.REQUEST_STARTED);
        tracker.reportStage(id, ProcessingStage.READ_STARTED);
        // Robolectric's SystemClock.sleep moves its clock on by exactly 10 ms without real
        // waiting, which makes the exact differences below hold.
        SystemClock.sleep(10);
        tracker.reportStage(id, ProcessingStage.PARSING_STARTED);
        SystemClock.sleep(10);
        // READ_FINISHED arrives after PARSING_STARTED here, so each time has to be stamped by its
        // own stage, not inferred from the order of stages.
        tracker.reportStage(id, ProcessingStage.READ_FINISHED);
        SystemClock.sleep(10);
        tracker.reportStage(id, ProcessingStage.PARSING_FINISHED);
        tracker.reportStage(id, ProcessingStage.ALL_IMAGES_LOADED);
        RequestStatsEvent event = logged.get(0);
        // Worked through: the read starts at t, parsing starts at t+10, the read finishes at t+20
        // and parsing finishes at t+30.
        assertEquals(10, event.responseParseStartedTime - event.responseStartedTime);
        assertEquals(20, event.responseFinishedTime - event.responseStartedTime);
        assertEquals(30, event.responseParseFinishedTime - event.responseStartedTime);
    }

    private RequestTracker createTracker() {
        LoggerRegistry.setImplementation((AppEventLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppEventLogger.class}, (proxy, method, args) -> {
                    // Only a call with a single RequestStatsEvent argument is recorded; every call
                    // returns null.
                    if (args != null && args.length == 1 && args[0] instanceof RequestStatsEvent) {
                        logged.add((RequestStatsEvent) args[0]);
                    }
                    return null;
                }));
        final Application app = RuntimeEnvironment.getApplication();
        // The factory takes a module and a Context provider, and the provider hands back the test
        // application.
        return RequestTrackerFactory.create(new RequestTrackerModule(), new Provider<Context>() {
            @Override
            public Context get() {
                return app;
            }
        }).get();
    }
}
