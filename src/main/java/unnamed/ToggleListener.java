/*
 * Callback that receives one boolean through onToggled.
 */
package unnamed;

public interface ToggleListener
{
    void onToggled(boolean z);
}
