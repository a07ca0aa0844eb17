/*
 * Integer constants naming permission results; the class holds no state or behavior.
 */
package unnamed;

public final class PermissionStatus
{
  public static final int DENIED = 2;
  public static final int GRANTED = 1;
}
