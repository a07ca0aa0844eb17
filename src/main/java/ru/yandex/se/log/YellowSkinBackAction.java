/*
 * Declares two back-action choices, and their declaration order fixes their ordinal values.
 */
package ru.yandex.se.log;

public enum YellowSkinBackAction
{
  NAVIGATEWEBVIEWBACK, CLOSEYELLOWSKIN;
}
