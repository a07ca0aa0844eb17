/*
 * A suggestion that points to a link: it holds the query, a description, the target link and the
 * text shown for it, and toString prints the three extra fields.
 */
package unnamed;

public final class LinkQueryCompletion extends QueryCompletion {
    public final String description;
    public final String link;
    public final String visibleLink;

    public LinkQueryCompletion(String query, String description, String link, String visibleLink) {
        super(query);
        this.description = description;
        this.link = link;
        this.visibleLink = visibleLink;
    }

    @Override
    public final String toString() {
        return "LinkQueryCompletion{visible link='" + this.visibleLink + "', description='" + this.description + "', link='" + this.link + "'}";
    }
}
