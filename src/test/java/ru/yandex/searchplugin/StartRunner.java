package ru.yandex.searchplugin;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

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
            throw new InitializationError(e);
        }
    }

    static final String APPLICATION = "ru.yandex.searchplugin.ExperimentsApplication";
}
