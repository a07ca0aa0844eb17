package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yandex.auth.YandexAccount;

import java.util.List;

/**
 * Posts the loaded accounts and the signed-in one to the main thread.
 */
final class MainThreadEmptyCallback {
    private final DrawerPresenterImpl presenter;

    MainThreadEmptyCallback(DrawerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public final void onResult(List<YandexAccount> accounts, YandexAccount account) {
        new Handler(Looper.getMainLooper()).post(AccountListRunnable.create(presenter, accounts, account));
    }
}
