package unnamed;

/**
 * Creates byte transforms for one kind of processing.
 */
public interface CipherFactory
{
	/**
	 * Create new {@link ByteTransform} instance
	 */
	public ByteTransform createTransform();
}
