/*
 * Source-only marker annotation with no members, so nothing can read it at runtime.
 */
package ru.yandex.searchlib.notification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NotificationService$ActionNotification {
}
