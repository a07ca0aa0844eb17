/*
 * No-argument callback that the presenter hands to the query view's keyboard-hidden hook.
 */
package unnamed;

public abstract interface KeyboardHiddenListener
{
  public abstract void onKeyboardHidden();
}
