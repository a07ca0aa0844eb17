/*
 * Open and close notifications; OmniboxActionHandler clears omnibox focus on either one.
 */
package unnamed;

public abstract interface OmniboxActionCallback
{
  public abstract void onOpen();

  public abstract void onClose();
}
