package unnamed;

/**
 * Simple implementation of {@link ByteTransform} which does nothing.
 */
public final class PlainTransform implements ByteTransform
{
	@Override
	public final byte[] transform(final byte[] bytes)
	{
		// Returns the same array, not a copy.
		return bytes;
	}
}
