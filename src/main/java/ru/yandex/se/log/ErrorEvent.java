/*
 * Server event carrying free-text message, read through message() or getMessage().
 */
package ru.yandex.se.log;

public interface ErrorEvent extends ServerEvent {
  String message();

  @java.lang.Deprecated
  String getMessage();
}
