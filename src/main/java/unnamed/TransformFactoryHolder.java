package unnamed;

/**
 * Holder of static {@link TransformFactory}
 */
public final class TransformFactoryHolder
{
	/**
	 * Shared single instance.
	 */
	public static final TransformFactory factory = new TransformFactory((byte) 0);
}
