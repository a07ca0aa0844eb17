package unnamed;

/**
 * Implementation of {@link CipherFactory} whose transforms use a key which is based on
 * PlatformKeyHelper.decidePlatformId2Key() result.
 */
public final class DerivedCipherFactory implements CipherFactory
{
	public DerivedCipherFactory()
	{
		super();
		// Sets the shared Compression key from the derived platform key; the last factory
		// constructed wins.
		Compression.initialize(PlatformKeyHelper.decidePlatformId2Key().getBytes());
	}

	@Override
	public final ByteTransform createTransform()
	{
		return new DerivedTransform();
	}
}
