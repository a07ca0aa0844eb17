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
		// Uses whatever key CipherHelper holds at call time.
		return CipherHelper.process(bytes);
	}
}
