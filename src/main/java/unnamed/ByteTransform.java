package unnamed;

/**
 * Maps input bytes to output bytes.
 */
public interface ByteTransform
{
	/**
	 * Transform input data to output.
	 */
	public byte[] transform(final byte[] bytes);
}
