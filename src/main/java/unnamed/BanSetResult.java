/*
 * Holds whether a ban update succeeded; BanSetResponseParser sets it true only for status 200.
 */
package unnamed;

public final class BanSetResult implements Params {
    final boolean accepted;

    public BanSetResult(boolean success) {
        this.accepted = success;
    }
}
