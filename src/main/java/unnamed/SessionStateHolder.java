/*
 * Creates one SessionState when the class loads, and every get call returns that same instance.
 */
package unnamed;

public final class SessionStateHolder
{
	private static final SessionState INSTANCE = new SessionState();

	public static SessionState get()
	{
		return INSTANCE;
	}
}
