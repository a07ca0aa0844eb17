/*
 * Keeps a URI as its string and parses it into java.net.URI only on the first getURI call, caching
 * the result; equals and hashCode use the raw string.
 */
package ru.yandex.se.log;

public class URI {

  public java.net.URI getURI() {
      if (cache == null && toStringCache != null)
          try {
              cache = new java.net.URI(toStringCache);
          } catch (Exception ex) {
              // A parse failure leaves cache null, so each later call parses again and throws
              // again.
              throw new IllegalArgumentException(ex);
          }
      return cache;
  }

  private final String toStringCache;
  private java.net.URI cache;

  public URI(String value) {
      toStringCache = value;
  }

  @Override
  public boolean equals(Object other) {
      return other != null && other instanceof URI && toStringCache.equals(((URI) other).toStringCache);
  }

  @Override
  public int hashCode() {
      return toStringCache == null ? 0 : toStringCache.hashCode();
  }

  @Override
  public String toString() {
      return toStringCache;
  }
}
