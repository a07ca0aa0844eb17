/*
 * One countdown tick: running it calls the holder's updateCountdown, which decides whether to post
 * the next tick.
 */
package unnamed;

final class TickRunnable implements Runnable {
    private final CountdownCardHolder holder;

    private TickRunnable(final CountdownCardHolder holder) {
        this.holder = holder;
    }

    public static Runnable create(final CountdownCardHolder holder) {
        return new TickRunnable(holder);
    }

    @Override
    public final void run() {
        holder.updateCountdown();
    }
}
