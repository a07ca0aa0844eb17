/*
 * Wraps one activity in a Runnable whose run() calls MainActivity.applyFontScale with it; create()
 * is the only way to make one.
 */
package unnamed;

import ru.yandex.searchplugin.MainActivity;

/**
 * The launcher screen's work off the main thread: reports the font scale the app runs with.
 */
public final class MainActivityTask implements Runnable {
    private final MainActivity activity;

    private MainActivityTask(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new MainActivityTask(activity);
    }

    @Override
    public void run() {
        MainActivity.applyFontScale(activity);
    }
}
