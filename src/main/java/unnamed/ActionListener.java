/*
 * No-argument callback; SearchLineLogAction implements it to log a search-line event.
 */
package unnamed;

public abstract interface ActionListener
{
  public abstract void onAction();
}
