package unnamed;

/**
 * Posted by scheduleFirst; shows the voice answer speaker on the main thread.
 */
final class ScheduleFirstTask implements Runnable
{
    final MainThreadDispatcher owner;

    ScheduleFirstTask(MainThreadDispatcher outer)
    {
        owner = outer;
    }

    @Override
    public final void run()
    {
        owner.target.showSpeaker();
    }
}
