package unnamed;

/**
 * Implementation of {@link ByteTransform} which processes data with the key
 * set by {@link KeyedCipherFactory}.
 */
public final class KeyedTransform implements ByteTransform
{
	@Override
	public final byte[] transform(final byte[] bytes)
	{
		// Uses whatever key Compression holds at call time.
		return Compression.encrypt(bytes);
	}
}
