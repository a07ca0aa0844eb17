package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Always posts an empty account list to the main thread, whatever the load produced.
 */
final class MainThreadEmptyCallback implements ResultCallback {
    private final DrawerPresenterImpl presenter;

    MainThreadEmptyCallback(DrawerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult() {
        List accounts = Collections.emptyList();
        new Handler(Looper.getMainLooper()).post(AccountListRunnable.create(presenter, accounts));
    }
}
