/*
 * Integer constants for the parser's three modes; the class cannot be instantiated.
 */
package unnamed;

/**
 * Where HtmlParser is in its input: in text, inside a tag, or inside an entity.
 */
final class HtmlParserState {
    static final int TEXT = 0;
    static final int TAG = 1;
    static final int ENTITY = 2;

    private HtmlParserState() {
    }
}
