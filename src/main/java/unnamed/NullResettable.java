/*
 * Resettable whose reset does nothing, usable where no reset work is required.
 */
package unnamed;

public class NullResettable
  implements Resettable
{
  @Override
  public void reset()
  {
  }
}
