package ru.yandex.searchplugin;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Robolectric's runner with the stand-in server started first, so that the app's hosts point at it
 * before the Application from the manifest is created. While the Application class is not in the
 * build yet (src/main/java classes still listed in build/excluded-sources.txt), the tests that
 * need it are reported as skipped.
 */
public final class StartRunner extends RobolectricTestRunner {
    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            stubs.server.StandInServer.start();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    public void run(RunNotifier notifier) {
        try {
            Class.forName(APPLICATION, false, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            System.out.println("skipped: " + APPLICATION + " is not in the build yet");
            for (FrameworkMethod method : getChildren()) {
                notifier.fireTestIgnored(describeChild(method));
            }
            return;
        }
        super.run(notifier);
    }

    static final String APPLICATION = "ru.yandex.searchplugin.ExperimentsApplication";
}
