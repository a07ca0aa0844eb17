package unnamed;

/**
 * Posted by scheduleSecond; calls runSecond on the main thread.
 */
final class ScheduleSecondTask implements Runnable
{
    final MainThreadDispatcher owner;

    ScheduleSecondTask(MainThreadDispatcher outer)
    {
        owner = outer;
    }

    @Override
    public final void run()
    {
        owner.target.runSecond();
    }
}
