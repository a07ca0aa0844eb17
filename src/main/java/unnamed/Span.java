/*
 * Holds a start and end pair of long values that callers set directly.
 */
package unnamed;

final class Span {

  long start;

  long end;

}
