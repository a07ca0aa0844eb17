package unnamed;

/**
 * Daemon thread that fires timeouts and does not keep the process alive.
 */
final class TimeoutWatchdog extends Thread
{
	public TimeoutWatchdog()
	{
		super("Okio Watchdog");
		setDaemon(true);
	}

	@Override
	public final void run()
	{
		// Waits for timed out nodes forever; interruptions are ignored.
		while (true)
		{
			try
			{
				while (true)
				{
					// A null result means no node has timed out yet, and the loop waits again.
					final dil timedOut = dil.awaitTimeout();
					if (timedOut != null)
					{
						timedOut.timedOut();
					}
				}
			}
			catch (InterruptedException ignored)
			{
			}
		}
	}
}
