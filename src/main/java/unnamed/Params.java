package unnamed;

/**
 * A parsed server reply: what a {@link ResponseParser} gives and a request hands back.
 */
public interface Params {
}
