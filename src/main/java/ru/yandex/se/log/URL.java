/*
 * Keeps a URL as its string and parses it into java.net.URL only on the first getURL call, caching
 * the result; equals and hashCode use the raw string, not the parsed form.
 */
package ru.yandex.se.log;

public class URL {

  public java.net.URL getURL() {
      if (cache == null && toStringCache != null)
          try
          {
              cache = new java.net.URL(toStringCache);
          } catch (Exception ex) {
              // On failure cache stays null, so a later call parses again and throws again.
              throw new IllegalArgumentException(ex);
          }
      return cache;
  }

  private final String toStringCache;
  private java.net.URL cache;

  public URL(String value) {
      toStringCache = value;
  }

  @Override
  public boolean equals(Object other) {
      return other != null && other instanceof URL && toStringCache.equals(((URL) other).toStringCache);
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
