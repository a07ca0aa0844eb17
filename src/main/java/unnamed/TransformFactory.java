/*
 * Chooses a CipherFactory by numeric type: type 1 and any unknown type give the pass-through
 * factory, type 2 the keyed one, and types 3 to 5 the derived one.
 */
package unnamed;

public final class TransformFactory
{
	/**
	 * Get concrete {@link CipherFactory} instance matched by input type
	 */
	public static CipherFactory forType(final int type)
	{
		CipherFactory result;
		if (type == 1)
		{
			result = new PlainCipherFactory();
		}
		else if (type == 2)
		{
			// Building a keyed or derived factory resets the shared Compression key, so each
			// forType call with 2 to 5 replaces the key used by existing transforms.
			result = new KeyedCipherFactory();
		}
		else if (type == 3 || type == 4 || type == 5)
		{
			result = new DerivedCipherFactory();
		}
		else
		{
			result = new PlainCipherFactory();
		}
		return result;
	}

	/**
	 * TransformFactoryHolder builds its instance through this constructor; the byte is ignored.
	 */
	TransformFactory(final byte b)
	{
		this();
	}

	private TransformFactory()
	{
	}
}
