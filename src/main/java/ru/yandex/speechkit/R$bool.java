/*
 * One identifier constant; the int is a lookup key, not the boolean itself.
 */
package ru.yandex.speechkit;

public final class R$bool {
    public static final int ysk_is_tablet = 2131427332;
}
