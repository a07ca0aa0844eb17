/*
 * Integer constants that choose how BackendCaller.dispatch hands its script to the app bridge.
 */
package unnamed;

public final class EvalMode {

    public static final int EVAL_SYNC = 1;
    public static final int EVAL_ASYNC = 2;

    private static final int[] VALUES = { EVAL_SYNC, EVAL_ASYNC };

    protected EvalMode() {
    }
}
