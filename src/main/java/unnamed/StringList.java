/*
 * Wraps a list of strings and keeps the given reference as a public field.
 */
package unnamed;

import java.util.List;

public final class StringList {

  public final List<String> items;

  public StringList(List<String> items) {
    this.items = items;
  }
}
