/*
 * Lists the three actions a lockscreen settings dialog event can record.
 */
package ru.yandex.se.log;

public enum LockscreenSettingDialogActionType {
    POSITIVE, NEGATIVE, CANCEL
}
