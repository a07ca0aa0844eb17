/*
 * Produces a result, either through a plain call or through an interruptible variant.
 */
package unnamed;

public interface ResultSupplier<R> {
    R supply();
    R supplyInterruptibly();
}
