/*
 * Maps a flag to one of three int mode constants. select returns the given mode when the flag is
 * true and MODE_OFF when it is false; modeFor fixes that mode to MODE_ON.
 */
package unnamed;

public final class ResultCode {
    public static final int MODE_AUTO;
    public static final int MODE_OFF;
    public static final int MODE_ON;
    private static final int[] VALUES;

    static {
        MODE_OFF = 1;
        MODE_ON = 2;
        MODE_AUTO = 3;
        VALUES = new int[]{MODE_OFF, MODE_ON, MODE_AUTO};
    }

    /**
     * Example: modeFor(false) gives 1 and modeFor(true) gives 2.
     */
    public static int modeFor(boolean bindPanelOnly) {
        return select(bindPanelOnly, MODE_ON);
    }

    public static int select(boolean bindPanelOnly, int positiveMode) {
        int result;
        if (bindPanelOnly) {
            result = positiveMode;
        } else {
            result = MODE_OFF;
        }
        return result;
    }

    protected ResultCode() {
    }
}
