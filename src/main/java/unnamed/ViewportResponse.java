/*
 * Wraps a parsed card list, storing null in place of an empty one, so an empty list and an absent
 * one look the same to readers.
 */
package unnamed;

public final class ViewportResponse implements Params {
    public final CardList response;

    public ViewportResponse(CardList response) {
        // Empty lists become null; a null list throws NullPointerException.
        if (response.isEmpty()) {
            this.response = null;
        } else {
            this.response = response;
        }
    }
}
