/*
 * Lists the four phone kinds as enum constants in a fixed order.
 */
package ru.yandex.se.log;

public enum PhoneType {
  MOBILE, HOME, WORK, OTHER,
}
