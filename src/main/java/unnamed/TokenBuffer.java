/*
 * Collects one token and trims it. Leading whitespace is dropped, and inner runs become as many
 * spaces. Trailing whitespace is never written, because pending spaces are flushed only before a
 * non-whitespace character, so " a\t b " gives "a  b".
 */
package unnamed;

final class TokenBuffer implements CharSequence {

  private StringBuilder text = new StringBuilder();

  private SpaceCounter pendingSpaces = new SpaceCounter();

  @Override
  public final int length() {
    return this.text.length();
  }

  @Override
  public final char charAt(int index) {
    return this.text.charAt(index);
  }

  @Override
  public final CharSequence subSequence(int start, int end) {
    return this.text.subSequence(start, end);
  }

  public final void append(int c) {
    if (Character.isWhitespace(c)) {
      if (this.text.length() != 0) {
        pendingSpaces.count += 1;
      }
    } else {
      if (pendingSpaces.count != 0) {
        this.text.append(pendingSpaces);
        pendingSpaces.count = 0;
      }
      this.text.append((char) c);
    }
  }

  public final String takeString() {
    String result = this.text.toString();
    // Clears the pending count too, so the next token starts fresh.
    this.text.setLength(0);
    pendingSpaces.count = 0;
    return result;
  }
}
