/*
 * Reacts to the private-notifications dialog being dismissed without a button. It logs a cancel
 * action and ticks the fragment's private-notifications checkbox again.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import ru.yandex.se.log.LockscreenSettingDialogActionType;

/* package */ final class LockscreenDialogCancelListener implements DialogInterface.OnCancelListener {

    private final NotificationSettingsFragment fragment;
    private final StatLogger state;

    private LockscreenDialogCancelListener(@NonNull final NotificationSettingsFragment fragment, @NonNull final StatLogger state) {
        this.fragment = fragment;
        this.state = state;
    }

    public static DialogInterface.OnCancelListener create(@NonNull final NotificationSettingsFragment fragment, @NonNull final StatLogger state) {
        return new LockscreenDialogCancelListener(fragment, state);
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        state.logLockscreenSettingAction(LockscreenSettingDialogActionType.CANCEL);
        // Re-checking stores true for that preference, which undoes the uncheck that opened the
        // dialog. The fragment's change listener then sees the restored value.
        this.fragment.privateNotificationsPreference.setChecked(true);
    }
}
