/*
 * Counts every value as 1 against the limit of 3 passed to BoundedCache.
 */
package unnamed;

final class RequestStateCache extends BoundedCache {
  @Override
  protected final int sizeOf(Object value) {
    return 1;
  }

  public RequestStateCache() {
    super(3);
  }
}
