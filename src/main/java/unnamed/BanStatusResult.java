/*
 * Carries a response status code and a banned flag; the one-argument constructor leaves banned
 * false.
 */
package unnamed;

public final class BanStatusResult implements Params {
    final boolean banned;
    final int statusCode;

    public BanStatusResult(int statusCode) {
        this(statusCode, false);
    }

    public BanStatusResult(int statusCode, boolean banned) {
        this.statusCode = statusCode;
        this.banned = banned;
    }
}
