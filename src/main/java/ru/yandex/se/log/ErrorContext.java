/*
 * Carries an error message as a ZippedString together with a UserId. The safeBuild methods of both
 * builders fill it with an exception's message and stack trace, plus either the sender of a
 * ClientSource or a UserId with all-null parts.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class ErrorContext {

  private final ZippedString _message;
  private final UserId _errorUserId;

  public ErrorContext(ZippedString message, UserId errorUserId) {
    _message = message;
    _errorUserId = errorUserId;
  }

  public ZippedString getMessage() {
    return _message;
  }

  public UserId getErrorUserId() {
    return _errorUserId;
  }

  /**
   * Message and user are always compared; a null equals only a null, as in hashCode.
   */
  @Override
  public boolean equals(Object other) {
    if (other == null) return false;
    if (other == this) return true;
    // An exact class match is required, so an instance of a subclass never equals an ErrorContext.
    if (other.getClass() != getClass()) return false;
    ErrorContext o = (ErrorContext) other;
    BoolHolder result = new BoolHolder();
    result.append(_message, o._message);
    result.append(_errorUserId, o._errorUserId);
    return result.value;
  }

  @Override
  public int hashCode() {
    // The hash is built from the message, then the user, the same two fields that equals compares.
    return new HashAccumulator((byte) 0).append(_message).append(_errorUserId).hash;
  }
}
