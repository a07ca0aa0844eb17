/*
 * Holds one MatchBlockFactory created with a zero byte argument.
 */
package unnamed;

final class HelperHolder {
    final MatchBlockFactory helper = new MatchBlockFactory((byte) 0);
}
