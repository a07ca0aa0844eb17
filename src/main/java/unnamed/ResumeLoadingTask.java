/*
 * Runnable that calls resumeLoading; posted as the delayed retry and when the network returns.
 */
package unnamed;

 final class ResumeLoadingTask implements Runnable {

    final MordaUpdateThread mordaUpdateThread;

    ResumeLoadingTask(final MordaUpdateThread mordaUpdateThread) {
        this.mordaUpdateThread = mordaUpdateThread;
    }

    @Override
    public void run() {
        mordaUpdateThread.resumeLoading();
    }
}
