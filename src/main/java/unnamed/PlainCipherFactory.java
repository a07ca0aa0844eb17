package unnamed;

/**
 * Simple implementation of {@link CipherFactory} which keeps data unchanged.
 */
public final class PlainCipherFactory implements CipherFactory
{
	@Override
	public final ByteTransform createTransform()
	{
		// Returns a transform that gives back its input as it is.
		return new PlainTransform();
	}
}
