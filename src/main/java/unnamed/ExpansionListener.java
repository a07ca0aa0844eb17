/*
 * Listener with separate no-argument notifications for expanding and shrinking.
 */
package unnamed;

public interface ExpansionListener {
    void onExpanded();

    void onShrinked();
}
