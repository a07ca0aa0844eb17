/* Stand-in for the crash-reporting SDK's native-crash kit, which can't be had: nothing to catch here. */
package unnamed;

public final class NativeCrashKit {
}
