/*
 * Tick listener whose onTick reruns SearchApplication.maybeShowSplash on every call.
 */
package unnamed;

final class SplashCallback implements TickListener {
    @Override
    public void onTick() {
        SearchApplication.maybeShowSplash();
    }
}
