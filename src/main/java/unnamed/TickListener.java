package unnamed;

/**
 * Listener registered with ClidManager.
 */
public interface TickListener {
    /**
     * Called on tick
     */
    void onTick();
}
