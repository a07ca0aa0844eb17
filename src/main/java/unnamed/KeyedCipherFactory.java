package unnamed;

/**
 * Implementation of {@link CipherFactory} whose transforms use a key which is based on
 * LogStorageConfig.platformId parameter.
 */
public final class KeyedCipherFactory implements CipherFactory
{
	public KeyedCipherFactory()
	{
		super();
		// Sets the shared Compression key when the factory is built, so a later factory replaces
		// it.
		Compression.initialize(LogStorageConfig.getInstance().platformId.getBytes());
	}

	@Override
	public final ByteTransform createTransform()
	{
		return new KeyedTransform();
	}
}
