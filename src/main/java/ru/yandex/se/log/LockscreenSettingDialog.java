/*
 * Declares a UI event recording a lockscreen dialog action, plus its deprecated alias.
 */
package ru.yandex.se.log;

public interface LockscreenSettingDialog extends UiEvent {
    LockscreenSettingDialogActionType action();
    @Deprecated
    LockscreenSettingDialogActionType getAction();
}
