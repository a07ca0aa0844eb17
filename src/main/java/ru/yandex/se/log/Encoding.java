package ru.yandex.se.log;

import unnamed.BoolHolder;
import unnamed.HashAccumulator;

/**
 * Holds a body string together with the format that produced it.
 */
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
   * Each field is compared only when both sides are non-null, so a null field on either side
   * matches any value.
   */
  @Override
  public boolean equals(Object other) {
    if (other == null) return false;
    if (other == this) return true;
    if (other.getClass() != getClass()) return false;
    Encoding o = (Encoding) other;
    BoolHolder result = new BoolHolder();
    if (_body != null && o._body != null)
      result.append(_body, o._body);
    if (_format != null && o._format != null)
      result.append(_format, o._format);
    return result.value;
  }

  @Override
  public int hashCode() {
    return new HashAccumulator((byte) 0).append(_body).append(_format).hash;
  }
}
