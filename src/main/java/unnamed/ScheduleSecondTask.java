package unnamed;

/**
 * Posted by scheduleSecond; hides the voice answer speaker on the main thread.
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
        owner.target.hideSpeaker();
    }
}
