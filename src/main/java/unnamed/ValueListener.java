/*
 * Callback that receives one boolean through onChanged.
 */
package unnamed;

public interface ValueListener
{
    void onChanged(boolean z);
}
