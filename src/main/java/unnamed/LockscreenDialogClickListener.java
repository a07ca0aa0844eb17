/*
 * Handles the two buttons of the private-notifications dialog shown by the fragment. Each button
 * logs its action type and then changes one of the fragment's checkboxes.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import ru.yandex.se.log.LockscreenSettingDialogActionType;

/* package */ final class LockscreenDialogClickListener implements DialogInterface.OnClickListener {

    private final NotificationSettingsFragment fragment;
    private final StatLogger state;

    private LockscreenDialogClickListener(@NonNull final NotificationSettingsFragment fragment, @NonNull final StatLogger state) {
        this.fragment = fragment;
        this.state = state;
    }

    public static DialogInterface.OnClickListener create(@NonNull final NotificationSettingsFragment fragment, @NonNull final StatLogger state) {
        return new LockscreenDialogClickListener(fragment, state);
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int id) {
        // Any button id other than positive or negative is ignored, with nothing logged and
        // nothing changed.
        switch (id) {
            case DialogInterface.BUTTON_POSITIVE:
                state.logLockscreenSettingAction(LockscreenSettingDialogActionType.POSITIVE);
                // Positive accepts the dialog's offer: the master notifications checkbox is
                // unchecked. Its change listener then turns notifications off.
                fragment.notificationsPreference.setChecked(false);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                state.logLockscreenSettingAction(LockscreenSettingDialogActionType.NEGATIVE);
                // Negative behaves like cancelling: the private-notifications checkbox is checked
                // again, so nothing is switched off.
                fragment.privateNotificationsPreference.setChecked(true);
                break;
        }
    }
}
