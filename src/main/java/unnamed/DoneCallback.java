/*
 * Callback that takes no arguments and returns nothing, invoked through onDone.
 */
package unnamed;

public abstract interface DoneCallback
{
  public abstract void onDone();
}
