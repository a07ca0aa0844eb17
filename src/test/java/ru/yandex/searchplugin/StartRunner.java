/*
 * Runs each test class under Robolectric after starting StandInServer in the runner's constructor,
 * and wraps every test with two hooks. Before a test, tests declared in Start get the emulated
 * clock moved on ten minutes. After a test, the queued preferences writes are flushed. Both hooks
 * work through reflection on classes taken from the test's sandbox, because the sandbox holds its
 * own copies of the Android and shadow classes.
 */
package ru.yandex.searchplugin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Robolectric's runner with the stand-in server started first, so that the app's hosts point at it
 * before the Application from the manifest is created.
 */
public final class StartRunner extends RobolectricTestRunner {
    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            stubs.server.StandInServer.start();
        } catch (IOException e) {
            // If the server fails to start, the whole class fails at construction, before any test
            // runs.
            throw new InitializationError(e);
        }
    }

    /**
     * For the start, the device has been up for a while before the app's process starts (the emulated
     * clock starts near zero), so the Application's own first requests go out as on a device.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        if (method.getDeclaringClass() == Start.class) {
            // The shadow class must come from the sandbox, because the sandboxed app sees only
            // that copy. Advancing the clock before super.beforeTest keeps the jump ahead of the
            // app's setup.
            sandbox.bootstrappedClass(org.robolectric.shadows.ShadowSystemClock.class)
                    .getMethod("advanceBy", Duration.class).invoke(null, Duration.ofMinutes(10));
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The preferences writes still queued when a test ends are written before Robolectric's reset
     * drops them: an app's background thread waiting on such a commit would wait for ever, holding
     * its locks (the log's KeysDbHelper) into the next test of the class.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // The bootstrapped method's class loader is the sandbox's, so this reaches the same
            // QueuedWork the app queued its commits on. The flush has to come before
            // super.afterTest resets the environment.
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    static final String APPLICATION = "ru.yandex.searchplugin.ExperimentsApplication";
}
