/*
 * Pairs a string body with an EncodingFormat, both fixed at construction. equals and hashCode
 * cover both fields.
 */
package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

public class Encoding {

  private final String _body;
  private final EncodingFormat _format;

  public Encoding(String body, EncodingFormat format) {
    _body = body;
    _format = format;
  }

  public String getBody() {
    return _body;
  }

  public EncodingFormat getFormat() {
    return _format;
  }

  /**
   * Each field is always compared; a null field equals only a null field.
   */
  @Override
  public boolean equals(Object other) {
    if (other == null) return false;
    if (other == this) return true;
    // An exact class match is required, so an instance of a subclass never equals an Encoding.
    if (other.getClass() != getClass()) return false;
    Encoding o = (Encoding) other;
    BoolHolder result = new BoolHolder();
    result.append(_body, o._body);
    result.append(_format, o._format);
    return result.value;
  }

  @Override
  public int hashCode() {
    // The hash is built from the body, then the format, the same two fields that equals compares,
    // so equal objects hash alike.
    return new HashAccumulator((byte) 0).append(_body).append(_format).hash;
  }
}
