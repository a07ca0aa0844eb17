/*
 * Insertion-ordered set whose add refuses new elements, returning false, once the locked flag is
 * set.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class LockableSet<E> extends LinkedHashSet<E> {

  boolean locked;

  @Override
  public final boolean add(E e) {
    return locked ? false : super.add(e);
  }
}
