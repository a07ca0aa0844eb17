/*
 * Two shared strategies decide which ResultSupplier method is called: RUNTIME calls supply and
 * INTERRUPTIBLE calls supplyInterruptibly. The type parameter pairs each strategy with an
 * exception type, but run itself declares no checked exception.
 */
package unnamed;

public abstract class UrlSupplier<EX extends Exception> {
    public static final UrlSupplier<RuntimeException> RUNTIME = new UrlSupplier<RuntimeException>() {
        @Override
        public final <R> R run(ResultSupplier<R> resultSupplier) {
            return resultSupplier.supply();
        }
    };
    public static final UrlSupplier<InterruptedException> INTERRUPTIBLE = new UrlSupplier<InterruptedException>() {
        @Override
        public final <R> R run(ResultSupplier<R> resultSupplier) {
            return resultSupplier.supplyInterruptibly();
        }
    };

    public UrlSupplier() {}

    public abstract <R> R run(ResultSupplier<R> resultSupplier);
}
