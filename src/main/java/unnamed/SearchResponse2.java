package unnamed;

public final class SearchResponse2 implements Params {
    public final CardList response;

    public SearchResponse2(CardList response) {
        // Empty lists become null; a null list throws NullPointerException.
        if (response.isEmpty()) {
            this.response = null;
        } else {
            this.response = response;
        }
    }
}
